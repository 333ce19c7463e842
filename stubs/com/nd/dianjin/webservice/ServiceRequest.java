/*
 * Stand-in for the DianJin ad and offer-wall SDK's request: the app's id and key, a session id,
 * the act (operation) with its parameters, and the body as sent, 3DES-encrypted with the app key
 * when asked.
 */
package com.nd.dianjin.webservice;

import android.content.Context;

import com.nd.dianjin.DianJinPlatform;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ServiceRequest {

	private static final short VERSION = 1;
	private static int appId;
	private static String appKey;
	private static byte[] sessionId;

	private final String packageName;
	private short act;
	private byte encryptionMethod = DianJinPlatform.ENCRYPT_NONE;
	private String orderSerial;
	private float amount;
	private int actId;
	private String uniquePackage;
	private int installedAppId;
	private int startIndex;
	private int pageSize;

	/** A request on behalf of the calling app. */
	public ServiceRequest(Context context) {
		this(context, context.getPackageName());
	}

	/** A request about the package packageName. */
	public ServiceRequest(Context context, String packageName) {
		this.packageName = packageName;
	}

	public static void setAppId(int id) {
		appId = id;
	}

	public static int getAppId() {
		return appId;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static String getAppKey() {
		return appKey;
	}

	/** 16 bytes made once per process. */
	public static synchronized byte[] getSessionId() {
		if (sessionId == null) {
			UUID uuid = UUID.randomUUID();
			sessionId = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
		}
		return sessionId;
	}

	public short getVersion() {
		return VERSION;
	}

	/** Header bytes kept for later use; zero. */
	public byte[] getReserve() {
		return new byte[4];
	}

	public short getAct() {
		return act;
	}

	public void setAct(short act) {
		this.act = act;
	}

	public byte getEncryptionMethod() {
		return encryptionMethod;
	}

	public void setEncryptionMethod(byte method) {
		encryptionMethod = method;
	}

	public void setOrder_serial(String serial) {
		orderSerial = serial;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}

	public void setUniquePackage(String packageName) {
		uniquePackage = packageName;
	}

	public void setInstalledAppId(int id) {
		installedAppId = id;
	}

	/** For an app list: the first app wanted and how many. */
	public void setPage(int startIndex, int pageSize) {
		this.startIndex = startIndex;
		this.pageSize = pageSize;
	}

	/** The parameters as JSON in UTF-8, DESede-encrypted with the app key under ENCRYPT_3DES. */
	public byte[] getEncryptData() throws Exception {
		JSONObject body = new JSONObject();
		body.put("app_id", appId);
		body.put("package", packageName);
		body.put("act_id", actId);
		body.put("order_serial", orderSerial);
		body.put("amount", amount);
		body.put("unique_package", uniquePackage);
		body.put("installed_app_id", installedAppId);
		body.put("start", startIndex);
		body.put("size", pageSize);
		byte[] data = body.toString().getBytes("UTF-8");
		if (encryptionMethod != DianJinPlatform.ENCRYPT_3DES) {
			return data;
		}
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(appKey.getBytes("UTF-8"), 24), "DESede"));
		return cipher.doFinal(data);
	}
}
