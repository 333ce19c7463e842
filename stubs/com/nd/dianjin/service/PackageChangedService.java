/*
 * Stand-in for the DianJin ad and offer-wall SDK's background service: while it runs,
 * PackageChangedBroadcastReceiver hears of every installed package.
 */
package com.nd.dianjin.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;

public class PackageChangedService extends Service {

	private PackageChangedBroadcastReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new PackageChangedBroadcastReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
