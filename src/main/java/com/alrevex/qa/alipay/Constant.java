/*
 * Holds the Alipay payment server address as one shared string constant.
 */
package com.alrevex.qa.alipay;

public class Constant {

	/*
	 * 支付宝官方的支付服务器
	 */
	public static final String server_url = "https://msp.alipay.com/x.htm";
}
