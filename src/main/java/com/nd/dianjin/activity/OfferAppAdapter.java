/*
 * Builds the offer-app list rows in code. Each row is a RelativeLayout with an icon, a name, a
 * two-line description and an install button, cached in a ViewHolder so recycled rows skip
 * rebuilding. Only the first count entries are shown, and the activity raises count through
 * setCount as pages load. An install click runs through InstallClickListener, the dialog built
 * here and its confirm or cancel listener. All three share the idle flag to allow one flow at a
 * time.
 */
package com.nd.dianjin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.r.DianjianConst;
import com.nd.dianjin.r.ResourceHelper;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.AppManager;
import com.nd.dianjin.utility.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 
 * 自定义的ListAdapter
 * 
 */
public class OfferAppAdapter extends BaseAdapter {
	/**
	 * Used to build views and the dialog, and passed to the listeners for toasts, storage and
	 * install checks.
	 */
	Context context = null;
	/**
	 * Raw list whose entries getView casts to AppInfo; it must hold at least count entries.
	 */
	private List appList;
	/**
	 * Row count reported to the ListView, separate from the list size; it starts at 0, so nothing
	 * shows until setCount.
	 */
	private int count = 0;
	/**
	 * idle is shared with the click and dialog listeners. It is false while an install click is
	 * being checked or its dialog is open.
	 */
	boolean idle = true;

	public OfferAppAdapter(Context context, List list) {
		this.context = context;
		this.appList = list;
	}

