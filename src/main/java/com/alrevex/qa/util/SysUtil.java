package com.alrevex.qa.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;

import com.alrevex.qa.R;
import com.alrevex.qa.dialog.StoreDialogUtil;
import com.alrevex.qa.data.GameData;
import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.OfferWallStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen scaling from the 480x800 design, resource look-up by name, text measuring for the
 * question board, network and storage checks, and the ad and channel switches.
 */
public class SysUtil {

	public static ProgressDialog progressDialog;

	public static int getValues_w(int value) {
		// The value is multiplied before dividing and then rounded. For example, 35 on a 720-wide
		// screen gives 25200 / 480 = 52.5, which rounds to 53.
		return Math.round(value * GameConfig.screen_width / 480f);
	}

	public static int getValues_w(float value) {
		return Math.round(value * GameConfig.screen_width / 480f);
	}

	public static int getValues_h(int value) {
		// For example, 454 on a 1280-high screen gives 454 * 1280 / 800 = 726.4, which rounds to
		// 726.
		return Math.round(value * GameConfig.screen_height / 800f);
	}

	public static int getValues_h(float value) {
		return Math.round(value * GameConfig.screen_height / 800f);
	}

	public static int getResIdByName(String type, String name) {
		// Returns 0 when no resource has that name; canClickMore relies on this.
		return GameConfig.mRes.getIdentifier(name, type, GameConfig.packageName);
	}

	/** Width of a text in units: a Chinese (non-ASCII) character counts 2, any other 1. */
	public static int calculateBytes(String str) {
		int bytes = 0;
		for (int i = 0; i < str.length(); i++) {
			// Every char from 128 up counts 2, not only Chinese ones, so a surrogate pair counts
			// 4. For example, "A中" measures 3.
			bytes += str.charAt(i) < 128 ? 1 : 2;
		}
		return bytes;
	}

	/** The characters whose unit offset lies in [start, start + bytes): one line of the board. */
	public static String subString(String str, int start, int bytes) {
		StringBuilder sb = new StringBuilder();
		int offset = 0;
		// A char starting before start is skipped even if it reaches into the range. A 2-unit char
		// starting at the last unit is kept, so "ab中" with start 0 and bytes 3 returns all 4
		// units.
		for (int i = 0; i < str.length() && offset < start + bytes; i++) {
			char c = str.charAt(i);
			if (offset >= start) {
				sb.append(c);
			}
			offset += c < 128 ? 1 : 2;
		}
		return sb.toString();
	}

	public static boolean canGetWeb() {
		ConnectivityManager cm = (ConnectivityManager) GameConfig.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, or one that is not connected, counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean getSDStatus() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Writes a picture to <external storage>/<packageName>/<name>, where downloaded questions read it. */
	public static void saveImage(InputStream in, String name) {
		// This directory differs from MoreDataUtil's files, which sit at the storage root.
		File dir = new File(Environment.getExternalStorageDirectory(), GameConfig.packageName);
		dir.mkdirs();
		try {
			writeFile(in, new File(dir, name));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Copies a stream into a file and closes both. */
	static void writeFile(InputStream in, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		out.close();
		in.close();
	}

	/** The background of the question screens. */
	public static int getBackgroundResID() {
		return R.drawable.bg_question;
	}

	/** More games can be opened when there is a list to show: the card's or the bundled one. */
	public static boolean canClickMore() {
		// The card's file is checked first. Without it, a drawable named zh must exist in this
		// package.
		return new File(Environment.getExternalStorageDirectory(), GameConfig.packageName + ".txt").exists()
				|| getResIdByName("drawable", "zh") != 0;
	}

	/** Reads the market channel of this build from the manifest's UMENG_CHANNEL meta-data. */
	public static void setChannel() {
		try {
			// packageName must already be set. With the empty default the lookup throws, and
			// channel stays empty.
			ApplicationInfo info = GameConfig.mContext.getPackageManager().getApplicationInfo(GameConfig.packageName,
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			// Bundle.getString gives null for a value that is not a string, such as a numeric
			// channel, and channel is then left unchanged.
			if (meta != null && meta.getString("UMENG_CHANNEL") != null) {
				GameConfig.channel = meta.getString("UMENG_CHANNEL");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Turns the ad banner on: the next question screen puts it up (QaActivity handler 7). */
	public static void setAdvise() {
		// false means the banner is not up, so the next question screen adds it and sets the flag
		// again.
		GameConfig.activity.addAd = false;
	}

	/** Readies the offer wall: when it closes, the store shows the coins it may have paid. */
	public static void setJiFenQiang() {
		DianJinPlatform.setOfferWallStateListener(new OfferWallStateListener() {
			public void onOfferWallState(int state) {
				// coinText is null until the store dialog has been built, and the update is then
				// skipped.
				if (state == DianJinPlatform.DIANJIN_OFFERWALL_DESTROY && StoreDialogUtil.coinText != null) {
					StoreDialogUtil.coinText.setText(GameConfig.mRes.getString(R.string.mycoin) + GameData.getCoin());
				}
			}
		});
	}
}
