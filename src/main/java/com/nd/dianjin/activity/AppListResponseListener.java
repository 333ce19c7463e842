/*
 * Handles the reply to a request for more offer apps. On success it stores the returned count as
 * the total, grows the list by up to ten rows and drops the footer once every row is shown; on
 * error it shows a network toast. Either way it re-enables the load button, which the refresh
 * click disables.
 */
package com.nd.dianjin.activity;

import android.view.View;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.webservice.WebServiceListener;

final class AppListResponseListener extends WebServiceListener{
	private OfferAppActivity activity;
	
	AppListResponseListener(OfferAppActivity activity){
		this.activity =activity;
	}
	@Override
    public final void onResponse(int status, Object obj) {
    	Integer count=(Integer)obj;
    	if (status == DianJinPlatform.DIANJIN_SUCCESS){
    		OfferAppActivity.totalCount=count;
    	    // Adds ten rows but caps at the total; e.g. shown 20 and total 25 gives 25, which
    	    // equals the total and removes the footer below.
    	    activity.shownCount=activity.shownCount + 10 > OfferAppActivity.totalCount ? OfferAppActivity.totalCount : activity.shownCount + 10;
    		activity.listAppAdapter.setCount(activity.shownCount);
    		activity.listAppAdapter.notifyDataSetChanged();
    			
    		activity.loadMoreButton.setText("查看更多");
    		if(activity.shownCount==OfferAppActivity.totalCount){
    			activity.appListView.removeFooterView(activity.footerView);
    		}
    		if(activity.loadMoreButton!=null){
    			activity.loadMoreButton.setVisibility(View.VISIBLE);
    		}
    		
    	}else if(status == DianJinPlatform.DIANJIN_ERROR){   		      	
    		Toast.makeText(activity, "网络可能有问题,请检查网络", Toast.LENGTH_SHORT).show();
    	}       
    	activity.loadMoreButton.setEnabled(true);
    }

}
