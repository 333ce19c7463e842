/*
 * Stand-in for the DianJin ad and offer-wall SDK's answer callback: told the response code
 * (0 = success, see DianJinPlatform) and the answer's data.
 */
package com.nd.dianjin.webservice;

public abstract class WebServiceListener<T> {

	public abstract void onResponse(int responseCode, T result);

}
