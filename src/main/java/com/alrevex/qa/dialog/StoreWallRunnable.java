/*
 * Runs off the UI thread. With a connection it asks the activity handler (message 8) to set up the
 * offer wall, waits for GameConfig.initWall, then shows the DianJin offer wall. Without one it
 * posts message 5.
 */
package com.alrevex.qa.dialog;

import android.os.Message;

import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SysUtil;
import com.nd.dianjin.DianJinPlatform;

class StoreWallRunnable implements Runnable {

	public void run() {
		if (SysUtil.canGetWeb()) {
			// Cleared before the message is posted, so the wait below cannot pass on a value left
			// over from an earlier run.
			GameConfig.initWall = false;
			SysUtil.setJiFenQiang();
			Message msg = new Message();
			msg.what = 8;
			GameConfig.activity.handler.sendMessage(msg);
			
			// wait until the offer wall has been initialised
			while (!GameConfig.initWall) {
			}
		 DianJinPlatform.showOfferWall(GameConfig.mContext, DianJinPlatform.Oriention.SENSOR);

		}else{
			Message loadWebMsg = new Message();
			loadWebMsg.what = 5;
			GameConfig.activity.handler.sendMessage(loadWebMsg);
		}
		// Runs after either branch, so the progress dialog from StoreOfferWallClickListener is
		// dismissed and cleared in both cases.
		if (SysUtil.progressDialog != null) {
			SysUtil.progressDialog.dismiss();
			SysUtil.progressDialog = null;
		}

	}
}
