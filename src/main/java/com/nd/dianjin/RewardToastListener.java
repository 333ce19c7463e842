/*
 * Toasts the reward from an app-activation callback: the value on APP_ACTIVATED_SUCESS, zero on
 * APP_ACTIVATED_ERROR, and an error label for any other code.
 */
package com.nd.dianjin;

import android.widget.Toast;

import com.nd.dianjin.listener.AppActivatedListener;

final class RewardToastListener implements AppActivatedListener {

    private DianJinDemo demo;
    
    RewardToastListener(DianJinDemo ctx){
        demo = ctx;
    }
    
    public final void onAppActivatedResponse(int retCode, Float value) {
        switch (retCode) {
        case DianJinPlatform.APP_ACTIVATED_SUCESS:
            // value is a Float, so a null value would print as "null" in the text.
            Toast.makeText(demo, "奖励M币:" + value, Toast.LENGTH_SHORT).show();
            break;
        case DianJinPlatform.APP_ACTIVATED_ERROR:
            Toast.makeText(demo, "奖励M币:0", Toast.LENGTH_SHORT).show();
            break;
        default:
            Toast.makeText(demo, "奖励M币:ERROR", Toast.LENGTH_SHORT).show();
            break;
        }
    }

}
