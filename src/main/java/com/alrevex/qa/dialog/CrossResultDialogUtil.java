/*
 * Builds and shows the end-of-round result dialog. It puts the cross_result layout into a
 * full-screen dialog with no title, sizes its views from design values through SysUtil, and fills
 * in the correct and incorrect counts from GameData. The result row depends on
 * GameData.currentLoc: in mode 2, showing the dialog also grants coins, and in mode 3 it shows up
 * to three stars read from GameData.baikeStarList. The restart and menu buttons reset GameData and
 * change GameView's static draw flags before dismissing, so the game view picks up the new screen
 * state. The share button logs an analytics event and passes the tapped view to Sharedata.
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alrevex.qa.GameView;
import com.alrevex.qa.R;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.data.Sharedata;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.ImageManager;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;
import com.umeng.analytics.MobclickAgent;

public class CrossResultDialogUtil {
	/**
	 * Holds the dialog most recently shown, and each call replaces it. The button listeners read
	 * this field when clicked, so if the dialog is shown twice, the older dialog's buttons dismiss
	 * the newer one.
	 */
	private static AlertDialog crossResultDialog;
	/**
	 * Set back to 0 when restart or menu closes the dialog; the share button leaves it unchanged.
	 */
	public static int times=0;

	public static void showCrossRewardDialog() {
		// 创建自定义样式dialog
		crossResultDialog = new MyAlertDialog(GameConfig.activity);
		// Taps outside the dialog do not dismiss it, but setCancelable is left as it is, so the
		// back key still can.
		crossResultDialog.setCanceledOnTouchOutside(false);
		crossResultDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
		crossResultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		crossResultDialog.show();
		// The views are looked up only after this call, because findViewById searches the content
		// that setContentView installs.
		crossResultDialog.setContentView(R.layout.cross_result);
		RelativeLayout main = (RelativeLayout)crossResultDialog.findViewById(R.id.main);
		LayoutParams llp_main = (LayoutParams)main.getLayoutParams();
		// The dialog is 450x570 on the 480x800 design grid, scaled to the screen through SysUtil,
		// like every size and margin below.
		llp_main.width = SysUtil.getValues_w(450);
		llp_main.height = SysUtil.getValues_h(570);
		main.setLayoutParams(llp_main);
		
		TextView correct = (TextView)crossResultDialog.findViewById(R.id.correct);
		correct.setTextSize(SysUtil.getValues_w(20));
		correct.setTextColor(Color.parseColor("#5c2f02"));
		LayoutParams llp_correct = (LayoutParams)correct.getLayoutParams();
		llp_correct.topMargin = SysUtil.getValues_h(70);
		llp_correct.leftMargin = SysUtil.getValues_w(120);
		correct.setLayoutParams(llp_correct);
		TextView correctNum = (TextView)crossResultDialog.findViewById(R.id.correctNum);
		// Screens wider than 600 px get a smaller base size, 20 instead of 24, before SysUtil
		// scales it; the incorrect and coin counts below use the same rule.
		if(GameConfig.screen_width>600){
			correctNum.setTextSize(SysUtil.getValues_w(20));
		}else{
		    correctNum.setTextSize(SysUtil.getValues_w(24));
		}
		correctNum.setTextColor(Color.parseColor("#008000"));
		correctNum.setText(GameData.correctNum+"");
		ImageView line1 = (ImageView)crossResultDialog.findViewById(R.id.line1);
		LayoutParams llp_line1 = (LayoutParams)line1.getLayoutParams();
		llp_line1.width = SysUtil.getValues_w(440);
		llp_line1.height = SysUtil.getValues_h(2);
		llp_line1.topMargin = SysUtil.getValues_h(10);
		line1.setLayoutParams(llp_line1);

		TextView incorrect = (TextView)crossResultDialog.findViewById(R.id.incorrect);
		incorrect.setTextSize(SysUtil.getValues_w(20));
		incorrect.setTextColor(Color.parseColor("#5c2f02"));
		LayoutParams llp_incorrect = (LayoutParams)incorrect.getLayoutParams();
		llp_incorrect.topMargin = SysUtil.getValues_h(20);
		incorrect.setLayoutParams(llp_incorrect);
		TextView incorrectNum = (TextView)crossResultDialog.findViewById(R.id.incorrectNum);
		if(GameConfig.screen_width>600){
			incorrectNum.setTextSize(SysUtil.getValues_w(20));
		}else{
			incorrectNum.setTextSize(SysUtil.getValues_w(24));
		}
		incorrectNum.setTextColor(Color.parseColor("#cc0000"));
		incorrectNum.setText(GameData.incorrectNum+"");
		ImageView line2 = (ImageView)crossResultDialog.findViewById(R.id.line2);
		LayoutParams llp_line2 = (LayoutParams)line2.getLayoutParams();
		llp_line2.width = SysUtil.getValues_w(440);
		llp_line2.height = SysUtil.getValues_h(2);
		llp_line2.topMargin = SysUtil.getValues_h(10);
		line2.setLayoutParams(llp_line2);
		
		TextView result = (TextView)crossResultDialog.findViewById(R.id.result);
		result.setTextSize(SysUtil.getValues_w(20));
		result.setTextColor(Color.parseColor("#5c2f02"));
		LayoutParams llp_result = (LayoutParams)result.getLayoutParams();
		llp_result.topMargin = SysUtil.getValues_h(20);
		result.setLayoutParams(llp_result);
		// Only modes 2 and 3 fill the result row. In any other mode, the result label is styled
		// but keeps the layout's text, and neither coins nor stars are shown.
		if(GameData.currentLoc==2){
			// Mode 2 pays one coin for every four correct answers, rounded down: 10 correct gives
			// floor(2.5) = 2 coins, and 3 correct gives 0. addCoin runs on every call, so showing
			// the dialog twice for one round pays twice.
			int coin = (int)Math.floor(GameData.correctNum/4.0);
			GameData.addCoin(coin);
			result.setText(GameConfig.mRes.getString(R.string.reward));
		 
			TextView resultNum = (TextView)crossResultDialog.findViewById(R.id.resultNum);
			if(GameConfig.screen_width>600){
				resultNum.setTextSize(SysUtil.getValues_w(20));
			}else{
				resultNum.setTextSize(SysUtil.getValues_w(24));
			}
			resultNum.setTextColor(Color.parseColor("#3366cc"));
			resultNum.setText(coin+" ");
			resultNum.setVisibility(View.VISIBLE);
			TextView resultUnit = (TextView)crossResultDialog.findViewById(R.id.resultUnit);
			resultUnit.setTextSize(SysUtil.getValues_w(20));
			resultUnit.setTextColor(Color.parseColor("#5c2f02"));
			resultUnit.setVisibility(View.VISIBLE);
		}else if(GameData.currentLoc==3){
			result.setText(GameConfig.mRes.getString(R.string.result));
			 
			ImageView resultImage1 = (ImageView)crossResultDialog.findViewById(R.id.resultImage1);
			LayoutParams llp_resultImage1 = (LayoutParams)resultImage1.getLayoutParams();
			llp_resultImage1.width = SysUtil.getValues_w(35);
			llp_resultImage1.height = SysUtil.getValues_h(38);
			resultImage1.setLayoutParams(llp_resultImage1);
			ImageView resultImage2 = (ImageView)crossResultDialog.findViewById(R.id.resultImage2);
			LayoutParams llp_resultImage2 = (LayoutParams)resultImage2.getLayoutParams();
			llp_resultImage2.width = SysUtil.getValues_w(35);
			llp_resultImage2.height = SysUtil.getValues_h(38);
			resultImage2.setLayoutParams(llp_resultImage2);
			ImageView resultImage3 = (ImageView)crossResultDialog.findViewById(R.id.resultImage3);
			LayoutParams llp_resultImage3 = (LayoutParams)resultImage3.getLayoutParams();
			llp_resultImage3.width = SysUtil.getValues_w(35);
			llp_resultImage3.height = SysUtil.getValues_h(38);
			resultImage3.setLayoutParams(llp_resultImage3);
			// The star count is looked up under the key star_<category>_<subCategory>; for
			// example, category 1 and subcategory 4 give star_1_4. Values 0 to 3 turn on that many
			// stars from the left. Any other value leaves all three image sources unchanged,
			// though the images are still made visible below.
			int stars = GameData.baikeStarList.get("star_"+GameData.currentCategory+"_"+GameData.currentSubCategory);
			if(stars==0){
				resultImage1.setImageResource(R.drawable.star_off);
				resultImage2.setImageResource(R.drawable.star_off);
				resultImage3.setImageResource(R.drawable.star_off);
			}else if(stars==1){
				resultImage1.setImageResource(R.drawable.star_on);
				resultImage2.setImageResource(R.drawable.star_off);
				resultImage3.setImageResource(R.drawable.star_off);
			}else if(stars==2){
				resultImage1.setImageResource(R.drawable.star_on);
				resultImage2.setImageResource(R.drawable.star_on);
				resultImage3.setImageResource(R.drawable.star_off);
			}else if(stars==3){
				resultImage1.setImageResource(R.drawable.star_on);
				resultImage2.setImageResource(R.drawable.star_on);
				resultImage3.setImageResource(R.drawable.star_on);
			}
			resultImage1.setVisibility(View.VISIBLE);
			resultImage2.setVisibility(View.VISIBLE);
			resultImage3.setVisibility(View.VISIBLE);			
		}
	 
		ImageView line3 = (ImageView)crossResultDialog.findViewById(R.id.line3);
		LayoutParams llp_line3 = (LayoutParams)line3.getLayoutParams();
		llp_line3.width = SysUtil.getValues_w(440);
		llp_line3.height = SysUtil.getValues_h(2);
		llp_line3.topMargin = SysUtil.getValues_h(10);
		line3.setLayoutParams(llp_line3);

		ImageView restart = (ImageView)crossResultDialog.findViewById(R.id.restart);
		LayoutParams llp_restart = (LayoutParams)restart.getLayoutParams();
		llp_restart.width = SysUtil.getValues_w(292);
		llp_restart.height = SysUtil.getValues_h(62);
		llp_restart.topMargin = SysUtil.getValues_h(30);
		restart.setLayoutParams(llp_restart);
		restart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// The reset comes first. Then mode 2 refills the bulbs to GameConfig.maxBulbNum
				// and sets the current question, while mode 3 switches GameView from the main
				// drawing to the scene drawing with currentBaike set to 2.
				GameData.resetGameData();
				if(GameData.currentLoc==2){
					GameData.bulbNum = GameConfig.maxBulbNum;
					GameData.setCurrentQuestion();	
				}else if(GameData.currentLoc==3){ 
					GameView.currentBaike = 2 ;
					GameView.drawMain = false;
					GameView.drawScene = true;
				}
				// Reloads the question background at full screen size for the restarted round.
				// This runs in every mode, not only modes 2 and 3.
				GameView.bg_question = ImageManager.getDrawableRes(SysUtil.getBackgroundResID(), 
						 GameConfig.screen_width, GameConfig.screen_height );
				times = 0;
				crossResultDialog.dismiss();
			 
			}
		});
		ImageView menu = (ImageView)crossResultDialog.findViewById(R.id.menu);
		LayoutParams llp_menu = (LayoutParams)menu.getLayoutParams();
		llp_menu.width = SysUtil.getValues_w(292);
		llp_menu.height = SysUtil.getValues_h(62);
		llp_menu.topMargin = SysUtil.getValues_h(10);
		menu.setLayoutParams(llp_menu);
		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Stops GameView's loop and clears its draw flags, then resets the data. The
				// activity's container is emptied and the menu shown only after the dialog is
				// dismissed.
				GameView.mIsRunning =false;
				GameView.drawMain = false;
				GameView.drawResult = false;
				GameView.drawScene = false;
				GameView.drawSubject = false;
				GameData.resetGameData();
				GameView.drawMain = false;
				times = 0;
				crossResultDialog.dismiss();
				GameConfig.activity.ll.removeAllViews();
				GameConfig.activity.showMenu();
			}
		});
		
		ImageView img = (ImageView)crossResultDialog.findViewById(R.id.img);
		LayoutParams llp_img = (LayoutParams)img.getLayoutParams();
		llp_img.width = SysUtil.getValues_w(261);
		llp_img.height = SysUtil.getValues_h(62);
		llp_img.leftMargin = SysUtil.getValues_w(50);
		llp_img.bottomMargin = SysUtil.getValues_h(70);
		img.setLayoutParams(llp_img);
		ImageView shareButton = (ImageView)crossResultDialog.findViewById(R.id.shareButton);
	    LayoutParams llp_shareButton = (LayoutParams)shareButton.getLayoutParams();
	    llp_shareButton.width = SysUtil.getValues_w(71);
	    llp_shareButton.height = SysUtil.getValues_h(117);
	    llp_shareButton.leftMargin = SysUtil.getValues_w(20);
		// On screens wider than 600 px, the share button sits 20 design units above the bottom; on
		// narrower screens it sits 50 units up.
		if(GameConfig.screen_width>600){    
			llp_shareButton.bottomMargin = SysUtil.getValues_h(20);
			
		}else{
			llp_shareButton.bottomMargin = SysUtil.getValues_h(50);				
		}
		shareButton.setLayoutParams(llp_shareButton);
    	shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		       	// Records a "share" event with Umeng analytics before the click sound and the
		       	// capture.
		       	MobclickAgent.onEvent(GameConfig.activity, "share"); 
				SoundEffect.clickButtonMusic.startplay();
				// Sharedata screenshots the tapped view's whole window and shares it.
				Sharedata.cut_card(v);
			}
		});
 	}
}
