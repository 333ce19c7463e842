/*
 * Builds the demo screen: it sets up the platform with an app id and key, places a blue offer
 * banner with white text in a layout, and wires the offer wall, balance and consume buttons to
 * listener objects. initialize runs before any other platform call, and onDestroy stops the
 * platform again. Pressing BACK asks for confirmation before the process ends.
 */
package com.nd.dianjin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevex.qa.R;
import com.nd.dianjin.utility.BannerColorConfig;

public class DianJinDemo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化点金平台，必须调用
		DianJinPlatform.initialize(this, 1023, "YOUR_APP_KEY");
		// 设置推广墙激活监听
		DianJinPlatform.setAppActivatedListener(new RewardToastListener(this));
		
		
		//UI offerBanner
		
		
		setContentView(R.layout.about);

		LinearLayout layout = (LinearLayout) findViewById(R.anim.geupin);

    	BannerColorConfig config = new BannerColorConfig();

    	config.setBackgroundColor(Color.BLUE);

    	config.setDetailColor(Color.WHITE);

    	config.setNameColor(Color.WHITE);

    	config.setRewardColor(Color.WHITE);

    	// Built with the activity, the number 10000, a push-left animation and the colour config
    	// above; it shows once added to the layout.
    	OfferBanner banner = new OfferBanner(DianJinDemo.this, 10000, OfferBanner.AnimationType.ANIMATION_PUSHLEFT,
config);
    	layout.addView(banner);
		
		
		

		TextView showMsg = (TextView) findViewById(R.id.showMsg);
		
		
		
		Button offerWallButton = (Button) findViewById(R.id.btnRecommendEarn);
		offerWallButton.setOnClickListener(new OfferWallClickListener(this));

		DianJinPlatform.setOfferWallStateListener(new OfferWallStateToastListener(this));

		Button btnGetBalance = (Button) findViewById(R.id.getBalance);
		btnGetBalance.setOnClickListener(new BalanceClickListener(this, showMsg));

		EditText money = (EditText) findViewById(R.id.inputMoney);
		Button consume = (Button) findViewById(R.id.consume);
		// The consume listener gets the input field rather than a number, so the amount can only
		// be read when the button is clicked, not at creation.
		consume.setOnClickListener(new ConsumeClickListener(this, money));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("点金Demo").setMessage("是否确认退出点金Demo?").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// finish alone leaves the process alive, so the process is killed
							// right after.
							DianJinDemo.this.finish();
							// 关闭并退出Dalvik虚拟机
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
		}
		// BACK is consumed; other keys go on to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops the package-change service started by initialize, before the activity's own
		// teardown.
		DianJinPlatform.destroy();
		super.onDestroy();
	}

}
