/*
 * Handles the balance reply: on DIANJIN_SUCCESS it writes the value into the given TextView, while
 * DIANJIN_ERROR or any other code shows a short toast through the owner's activity.
 */
package com.nd.dianjin;

import android.widget.TextView;
import android.widget.Toast;

import com.nd.dianjin.webservice.WebServiceListener;

final class BalanceResponseListener extends WebServiceListener {

    private BalanceClickListener owner;
    private final TextView balanceView;
    
    
    BalanceResponseListener(BalanceClickListener owner, TextView view){
        this.owner = owner;
        balanceView = view;
    }
	public final void onResponse(int retCode, Object obj) {
		// The cast runs before the switch, so obj must be a Float or null for every return code,
		// not only for success.
		Float balance = (Float)obj;
		switch (retCode) {
		case DianJinPlatform.DIANJIN_ERROR:
			Toast.makeText(owner.demo, "获取余额失败", Toast.LENGTH_SHORT).show(); 
			break;
		case DianJinPlatform.DIANJIN_SUCCESS:
			balanceView.setText("当前余额：" + balance);
			break;
		default:
			Toast.makeText(owner.demo, 
					"未知错误，错误码为:" + retCode,
					Toast.LENGTH_SHORT).show();
			break;
		} 
	}

}
