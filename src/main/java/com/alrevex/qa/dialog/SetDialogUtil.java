/*
 * Builds and shows a full-screen, untitled settings dialog on GameConfig.activity, sizing every
 * view from the R.layout.set layout and wiring its buttons. Three toggles flip
 * GameConfig.backMusic, effectMusic and shock, each swapping its button between btn_music and
 * btn_music_off. The backMusic toggle also pauses or resumes the running background track. Other
 * buttons reset game data or open the share and about dialogs. Each of those two dialogs is
 * guarded by its own static times counter, so a second tap while it is open does nothing.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alrevex.qa.GameView;
import com.alrevex.qa.R;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

public class SetDialogUtil {
	/**
	 * showSetDialog neither reads nor raises this counter; the back button is its only writer
	 * here, setting it to 0.
	 */
	public static int times = 0;
	/**
	 * Each showSetDialog call replaces this reference, and every listener dismisses whatever
	 * instance the field holds when the click runs, not necessarily the dialog it was attached to.
	 */
	public static AlertDialog setDialog;
	public static void showSetDialog(){
		setDialog = new MyAlertDialog(GameConfig.activity);
		setDialog.setCanceledOnTouchOutside(false);
		setDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This has to run before show(), because show() adds the window content and requesting a
		// feature after that throws.
		setDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// show() comes before setContentView because an AlertDialog installs its own layout when
		// first shown, which would replace a layout set earlier. The findViewById calls below
		// depend on R.layout.set being in place.
		setDialog.show();
		setDialog.getWindow().setContentView(R.layout.set);

		RelativeLayout main = (RelativeLayout)setDialog.findViewById(R.id.main);
		main.setBackgroundResource(R.drawable.bg_menu);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) main.getLayoutParams();
		
		ImageView title = (ImageView)setDialog.findViewById(R.id.topImage);
		title.setBackgroundResource(R.drawable.set_title);
		RelativeLayout.LayoutParams rlp_title = (RelativeLayout.LayoutParams) title.getLayoutParams();
		// Widths and margins go through SysUtil.getValues_w and heights and top margins through
		// getValues_h. Every view below follows this pattern, changing its params object in place.
		rlp_title.width = SysUtil.getValues_w(101);
		rlp_title.height = SysUtil.getValues_h(38);
		rlp_title.topMargin = SysUtil.getValues_h(129);
				
		ImageView back =(ImageView) setDialog.findViewById(R.id.back);
		back.setBackgroundResource(R.drawable.btn_back);
		RelativeLayout.LayoutParams rlp_back = (RelativeLayout.LayoutParams) back.getLayoutParams();
		rlp_back.width = SysUtil.getValues_w(60);
		rlp_back.height = SysUtil.getValues_h(62);
		rlp_back.topMargin = SysUtil.getValues_h(60);
		rlp_back.rightMargin = SysUtil.getValues_w(15);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				times = 0;
				setDialog.dismiss();
			}
		});
		

		
		ImageView share = (ImageView)setDialog.findViewById(R.id.chooseShare);
		RelativeLayout.LayoutParams rlp_share = (RelativeLayout.LayoutParams) share.getLayoutParams();
		rlp_share.width = SysUtil.getValues_w(292);
		rlp_share.height = SysUtil.getValues_h(62);
		rlp_share.topMargin = SysUtil.getValues_h(45);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Opens the share dialog in selection mode (search_share true) only when
				// ShareDialogUtil.times is 0. That counter goes back to 0 through the share
				// dialog's back button or after a selection, so a repeat tap while it is open is
				// ignored.
				if(ShareDialogUtil.times==0){
					GameConfig.search_share = true;
					ShareDialogUtil.times++;
					ShareDialogUtil.shareDialog();
				}
			}
		});
		
		ImageView music1 = (ImageView)setDialog.findViewById(R.id.music1);
		RelativeLayout.LayoutParams rlp_music1 = (RelativeLayout.LayoutParams) music1.getLayoutParams();
		rlp_music1.width = SysUtil.getValues_w(88);
		rlp_music1.height = SysUtil.getValues_h(28);
		rlp_music1.topMargin = SysUtil.getValues_h(40);
		
		
		final ImageView music1_img = (ImageView)setDialog.findViewById(R.id.music1_img);
		// The starting image mirrors the current flag, and the listener swaps image and flag
		// together so they stay in step. music2_img and music3_img do the same for effectMusic and
		// shock.
		if(GameConfig.backMusic){
			music1_img.setBackgroundResource(R.drawable.btn_music);
		}else{
			music1_img.setBackgroundResource(R.drawable.btn_music_off);
		}
		music1_img.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
				SoundEffect.clickButtonMusic.startplay();
				// Turning off pauses whichever of bgMusic and questionMusic is playing. Turning on
				// resumes exactly one of them, chosen by the GameView draw flags.
				if(GameConfig.backMusic){
					music1_img.setBackgroundResource(R.drawable.btn_music_off);
					GameConfig.backMusic = false;
					if(SoundEffect.bgMusic.isPlaying()){
						SoundEffect.bgMusic.pauseplay();
					}
					if(SoundEffect.questionMusic.isPlaying()){
						SoundEffect.questionMusic.pauseplay();
					}
				}else{
					music1_img.setBackgroundResource(R.drawable.btn_music);
					GameConfig.backMusic = true;
					// If either drawSubject or drawMain is true, questionMusic resumes; with both
					// false, bgMusic does.
					if(GameView.drawSubject || GameView.drawMain){
					SoundEffect.questionMusic.continuePlayBackMusic();
					}else{
						SoundEffect.bgMusic.continuePlayBackMusic();
					}
				}
			}
		});
		RelativeLayout.LayoutParams rlp_music1_img = (RelativeLayout.LayoutParams) music1_img.getLayoutParams();
		rlp_music1_img.width = SysUtil.getValues_w(160);
		rlp_music1_img.height = SysUtil.getValues_h(55);
		rlp_music1_img.leftMargin = SysUtil.getValues_w(20);
		rlp_music1_img.topMargin = SysUtil.getValues_h(30);
		
		ImageView music2 = (ImageView)setDialog.findViewById(R.id.music2);
		RelativeLayout.LayoutParams rlp_music2 = (RelativeLayout.LayoutParams) music2.getLayoutParams();
		rlp_music2.width = SysUtil.getValues_w(88);
		rlp_music2.height = SysUtil.getValues_h(28);
		rlp_music2.topMargin = SysUtil.getValues_h(40);
		
		final ImageView music2_img = (ImageView)setDialog.findViewById(R.id.music2_img);
		if(GameConfig.effectMusic){
			music2_img.setBackgroundResource(R.drawable.btn_music);
		}else{
			music2_img.setBackgroundResource(R.drawable.btn_music_off);
		}
		  
		music2_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Only the flag and the image change here; no sound is paused or resumed, unlike
				// the backMusic toggle.
				if(GameConfig.effectMusic){
					music2_img.setBackgroundResource(R.drawable.btn_music_off);
					GameConfig.effectMusic = false;
				}else{
					music2_img.setBackgroundResource(R.drawable.btn_music);
					GameConfig.effectMusic = true;
				}
			}
		});
		RelativeLayout.LayoutParams rlp_music2_img = (RelativeLayout.LayoutParams) music2_img.getLayoutParams();
		rlp_music2_img.width = SysUtil.getValues_w(160);
		rlp_music2_img.height = SysUtil.getValues_h(55);
		rlp_music2_img.leftMargin = SysUtil.getValues_w(20);
		rlp_music2_img.topMargin = SysUtil.getValues_h(30);
		
		
		
		ImageView music3 = (ImageView)setDialog.findViewById(R.id.music3);
		RelativeLayout.LayoutParams rlp_music3 = (RelativeLayout.LayoutParams) music3.getLayoutParams();
		rlp_music3.width = SysUtil.getValues_w(88);
		rlp_music3.height = SysUtil.getValues_h(28);
		rlp_music3.topMargin = SysUtil.getValues_h(40);
		
		final ImageView music3_img = (ImageView)setDialog.findViewById(R.id.music3_img);
		if(GameConfig.shock){
			music3_img.setBackgroundResource(R.drawable.btn_music);
		}else{
			music3_img.setBackgroundResource(R.drawable.btn_music_off);
		}
		music3_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// As with effectMusic, flipping shock changes only the stored flag and the button
				// image.
				if(GameConfig.shock){
					music3_img.setBackgroundResource(R.drawable.btn_music_off);
					GameConfig.shock = false;
				}else{
					music3_img.setBackgroundResource(R.drawable.btn_music);
					GameConfig.shock = true;
				}
			}
		});
		RelativeLayout.LayoutParams rlp_music3_img = (RelativeLayout.LayoutParams) music3_img.getLayoutParams();
		rlp_music3_img.width = SysUtil.getValues_w(160);
		rlp_music3_img.height = SysUtil.getValues_h(55);
		rlp_music3_img.leftMargin = SysUtil.getValues_w(20);
		rlp_music3_img.topMargin = SysUtil.getValues_h(30);
		
		ImageView qingchu = (ImageView)setDialog.findViewById(R.id.qingchu);
		RelativeLayout.LayoutParams rlp_qingchu = (RelativeLayout.LayoutParams) qingchu.getLayoutParams();
		rlp_qingchu.width = SysUtil.getValues_w(292);
		rlp_qingchu.height = SysUtil.getValues_h(62);
		rlp_qingchu.topMargin = SysUtil.getValues_h(45);
		qingchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Resets the progress in memory at once, with no confirmation step, and saveData
				// stores it later; the toast only reports it.
				GameData.resetGameData();
				Toast.makeText(GameConfig.mContext, GameConfig.mRes.getString(R.string.clear), Toast.LENGTH_SHORT).show();
			}
		});
		
		ImageView about = (ImageView)setDialog.findViewById(R.id.about);
		RelativeLayout.LayoutParams rlp_about = (RelativeLayout.LayoutParams) about.getLayoutParams();
		rlp_about.width = SysUtil.getValues_w(292);
		rlp_about.height = SysUtil.getValues_h(62);
		rlp_about.topMargin = SysUtil.getValues_h(45);
		about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Same guard as the share button: the about dialog opens only while
				// AboutDialogUtil.times is 0, and the counter is raised before showing it.
				if(AboutDialogUtil.times == 0){
					AboutDialogUtil.times++;
					AboutDialogUtil.showAboutDialog();
				}
			}
		});
	}
}
