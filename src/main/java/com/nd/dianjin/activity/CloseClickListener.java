/*
 * Finishes the offer activity it was built with when its view is clicked.
 */
package com.nd.dianjin.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{

	private OfferAppActivity activity;
	
	CloseClickListener(OfferAppActivity activity){
		this.activity=activity;
	}
	
	@Override
    public final void onClick(
            View view) {
            activity.finish();
    }

}
