/*
 * Stand-in for the DianJin ad and offer-wall SDK's activation listener: told the reward once an
 * offer app has been installed and activated.
 */
package com.nd.dianjin.listener;

public interface AppActivatedListener {

	public void onAppActivatedResponse(int responseCode, Float money);

}
