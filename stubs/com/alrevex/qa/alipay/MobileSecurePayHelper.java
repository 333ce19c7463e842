/*
 * Stand-in for Alipay's secure-payment client (MSP) helper, which checks that the payment client
 * is installed: in this stand-in the client is always present.
 */
package com.alrevex.qa.alipay;

import android.content.Context;
import android.util.Log;

public class MobileSecurePayHelper {

	private final Context mContext;

	public MobileSecurePayHelper(Context context) {
		mContext = context;
	}

	/** Whether the payment client is installed; the stand-in client always is. */
	public boolean detectMobile_sp() {
		Log.i("MobileSecurePayHelper", "payment client present for " + mContext.getPackageName());
		return true;
	}
}
