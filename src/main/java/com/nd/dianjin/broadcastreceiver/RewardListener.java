/*
 * Handles the server's reply to the reward request sent by ActivationListener. On success it shows
 * a toast and, if the receiver's static listener is set, reports success with appInfo.getMoney().
 * Only after that does it start the launch intent, so the app opens last. Any other status shows a
 * toast, reports an error with 0 and never launches the app.
 */
package com.nd.dianjin.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.r.DianjianConst;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.webservice.WebServiceListener;

final class RewardListener extends WebServiceListener {

	private final Context context;
	private final AppInfo appInfo;
	private final Intent intent;
	
	RewardListener(ActivationListener parent, Context context, AppInfo appInfo,
			Intent intent) {
		this.context = context;
		this.appInfo = appInfo;
		this.intent = intent;
	}

	@Override
	public final void onResponse(int status, Object data) {
		if (status==DianJinPlatform.DIANJIN_SUCCESS)
		{
			// 请求成功，通知监听器并启动应用
			
			Toast.makeText(context, DianjianConst.DIANJIN_REWARD_SUCCESS, Toast.LENGTH_SHORT).show();
			if(PackageChangedBroadcastReceiver.listener != null){
				PackageChangedBroadcastReceiver.listener.onAppActivatedResponse(DianJinPlatform.APP_ACTIVATED_SUCESS, appInfo.getMoney());	
			}
			// This relies on the NEW_TASK flag set in runApplication, since context need not be an
			// Activity.
			context.startActivity(intent);
		} else {
			if (status==DianJinPlatform.DIANJIN_DUPLICATE_ACTIVATION) 
			{
				Toast.makeText(context, DianjianConst.DIANJIN_DUPLICATION_INSTALL, Toast.LENGTH_SHORT).show();
				if(PackageChangedBroadcastReceiver.listener != null){
					PackageChangedBroadcastReceiver.listener.onAppActivatedResponse(DianJinPlatform.APP_ACTIVATED_ERROR, 0f);
				}
			} else if (status==DianJinPlatform.DIANJIN_REPORT_ACTIVATION_FAILURE) 
			{
				Toast.makeText(context, DianjianConst.DIANJIN_INSTALL_FAILURE, Toast.LENGTH_SHORT).show();
				if(PackageChangedBroadcastReceiver.listener != null){
					PackageChangedBroadcastReceiver.listener.onAppActivatedResponse(DianJinPlatform.APP_ACTIVATED_ERROR, 0f);
				}
			} else {
				// Unknown statuses append the number to the message, the same way
				// ActivationListener does.
				Toast.makeText(context, DianjianConst.DIANJIN_UNKNOW_ERROR + status, Toast.LENGTH_SHORT).show();
				if(PackageChangedBroadcastReceiver.listener != null){
					PackageChangedBroadcastReceiver.listener.onAppActivatedResponse(DianJinPlatform.APP_ACTIVATED_ERROR, 0f);
				}
			}
		}
	}	

}
