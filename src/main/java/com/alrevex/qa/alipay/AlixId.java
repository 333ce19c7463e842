/*
 * Integer request ids offset from BASE_ID: 0 + 1 is pay, 0 + 2 is install check.
 */
package com.alrevex.qa.alipay;

public final class AlixId {

	/**
	 * 起始id
	 */
	public static final int BASE_ID = 0x0;

	/**
	 * 支付宝支付
	 */
	public static final int RQF_PAY = BASE_ID + 1;

	/**
	 * 支付宝客户端安装检测
	 */
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;
}
