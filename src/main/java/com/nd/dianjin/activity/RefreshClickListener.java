/*
 * Handles a load-more click: the button stays disabled until the app-list response re-enables it,
 * and the activity then loads more apps.
 */
package com.nd.dianjin.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener{
	private OfferAppActivity activity;
	
	RefreshClickListener(OfferAppActivity activity){
		this.activity=activity;
	}

	
	@Override
    public final void onClick(
            View view) {
            // 禁止重复点击
            activity.loadMoreButton.setEnabled(false);
            activity.loadMoreApps();
    }

}
