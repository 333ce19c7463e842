package com.nd.dianjin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevex.qa.R;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.nd.dianjin.utility.BannerColorConfig;
import com.nd.dianjin.webservice.WebServiceListener;

/**
 * Demo screen that initializes the platform, shows an offer banner and wires the offer wall,
 * balance query and consume buttons to DianJinPlatform.
 */
public class DianJinDemo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化点金平台，必须调用
		DianJinPlatform.initialize(this, 1023, "YOUR_APP_KEY");
		// 设置推广墙激活监听
		DianJinPlatform.setAppActivatedListener(new AppActivatedListener() {

			@Override
			public void onAppActivatedResponse(int state, Float money) {
				// Only APP_ACTIVATED_SUCESS (7) carries a reward amount, APP_ACTIVATED_ERROR (8)
				// is shown as zero, and any other state falls to the ERROR text.
				switch (state) {
				case DianJinPlatform.APP_ACTIVATED_SUCESS:
					Toast.makeText(DianJinDemo.this, "奖励M币:" + money, Toast.LENGTH_SHORT).show();
					break;
				case DianJinPlatform.APP_ACTIVATED_ERROR:
					Toast.makeText(DianJinDemo.this, "奖励M币:0", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(DianJinDemo.this, "奖励M币:ERROR", Toast.LENGTH_SHORT).show();
					break;
				}
			}

		});
		
		
		//UI offerBanner
		
		
		setContentView(R.layout.about);

		LinearLayout layout = (LinearLayout) findViewById(R.anim.geupin);

    	// The colours set on this config are passed to the banner's constructor below.
    	BannerColorConfig config = new BannerColorConfig();

    	config.setBackgroundColor(Color.BLUE);

    	config.setDetailColor(Color.WHITE);

    	config.setNameColor(Color.WHITE);

    	config.setRewardColor(Color.WHITE);

    	OfferBanner banner = new OfferBanner(DianJinDemo.this, 10000, OfferBanner.AnimationType.ANIMATION_PUSHLEFT,
config);
    	layout.addView(banner);
		
		
		

		// Declared final so the balance callback below can write into it.
		final TextView showMsg = (TextView) findViewById(R.id.showMsg);
		
		
		
		Button offerWallVertical = (Button) findViewById(R.id.btnRecommendEarn);
		offerWallVertical.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SENSOR reaches the offer wall as its enum ordinal, 2.
				DianJinPlatform.showOfferWall(DianJinDemo.this, DianJinPlatform.Oriention.SENSOR);
			}

		});

		DianJinPlatform.setOfferWallStateListener(new OfferWallStateListener() {

			@Override
			public void onOfferWallState(int status) {
				// Only START (1) and DESTROY (0) produce a toast; other statuses are ignored.
				switch (status) {
				case DianJinPlatform.DIANJIN_OFFERWALL_START:
					Toast.makeText(DianJinDemo.this, "推广墙开始", Toast.LENGTH_SHORT).show();
					break;
				case DianJinPlatform.DIANJIN_OFFERWALL_DESTROY:
					Toast.makeText(DianJinDemo.this, "推广墙结束", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

		});

		Button btnGetBalance = (Button) findViewById(R.id.getBalance);
		btnGetBalance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DianJinPlatform.getBalance(DianJinDemo.this, new WebServiceListener<Float>() {

					@Override
					public void onResponse(int responseCode, Float t) {
						// Code 0 is DIANJIN_SUCCESS; t holds the balance only in that case.
						switch (responseCode) {
						case 0: {
							showMsg.setText("当前余额：" + t);
							break;
						}
						case DianJinPlatform.DIANJIN_ERROR: {
							Toast.makeText(DianJinDemo.this, "获取余额失败", Toast.LENGTH_SHORT).show();
							break;
						}
						default: {
							Toast.makeText(DianJinDemo.this, "未知错误，错误码为:" + responseCode, Toast.LENGTH_SHORT).show();
							break;
						}
						}
					}
				});
			}
		});

		final EditText money = (EditText) findViewById(R.id.inputMoney);
		Button consume = (Button) findViewById(R.id.consume);
		consume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input is caught before parsing, since Float.parseFloat("") throws
				// NumberFormatException.
				String originMoneyData = String.valueOf(money.getText());
				if (originMoneyData.equals("")) {
					Toast.makeText(DianJinDemo.this, "消费金额或者消费act为空", Toast.LENGTH_SHORT).show();
				} else {
					float totalMoney = Float.parseFloat(originMoneyData);
					DianJinPlatform.consume(DianJinDemo.this, totalMoney, new WebServiceListener<Integer>() {

						@Override
						public void onResponse(int responseCode, Integer t) {

							// On 0, t is the consumption action number returned by the server;
							// each 600x code maps to one platform constant.
							switch (responseCode) {
							case 0: {
								Toast.makeText(DianJinDemo.this, "消费成功消费动作号为:" + t, Toast.LENGTH_SHORT).show();
								break;
							}
							case DianJinPlatform.DIANJIN_ERROR_REQUES_CONSUNE: {
								Toast.makeText(DianJinDemo.this, "支付请求失败", Toast.LENGTH_SHORT).show();
								break;
							}
							case DianJinPlatform.DIANJIN_ERROR_BALANCE_NO_ENOUGH: {
								Toast.makeText(DianJinDemo.this, "余额不足", Toast.LENGTH_SHORT).show();
								break;
							}
							case DianJinPlatform.DIANJIN_ERROR_ACCOUNT_NO_EXIST: {
								Toast.makeText(DianJinDemo.this, "账号不存在", Toast.LENGTH_SHORT).show();
								break;
							}
							case DianJinPlatform.DIANJIN_ERROR_ORDER_SERIAL_REPEAT: {
								Toast.makeText(DianJinDemo.this, "订单号重复", Toast.LENGTH_SHORT).show();
								break;
							}
							case DianJinPlatform.DIANJIN_ERROR_BEYOND_LARGEST_AMOUNT: {
								Toast.makeText(DianJinDemo.this, "一次性交易金额超过最大限定金额", Toast.LENGTH_SHORT).show();
								break;
							}
							case DianJinPlatform.DIANJIN_RETURN_CONSUME_ID_NO_EXIST: {
								Toast.makeText(DianJinDemo.this, "不存在该类型的消费动作ID", Toast.LENGTH_SHORT).show();
								break;
							}
							default: {
								Toast.makeText(DianJinDemo.this, "未知错误，错误码为:" + responseCode, Toast.LENGTH_SHORT).show();
								break;
							}
							}
						}
					});
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The dialog is not cancelable, so the user must pick confirm or cancel to close it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("点金Demo").setMessage("是否确认退出点金Demo?").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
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
		// Returning true consumes every key event, not only BACK.
		return true;
	}

	@Override
	protected void onDestroy() {
		// Stops the package service started by initialize, before the activity itself is torn
		// down.
		DianJinPlatform.destroy();
		super.onDestroy();
	}

}
