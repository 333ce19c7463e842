/*
 * Stores the list's first visible row in the activity on every scroll callback; scroll state
 * changes are ignored.
 */
package com.nd.dianjin.activity;

import android.widget.AbsListView;

final class OfferScrollListener implements AbsListView.OnScrollListener{
	private OfferAppActivity activity;
	
	OfferScrollListener(OfferAppActivity activity){
		this.activity=activity;
	}

	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		activity.firstVisiblePosition = firstVisibleItem;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
