package com.alrevex.qa.util;

import android.content.Context;
import android.content.res.Resources;

import com.alrevex.qa.QaActivity;

/**
 * Game-wide settings and the objects every part of the game shares (activity, resources, saved
 * data, database). Sizes are in the 480x800 design units that SysUtil scales to the screen.
 */
public class GameConfig {

	public static QaActivity activity;
	public static Context mContext;
	public static Resources mRes;
	public static KeepData kd;
	public static DBHelper db;
	public static String packageName = "";

	/**
	 * These are the design size until set. At these values the SysUtil scaling is 1:1.
	 */
	public static int screen_width = 480;
	public static int screen_height = 800;

	/** Database file and the key of the DES-encrypted text fields. */
	public static final String DBName = "qa.db";
	/**
	 * DES uses its 8 bytes as the key. Changing it leaves stored fields unreadable, and encrypted
	 * sub_category matches then find nothing.
	 */
	public static final String encryptCode = "alrevexq";

	/** Loading progress: the bar is full at 5000, each step adds 1 or addCount. */
	public static int loadCount = 0;
	public static int addCount = 5;
	public static int loginTimes = 0;
	public static boolean isShowMenu = false;

	/** Crossing mode: 4 crossings, each playing totalSubject subjects of questionNum questions. */
	public static final int totalCrossing = 4;
	public static final int totalSubject = 4;
	/**
	 * The score below is 100 / (5 x 4) = 5, so 20 right gives exactly 100. Counts that do not
	 * divide 100 lose points to integer division.
	 */
	public static final int questionNum = 5;
	/** Points for a right answer: a crossing answered fully right scores 100. */
	public static final int score = 100 / (questionNum * totalSubject);
	/** Encyclopedia: questions per category and points per right answer (100 in all). */
	public static final int BaikeQuestionNum = 25;
	/**
	 * 100 / 25 = 4. A count that does not divide 100 leaves the full mark below 100.
	 */
	public static final int baikeScore = 100 / BaikeQuestionNum;
	/** QA mode: the most bulbs a player can hold. */
	public static final int maxBulbNum = 5;
	/** Milliseconds to answer a question, and to look at a question's picture. */
	public static final int answerTime = 15000;
	public static final int picTime = 2000;

	/** Where the subject roll's 3x4 icon grid starts. */
	public static final int leftMargin = 35;
	public static final int topMargin = 250;

	/** Settings: background music, sound effects, vibration on a wrong answer. */
	public static boolean backMusic = true;
	public static boolean effectMusic = true;
	public static boolean shock = true;

	/** Sharing: the default share app's package, picker in pick mode, last screenshot's name. */
	public static String fenxiang = "";
	public static boolean search_share = false;
	public static String image_name = "";
	public static final String share_url = " http://www.quizfiles.example/";
	public static final String pinglun_url = "market://details?id=";

	/** The market channel this build is for (SysUtil.setChannel). */
	public static String channel = "";

	/** Set once the offer wall's platform is ready; read in a busy loop by another thread. */
	public static volatile boolean initWall = false;

	/** Store goods: {name, description, code, price in coins (DES)}. */
	public static String[][] storeGoods;
	/** Coin packs: {coins label, coins (DES), buy-dialog code, price in yuan (DES)}. */
	public static String[][] storeCoins;

	/** Fills the store tables; prices and coin amounts are kept DES-encrypted. */
	public static void setStoreData() {
		try {
			// If encryption throws, storeCoins, and storeGoods when it fails first, keep their old
			// values. Only the stack trace reports it.
			storeGoods = new String[][] {
					{ "专家", "答题时请专家帮忙，直接答对一题。", "10001", DES.encryptDES("10", encryptCode) },
					{ "燕尾服", "穿上燕尾服，每关结算时总分加6分。", "10002", DES.encryptDES("100", encryptCode) },
					{ "团", "答错时有一次重新作答的机会。", "10003", DES.encryptDES("60", encryptCode) },
					{ "爱心", "答题时亮出正确答案。", "10004", DES.encryptDES("80", encryptCode) } };
			// Column 0 is the plain label shown to the player; column 1 holds the same amount
			// encrypted.
			storeCoins = new String[][] {
					{ "100", DES.encryptDES("100", encryptCode), "20001", DES.encryptDES("1.00", encryptCode) },
					{ "600", DES.encryptDES("600", encryptCode), "20002", DES.encryptDES("5.00", encryptCode) },
					{ "1500", DES.encryptDES("1500", encryptCode), "20003", DES.encryptDES("10.00", encryptCode) } };
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
