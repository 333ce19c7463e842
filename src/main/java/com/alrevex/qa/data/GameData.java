/*
 * Holds the quiz game's shared state in static fields and moves questions from the database into
 * play. A round is built in order: resetGameData clears the counters and calls setUnused; then
 * setQuestions or setBaikeQuestions fills questionList, or setQaQuestions fills qaQustions. Each
 * setCurrentQuestion call then draws one question, loads its picture and shuffles its answers.
 * initData and getData read saved progress from GameConfig.kd, and saveData writes it back. Coins
 * are stored in kd as a DES-encrypted string.
 */
package com.alrevex.qa.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Message;

import com.alrevex.qa.GameView;
import com.alrevex.qa.util.DES;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.ImageManager;
import com.alrevex.qa.util.SysUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GameData {

	public static Months _month;
	public static Down_type down;
	public static int expertNum = 0;
	public static int coin = 0;
	public static int currentLoc = 0; // 0:mainSence; 1:currentSubject; 2:errorSubject; 3:sceneSubject
	public static int totalCrossing = GameConfig.totalCrossing; // 关卡数
	public static int currentCrossing = 1;// 当前关卡中具体的哪个场景
	public static String currentSubCategory = ""; // 百科子类别
	public static int currentCategory = 0; // 当前刷题或者场景的类别
	public static int correctNum = 0;// 正确数目
	public static int incorrectNum = 0;// 错误数目
	public static int currentQuestionNum = 0;// 当前答题数
	public static int answerIndex = -1;// 选择的答案序号
	public static int useTime = 0;// 本次答题用时多久(秒)
	public static boolean isTimeUp = false;// 时间到
	public static boolean finishCurrentQuestion = false;// 当前题是否完成
	public static int finishedSubject = 0;// 完成答题的科目数
	// 道具信息
	public static boolean hasLove = false;
	public static boolean hasTuxedo = false;
	public static boolean hasTuan = false;
	// 重新作答标志
	public static int reanswer = 0;

	/** 记录分数的数组 */
	public static int[][] scoreList = new int[GameConfig.totalSubject][4];

	/** 每个关卡的负数进制转换表 */
	public static int[][] nixiScoreList = new int[GameConfig.totalCrossing][4];

	// 目前总分数
	public static int currentScore = 0;

	/** 存储题目的容器 */
	public static Map<String, Map<String, Map<String, ArrayList<Question>>>> crossQuestions = new HashMap<String, Map<String, Map<String, ArrayList<Question>>>>();

	/** 存储QA题目的容器 */
	public static Map<String, ArrayList<Question>> qaQustions = new HashMap<String, ArrayList<Question>>();

	/** 当前题 */
	public static Question currentQuestion;
	/** 本轮题目列表 */
	public static ArrayList<Question> questionList = new ArrayList<Question>();

	/** 月份列表 */
	public static ArrayList<Integer> monthList = new ArrayList<Integer>();

	/** 类别列表 */
	public static ArrayList<String> categoryList = new ArrayList<String>();

	public static long remainTime = 0;// 剩余时间
	public static boolean stopTime = false;// 是否停止时钟
	public static boolean isPause = false;// 是否是在暂停状态
	public static int bulbNum = GameConfig.maxBulbNum;// 电球数目

	// 随机关卡种类(12个)
	public static ArrayList<Integer> ranSubjectList = new ArrayList<Integer>();

	/**
	 * Pool of positions in questionList not yet asked this round; setCurrentQuestion removes one
	 * position per draw, so no question repeats within a round.
	 */
	private static ArrayList<Integer> unused = new ArrayList<Integer>();

	/** 存储每一个场景对应星星数的容器 */
	// 存储数据为: star_category_subcategory = 星星数
	public static Map<String, Integer> baikeStarList = new HashMap<String, Integer>();

	/**
	 * Fills the pool with 0 to number minus 1, where number is questionNum when currentLoc is 1
	 * and BaikeQuestionNum when it is 3. For any other location the pool stays empty, so
	 * setCurrentQuestion must not take its normal branch there.
	 */
	public static void setUnused() {
		unused.clear();
		int number = 0;
		if (GameData.currentLoc == 1)
			number = GameConfig.questionNum;
		else if (GameData.currentLoc == 3)
			number = GameConfig.BaikeQuestionNum;
		for (int j = 0; j < number; j++) {
			unused.add(j);
		}
	}

	/**
	 * Builds a three-level map for every crossing: key "loc_1" onward, then "subject_1" to
	 * "subject_12", then "correct_0" for the wrong-answer list and "correct_1" for the
	 * right-answer list. For example, the right answers of subject 3 in crossing 2 sit under
	 * loc_2, subject_3, correct_1.
	 */
	public static void setCrossQuestions() {
		crossQuestions.clear();
		for (int i = 0; i < GameConfig.totalCrossing; i++) {
			// 12个科目
			Map<String, Map<String, ArrayList<Question>>> locQuestions = new HashMap<String, Map<String, ArrayList<Question>>>();
			for (int j = 0; j < 12; j++) {
				// 错误题目
				ArrayList<Question> qas_incorrect = GameConfig.db.getQuestions(1, j + 1, 0, "" + (i + 1));
				// 正确题目
				ArrayList<Question> qas_correct = GameConfig.db.getQuestions(1, j + 1, 1, "" + (i + 1));
				// 每科的容器
				Map<String, ArrayList<Question>> map_qas = new HashMap<String, ArrayList<Question>>();
				map_qas.put("correct_0", qas_incorrect);
				map_qas.put("correct_1", qas_correct);

				locQuestions.put("subject_" + (j + 1), map_qas);
			}
			// 将每关的数据写到crossQuestions中
			crossQuestions.put("loc_" + (i + 1), locQuestions);
		}
	}

	/**
	 * Builds the round for the current category and crossing, taking wrong-answer questions first.
	 * With questionNum 5 and 7 wrong answers, 5 of the 7 are picked at random. With 3 wrong
	 * answers, all 3 are kept in database order and 2 right-answer questions are added.
	 */
	public static void setQuestions() {
		questionList.clear();
		// 错误题目
		ArrayList<Question> qas_incorrect = GameConfig.db.getQuestions(1, GameData.currentCategory, 0, "" + GameData.currentCrossing);
		Random ran = new Random();
		if (qas_incorrect.size() < GameConfig.questionNum) {// 错误题不足GameConfig.questionNum道，则从正确题中抽取
			for (int i = 0; i < qas_incorrect.size(); i++) {
				questionList.add(qas_incorrect.get(i));
			}
			ArrayList<Question> qas_correct = GameConfig.db.getQuestions(1, GameData.currentCategory, 1, "" + GameData.currentCrossing);
			for (int j = 0; j < GameConfig.questionNum - qas_incorrect.size(); j++) {
				// Needs at least questionNum minus the wrong-answer count questions in the correct
				// pool. For example, with questionNum 5 and 3 wrong answers, 2 are drawn; if the
				// correct pool holds fewer, the modulo by zero or the index throws.
				int ranNum = Math.abs(ran.nextInt()) % qas_correct.size();
				questionList.add(qas_correct.get(ranNum));
				qas_correct.remove(ranNum);
			}
		} else {
			// Each picked question is removed from the working list, so the next modulo uses the
			// smaller size and no question is picked twice.
			for (int n = 0; n < GameConfig.questionNum; n++) {
				int ranNum = Math.abs(ran.nextInt()) % qas_incorrect.size();
				questionList.add(qas_incorrect.get(ranNum));
				qas_incorrect.remove(ranNum);
			}
		}
	}

	/**
	 * Loads both pools of the wrong-answer mode (type 2 questions, no category or crossing) into
	 * qaQustions, where setCurrentQuestion draws from them while currentLoc is 2. questionList is
	 * only cleared here, not refilled.
	 */
	public static void setQaQuestions() {
		questionList.clear();
		// 错误题目
		ArrayList<Question> incorrectList = GameConfig.db.getQuestions(2, 0, 0, "");
		// 正确题目
		ArrayList<Question> correctList = GameConfig.db.getQuestions(2, 0, 1, "");

		qaQustions.put("correct_0", incorrectList);
		qaQustions.put("correct_1", correctList);

		// Advances the loading progress by addCount and tells the activity's progressHandler, with
		// the new total in the message's what field. A new Message is made for each send, because
		// Android does not let a Message be queued again while it is still in use.
		GameConfig.loadCount += GameConfig.addCount;
		msg = new Message();
		msg.what = GameConfig.loadCount;
		GameConfig.activity.progressHandler.sendMessage(msg);
	}

	/**
	 * Same selection as setQuestions, for encyclopedia questions of one category and subcategory,
	 * but it draws positions from an index list instead of removing questions. With
	 * BaikeQuestionNum 10 and 4 wrong answers, the 4 come first in order, then 6 distinct random
	 * right answers follow. The right-answer pool must hold at least that shortfall.
	 */
	public static void setBaikeQuestions(int category_id, String sub_category) {
		questionList.clear();
		// 错误题目
		ArrayList<Question> qas_incorrect = GameConfig.db.getQuestions(3, category_id, 0, sub_category);
		Random ran = new Random();
		// 尚未抽取的题目索引
		ArrayList<Integer> unusedList = new ArrayList<Integer>();

		if (qas_incorrect.size() < GameConfig.BaikeQuestionNum) {// 错误题不足GameConfig.BaikeQuestionNum道，则从正确题中抽取
			// 先把错题加入questionList
			for (int i = 0; i < qas_incorrect.size(); i++) {
				questionList.add(qas_incorrect.get(i));
			}
			ArrayList<Question> qas_correct = GameConfig.db.getQuestions(3, category_id, 1, sub_category);
			// 对索引容器赋正确题目的索引值
			for (int m = 0; m < qas_correct.size(); m++) {
				unusedList.add(m);
			}
			for (int j = 0; j < GameConfig.BaikeQuestionNum - qas_incorrect.size(); j++) {
				int ranNum = Math.abs(ran.nextInt()) % unusedList.size();
				questionList.add(qas_correct.get(unusedList.get(ranNum)));
				unusedList.remove(ranNum);
			}
		} else {
			// 对索引容器赋错题目的索引值
			for (int m = 0; m < qas_incorrect.size(); m++) {
				unusedList.add(m);
			}
			for (int n = 0; n < GameConfig.BaikeQuestionNum; n++) {
				int ranNum = Math.abs(ran.nextInt()) % unusedList.size();
				questionList.add(qas_incorrect.get(unusedList.get(ranNum)));
				unusedList.remove(ranNum);
			}
		}
	}

	/**
	 * Resets the per-question flags, counts the question and draws it. It then turns a type 2
	 * picture question into a scaled bitmap of 408 by 430 design units and shuffles the answer
	 * order. Whatever branch it takes, the draw must yield a question, or the field reads below
	 * fail.
	 */
	public static void setCurrentQuestion() {
		currentQuestion = null;
		isPause = false;
		answerIndex = -1;
		reanswer = 0;
		currentQuestionNum++;
		finishCurrentQuestion = false;
		// 随机选题
		Random ran = new Random();
		int ranNum = 0;

		// In wrong-answer mode the wrong pool is drawn until it is empty, and then the right pool
		// is used. When both are empty, the modulo by size zero throws ArithmeticException.
		if (currentLoc == 2) { // 从错题库中抽取题出来，如果错题库为空，则从往期应试题中抽取题出来
			// 错题库
			if (qaQustions.get("correct_0").size() > 0) {
				ranNum = Math.abs(ran.nextInt()) % qaQustions.get("correct_0").size();
				currentQuestion = qaQustions.get("correct_0").get(ranNum);
				qaQustions.get("correct_0").remove(ranNum);
			}
			// 往期应试题库
			else {
				ranNum = Math.abs(ran.nextInt()) % qaQustions.get("correct_1").size();
				currentQuestion = qaQustions.get("correct_1").get(ranNum);
				qaQustions.get("correct_1").remove(ranNum);
			}
		} else { // 正常途径抽取题
			// Needs setUnused and a filled questionList beforehand; the pool holds positions, so
			// questionList must be at least as long as the pool.
			ranNum = Math.abs(ran.nextInt()) % unused.size();
			currentQuestion = questionList.get(unused.get(ranNum));
			unused.remove(ranNum);
		}

		if (currentQuestion.type == 2)// 若题中含有图片
		{
			// 从本地获取图片
			if (currentQuestion.from.equals("local")) {
				currentQuestion.pic = ImageManager.getDrawableRes(SysUtil.getResIdByName("raw", currentQuestion.image_name), SysUtil.getValues_w(408f),
						SysUtil.getValues_h(430f));
			} else if (currentQuestion.from.equals("web")) { // 从web获取
				// A picture missing from external storage decodes to null: the question is then
				// asked as a text question.
				currentQuestion.pic = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + GameConfig.packageName
						+ File.separator + currentQuestion.image_name);
				if (currentQuestion.pic == null) {
					currentQuestion.type = 1;
				} else {
					currentQuestion.pic = Bitmap.createScaledBitmap(currentQuestion.pic, SysUtil.getValues_w(408f), SysUtil.getValues_h(430f), true);
				}
			}
		}

		// 打乱答案顺序
		ArrayList<Integer> answerList = new ArrayList<Integer>();
		// Shuffles by repeatedly taking a random remaining original position. For answers A, B, C,
		// a first pick of 2 gives C, and the next draw chooses between A and B.
		for (int i = 0; i < currentQuestion.answers.size(); i++) {
			answerList.add(i);
		}
		ArrayList<Answer> newAnswers = new ArrayList<Answer>();
		for (int i = 0; i < currentQuestion.answers.size(); i++) {
			int rn = Math.abs(ran.nextInt()) % answerList.size();
			Answer answer = currentQuestion.answers.get(answerList.get(rn));
			newAnswers.add(answer);
			answerList.remove(rn);
		}

		// Empties the old answer list before the field is pointed at the shuffled copy.
		// answerIndex, reset above, is then read against the new order.
		currentQuestion.answers.clear();
		currentQuestion.answers = newAnswers;
	}

	public static void setMonthList() {
		monthList = GameConfig.db.getMonth();
	}

	public static void setCategoryList(int category_id) {
		categoryList = GameConfig.db.getCategories(category_id);
	}

	/**
	 * Clears the counters of one round and sets the view's draw flags for the location chosen in
	 * currentLoc, so currentLoc must be set before the call. Location 2 leaves the view flags as
	 * they are.
	 */
	public static void resetGameData() {
		answerIndex = -1;// 选择的那个答案
		reanswer = 0;
		stopTime = false;// 是否停止时钟
		isPause = false;// 是否是在暂停状态
		correctNum = 0;// 正确题
		incorrectNum = 0;// 错误题
		currentScore = 0;// 目前总分数
		currentCrossing = 1;
		scoreList = new int[GameConfig.totalSubject][4];
		currentCategory = 0; // 当前刷题或者场景的类别
		currentQuestionNum = 0;// 当前答题数
		useTime = 0;// 本次答题用时多久(秒)
		setRanList();
		GameView.num_question = 0; // 题目进入屏幕
		GameView.num_afterAnswer = 0;// 作答后进入
		GameView.num_draw = 0;
		GameView.num = 0;
		if (currentLoc == 1) {
			GameView.drawMain = false;
			GameView.drawSubject = true;
		} else if (currentLoc == 2) {

		} else if (currentLoc == 3) {
			GameView.drawMain = false;
			GameView.drawScene = true;
			GameView.currentBaike = 1;
		}
		finishCurrentQuestion = false;// 当前题是否完成
		finishedSubject = 0;// 完成答题的科目数
		// Runs last so that the pool size follows the currentLoc just handled.
		setUnused();

	}

	// 获取不同的科目序号获得科目名称
	public static String getSubjectName(int subjectID) {
		// Builds the string resource name from the crossing and the subject number plus 10. For
		// example, crossing 2 and subject 3 read "name_loc2_subject13".
		return GameConfig.mRes.getString(SysUtil.getResIdByName("string", "name_loc" + GameData.currentCrossing + "_subject" + (subjectID + 10)));
	}

	// 获取星星数的方法
	public static void setStars() {
		// Maps correct answers to stars: under 12 gives 0, 12 to 19 gives 1, 20 to 24 gives 2, and
		// 25 or more gives 3. For example, 22 correct answers give 2 stars.
		int stars = 0;
		if (GameData.correctNum < 12) {
			stars = 0;
		} else if (GameData.correctNum < 20) {
			stars = 1;
		} else if (GameData.correctNum < 25) {
			stars = 2;
		} else {
			stars = 3;
		}

		// 判断此分数是否小于旧分数，如果大于旧分数，则替换
		if (baikeStarList.containsKey("star_" + currentCategory + "_" + GameData.currentSubCategory)) {
			if (stars > baikeStarList.get("star_" + currentCategory + "_" + GameData.currentSubCategory)) {
				baikeStarList.remove("star_" + currentCategory + "_" + GameData.currentSubCategory);
				baikeStarList.put("star_" + currentCategory + "_" + GameData.currentSubCategory, stars);
			}
		} else {
			baikeStarList.put("star_" + currentCategory + "_" + GameData.currentSubCategory, stars);
		}
	}

	/**
	 * Restores the subject numbers 1 to 12 in order.
	 */
	public static void setRanList() {
		ranSubjectList.clear();
		for (int i = 0; i < 12; i++) {
			ranSubjectList.add(i + 1);
		}
	}

	/**
	 * Loads saved progress and also resets every session field to its starting value. getData
	 * reads the same keys but leaves the session fields as they are.
	 */
	public static void initData() {
		setRanList();
		expertNum = GameConfig.kd.getIntValue("expertNum", 0);
		try {
			// A missing coin entry means 0. If decrypting or parsing fails, the exception is
			// swallowed and coin keeps its previous value.
			String v = GameConfig.kd.getStringValue("coin", "");
			if (v.equals(""))
				coin = 0;
			else
				coin = Integer.parseInt(DES.decryptDES(v, GameConfig.encryptCode));
		} catch (Exception e) {
		}

		GameData.currentLoc = 0;
		GameData.totalCrossing = GameConfig.totalCrossing;
		GameData.currentCrossing = GameConfig.kd.getIntValue("cross", 1);
		GameData.currentSubCategory = "";
		GameData.currentCategory = 0;
		GameData.correctNum = 0;
		GameData.incorrectNum = 0;
		GameData.currentQuestionNum = 0;
		GameData.answerIndex = -1;
		GameData.useTime = 0;
		GameData.isTimeUp = false;
		GameData.finishCurrentQuestion = false;
		GameData.finishedSubject = 0;

		hasLove = GameConfig.kd.getBooleanValue("hasLove", false);
		hasTuxedo = GameConfig.kd.getBooleanValue("hasTuxedo", false);
		hasTuan = GameConfig.kd.getBooleanValue("hasTuan", false);

		GameConfig.activity.down_time = GameConfig.kd.getLongValue("down_time", 0);

		// Each pass builds a new Months into _month, and each inner pass a new Down_type into
		// down, replacing the previous object. The type keys carry no month index.
		for (int i = 0; i < GameConfig.kd.getIntValue("month_size", 0); i++) {
			_month = new Months();
			_month.month = GameConfig.kd.getIntValue("month_month" + i, 0);
			_month.gengxin = GameConfig.kd.getIntValue("month_gengxin" + i, 0);
			for (int t1 = 0; t1 < GameConfig.kd.getIntValue("month_type_size", 0); t1++) {
				down = new Down_type();
				down.type_name = GameConfig.kd.getStringValue("month_type_name" + t1, "");
				down.down = GameConfig.kd.getIntValue("month_type_down" + t1, 0);
			}
		}

		GameConfig.fenxiang = GameConfig.kd.getStringValue("fenxiang", "");
		GameData.reanswer = 0;
		GameData.scoreList = new int[GameConfig.totalSubject][4];
		GameData.currentScore = 0;

		GameData.remainTime = 0;
		GameData.stopTime = false;// 是否停止时钟
		GameData.isPause = false;// 是否是在暂停状态
		GameData.bulbNum = GameConfig.maxBulbNum;// 电球数目
		// Star records are read back from the "month_" plus index "_key" and "_data" pairs that
		// saveData writes, with "month_num" as the count.
		for (int i = 0; i < GameConfig.kd.getIntValue("month_num", 0); i++) {
			GameData.baikeStarList.put(GameConfig.kd.getStringValue("month_" + i + "_key", ""), GameConfig.kd.getIntValue("month_" + i + "_data", 0));
		}
		// Appends the saved entries to GameView.down_ke without clearing it first.
		for (int i = 0; i < GameConfig.kd.getIntValue("down_length", 0); i++) {
			GameView.down_ke.add(GameConfig.kd.getStringValue("down_" + i, ""));
		}
	}

	/**
	 * Writes the persistent values to kd. Coins are not written here; addCoin and subCoin store
	 * them as soon as they change.
	 */
	public static void saveData() {
		GameConfig.kd.putIntValue("expertNum", expertNum);
		GameConfig.kd.putIntValue("cross", currentCrossing);
		GameConfig.kd.putBooleanValue("hasLove", hasLove);
		GameConfig.kd.putBooleanValue("hasTuxedo", hasTuxedo);
		GameConfig.kd.putBooleanValue("hasTuan", hasTuan);

		GameConfig.kd.putLongValue("down_time", GameConfig.activity.down_time);
		GameConfig.kd.putIntValue("month_size", Getdata.months.size());
		for (int i = 0; i < Getdata.months.size(); i++) {
			GameConfig.kd.putIntValue("month_month" + i, Getdata.months.get(i).month);
			GameConfig.kd.putIntValue("month_gengxin" + i, Getdata.months.get(i).gengxin);
			// The type count and the type keys carry no month index, so each month overwrites the
			// same keys, and the last month's types are what remain.
			GameConfig.kd.putIntValue("month_type_size", Getdata.months.get(i).type.size());
			for (int t1 = 0; t1 < Getdata.months.get(i).type.size(); t1++) {
				GameConfig.kd.putStringValue("month_type_name" + t1, Getdata.months.get(i).type.get(t1).type_name);
				GameConfig.kd.putIntValue("month_type_down" + t1, Getdata.months.get(i).type.get(t1).down);
			}
		}
		GameConfig.kd.putStringValue("fenxiang", GameConfig.fenxiang);
		GameConfig.kd.putIntValue("month_num", GameData.baikeStarList.size());
		int m = 0;
		// Star entries are numbered in the map's iteration order; initData and getData only need
		// the index and count to match, not the order.
		for (Map.Entry<String, Integer> entry : GameData.baikeStarList.entrySet()) {
			GameConfig.kd.putStringValue("month_" + m + "_key", entry.getKey());
			GameConfig.kd.putIntValue("month_" + m + "_data", entry.getValue());
			m++;
		}
		GameConfig.kd.putIntValue("down_length", GameView.down_ke.size());
		for (int i = 0; i < GameView.down_ke.size(); i++) {
			GameConfig.kd.putStringValue("down_" + i, GameView.down_ke.get(i));
		}
	}

	/**
	 * Reloads the saved values into memory without touching the round counters. Like initData, it
	 * appends to baikeStarList and down_ke rather than replacing them.
	 */
	public static void getData() {
		expertNum = GameConfig.kd.getIntValue("expertNum", 0);
		try {
			String v = GameConfig.kd.getStringValue("coin", "");
			if (v.equals(""))
				coin = 0;
			else
				coin = Integer.parseInt(DES.decryptDES(v, GameConfig.encryptCode));
		} catch (Exception e) {
		}

		currentCrossing = GameConfig.kd.getIntValue("cross", 1);
		hasLove = GameConfig.kd.getBooleanValue("hasLove", false);
		hasTuxedo = GameConfig.kd.getBooleanValue("hasTuxedo", false);
		hasTuan = GameConfig.kd.getBooleanValue("hasTuan", false);

		GameConfig.activity.down_time = GameConfig.kd.getLongValue("down_time", 0);

		for (int i = 0; i < GameConfig.kd.getIntValue("month_size", 0); i++) {
			_month = new Months();
			_month.month = GameConfig.kd.getIntValue("month_month" + i, 0);
			_month.gengxin = GameConfig.kd.getIntValue("month_gengxin" + i, 0);
			for (int t1 = 0; t1 < GameConfig.kd.getIntValue("month_type_size", 0); t1++) {
				down = new Down_type();
				down.type_name = GameConfig.kd.getStringValue("month_type_name" + t1, "");
				down.down = GameConfig.kd.getIntValue("month_type_down" + t1, 0);
			}
		}

		GameConfig.fenxiang = GameConfig.kd.getStringValue("fenxiang", "");
		for (int i = 0; i < GameConfig.kd.getIntValue("month_num", 0); i++) {
			GameData.baikeStarList.put(GameConfig.kd.getStringValue("month_" + i + "_key", ""), GameConfig.kd.getIntValue("month_" + i + "_data", 0));
		}
		for (int i = 0; i < GameConfig.kd.getIntValue("down_length", 0); i++) {
			GameView.down_ke.add(GameConfig.kd.getStringValue("down_" + i, ""));
		}
	}

	// 获取金币
	public static int getCoin() {
		// Reads the stored value again on each call, so the result reflects what kd holds. If
		// decrypting fails, the last cached coin is returned.
		try {
			String v = GameConfig.kd.getStringValue("coin", "");
			if (v.equals(""))
				coin = 0;
			else
				coin = Integer.parseInt(DES.decryptDES(v, GameConfig.encryptCode));
		} catch (Exception e) {
		}
		return coin;
	}

	// 增加金币
	public static void addCoin(int coin_num) {
		// Syncs with storage before adding. If the cache holds 10, storage holds 15 and 5 are
		// added, then 20 is saved. When encrypting fails, memory is updated but storage is not.
		if (GameData.coin != GameData.getCoin()) {// 一般coin只在此处进行数的改变，所以如果外部发生了coin数的改变，那么就把数据重设一下
			GameData.coin = GameData.getCoin();
		}
		coin += coin_num;
		try {
			GameConfig.kd.putStringValue("coin", DES.encryptDES(Integer.toString(coin), GameConfig.encryptCode));
		} catch (Exception e) {
		}
	}

	// 减少金币
	public static void subCoin(int coin_num) {
		if (GameData.coin != GameData.getCoin()) {// 一般coin只在此处进行数的改变，所以如果外部发生了coin数的改变，那么就把数据重设一下
			GameData.coin = GameData.getCoin();
		}
		// Never goes below zero: 10 minus 4 gives 6, and 3 minus 5 gives 0. An equal cost also
		// gives 0.
		if (coin > coin_num) {
			coin -= coin_num;
		} else {
			coin = 0;
		}

		try {
			GameConfig.kd.putStringValue("coin", DES.encryptDES(Integer.toString(coin), GameConfig.encryptCode));
		} catch (Exception e) {
		}

	}

	/**
	 * 购买道具
	 * index - storeGoods[][]数组中的索引
	 */
	public static String buyGoods(int index) {
		// Returns "-1" when coins are short, and the item code from column 2 after a purchase. If
		// decrypting or parsing throws, the empty string is returned and nothing is bought.
		String str = "";
		String[] buyGoods = GameConfig.storeGoods[index];
		try {
			// Column 3 holds the encrypted price. It is decrypted again for the deduction, and the
			// item code then picks which item flag or counter changes.
			if (GameData.getCoin() < Integer.parseInt(DES.decryptDES(buyGoods[3], GameConfig.encryptCode))) {
				str = "-1";
			} else {
				GameData.subCoin(Integer.parseInt(DES.decryptDES(buyGoods[3], GameConfig.encryptCode)));
				str = buyGoods[2];
				if (str.equals("10001"))
					expertNum++;
				else if (str.equals("10002"))
					hasTuxedo = true;
				else if (str.equals("10003"))
					hasTuan = true;
				else if (str.equals("10004"))
					hasLove = true;
			}
		} catch (Exception e) {
		}
		return str;
	}
	
	/**
	 * Shared message field that setQaQuestions replaces with a new Message before each send.
	 */
	private static Message msg = new Message();

}
