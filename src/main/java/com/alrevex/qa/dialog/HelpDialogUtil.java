/*
 * Shows the help screen as a full-screen dialog with no title. The help layout gets the menu
 * background, a title image and three sections, each an image (type1 to type3) above a text (help1
 * to help3). Sizes come from design values through SysUtil, except the section texts, which use a
 * fixed size. The single button plays the click sound and dismisses the dialog without touching
 * game state.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alrevex.qa.R;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

public class HelpDialogUtil {
	/**
	 * Holds the dialog most recently shown, and each call replaces it. The button's listener
	 * dismisses whatever this field holds when it is clicked.
	 */
	public static AlertDialog helpDialog;
	public static int times=0;

	public static void showhelpdialog() {
		// 创建自定义样式dialog
		helpDialog = new MyAlertDialog(GameConfig.activity);
		helpDialog.setCanceledOnTouchOutside(false);
		helpDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.show();
		// The views are looked up only after the content is set, since findViewById searches that
		// content.
		helpDialog.setContentView(R.layout.help);
		RelativeLayout main = (RelativeLayout)helpDialog.findViewById(R.id.main);
		main.setBackgroundResource(R.drawable.bg_menu);
		LayoutParams llp_main = (LayoutParams)main.getLayoutParams();
		main.setLayoutParams(llp_main);

		ImageView titleimage = (ImageView)helpDialog.findViewById(R.id.topImage);
		titleimage.setBackgroundResource(R.drawable.help);
		LayoutParams llp_titleimage = (LayoutParams)titleimage.getLayoutParams();
		llp_titleimage.width = SysUtil.getValues_w(195);
		llp_titleimage.height = SysUtil.getValues_h(40);
		// These params are changed in place but never passed back through setLayoutParams. They
		// still apply, as the first layout pass comes after this method.
		llp_titleimage.topMargin = SysUtil.getValues_h(130);
		 
		
		
		RelativeLayout content = (RelativeLayout)helpDialog.findViewById(R.id.content);
		LayoutParams llp_content = (LayoutParams)content.getLayoutParams();
		// The content is 400 design units wide with a 40-unit left margin, which leaves 40 units
		// on the right of the 480-unit width: 480 - 40 - 400 = 40.
		llp_content.leftMargin = SysUtil.getValues_w(40);
		llp_content.width = SysUtil.getValues_w(400);
		
		ImageView title1 = (ImageView)helpDialog.findViewById(R.id.textone_title);
		title1.setBackgroundResource(R.drawable.type1);
		LayoutParams llp_title1 = (LayoutParams)title1.getLayoutParams();
		// Only the first section title gets a top margin; the later titles keep the layout's
		// spacing.
		llp_title1.topMargin = SysUtil.getValues_w(70);
		llp_title1.width = SysUtil.getValues_w(148);
		llp_title1.height = SysUtil.getValues_h(28);
		
		TextView textone = (TextView)helpDialog.findViewById(R.id.textone);
		textone.setText(R.string.help1);
		textone.setTextColor(Color.parseColor("#5c2f02"));
		// The section texts use a fixed 16 sp rather than a SysUtil-scaled size, so they do not
		// follow the screen width as the other views do.
		textone.setTextSize(16);
		LayoutParams layoutParams = (LayoutParams)textone.getLayoutParams();
 
		
		ImageView title2 = (ImageView)helpDialog.findViewById(R.id.texttwo_title);
		title2.setBackgroundResource(R.drawable.type2);
		LayoutParams llp_title2 = (LayoutParams)title2.getLayoutParams();
		llp_title2.width = SysUtil.getValues_w(148);
		llp_title2.height = SysUtil.getValues_h(28);
		
		
		TextView texttwo = (TextView)helpDialog.findViewById(R.id.texttwo);
		texttwo.setText(R.string.help2);
		texttwo.setTextSize(16);
		texttwo.setTextColor(Color.parseColor("#5c2f02"));
		LayoutParams llp_texttwo = (LayoutParams)texttwo.getLayoutParams();
		// texttwo and textthree get the same 400-unit width as the content; textone keeps the
		// layout's width.
		llp_texttwo.width = SysUtil.getValues_w(400);
		
		ImageView title3 = (ImageView)helpDialog.findViewById(R.id.textthree_title);
		title3.setBackgroundResource(R.drawable.type3);
		LayoutParams llp_title3 = (LayoutParams)title3.getLayoutParams();
		llp_title3.width = SysUtil.getValues_w(148);
		llp_title3.height = SysUtil.getValues_h(28);
		
		 
		TextView textthree = (TextView)helpDialog.findViewById(R.id.textthree);
		textthree.setText(R.string.help3);
		textthree.setTextColor(Color.parseColor("#5c2f02"));
		textthree.setTextSize(16);
		LayoutParams llp_textthree = (LayoutParams)textthree.getLayoutParams();
		llp_textthree.width = SysUtil.getValues_w(400);

	
 
		
		ImageView btn = (ImageView)helpDialog.findViewById(R.id.btn);
		LayoutParams llp_btn = (LayoutParams)btn.getLayoutParams();
		llp_btn.width = SysUtil.getValues_w(124);
		llp_btn.height = SysUtil.getValues_h(54);
		llp_btn.topMargin = SysUtil.getValues_h(25);
		btn.setLayoutParams(llp_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// times is set back to 0 whenever this button closes the help dialog.
				times = 0;
				helpDialog.dismiss();
			}
		});

	}
}
