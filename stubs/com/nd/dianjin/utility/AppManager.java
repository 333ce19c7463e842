/*
 * Stand-in for the DianJin ad and offer-wall SDK's installed-app lookup, read from the
 * PackageManager.
 */
package com.nd.dianjin.utility;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class AppManager {

	/** Installed packages, read once; callers set it to null so the next lookup reads them again. */
	public static List<PackageInfo> packageList;

	public static boolean isAppInstalled(Context context, String packageName) {
		if (packageList == null) {
			packageList = context.getPackageManager().getInstalledPackages(0);
		}
		for (PackageInfo info : packageList) {
			if (info.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
}
