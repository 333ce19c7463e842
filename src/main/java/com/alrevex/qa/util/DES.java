package com.alrevex.qa.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES for the stored text fields: ECB with PKCS5 padding, so the same text always gives the same
 * cipher text (DBHelper compares sub_category in its encrypted form), written as Base64 on one line.
 */
public class DES {

	public static String encryptDES(String encryptString, String encryptKey) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// Only the first 8 bytes of the key's UTF-8 form are used; a key shorter than 8 bytes
		// throws.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptKey.getBytes("UTF-8"), 0, 8, "DES"));
		return Base64.encodeToString(cipher.doFinal(encryptString.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decryptDES(String decryptString, String decryptKey) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptKey.getBytes("UTF-8"), 0, 8, "DES"));
		// Decrypting with another key or from damaged text throws, typically from the padding
		// check.
		return new String(cipher.doFinal(Base64.decode(decryptString, Base64.NO_WRAP)), "UTF-8");
	}
}
