/*
 * Shows a short toast when the offer wall reports its start or destroy state; any other state
 * value is ignored, since the switch has no default.
 */
package com.nd.dianjin;

import android.widget.Toast;

import com.nd.dianjin.listener.OfferWallStateListener;

final class OfferWallStateToastListener implements OfferWallStateListener {

    private DianJinDemo demo;
    
    OfferWallStateToastListener(DianJinDemo ctx){
        demo = ctx;
    }
    
    public final void onOfferWallState(int state) {
        switch (state) {
        case DianJinPlatform.DIANJIN_OFFERWALL_DESTROY:
            Toast.makeText(demo, "推广墙结束", Toast.LENGTH_SHORT).show();
            break;
        case DianJinPlatform.DIANJIN_OFFERWALL_START:
            Toast.makeText(demo, "推广墙开始", Toast.LENGTH_SHORT).show();
            break;
        }
    }

}
