/*
 * On click, asks DianJinPlatform for the balance of the DianJinDemo activity and hands a
 * BalanceResponseListener the TextView that should show it.
 */
package com.nd.dianjin;

import android.view.View;
import android.widget.TextView;

final class BalanceClickListener implements View.OnClickListener {

    DianJinDemo demo;
    private final TextView balanceView;
    
    BalanceClickListener(DianJinDemo demo,TextView view){
        this.demo = demo;
        balanceView = view;
    }
    
    public final void onClick(View v) {
        DianJinPlatform.getBalance(demo,new BalanceResponseListener(this,balanceView));
    }

}
