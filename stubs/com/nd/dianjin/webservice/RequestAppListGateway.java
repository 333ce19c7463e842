/*
 * Stand-in for the DianJin ad and offer-wall SDK's app list gateway: asks for a page of offers;
 * callers that ask while a page is on its way wait for that answer, which goes to all of them.
 */
package com.nd.dianjin.webservice;

import android.content.Context;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RequestAppListGateway {

	/** Listeners waiting for the page on its way; AppListBroadcastListener clears them once told. */
	static final List listeners = new ArrayList();
	/** -1 after a failed answer, else 0. */
	private static int status;

	static void setStatus(int value) {
		status = value;
	}

	/** Asks for pageSize offers from startIndex; the listener gets the service's total count. */
	public static void getAppList(Context context, int startIndex, int pageSize, WebServiceListener listener) {
		listeners.add(listener);
		if (listeners.size() > 1) {
			return;
		}
		if (status == -1) {
			LogUtil.i("RequestAppListGateway", "asking again after a failed app list");
		}
		status = 0;
		ServiceRequest request = new ServiceRequest(context);
		request.setAct(DianJinPlatform.GET_APPLIST);
		request.setPage(startIndex, pageSize);
		request.setEncryptionMethod(DianJinPlatform.ENCRYPT_3DES);
		new RequestHelper().conditionalMonitor(context, request, new AppListBroadcastListener(listeners));
	}
}
