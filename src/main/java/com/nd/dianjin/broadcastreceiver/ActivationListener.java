/*
 * Handles the server's reply to the install-complete report sent by
 * PackageChangedBroadcastReceiver.runApplication. A success reply starts a second, 3DES-encrypted
 * reward request for the same package. That request is handed to a RewardListener along with the
 * launch intent and app info captured at construction. Any other reply shows a toast and, if the
 * receiver's static listener is set, reports an activation error with a reward of 0.
 */
package com.nd.dianjin.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.r.DianjianConst;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.webservice.RequestHelper;
import com.nd.dianjin.webservice.ServiceRequest;
import com.nd.dianjin.webservice.WebServiceListener;

final class ActivationListener extends WebServiceListener {
	
	private final Context context;
	private final String packageName;
	private final AppInfo appInfo;
	/**
	 * The launch intent built by runApplication. This class never starts it; it only passes it on
	 * so RewardListener can open the app after the reward succeeds.
	 */
	private final Intent intent;
	
	ActivationListener(Context context, String packageName, AppInfo appInfo, Intent intent) {
		this.context = context;
		this.packageName = packageName;
		this.appInfo = appInfo;
		this.intent = intent;
	}
	
	@Override
	public final void onResponse(int status, Object data) {
		if (status==DianJinPlatform.DIANJIN_SUCCESS)
		{
			// 向服务器发送奖励请求，成功后启动应用
			
			final ServiceRequest request = new ServiceRequest(context, packageName);
			
			request.setEncryptionMethod(DianJinPlatform.ENCRYPT_3DES);
			request.setAct(DianJinPlatform.GET_REWARD);
			request.setUniquePackage(packageName);
			
			// The reply to this request arrives in RewardListener.onResponse, so the reward step
			// runs only after the install report has succeeded.
			new RequestHelper().conditionalMonitor(context, request, new RewardListener(this, context, appInfo, intent));
		} else {
			if (status==DianJinPlatform.DIANJIN_DUPLICATE_INSTALL) 
			{
				Toast.makeText(context, DianjianConst.DIANJIN_DUPLICATION_ACTIVITION, Toast.LENGTH_SHORT).show();
				if(PackageChangedBroadcastReceiver.listener != null){
					PackageChangedBroadcastReceiver.listener.onAppActivatedResponse(DianJinPlatform.APP_ACTIVATED_ERROR, 0f);
				}
			} else if (status==DianJinPlatform.DIANJIN_REPORT_INSTALL_FAILURE) 
			{
				Toast.makeText(context, DianjianConst.DIANJIN_ACTIVITION_FAILURE, Toast.LENGTH_SHORT).show();
				if(PackageChangedBroadcastReceiver.listener != null){
					PackageChangedBroadcastReceiver.listener.onAppActivatedResponse(DianJinPlatform.APP_ACTIVATED_ERROR, 0f);
				}
		    }else {
			// For an unrecognised status, the toast shows this message text followed by the
			// number, so status 7 gives the text ending in 7.
			Toast.makeText(context, DianjianConst.DIANJIN_UNKNOW_ERROR + status, Toast.LENGTH_SHORT)
					.show();
			if(PackageChangedBroadcastReceiver.listener != null){
				PackageChangedBroadcastReceiver.listener.onAppActivatedResponse(DianJinPlatform.APP_ACTIVATED_ERROR, 0f);
			}
		  } 
		}
	}
}
