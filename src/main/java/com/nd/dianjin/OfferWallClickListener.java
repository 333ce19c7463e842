/*
 * On click, opens the DianJinPlatform offer wall for the demo activity with orientation set to
 * SENSOR.
 */
package com.nd.dianjin;

import android.view.View;

final class OfferWallClickListener implements View.OnClickListener {

    private DianJinDemo demo;
    
    OfferWallClickListener(DianJinDemo ctx){
        demo = ctx;
    }
    
    public final void onClick(View v) {
        DianJinPlatform.showOfferWall(demo, DianJinPlatform.Oriention.SENSOR);
    }

}
