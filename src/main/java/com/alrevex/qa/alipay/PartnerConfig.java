/*
 * Static Alipay merchant settings: partner id, seller account holding the same value as the
 * partner id, merchant private key, Alipay public key and the payment client package file name.
 */
package com.alrevex.qa.alipay;

public class PartnerConfig {

	// 合作者身份ID
	public static final String PARTNER = "PARTNER_ID_PLACEHOLDER";
	
	// 商户的私钥,需要PKCS8格式
	public static final String RSA_PRIVATE = "RSA_PRIVATE_KEY_PLACEHOLDER";
	// 支付宝的公钥
	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClCkkP9XJEvXVnZcoK26XKxY8GOzyRjps31fEHDwBsv2mVfxVLSv+kKdUSwao2w2cK1yl52LWGhbjHymj0qC0dx9wlvo4V1aAp8dwOhoEZWK8i24u4ADuvD8dCIS6gRXFs+CCa5SReXWNIZ4TMyyLhoP6wKZz8vslJuJIzuL2g6wIDAQAB";

	// 卖家支付宝账户,作为收款账户,使用partner作为卖家账户.
	public static final String SELLER = "PARTNER_ID_PLACEHOLDER";
	
	// 支付宝手机支付客户端安装包文件名
	public static final String ALIPAY_PLUGIN_NAME = "Alipay_msp_2.5.2_0426.apk";
}
