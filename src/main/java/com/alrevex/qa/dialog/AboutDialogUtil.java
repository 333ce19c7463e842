/*
 * Shows a full-screen, untitled about dialog built from the about layout, sizes its title, text,
 * link and button with SysUtil.getValues_w and getValues_h, and closes it from the button. The
 * static times counter is only reset here, on close; showAboutDialog neither reads nor raises it.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevex.qa.R;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

public class AboutDialogUtil {
	public static AlertDialog aboutDialog;
	public static int times = 0;

	public static void showAboutDialog() {
		// Each call replaces the static field with a new dialog.
		aboutDialog = new MyAlertDialog(GameConfig.activity);
		aboutDialog.setCanceledOnTouchOutside(false);
		// The window flags and the no-title feature are set before show(). setContentView is
		// called after show(), replacing the default alert content with the about layout.
		aboutDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		aboutDialog.show();
		aboutDialog.setContentView(R.layout.about);

		RelativeLayout bg = (RelativeLayout) aboutDialog.findViewById(R.id.main);
		bg.setBackgroundResource(R.drawable.bg_menu);

		ImageView titleimage = (ImageView) aboutDialog.findViewById(R.id.topImage);
		titleimage.setBackgroundResource(R.drawable.about_title);
		RelativeLayout.LayoutParams llp_titleimage = (RelativeLayout.LayoutParams) titleimage.getLayoutParams();
		llp_titleimage.width = SysUtil.getValues_w(195);
		llp_titleimage.height = SysUtil.getValues_h(40);
		llp_titleimage.topMargin = SysUtil.getValues_h(130);

		TextView aboutText = (TextView) aboutDialog.findViewById(R.id.aboutText);
		aboutText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams llp_aboutText = (RelativeLayout.LayoutParams) aboutText.getLayoutParams();
		llp_aboutText.topMargin = SysUtil.getValues_w(100);

		TextView url = (TextView) aboutDialog.findViewById(R.id.webUrl);
		url.setTextColor(Color.BLACK);
		url.setText(R.string.url);
		RelativeLayout.LayoutParams llp_url = (RelativeLayout.LayoutParams) url.getLayoutParams();
		llp_url.width = SysUtil.getValues_w(233);

		ImageView btn = (ImageView) aboutDialog.findViewById(R.id.btn);
		RelativeLayout.LayoutParams llp_btn = (RelativeLayout.LayoutParams) btn.getLayoutParams();
		llp_btn.width = SysUtil.getValues_w(124);
		llp_btn.height = SysUtil.getValues_h(54);
		llp_btn.topMargin = SysUtil.getValues_h(25);
		btn.setLayoutParams(llp_btn);

		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// times goes back to 0 before dismissing, the same counter pattern that
				// share_content uses to block a second dialog.
				times = 0;
				aboutDialog.dismiss();
			}
		});

	}
}
