/*
 * Turns a package broadcast into an install report for the offer app the user chose. onReceive
 * passes the package name to runApplication. That method finds the package's launcher activity,
 * builds a launch intent for it and searches DataModel.allAppInfoList for matching entries. When a
 * match carries OfferAppAdapter.installed_App_Id, the report is sent with an ActivationListener,
 * which chains to RewardListener. Both listeners read the static listener set through setListener.
 */
package com.nd.dianjin.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.activity.OfferAppAdapter;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.LogUtil;
import com.nd.dianjin.webservice.DataModel;
import com.nd.dianjin.webservice.RequestHelper;
import com.nd.dianjin.webservice.ServiceRequest;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Reacts to package broadcasts: takes the package name from the intent data, finds that app's
 * launcher activity and, for the offer app whose download was confirmed, reports the install;
 * RewardListener opens the app once the reward is granted.
 */
public class PackageChangedBroadcastReceiver extends BroadcastReceiver {
	
	static AppActivatedListener listener;

	/**
	 * Acts only while external storage is mounted, deleting each entry directly inside the
	 * download folder at the storage root. A missing folder is skipped.
	 */
	public static void deleteFile() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory() + "/"
					+ "dianjin");
			if (dir.exists()) {
				final File[] files = dir.listFiles();
				for (final File f : files) {
					f.delete();
				}
			}
		}
	}

	public static boolean runApplication(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();

		try {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);

			Iterator<ResolveInfo> iter = apps.iterator();

			while (iter.hasNext()) {
				ResolveInfo ri = iter.next();
				// The match here is exact, while the offer list below is compared
				// case-insensitively.
				if (packageName.equals(ri.activityInfo.applicationInfo.packageName)) {
					String className = ri.activityInfo.name;
					String packagenameString = ri.activityInfo.applicationInfo.packageName;
					mainIntent.setComponent(new ComponentName(packagenameString, className));
					// The intent is later started from the receiver's Context rather than from an
					// Activity, and Android allows that only with this flag.
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					for (AppInfo appInfo : (List<AppInfo>) DataModel.allAppInfoList)
					{
						if (!appInfo.getPackageName().equalsIgnoreCase(packageName)) {
							continue;
						}
						
						// 删除下载目录中的文件
						deleteFile();
						if (appInfo.getId() == OfferAppAdapter.installed_App_Id) {
							final ServiceRequest request = new ServiceRequest(context, packageName);
							
							request.setInstalledAppId(OfferAppAdapter.installed_App_Id);
							request.setEncryptionMethod(DianJinPlatform.ENCRYPT_3DES);
							request.setAct(DianJinPlatform.INSTALL_COMPLETE);
							
							new RequestHelper().conditionalMonitor(context, request, new ActivationListener(context, packageName, appInfo, mainIntent));
							
							// A false result means the report is pending; RewardListener, not this
							// method, opens the app.
							return false;
						}
					}
					// A true result means a launcher activity was found but no report was sent,
					// and the app is not started here.
					return true;
				}
			}
		} catch (Exception e) {
			LogUtil.e("PackagedChangedBroadcastReceiver", "自动打开失败");
		}

		return false;
	}

    public static void setListener(AppActivatedListener new_listener)
    {
    	PackageChangedBroadcastReceiver.listener = new_listener;
    }
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		LogUtil.i("PackagedChangedBroadcastReceiver", "onReceive()>>");
		// For a package broadcast the data URI looks like package:com.example.app, so the
		// scheme-specific part is the bare package name. The return value is ignored.
		runApplication(context, intent.getData().getSchemeSpecificPart());
	}	
}
