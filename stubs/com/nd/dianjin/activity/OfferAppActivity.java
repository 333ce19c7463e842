/*
 * Stand-in for the DianJin ad and offer-wall SDK's offer wall: lists DataModel.allAppInfoList
 * through OfferAppAdapter, a page of 10 at a time, and tells the OfferWallStateListener when it
 * starts and ends. The stand-in service has no offers, so the list stays empty.
 */
package com.nd.dianjin.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.nd.dianjin.r.DianjianConst;
import com.nd.dianjin.utility.AppManager;
import com.nd.dianjin.webservice.DataModel;
import com.nd.dianjin.webservice.RequestAppListGateway;

public class OfferAppActivity extends Activity {

	private static OfferWallStateListener activityListener;

	/** Apps the service has in all, from its last answer. */
	static int totalCount;
	/** Rows shown; never more than DataModel.allAppInfoList holds. */
	int shownCount;
	int firstVisiblePosition;
	OfferAppAdapter listAppAdapter;
	ListView appListView;
	View footerView;
	Button loadMoreButton;

	public static void setActivityListener(OfferWallStateListener listener) {
		activityListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ordinal of DianJinPlatform.Oriention: LANDSCAPE 0, PORTRAIT 1, SENSOR 2.
		switch (getIntent().getIntExtra("oriention", 2)) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		RelativeLayout top = new RelativeLayout(this);
		top.setBackgroundColor(0xff1673b1);
		Button back = new Button(this);
		back.setText(DianjianConst.DIANJIN_OFFERAPP_BACK);
		back.setOnClickListener(new CloseClickListener(this));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		top.addView(back, backParams);
		TextView title = new TextView(this);
		title.setText(DianjianConst.DIANJIN_OFFERAPP_NAVIGATION);
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		top.addView(title, titleParams);
		root.addView(top, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		appListView = new ListView(this);
		LinearLayout footer = new LinearLayout(this);
		footer.setGravity(Gravity.CENTER);
		loadMoreButton = new Button(this);
		loadMoreButton.setText(DianjianConst.DIANJIN_NORMAL_SEEMORE);
		loadMoreButton.setOnClickListener(new RefreshClickListener(this));
		footer.addView(loadMoreButton);
		footerView = footer;
		appListView.addFooterView(footerView);
		listAppAdapter = new OfferAppAdapter(this, DataModel.allAppInfoList);
		appListView.setAdapter(listAppAdapter);
		appListView.setOnScrollListener(new OfferScrollListener(this));
		root.addView(appListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		if (activityListener != null) {
			activityListener.onOfferWallState(DianJinPlatform.DIANJIN_OFFERWALL_START);
		}
		loadMoreButton.setEnabled(false);
		loadMoreApps();
	}

	/** Asks for the next page after the apps already held; AppListResponseListener shows it. */
	void loadMoreApps() {
		RequestAppListGateway.getAppList(this, DataModel.allAppInfoList.size(), 10, new AppListResponseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An app may have been installed meanwhile: read the installed packages again.
		AppManager.packageList = null;
		listAppAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (activityListener != null) {
			activityListener.onOfferWallState(DianJinPlatform.DIANJIN_OFFERWALL_DESTROY);
		}
		super.onDestroy();
	}
}
