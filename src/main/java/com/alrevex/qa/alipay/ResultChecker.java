package com.alrevex.qa.alipay;

/**
 * Checks the signature on a payment result of the form
 * resultStatus={..};memo={..};result={<signed content>&sign_type="RSA"&sign="<Base64>"}.
 * The signed content is the part of result before &sign_type.
 */
public class ResultChecker {

	private static final int RESULT_CHECK_SIGN_SUCCEED = 0;
	/** QaActivity.mHandler refuses the payment on this value. */
	private static final int RESULT_CHECK_SIGN_FAILED = 1;

	private final String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	/**
	 * Verifies the result with PartnerConfig.RSA_ALIPAY_PUBLIC; a result that is unsigned, signed
	 * otherwise than with RSA, or malformed counts as failed.
	 */
	public int checkSign() {
		try {
			// The result field is taken to be the last field, so its closing brace is the last
			// brace in content.
			String result = content.substring(content.indexOf("result={") + "result={".length(), content.lastIndexOf("}"));
			// Without &sign_type, indexOf gives -1 and substring throws; the catch below turns
			// that into a failure.
			String signed = result.substring(0, result.indexOf("&sign_type="));
			String signType = value(result, "&sign_type=\"");
			String sign = value(result, "&sign=\"");
			// The type is compared first, so a result signed otherwise than with RSA is never
			// checked against the key.
			if ("RSA".equals(signType) && Rsa.doCheck(signed, sign, PartnerConfig.RSA_ALIPAY_PUBLIC)) {
				return RESULT_CHECK_SIGN_SUCCEED;
			}
		} catch (RuntimeException e) {
			// a result without the expected parts cannot be trusted
		}
		return RESULT_CHECK_SIGN_FAILED;
	}

	/** The quoted value that follows key (which ends with the opening quote). */
	private static String value(String text, String key) {
		int start = text.indexOf(key) + key.length();
		// A value with no closing quote makes indexOf return -1 and substring throw.
		return text.substring(start, text.indexOf('"', start));
	}
}
