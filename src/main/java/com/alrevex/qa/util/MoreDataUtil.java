package com.alrevex.qa.util;

import android.os.Environment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the more-games list and its six pictures from the game's file server onto the card, as
 * <packageName>.txt and <packageName>_1.jpg .. _6.jpg, where MoreDialogUtil reads them. Offline,
 * or when a download fails, the file stays absent and the dialog shows the bundled list.
 */
public class MoreDataUtil {

	private static final String MORE_URL = "http://www.quizfiles.example/files/qa/more/";

	public void getMoreData() {
		if (!SysUtil.canGetWeb() || !SysUtil.getSDStatus()) {
			return;
		}
		for (int m = 1; m <= 6; m++) {
			download(GameConfig.packageName + "_" + m + ".jpg");
		}
		// The list is fetched last, so it appears only after all six pictures have been tried.
		// canClickMore goes by this file.
		download(GameConfig.packageName + ".txt");
	}

	private void download(String name) {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(MORE_URL + name).openConnection();
			SysUtil.writeFile(conn.getInputStream(), file);
		} catch (Exception e) {
			// This removes a partly written file, so a failed download leaves nothing for
			// MoreDialogUtil to read.
			file.delete();
		}
	}
}
