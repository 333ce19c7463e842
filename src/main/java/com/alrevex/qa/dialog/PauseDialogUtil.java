/*
 * Shows the in-game pause menu as a full-screen MyAlertDialog with five sized image buttons.
 * Continue, restart and menu each reset the static times counter and dismiss the dialog. Store and
 * settings open further dialogs on top and leave this one showing. Each of those two dialogs is
 * opened only when its own times counter is 0, the same counter pattern that times follows here.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrevex.qa.GameView;
import com.alrevex.qa.R;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.ImageManager;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;
import com.umeng.analytics.MobclickAgent;

public class PauseDialogUtil {
	
	/**
	 * Set on each call; the click handlers dismiss the dialog through this field.
	 */
	private static AlertDialog pauseDialog;
	/**
	 * Reset to 0 on every close path in this file; nothing here increments it.
	 */
	public static int times = 0;
	
	public static void showPauseDialog(){
		// MyAlertDialog is used so the back key cannot dismiss the pause screen, and touches
		// outside are blocked as well.
		pauseDialog = new MyAlertDialog(GameConfig.activity);
		pauseDialog.setCanceledOnTouchOutside(false);
		pauseDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		pauseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pauseDialog.show();
		pauseDialog.setContentView(R.layout.pause);
		
		ImageView pause = (ImageView)pauseDialog.findViewById(R.id.pause);
		RelativeLayout.LayoutParams llp_pause = (RelativeLayout.LayoutParams)pause.getLayoutParams();
		llp_pause.width = SysUtil.getValues_w(100);
		llp_pause.height = SysUtil.getValues_h(41);
		llp_pause.topMargin = SysUtil.getValues_h(100);
		llp_pause.leftMargin = SysUtil.getValues_w(100);
		pause.setLayoutParams(llp_pause);
		
		
		ImageView continueButton = (ImageView)pauseDialog.findViewById(R.id.continueButton);
		RelativeLayout.LayoutParams llp_continueButton = (RelativeLayout.LayoutParams)continueButton.getLayoutParams();
		llp_continueButton.width = SysUtil.getValues_w(292);
		llp_continueButton.height = SysUtil.getValues_h(62);
		llp_continueButton.topMargin = SysUtil.getValues_h(35);
		continueButton.setLayoutParams(llp_continueButton);
		
		continueButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Resuming clears both GameData pause flags before the dialog closes.
				GameData.isPause = false;
				GameData.stopTime = false;
				times = 0;
				pauseDialog.dismiss();
			}
		});
		
		
		ImageView restartButton = (ImageView)pauseDialog.findViewById(R.id.restartButton);
		RelativeLayout.LayoutParams llp_restartButton = (RelativeLayout.LayoutParams)restartButton.getLayoutParams();
		llp_restartButton.width = SysUtil.getValues_w(292);
		llp_restartButton.height = SysUtil.getValues_h(62);
		llp_restartButton.topMargin = SysUtil.getValues_h(30);
		restartButton.setLayoutParams(llp_restartButton);
		
		restartButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// After the reset, location 2 refills bulbs to the maximum and reloads the current
				// question. Location 3 returns GameView to the scene view with currentBaike 2 and
				// swaps question music for background music. Any other location gets only the
				// reset.
				GameData.resetGameData();
				if(GameData.currentLoc == 2){
					GameData.bulbNum = GameConfig.maxBulbNum; 
					GameData.setCurrentQuestion();
				}else if(GameData.currentLoc == 3){
					GameView.currentBaike = 2;
					GameView.drawMain = false;
					GameView.drawScene = true;
					SoundEffect.questionMusic.pauseplay();
					SoundEffect.bgMusic.continuePlayBackMusic();
				}
				// The question background is reloaded at full screen size whatever the location.
				GameView.bg_question = ImageManager.getDrawableRes(SysUtil.getBackgroundResID(),GameConfig.screen_width,GameConfig.screen_height);
				times = 0;
				pauseDialog.dismiss();
			}
		});
		
		
		ImageView storeButton = (ImageView)pauseDialog.findViewById(R.id.storeButton);
		RelativeLayout.LayoutParams llp_storeButton = (RelativeLayout.LayoutParams)storeButton.getLayoutParams();
		llp_storeButton.width = SysUtil.getValues_w(292);
		llp_storeButton.height = SysUtil.getValues_h(62);
		llp_storeButton.topMargin = SysUtil.getValues_h(30);
		storeButton.setLayoutParams(llp_storeButton);
		
		storeButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// The "shopping" event is sent through MobclickAgent on every tap, even when the
				// store is already open.
				MobclickAgent.onEvent(GameConfig.activity, "shopping");
				// The counter is raised before the store opens, so repeated taps do not stack
				// store dialogs; the pause dialog stays open beneath it.
				if(StoreDialogUtil.times == 0){
					StoreDialogUtil.times++;
					StoreDialogUtil.showStoreDialog();
				}
			}
		});
		
		
		ImageView settingButton = (ImageView)pauseDialog.findViewById(R.id.settingButton);
		RelativeLayout.LayoutParams llp_settingButton = (RelativeLayout.LayoutParams)settingButton.getLayoutParams();
		llp_settingButton.width = SysUtil.getValues_w(292);
		llp_settingButton.height = SysUtil.getValues_h(62);
		llp_settingButton.topMargin = SysUtil.getValues_h(30);
		settingButton.setLayoutParams(llp_settingButton);
		
		settingButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Same guard as the store: the settings dialog opens only while its counter is 0.
				if(SetDialogUtil.times == 0){
					SetDialogUtil.times++;
					SetDialogUtil.showSetDialog();
				}
			}
		});
		
		
		ImageView menuButton = (ImageView)pauseDialog.findViewById(R.id.menuButton);
		RelativeLayout.LayoutParams llp_menuButton = (RelativeLayout.LayoutParams)menuButton.getLayoutParams();
		llp_menuButton.width = SysUtil.getValues_w(292);
		// The menu button is taller than the others: 77 against 62.
		llp_menuButton.height = SysUtil.getValues_h(77);
		llp_menuButton.topMargin = SysUtil.getValues_h(30);
		menuButton.setLayoutParams(llp_menuButton);
		
		menuButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Stops GameView and clears all its draw flags, then closes the dialog, empties
				// the activity's ll container and shows the menu.
				GameView.mIsRunning = false;
				GameView.drawMain = false;
				GameView.drawResult = false;
				GameView.drawScene = false;
				GameView.drawSubject = false;
				times = 0;
				pauseDialog.dismiss();
				GameConfig.activity.ll.removeAllViews();
				GameConfig.activity.showMenu();
			}
		});
		
	}

}
