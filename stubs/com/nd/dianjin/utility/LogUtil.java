/*
 * Stand-in for the DianJin ad and offer-wall SDK's logger: writes to android.util.Log.
 */
package com.nd.dianjin.utility;

import android.util.Log;

public class LogUtil {

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
