/*
 * Stand-in for the DianJin ad and offer-wall SDK's request sender together with the service
 * itself, which cannot be had: with a network, a request is answered here, and the answer goes
 * through RequestResultHandler to the listener. This service has no offers: an app list comes back
 * empty, the balance is 0, a consume is refused for want of balance, and install or activation
 * reports are refused as being for no offer of it. Without a network the request fails (-1).
 */
package com.nd.dianjin.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.utility.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {

	private static final String TAG = "RequestHelper";

	static boolean lastRequestFailed;
	private static boolean requesting;

	static void setRequesting(boolean value) {
		requesting = value;
	}

	/** Sends request if the network is up; listener gets the answer, or -1 when it fails. */
	public void conditionalMonitor(Context context, ServiceRequest request, WebServiceListener listener) {
		Handler handler = new RequestResultHandler(this, context, request, listener);
		if (requesting) {
			LogUtil.i(TAG, "act " + request.getAct() + " sent while another request waits");
		}
		setRequesting(true);
		if (!NetwrokAssistant.isNetworkAvailable(context)) {
			LogUtil.e(TAG, "no network for act " + request.getAct());
			handler.sendEmptyMessage(BusinessProcess.FAILURE);
			return;
		}
		try {
			answer(context, request, handler);
		} catch (JSONException e) {
			handler.sendEmptyMessage(BusinessProcess.FAILURE);
		}
	}

	/** The service's answer, sent to handler as SUCCESS with arg1 = act, arg2 = code, obj = data. */
	private void answer(Context context, ServiceRequest request, Handler handler) throws JSONException {
		int code;
		Object data = null;
		switch (request.getAct()) {
		case DianJinPlatform.GET_APPLIST:
			JSONObject page = new JSONObject();
			page.put("count", 0);
			page.put("list", new JSONArray());
			new AppListResponseListener(null, null, context, handler).onResponse(page);
			return;
		case DianJinPlatform.GET_SESSIONID:
			code = DianJinPlatform.DIANJIN_SUCCESS;
			data = ServiceRequest.getSessionId();
			break;
		case DianJinPlatform.INSTALL_COMPLETE:
			code = DianJinPlatform.DIANJIN_REPORT_INSTALL_FAILURE;
			break;
		case DianJinPlatform.GET_REWARD:
			code = DianJinPlatform.DIANJIN_REPORT_ACTIVATION_FAILURE;
			break;
		case DianJinPlatform.GET_BALANCE:
			code = DianJinPlatform.DIANJIN_SUCCESS;
			data = Float.valueOf(0);
			break;
		case DianJinPlatform.CONSUMPTION:
			code = request.getAmount() > 0 ? DianJinPlatform.DIANJIN_ERROR_BALANCE_NO_ENOUGH : DianJinPlatform.DIANJIN_PARAMETER_ERROR;
			break;
		default:
			code = DianJinPlatform.DIANJIN_INVALID_ACT;
			break;
		}
		Message message = handler.obtainMessage(BusinessProcess.SUCCESS, request.getAct(), code, data);
		handler.sendMessage(message);
	}

	/** Act 1 is answered with a session id; the stand-in has no download settings to go with it, so it logs the answer. */
	void handleDownloadConfig(Context context, Message msg, ServiceRequest request) {
		LogUtil.i(TAG, "session answered with code " + msg.arg2 + " for " + context.getPackageName());
	}

	void handleResponse(Context context, ServiceRequest request, WebServiceListener listener, Message msg) {
		setRequesting(false);
		LogUtil.i(TAG, "act " + request.getAct() + " answered with code " + msg.arg2);
		if (listener != null) {
			listener.onResponse(msg.arg2, msg.obj);
		}
	}
}
