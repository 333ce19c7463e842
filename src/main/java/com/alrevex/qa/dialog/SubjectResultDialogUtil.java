/*
 * Builds and shows a full-screen, untitled result dialog at the end of a quiz round. Each view of
 * the subject_result layout is sized with SysUtil scaling and filled from GameData's correct
 * count, incorrect count and time used. A letter grade comes from the correct count and gets a
 * plus or minus suffix from the time. The button's listener resets the GameData round state and
 * the static times field, switches GameView's draw flags to the subject screen, and dismisses the
 * dialog held in the static field.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevex.qa.GameView;
import com.alrevex.qa.R;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

public class SubjectResultDialogUtil {
	/**
	 * Kept static so the button listener can dismiss it; each call to showSubjectResultDialog
	 * replaces it with a new dialog.
	 */
	public static AlertDialog subjectResultDialog;
	/**
	 * Set back to 0 when the result button is pressed; nothing else in this class reads it.
	 */
	public static int times = 0;
	public static void showSubjectResultDialog(){
		subjectResultDialog = new MyAlertDialog(GameConfig.activity);
		// Touches outside the dialog don't close it, so the button below is the path here that
		// resets GameData.
		subjectResultDialog.setCanceledOnTouchOutside(false);
		subjectResultDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before any content is set, so it comes before show() and
		// setContentView.
		subjectResultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		subjectResultDialog.show();
		
		// Content is set after show(), and every findViewById below searches this layout; each
		// cast assumes the view sits in a RelativeLayout.
		subjectResultDialog.setContentView(R.layout.subject_result);
		
		RelativeLayout main = (RelativeLayout)subjectResultDialog.findViewById(R.id.main);
		RelativeLayout.LayoutParams llp_main = (RelativeLayout.LayoutParams)main.getLayoutParams();
		// getValues_w and getValues_h scale design units to the screen, separately for width and
		// height; the panel is 450 by 570 in those units.
		llp_main.width = SysUtil.getValues_w(450);
		llp_main.height = SysUtil.getValues_h(570);
		main.setLayoutParams(llp_main);
		
		ImageView title = (ImageView)subjectResultDialog.findViewById(R.id.title);
		RelativeLayout.LayoutParams llp_title = (RelativeLayout.LayoutParams)title.getLayoutParams();
		llp_title.width = SysUtil.getValues_w(200);
		llp_title.height = SysUtil.getValues_h(39);
		llp_title.topMargin = SysUtil.getValues_h(60);
		title.setLayoutParams(llp_title);
		
		TextView correct = (TextView)subjectResultDialog.findViewById(R.id.correct);
		correct.setTextSize(SysUtil.getValues_w(20));
		correct.setTextColor(Color.parseColor("#5c2f02"));
		RelativeLayout.LayoutParams llp_correct = (RelativeLayout.LayoutParams)correct.getLayoutParams();
		// On screens wider than 600, spacing shrinks (margin 20 instead of 50 here, 30 instead of
		// 60 for the button) and number text uses size 20 instead of 24.
		if(GameConfig.screen_width > 600){
			llp_correct.topMargin = SysUtil.getValues_h(20);
		}else{
			llp_correct.topMargin = SysUtil.getValues_h(50);
		}
		llp_correct.leftMargin = SysUtil.getValues_w(140);
		correct.setLayoutParams(llp_correct);
		
		TextView correctNum = (TextView)subjectResultDialog.findViewById(R.id.correctNum);
		if(GameConfig.screen_width > 600){
			correctNum.setTextSize(SysUtil.getValues_w(20));
		}else{
			correctNum.setTextSize(SysUtil.getValues_w(24));
		}
		correctNum.setTextColor(Color.parseColor("#008000"));
		// Appending "" turns the int into a String; passing the int to setText directly would be
		// treated as a string resource id.
		correctNum.setText(GameData.correctNum+"");
		
		ImageView line1 = (ImageView)subjectResultDialog.findViewById(R.id.line1);
		RelativeLayout.LayoutParams llp_line1 = (RelativeLayout.LayoutParams)line1.getLayoutParams();
		llp_line1.width = SysUtil.getValues_w(440);
		llp_line1.height = SysUtil.getValues_h(2);
		llp_line1.topMargin = SysUtil.getValues_h(10);
		line1.setLayoutParams(llp_line1);
		
		
		TextView incorrect = (TextView)subjectResultDialog.findViewById(R.id.incorrect);
		incorrect.setTextSize(SysUtil.getValues_w(20));
		incorrect.setTextColor(Color.parseColor("#5c2f02"));
		RelativeLayout.LayoutParams llp_incorrect = (RelativeLayout.LayoutParams)incorrect.getLayoutParams();
		llp_incorrect.topMargin = SysUtil.getValues_h(10);
		incorrect.setLayoutParams(llp_incorrect);
		
		TextView incorrectNum = (TextView)subjectResultDialog.findViewById(R.id.incorrectNum);
		if(GameConfig.screen_width > 600){
			incorrectNum.setTextSize(SysUtil.getValues_w(20));
		}else{
			incorrectNum.setTextSize(SysUtil.getValues_w(24));
		}
		incorrectNum.setTextColor(Color.parseColor("#cc0000"));
		incorrectNum.setText(GameData.incorrectNum+"");
		
		ImageView line2 = (ImageView)subjectResultDialog.findViewById(R.id.line2);
		RelativeLayout.LayoutParams llp_line2 = (RelativeLayout.LayoutParams)line2.getLayoutParams();
		llp_line2.width = SysUtil.getValues_w(440);
		llp_line2.height = SysUtil.getValues_h(2);
		llp_line2.topMargin = SysUtil.getValues_h(10);
		line2.setLayoutParams(llp_line2);
		
		
		TextView time = (TextView)subjectResultDialog.findViewById(R.id.time);
		time.setTextSize(SysUtil.getValues_w(20));
		time.setTextColor(Color.parseColor("#5c2f02"));
		RelativeLayout.LayoutParams llp_time = (RelativeLayout.LayoutParams)time.getLayoutParams();
		llp_time.topMargin = SysUtil.getValues_h(10);
		time.setLayoutParams(llp_time);
		
		TextView timeNum = (TextView)subjectResultDialog.findViewById(R.id.timeNum);
		if(GameConfig.screen_width > 600){
			timeNum.setTextSize(SysUtil.getValues_w(20));
		}else{
			timeNum.setTextSize(SysUtil.getValues_w(24));
		}
		timeNum.setTextColor(Color.parseColor("#3366cc"));
		// The trailing space separates the number from the unit shown in timeUnit.
		timeNum.setText(GameData.useTime+" ");
		
		TextView timeUnit = (TextView)subjectResultDialog.findViewById(R.id.timeUnit);
		timeUnit.setTextSize(SysUtil.getValues_w(20));
		timeUnit.setTextColor(Color.parseColor("#5c2f02"));
		
		ImageView line3 = (ImageView)subjectResultDialog.findViewById(R.id.line3);
		RelativeLayout.LayoutParams llp_line3 = (RelativeLayout.LayoutParams)line3.getLayoutParams();
		llp_line3.width = SysUtil.getValues_w(440);
		llp_line3.height = SysUtil.getValues_h(2);
		llp_line3.topMargin = SysUtil.getValues_h(10);
		line3.setLayoutParams(llp_line3);
		
		TextView score = (TextView)subjectResultDialog.findViewById(R.id.score);
		score.setTextSize(SysUtil.getValues_w(20));
		score.setTextColor(Color.parseColor("#5c2f02"));
		RelativeLayout.LayoutParams llp_score = (RelativeLayout.LayoutParams)score.getLayoutParams();
		llp_score.topMargin = SysUtil.getValues_h(10);
		score.setLayoutParams(llp_score);
		
		// Stays empty if correctNum is outside 0 to 5, so only a suffix can show, e.g. 6 correct
		// in 20 gives "+".
		String scoreStr = "";
		// One letter per correct count, from 5 giving A down to 0 giving F.
		switch(GameData.correctNum){
		case 5:
			scoreStr = "A";
			break;
		case 4:
			scoreStr = "B";
			break;
		case 3:
			scoreStr = "C";
			break;
		case 2:
			scoreStr = "D";
			break;
		case 1:
			scoreStr = "E";
			break;
		case 0:
			scoreStr = "F";
			break;
		}
		
		// Time adjusts the grade: below 25 adds "+", 25 to 49 adds nothing, 50 or more adds "-";
		// e.g. 4 correct in 20 gives "B+", in 30 gives "B", in 50 gives "B-".
		if(GameData.useTime < 25){
			scoreStr = scoreStr + "+";
		}else if(GameData.useTime >= 50){
			scoreStr = scoreStr + "-";
		}
		
		TextView scoreString = (TextView)subjectResultDialog.findViewById(R.id.scoreString);
		if(GameConfig.screen_width > 600){
			scoreString.setTextSize(SysUtil.getValues_w(20));
		}else{
			scoreString.setTextSize(SysUtil.getValues_w(24));
		}
		scoreString.setTextColor(Color.parseColor("#ff9900"));
		scoreString.setText(scoreStr);
		
		ImageView line4 = (ImageView)subjectResultDialog.findViewById(R.id.line4);
		RelativeLayout.LayoutParams llp_line4 = (RelativeLayout.LayoutParams)line4.getLayoutParams();
		llp_line4.width = SysUtil.getValues_w(440);
		llp_line4.height = SysUtil.getValues_h(2);
		llp_line4.topMargin = SysUtil.getValues_h(10);
		line4.setLayoutParams(llp_line4);
		
		ImageView button = (ImageView)subjectResultDialog.findViewById(R.id.button);
		RelativeLayout.LayoutParams llp_button = (RelativeLayout.LayoutParams)button.getLayoutParams();
		llp_button.width = SysUtil.getValues_w(292);
		llp_button.height = SysUtil.getValues_h(62);
		if(GameConfig.screen_width > 600){
			llp_button.topMargin = SysUtil.getValues_h(30);
		}else{
			llp_button.topMargin = SysUtil.getValues_h(60);
		}
		button.setLayoutParams(llp_button);
		
		button.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the round state before dismissing: counters and time go to 0, answerIndex
				// to -1 and the question number to 0. Turning drawMain off and drawSubject on
				// makes GameView show the subject screen for the next round.
				SoundEffect.clickButtonMusic.startplay();
				GameData.correctNum = 0;
				GameData.incorrectNum = 0;
				GameData.useTime = 0;
				GameData.answerIndex = -1;
				GameData.currentQuestionNum = 0;
				GameView.drawMain = false;
				GameView.drawSubject = true;
				times = 0;
				subjectResultDialog.dismiss();
			}
		});
	}
}
