package com.nd.dianjin.listener;

/**
 * 
 * 广告墙状态监听器接口
 * 
 */
public interface OfferWallStateListener {

	/**
	 * 
	 * 广告墙状态回调.
	 *
	 */		
	
	public void onOfferWallState(int status); 

}
