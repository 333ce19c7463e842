/*
 * Stand-in for Alipay's secure-payment client (MSP): takes an order and answers, through the
 * Handler and request code it is given, with a result string
 * resultStatus={..};memo={..};result={<order>&success=".."&sign_type="RSA"&sign=""}.
 * The answer is "unpaid" unless a test has called setNextPaid(true). The stand-in holds no Alipay
 * key, so its answers carry an empty signature.
 */
package com.alrevex.qa.alipay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class MobileSecurePayer {

	private static boolean nextPaid = false;

	/** For tests only: the next pay() answers paid (status 9000, success "true"); used once. */
	public static void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	/** Accepts the order and posts the answer to handler with what = requestCode; returns true. */
	public boolean pay(String orderInfo, Handler handler, int requestCode, Activity activity) {
		boolean paid = nextPaid;
		nextPaid = false;
		int signStart = orderInfo.indexOf("&sign=");
		String order = signStart < 0 ? orderInfo : orderInfo.substring(0, signStart);
		String result = "resultStatus={" + (paid ? "9000" : "6001") + "};memo={" + (paid ? "支付成功" : "用户中途取消")
				+ "};result={" + order + "&success=\"" + paid + "\"&sign_type=\"RSA\"&sign=\"\"}";
		Log.i("MobileSecurePayer", (paid ? "paid: " : "unpaid: ") + activity.getClass().getName());
		handler.sendMessage(handler.obtainMessage(requestCode, result));
		return true;
	}
}
