/*
 * Shows a notice dialog reporting the result of a purchase identified by code. The code picks the
 * image by numeric range and the message by a few negative error values. Every other code counts
 * as a success: it plays the success sound and refreshes the coin label in StoreDialogUtil.
 * Closing resets the static times counter.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevex.qa.R;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

public class BuyDialogUtil {
	public static AlertDialog buyDialog;
	public static int times = 0;

	public static void showBuyDialog(int code) {
		// This local final shadows the static field, which stays unassigned here; the click
		// listener captures the local.
		final AlertDialog buyDialog = new MyAlertDialog(GameConfig.activity);
		buyDialog.setCanceledOnTouchOutside(false);
		buyDialog.show();
		buyDialog.setContentView(R.layout.notice);

		RelativeLayout main = (RelativeLayout) buyDialog.findViewById(R.id.main);
		RelativeLayout.LayoutParams llp_main = (RelativeLayout.LayoutParams) main.getLayoutParams();
		llp_main.width = SysUtil.getValues_w(430);
		llp_main.height = SysUtil.getValues_h(301);
		main.setLayoutParams(llp_main);

		ImageView img = (ImageView) buyDialog.findViewById(R.id.img);
		// Codes 10001 to 19999 load the drawable named "store_img_" plus the code, so 10005 gives
		// store_img_10005. Codes above 20000 show the coin image, and everything else, including
		// 10000, 20000 and negatives, shows the warning image.
		if (code > 10000 && code < 20000) {
			img.setImageResource(SysUtil.getResIdByName("drawable", "store_img_" + code));
		} else if (code > 20000) {
			img.setImageResource(R.drawable.store_coin);
		} else {
			img.setImageResource(R.drawable.warning);
		}
		RelativeLayout.LayoutParams llp_img = (RelativeLayout.LayoutParams) img.getLayoutParams();
		llp_img.width = SysUtil.getValues_w(100);
		llp_img.height = SysUtil.getValues_h(100);
		llp_img.topMargin = SysUtil.getValues_h(100);
		llp_img.leftMargin = SysUtil.getValues_w(10);
		img.setLayoutParams(llp_img);

		TextView desc = (TextView) buyDialog.findViewById(R.id.desc);
		desc.setTextColor(Color.parseColor("#5c2f02"));
		// Screens wider than 600 get the smaller base value of 12 before scaling.
		if (GameConfig.screen_width > 600) {
			desc.setTextSize(SysUtil.getValues_w(12));
		} else {
			desc.setTextSize(SysUtil.getValues_w(15));
		}
		// Only -1, -3 and -10 map to error texts, so 0, -2 or any other code takes the success
		// branch. That branch needs StoreDialogUtil.coinText to exist already, and it shows the
		// mycoin string followed by GameData.getCoin().
		if (code == -1) {
			desc.setText(R.string.nocoin);
		} else if (code == -3) {
			desc.setText(R.string.buy_fail);
		} else if (code == -10) {
			desc.setText(R.string.nonet);
		} else {
			SoundEffect.buySuccessMusic.startplay();
			StoreDialogUtil.coinText.setText(GameConfig.mRes.getString(R.string.mycoin) + GameData.getCoin());
			desc.setText(R.string.buy_success);
		}

		ImageView btn = (ImageView) buyDialog.findViewById(R.id.btn);
		RelativeLayout.LayoutParams llp_btn = (RelativeLayout.LayoutParams) btn.getLayoutParams();
		llp_btn.width = SysUtil.getValues_w(162);
		llp_btn.height = SysUtil.getValues_h(49);
		llp_btn.bottomMargin = SysUtil.getValues_h(35);
		btn.setLayoutParams(llp_btn);

		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Resets times so a later purchase result can open the dialog again.
				times = 0;
				buyDialog.dismiss();
			}
		});

	}
}
