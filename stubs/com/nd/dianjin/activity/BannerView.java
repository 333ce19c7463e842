/*
 * Stand-in for the DianJin ad and offer-wall SDK's banner entry: an icon, the app's name (view id
 * 10004), its reward and its description. It starts with the default entry, the offer centre.
 */
package com.nd.dianjin.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.r.DianjianConst;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.BannerColorConfig;
import com.nd.dianjin.utility.ImageLoader;

public class BannerView extends RelativeLayout {

	/** OfferBanner tells the default entry by this name. */
	private static final String DEFAULT_APP_NAME = "示例推广中心";

	private final ImageView icon;
	private final TextView name;
	private final TextView reward;
	private final TextView detail;
	private final ImageLoader imageLoader;
	private AppInfo appInfo;

	public BannerView(Context context) {
		super(context);
		int pad = dip(4);
		setPadding(pad, pad, pad, pad);
		imageLoader = new ImageLoader(context);

		icon = new ImageView(context);
		icon.setId(DianjianConst.BANNER_IMAGE_ID);
		icon.setImageResource(android.R.drawable.sym_def_app_icon);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dip(40), dip(40));
		iconParams.addRule(CENTER_VERTICAL);
		addView(icon, iconParams);

		name = new TextView(context);
		name.setId(DianjianConst.BANNER_NAME_ID);
		name.setSingleLine();
		name.setTextSize(16);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RIGHT_OF, DianjianConst.BANNER_IMAGE_ID);
		nameParams.leftMargin = pad;
		addView(name, nameParams);

		reward = new TextView(context);
		reward.setSingleLine();
		reward.setTextSize(12);
		RelativeLayout.LayoutParams rewardParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rewardParams.addRule(RIGHT_OF, DianjianConst.BANNER_NAME_ID);
		rewardParams.addRule(ALIGN_BASELINE, DianjianConst.BANNER_NAME_ID);
		rewardParams.leftMargin = pad;
		addView(reward, rewardParams);

		detail = new TextView(context);
		detail.setId(DianjianConst.BANNER_CONTENT_ID);
		detail.setSingleLine();
		detail.setTextSize(12);
		RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailParams.addRule(RIGHT_OF, DianjianConst.BANNER_IMAGE_ID);
		detailParams.addRule(BELOW, DianjianConst.BANNER_NAME_ID);
		detailParams.leftMargin = pad;
		addView(detail, detailParams);

		name.setTextColor(Color.WHITE);
		detail.setTextColor(Color.WHITE);
		name.setText(DEFAULT_APP_NAME);
		detail.setText(DianjianConst.DIANJIN_BANNER_DEFAULT_APP_DESC);
	}

	/** The app shown, or null while the banner shows the default entry it started with. */
	public AppInfo getAppInfo() {
		return appInfo;
	}

	/** Shows app in config's colours; an entry without a package (the default one) has no reward. */
	public void setAppInfo(AppInfo app, BannerColorConfig config) {
		appInfo = app;
		setBackgroundColor(config.getBackgroundColor());
		name.setTextColor(config.getNameColor());
		reward.setTextColor(config.getRewardColor());
		detail.setTextColor(config.getDetailColor());
		name.setText(app.getName());
		detail.setText(app.getDesc());
		imageLoader.cancelTask();
		icon.setImageResource(android.R.drawable.sym_def_app_icon);
		if (app.getPackageName() == null) {
			reward.setText("");
		} else {
			reward.setText(DianjianConst.DIANJIN_BANNER_TIP + app.getMoney() + app.getMoneyUnit() + app.getMoneyName());
			if (app.getIconUrl() != null) {
				imageLoader.load(app.getName(), icon, app.getIconUrl());
			}
		}
	}

	private int dip(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
