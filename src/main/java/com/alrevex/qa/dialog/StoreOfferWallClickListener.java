/*
 * On tap, plays the click sound and shows a progress dialog stored in SysUtil.progressDialog. It
 * then starts StoreWallRunnable on a new thread, which dismisses that dialog.
 */
package com.alrevex.qa.dialog;

import android.view.View;

import com.alrevex.qa.alipay.BaseHelper;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

class StoreOfferWallClickListener implements View.OnClickListener {
	

	
	public void onClick(View v) {
		SoundEffect.clickButtonMusic.startplay();
		SysUtil.progressDialog = BaseHelper.showProgress(GameConfig.activity,
				null,
				"正在处理数据......",
				false, true);
		new Thread(new StoreWallRunnable()).start();
	}
}
