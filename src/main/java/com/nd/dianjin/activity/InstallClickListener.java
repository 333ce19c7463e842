/*
 * Handles an install button click. It claims the adapter's idle flag so only one install flow runs
 * at a time. Then it checks that external storage is mounted and the network is up before opening
 * the confirm dialog. Each failed check shows a toast and frees the flag; otherwise the dialog's
 * buttons free it.
 */
package com.nd.dianjin.activity;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.AppManager;
import com.nd.dianjin.webservice.NetwrokAssistant;

final class InstallClickListener implements View.OnClickListener {
	private OfferAppAdapter adapter;
	private final AppInfo info;
	
	InstallClickListener(OfferAppAdapter adapter, AppInfo info){
		this.adapter=adapter;
		this.info=info;
	}

	@Override
	public final void onClick(View view) {
			// The click is ignored when the app is installed or another install is in progress.
			if ((AppManager.isAppInstalled(adapter.context, info.getPackageName())) || (!(adapter.idle)))
				return;
			adapter.idle = false;
			if (!Environment.getExternalStorageState().equals("mounted")) {
				Toast.makeText(adapter.context, "sdcard不存在,请插入sdcard后再重试", Toast.LENGTH_LONG).show();
				adapter.idle = true;
			} else {
				if (NetwrokAssistant.isNetworkAvailable(adapter.context)) {
					adapter.dialog(info);
				} else {
					Toast.makeText(adapter.context, "网络可能有问题,请检查网络",
							Toast.LENGTH_SHORT).show();
					adapter.idle = true;
				}
			}
	}
}
