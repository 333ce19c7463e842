/*
 * Shows the exit confirmation as a full-screen AlertDialog with no title. Its description and two
 * buttons are sized from design values through SysUtil. The exit button saves GameData, dismisses
 * the dialog and finishes the activity. The rating button opens the app's review page and leaves
 * the dialog open.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alrevex.qa.R;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

public class ExitDialogUtil {
	/**
	 * Holds the dialog most recently shown, and each call replaces it. The exit listener dismisses
	 * whatever this field holds when it is clicked.
	 */
	public static AlertDialog exitdialog;
	public static int times=0;

	public static void showExitdialog() { 
		// 创建自定义样式dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(GameConfig.activity);
		exitdialog = builder.create();
		exitdialog.setCanceledOnTouchOutside(false);
		exitdialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
		exitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// show() must come before setContentView. An AlertDialog installs its own layout when it
		// is first shown, which would replace a view set earlier.
		exitdialog.show();
		exitdialog.setContentView(R.layout.exit);
		RelativeLayout main = (RelativeLayout)exitdialog.findViewById(R.id.main);
		LayoutParams llp_main = (LayoutParams)main.getLayoutParams();
		// The dialog is 430x301 on the 480x800 design grid, scaled through SysUtil.
		llp_main.width = SysUtil.getValues_w(430);
		llp_main.height = SysUtil.getValues_h(301);
		main.setLayoutParams(llp_main);

		TextView desc = (TextView)exitdialog.findViewById(R.id.desc);
		desc.setTextColor(Color.parseColor("#5c2f02"));
		// Screens wider than 600 px get base size 20 and narrower ones 25, both scaled by SysUtil.
		if(GameConfig.screen_width>600){    
			desc.setTextSize(SysUtil.getValues_w(20));
		}else{
		    desc.setTextSize(SysUtil.getValues_w(25));
		} 
		LayoutParams llp_desc = (LayoutParams)desc.getLayoutParams();
		llp_desc.topMargin = SysUtil.getValues_h(80);
		llp_desc.leftMargin = SysUtil.getValues_w(50);
		desc.setLayoutParams(llp_desc);
		
		ImageView exit = (ImageView)exitdialog.findViewById(R.id.exit);
		LayoutParams llp_exit = (LayoutParams)exit.getLayoutParams();
		llp_exit.width = SysUtil.getValues_w(172);
		llp_exit.height = SysUtil.getValues_h(53);
		llp_exit.bottomMargin = SysUtil.getValues_h(40);
		exit.setLayoutParams(llp_exit);

		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Data is saved before finish() so progress is stored while the activity is still
				// alive. Background music is paused afterwards, and only if it was ever created.
				GameData.saveData(); 
				times = 0;
				exitdialog.dismiss();
				GameConfig.activity.finish();
				if(SoundEffect.bgMusic!=null){
					SoundEffect.bgMusic.pauseplay();
				}
			}
		});
		ImageView rating = (ImageView)exitdialog.findViewById(R.id.rating);
		LayoutParams llp_rating = (LayoutParams)rating.getLayoutParams();
		llp_rating.width = SysUtil.getValues_w(172);
		llp_rating.height = SysUtil.getValues_h(53);
		llp_rating.leftMargin = SysUtil.getValues_w(40);
		rating.setLayoutParams(llp_rating);
		rating.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
			    // The review link is pinglun_url followed by the package name. ACTION_VIEW lets
			    // the system pick the app that opens it.
			    String url = GameConfig.pinglun_url+GameConfig.packageName ;
	          	Uri uri=Uri.parse(""+url);   
	          	Intent it=new Intent(Intent.ACTION_VIEW,uri);//设置Intent为view模式   ,并设置uri  
	          	GameConfig.activity.startActivity(it);//启动该intent   
			}
		});

	}
}