	/**
	 * Shows a non-cancelable confirm dialog, so back cannot close it and the idle flag is only
	 * freed through one of its two buttons.
	 */
	protected void dialog(AppInfo app) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle("安装" + app.getName());
		builder.setMessage(app.getDesc());
		builder.setIcon(0);
		builder.setPositiveButton("确认", new DownloadConfirmListener(this, app));
		builder.setNegativeButton("取消", new DialogCancelListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	public int getCount() {
		return this.count;
	}

	/**
	 * Rows are bound from appList by position, so getItem and getItemId return fixed placeholders.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Holds the id of the app whose download was last confirmed, and -1 before any confirmation.
	 * It is written by DownloadConfirmListener and by OfferBanner's download dialog.
	 */
	public static int installed_App_Id=-1;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is built when there is no recycled view or the recycled view carries no holder
		// tag.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();

			viewHolder.recycled=false;
			// Each holder owns its own loader so a reused row can cancel the load it started
			// earlier.
			viewHolder.imageLoader=new ImageLoader(context);
			
			RelativeLayout controlView=new RelativeLayout(context);
			controlView.setBackgroundDrawable(ResourceHelper.getDrawable("/res/drawable/dianjin_listviewbackground.png"));
			// applyDimension turns dp into pixels for the screen density; e.g. 10 dp at density
			// 1.5 gives 15 px.
			controlView.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0, 0, 0);
			int controlHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, context.getResources().getDisplayMetrics());
			// The ListView needs AbsListView.LayoutParams on its direct children.
			controlView.setLayoutParams(new AbsListView.LayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, controlHeight)));

			
			ImageView imageIcon=new ImageView(context);
			imageIcon.setScaleType(ScaleType.FIT_CENTER);
            int iconWidth=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, context.getResources().getDisplayMetrics());
            int iconHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
            imageIcon.setId(DianjianConst.OFFER_APP_IMAGE_ID);
            RelativeLayout.LayoutParams iconParams=new RelativeLayout.LayoutParams(new LayoutParams(iconWidth, iconHeight));
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageIcon.setLayoutParams(iconParams);
			controlView.addView(imageIcon);  	
			viewHolder.icon=imageIcon;
			
			
			TextView programNameTextView=new TextView(context);  			
			int nameWidth=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 167, context.getResources().getDisplayMetrics());
	        int nameHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
	        int nameLeftMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.67f, context.getResources().getDisplayMetrics());
	        int nameTopMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
	        int nameRightMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.34f, context.getResources().getDisplayMetrics());
	        int nameBottomMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.34f, context.getResources().getDisplayMetrics());
	        programNameTextView.setSingleLine();
	        programNameTextView.setTextSize(16);
	        programNameTextView.setTextColor(Color.BLACK);
	        programNameTextView.setEllipsize(TruncateAt.END);
	        programNameTextView.setId(DianjianConst.OFFER_APP_TITLE_ID);
	        RelativeLayout.LayoutParams textParams=new RelativeLayout.LayoutParams(new LayoutParams(nameWidth, nameHeight));
	        // RelativeLayout resolves these ids among the row's own children, so 10000 and 10001
	        // must be the ids given to the icon and the name view.
	        textParams.addRule(RelativeLayout.RIGHT_OF, 10000);
	        textParams.setMargins(nameLeftMargin, nameTopMargin, nameRightMargin, nameBottomMargin);
	        programNameTextView.setLayoutParams(textParams);
			controlView.addView(programNameTextView);
			viewHolder.nameView=programNameTextView;

			TextView descView=new TextView(context);
			int descWidth=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,183.34f, context.getResources().getDisplayMetrics());
			int descHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30.67f, context.getResources().getDisplayMetrics());
			descView.setTextSize(11);
			descView.setTextColor(Color.BLACK);
	        descView.setEllipsize(TruncateAt.END);
	        RelativeLayout.LayoutParams desTextParams=new RelativeLayout.LayoutParams(new LayoutParams(descWidth,descHeight));
	        desTextParams.addRule(RelativeLayout.RIGHT_OF, 10000);
	        desTextParams.addRule(RelativeLayout.BELOW, 10001);
	        descView.setLayoutParams(desTextParams);
	        descView.requestLayout();
	        // These margins change the params object already attached to descView, so they apply
	        // at the next layout pass.
	        desTextParams.setMargins((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.67f, context.getResources().getDisplayMetrics()),
	        		(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.34f, context.getResources().getDisplayMetrics()),
	        		(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.34f, context.getResources().getDisplayMetrics()), 0);
	        controlView.addView(descView);
	        viewHolder.descView=descView;
			
			Button btn = new Button(context);
			btn.setBackgroundDrawable(ResourceHelper.getDrawable("/res/drawable/dianjin_installed.png"));
			int btnWidth=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66.67f, context.getResources().getDisplayMetrics());
			int btnHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33.34f, context.getResources().getDisplayMetrics());
			RelativeLayout.LayoutParams btnParams=new RelativeLayout.LayoutParams(new LayoutParams(btnWidth,btnHeight)); 
	        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	        btn.setGravity(Gravity.CENTER);
	        btnParams.setMargins(0, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()),0);
			btn.setLayoutParams(btnParams);
			btn.setTextSize(12);
			controlView.addView(btn);
			viewHolder.button=btn;
			
			
			convertView=controlView;
			// The tag is what the null-tag check above uses to decide whether a recycled view can
			// be reused.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Marks the row as reused so the image load it started for its old item is cancelled
			// below.
			viewHolder.recycled=true;
		}

		AppInfo app = (AppInfo) this.appList.get(position);
		viewHolder.nameView.setText(app.getName());

		TextView descView=viewHolder.descView;
		// Bytes become megabytes; the first division is integer, the second float. E.g. 5505024
		// bytes gives 5376, then 5.25, shown as "5.25M".
		float appSize=app.getSize() / 1024 / 1024.0F;
		DecimalFormat format=new DecimalFormat("#0.00");
		// Html.fromHtml turns this into orange, two-line styled text; the br tag puts the reward
		// on its own line.
		String desc=new StringBuffer().append("<font color=\"#ff6600\">")
			.append("版本").append(app.getVersion()).append(" | ")
			.append(format.format(appSize)).append("M")
			.append("<br>").append("安装激活赚取").append(app.getMoney()).append(app.getMoneyUnit()).append(app.getMoneyName())
			.append("</font>")
			.toString();
		Spanned showTxt=Html.fromHtml(desc);
		descView.setText(showTxt);

		// A new listener on each bind keeps a recycled button tied to the app now in this row.
		viewHolder.button.setOnClickListener(new InstallClickListener(this, app));
		// Installed apps get a disabled button. InstallClickListener checks again, because the app
		// can be installed after the row is bound.
		if (AppManager.isAppInstalled(context, app.getPackageName())) {
				viewHolder.button.setText("已安装");
				viewHolder.button.setTextColor(Color.BLACK);
				Drawable disDrawable = ResourceHelper.getDrawable("/res/drawable/dianjin_installed.png");
				viewHolder.button.setBackgroundDrawable(disDrawable);
				viewHolder.button.setEnabled(false);
		} else {
			viewHolder.button.setText("安装");
			
			// The pressed image is added before the empty state set, because the first matching
			// state wins and the empty set matches every state.
			StateListDrawable sld=new StateListDrawable();
			Drawable pressedDrawable=ResourceHelper.getDrawable("/res/drawable/dianjin_uninstalled_press.png");
			sld.addState(new int[] {android.R.attr.state_pressed},pressedDrawable);
			Drawable defaultDrawable=ResourceHelper.getDrawable("/res/drawable/dianjin_uninstalled_normal.png");
			sld.addState(new int[] {}, defaultDrawable);
			viewHolder.button.setBackgroundDrawable(sld);
			
			viewHolder.button.setEnabled(true);
		}
		// The default logo is set first so a reused row does not keep the previous app's icon
		// while the new one loads.
		Drawable iconDrawable=ResourceHelper.getDrawable("/res/drawable/dianjin_logo.png");
		viewHolder.icon.setImageDrawable(iconDrawable);
		if ((viewHolder.imageLoader != null) && (app.getIconUrl() != null)) {
			// Only a reused row can have a load in flight; a newly built loader has none to
			// cancel.
			if(viewHolder.recycled){
				viewHolder.imageLoader.cancelTask();
			}
			viewHolder.imageLoader.load(app.getName(),viewHolder.icon,app.getIconUrl());
		}

		return convertView;
	}

	/**
	 * The caller must call notifyDataSetChanged afterwards for the list to redraw.
	 */
	public void setCount(int count) {
		this.count = count;
	}
}
