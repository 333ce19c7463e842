/*
 * Shows a full-screen dialog with one icon per bitmap in Sharedata.fenxiang_Array1, laid out three
 * to a row inside a ScrollView. An xuanzhong marker sits on the icon whose fenxiang_Array entry
 * equals GameConfig.fenxiang; both lists are read by the same index, so their orders must match.
 * shareDialog builds the frame, then calls setGoodsData to fill the static content layout and add
 * it to sv. A tap works in one of two modes, set by GameConfig.search_share. In selection mode it
 * stores the tapped package in GameConfig.fenxiang and closes the dialog. Otherwise it sends
 * ACTION_SEND intents aimed at that package through a chooser.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alrevex.qa.GameView;
import com.alrevex.qa.R;
import com.alrevex.qa.alipay.BaseHelper;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.data.Sharedata;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.ImageManager;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogUtil {
	/**
	 * Open guard used by SetDialogUtil; it is reset to 0 by back and after a selection.
	 */
	public static int times = 0;
	public static AlertDialog shareDialog;
	public static AlertDialog sdDialog;
	public static AlertDialog dialog;
	/**
	 * When 2, a share uses the share_img title and attaches GameConfig.image_name as a stream; any
	 * other value uses share_title with text only.
	 */
	public static int id=0;
	/**
	 * shareDialog must assign content and sv before setGoodsData runs. Icon listeners add markers
	 * to whatever content holds at tap time.
	 */
	static RelativeLayout content;
	static ScrollView sv;
	
	public static void shareDialog() {

		shareDialog = new MyAlertDialog(GameConfig.activity);
		shareDialog.setCanceledOnTouchOutside(false);
		shareDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.show();
		// Set after show() for the same reason as in the settings dialog: an earlier layout would
		// be replaced when the AlertDialog is first shown.
		shareDialog.setContentView(R.layout.share);


		ImageView back =(ImageView) shareDialog.findViewById(R.id.back);
		RelativeLayout.LayoutParams rlp_back = (RelativeLayout.LayoutParams) back.getLayoutParams();
		rlp_back.topMargin = SysUtil.getValues_h(50);
		rlp_back.rightMargin = SysUtil.getValues_w(15);
		rlp_back.width = SysUtil.getValues_w(60);
		rlp_back.height = SysUtil.getValues_h(62);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundEffect.clickButtonMusic.startplay();
				// Besides closing, back clears GameView.loading and GameData.isPause and re-arms
				// the times guard.
				GameView.loading = false;
				GameData.isPause = false;
				times = 0;
				shareDialog.dismiss();
			}
		});
		
		
		RelativeLayout body = (RelativeLayout)shareDialog.findViewById(R.id.body);
		body.setBackgroundResource(R.drawable.bg_store);
		RelativeLayout.LayoutParams rlp_body = (RelativeLayout.LayoutParams) body
				.getLayoutParams();
		rlp_body.width = SysUtil.getValues_w(450);
		rlp_body.height = SysUtil.getValues_h(570);
		body.setLayoutParams(rlp_body);
		
		RelativeLayout contentTop = (RelativeLayout)shareDialog.findViewById(R.id.contentTop);
		RelativeLayout.LayoutParams llp_contentTop = (RelativeLayout.LayoutParams) contentTop
				.getLayoutParams();
		llp_contentTop.width = SysUtil.getValues_w(450);
		llp_contentTop.height = SysUtil.getValues_h(54);
		contentTop.setLayoutParams(llp_contentTop);
		
		
		ImageView biaoti = (ImageView)shareDialog.findViewById(R.id.biaoti);
		biaoti.setBackgroundResource(R.drawable.share_to);
		RelativeLayout.LayoutParams rlp_biaoti = (RelativeLayout.LayoutParams) biaoti
				.getLayoutParams();
		rlp_biaoti.height = SysUtil.getValues_h(44);
		rlp_biaoti.width = SysUtil.getValues_w(165);
		rlp_biaoti.leftMargin = SysUtil.getValues_w(10);
		rlp_biaoti.topMargin = SysUtil.getValues_h(8);
		
		sv = (ScrollView)shareDialog.findViewById(R.id.sv);
		RelativeLayout.LayoutParams llp_sv = (RelativeLayout.LayoutParams) sv
				.getLayoutParams();
		llp_sv.height = SysUtil.getValues_h(490);
		sv.setLayoutParams(llp_sv);

		
		content = new RelativeLayout(GameConfig.activity);
		RelativeLayout.LayoutParams llp_content = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp_content.height = SysUtil.getValues_h(465);
		content.setLayoutParams(llp_content);
		content.removeAllViews();
		// A ScrollView accepts only one direct child, so it is emptied before setGoodsData adds
		// content.
		sv.removeAllViews();
		setGoodsData();
	}
	
	
	public static void setGoodsData() {
		// Example trace: icons 0, 1 and 2 sit at top h(30), at left w(40), w(40)+w(150) and
		// w(40)+2·w(150). j reaches 3 on icon 2, so icon 3 returns to w(40) at top h(30)+h(120).
		int left = SysUtil.getValues_w(40);
		int top = SysUtil.getValues_h(30);
		int i = 0, j = 1;
		for (i = 0; i < Sharedata.fenxiang_Array1.size(); i++) {
			final int index = i;
			ImageView img = new ImageView(GameConfig.activity);
			// The marker offset adds an unscaled 37 to the already scaled icon position. The tap
			// handler reuses it, so a later marker lands on the same spot.
			final int top_margin = top + 37;
			final int left_margin = left + 37;
			// Icon ids are the list index plus 100.
			img.setId(i + 100);
			RelativeLayout.LayoutParams llp_img = new RelativeLayout.LayoutParams(
					SysUtil.getValues_w(70), SysUtil.getValues_h(70));
			llp_img.topMargin = top;
			llp_img.leftMargin = left;
			img.setImageBitmap(Sharedata.fenxiang_Array1.get(i));
			// A marker view is made for every icon, but it only gets params and is added when this
			// entry equals GameConfig.fenxiang.
			final ImageView img1 = new ImageView(GameConfig.activity);
			if (Sharedata.fenxiang_Array.get(i).equals(GameConfig.fenxiang)) {
				RelativeLayout.LayoutParams llp_img1 = new RelativeLayout.LayoutParams(
						SysUtil.getValues_w(30), SysUtil.getValues_h(30));
				llp_img1.topMargin = top_margin;
				llp_img1.leftMargin = left_margin;
				img1.setImageBitmap(ImageManager.getDrawableRes(R.drawable.xuanzhong, SysUtil.getValues_w(30), SysUtil.getValues_h(30)));
				img1.setLayoutParams(llp_img1);
			}
			if (j % 3 == 0) {
				left = SysUtil.getValues_w(40);
				top = top + SysUtil.getValues_h(120);

			} else {
				left = left + SysUtil.getValues_w(150);
			}
			j++;


			img.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SoundEffect.clickButtonMusic.startplay();
					// Lists every activity that accepts an image/jpeg ACTION_SEND; with none
					// installed, the tap does nothing further.
					Intent it = new Intent(Intent.ACTION_SEND);
					it.setType("image/jpeg");
					PackageManager manager = GameConfig.activity
							.getPackageManager();
					List<ResolveInfo> resInfo = manager.queryIntentActivities(
							it, 0);

					if (!resInfo.isEmpty()) {
						List<Intent> targetedShareIntents = new ArrayList<Intent>();
						for (ResolveInfo info : resInfo) {
							Intent targeted = new Intent(Intent.ACTION_SEND);
							targeted.setType("image/jpeg");
							ActivityInfo activityInfo = info.activityInfo;

							// Only activities in the package at this icon's index are used. One
							// package can supply several activities, and each becomes its own
							// intent.
							if (activityInfo.packageName.equals(Sharedata.fenxiang_Array
									.get(index))) {
								Log.i("share", "share=" + GameConfig.search_share);
								// Selection mode adds a marker over the tapped icon, records the
								// package and stops at the first matching activity.
								if (GameConfig.search_share) {
									ImageView img1 = new ImageView(
											GameConfig.activity);
									RelativeLayout.LayoutParams llp_img1 = new RelativeLayout.LayoutParams(
											SysUtil.getValues_w(30),
											SysUtil.getValues_h(30));
									llp_img1.topMargin = top_margin;
									llp_img1.leftMargin = left_margin;
									img1.setImageBitmap(ImageManager.getDrawableRes(R.drawable.xuanzhong,SysUtil.getValues_w(30),SysUtil.getValues_h(30)));
									img1.setLayoutParams(llp_img1);
									content.addView(img1);
									GameConfig.fenxiang = activityInfo.packageName;

									times = 0;
									break;
								} else {
									Log.i("share", "share=");
									GameConfig.fenxiang = activityInfo.packageName;
									String title;
									if (id ==2) {
										title = GameConfig.activity
												.getResources().getString(
														R.string.share_img);
									} else {
										title = GameConfig.activity
												.getResources().getString(
														R.string.share_title);
									}
									// The extra text is a space, then the title,
									// GameConfig.share_url and GameConfig.packageName joined with
									// no separators.
									targeted.putExtra(Intent.EXTRA_TEXT, " "
											+ title + GameConfig.share_url
											+ GameConfig.packageName);
									if (id== 2) {
										targeted.putExtra(Intent.EXTRA_STREAM,
												Uri.parse("file://"
														+ "/sdcard/qa_share"
														+ "/"
														+ GameConfig.image_name));
									}
									targeted.setPackage(activityInfo.packageName);
									targetedShareIntents.add(targeted);
								}
							}
						}
						if (!GameConfig.search_share) {
							// Nothing is shared if no installed activity matched the tapped
							// package.
							if (targetedShareIntents.isEmpty()) {
								return;
							}
							sdDialog=BaseHelper.showProgress(GameConfig.activity , null,"正在处理数据", false,true) ;
							
							// The first targeted intent becomes the chooser's main target, and the
							// rest are passed as initial intents, so each matching activity is
							// offered.
							Intent chooserIntent = Intent.createChooser(
									targetedShareIntents.remove(0),
									"Select app to share");
							if (chooserIntent == null) {
								return;
							}
							chooserIntent
									.putExtra(
											Intent.EXTRA_INITIAL_INTENTS,
											targetedShareIntents
													.toArray(new Parcelable[] {}));

							try {
								GameConfig.activity.startActivity(chooserIntent);
							} catch (ActivityNotFoundException ex) {
								// no app can handle the share, ignored
							}

						} else {
							// This runs in selection mode even when no activity matched. The flag
							// is cleared and the dialog closes, leaving fenxiang unchanged and
							// times as it was.
							GameConfig.search_share = false;
							shareDialog.dismiss();
						}
					}

				}
			});
			img.setLayoutParams(llp_img);
			content.addView(img);
			if (Sharedata.fenxiang_Array.get(i).equals(GameConfig.fenxiang)) {
				content.addView(img1);
			}
		}
		sv.addView(content);
	}
}
