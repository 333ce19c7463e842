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
        case 0:
            Toast.makeText(demo, "推广墙结束", Toast.LENGTH_SHORT).show();
            break;
        case 1:
            Toast.makeText(demo, "推广墙开始", Toast.LENGTH_SHORT).show();
            break;
        }
    }

}
