package com.alrevex.qa.alipay;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import android.util.Base64;
import android.util.Log;

/**
 * SHA1withRSA through the JDK's java.security, keys and signatures in Base64: signs orders with the
 * merchant's PKCS8 private key and checks results against the payment service's X509 public key.
 */
public class Rsa {

	/**
	 * Both signing and checking use this digest; a result signed with another algorithm makes
	 * doCheck return false.
	 */
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * Returns the Base64 signature of content, or null when the key is not a usable PKCS8 RSA key
	 * (as with the placeholder in PartnerConfig); a null signature makes the order fail.
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
			// The signature covers the UTF-8 bytes, so Chinese text in an order must be hashed the
			// same way by the checker.
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line with no trailing newline.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e("Rsa", "cannot sign the order: " + e);
			return null;
		}
	}

	/**
	 * True only when sign is a valid signature of content under the Base64 X509 public key.
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(spec));
			signature.update(content.getBytes("UTF-8"));
			// A sign that is not valid Base64 throws IllegalArgumentException, which the catch
			// turns into false.
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e("Rsa", "cannot check the signature: " + e);
			return false;
		}
	}
}
