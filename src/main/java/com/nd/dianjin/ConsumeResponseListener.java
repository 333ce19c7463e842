/*
 * Turns the platform's reply to a consume request into a short toast shown on the owner's demo
 * context. Each known code has one fixed message, success appends the returned action number, and
 * any other code is reported with its number.
 */
package com.nd.dianjin;

import android.widget.Toast;

import com.nd.dianjin.webservice.WebServiceListener;

/**
 * Shows the answer to a consume request. On 0, t is the consumption action number returned by the
 * server; each 600x code maps to one platform constant.
 */
final class ConsumeResponseListener extends WebServiceListener<Integer> {

	/**
	 * Gives access to demo, the context every toast here is shown on.
	 */
	private ConsumeClickListener owner;

	ConsumeResponseListener(ConsumeClickListener owner) {
		this.owner = owner;
	}

	public final void onResponse(int responseCode, Integer t) {
		switch (responseCode) {
		case DianJinPlatform.DIANJIN_SUCCESS:
			Toast.makeText(owner.demo, "消费成功消费动作号为:" + t, Toast.LENGTH_SHORT).show();
			break;
		case DianJinPlatform.DIANJIN_ERROR_REQUES_CONSUNE:
			Toast.makeText(owner.demo, "支付请求失败", Toast.LENGTH_SHORT).show();
			break;
		case DianJinPlatform.DIANJIN_ERROR_BALANCE_NO_ENOUGH:
			Toast.makeText(owner.demo, "余额不足", Toast.LENGTH_SHORT).show();
			break;
		case DianJinPlatform.DIANJIN_ERROR_ACCOUNT_NO_EXIST:
			Toast.makeText(owner.demo, "账号不存在", Toast.LENGTH_SHORT).show();
			break;
		case DianJinPlatform.DIANJIN_ERROR_ORDER_SERIAL_REPEAT:
			Toast.makeText(owner.demo, "订单号重复", Toast.LENGTH_SHORT).show();
			break;
		case DianJinPlatform.DIANJIN_ERROR_BEYOND_LARGEST_AMOUNT:
			Toast.makeText(owner.demo, "一次性交易金额超过最大限定金额", Toast.LENGTH_SHORT).show();
			break;
		case DianJinPlatform.DIANJIN_RETURN_CONSUME_ID_NO_EXIST:
			Toast.makeText(owner.demo, "不存在该类型的消费动作ID", Toast.LENGTH_SHORT).show();
			break;
		// Any code not matched above lands here and is shown with its raw number; for example, 42
		// gives the unknown-error text followed by 42.
		default:
			Toast.makeText(owner.demo, "未知错误，错误码为:" + responseCode, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
