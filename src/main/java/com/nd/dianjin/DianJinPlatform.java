/*
 * Static front of the platform: it stores the application context and app credentials, runs a
 * package-change service between initialize and destroy, opens the offer wall, and sends balance
 * and consume requests. The int constants are result codes and the short constants are act codes;
 * getBalance and consume each build a ServiceRequest with an act code and 3DES encryption and pass
 * it, with the caller's listener, to a new RequestHelper. initialize must come first, since
 * destroy reads the context it stores. The listener setters hand their listeners to the receiver
 * and activity classes rather than keeping them here.
 */
package com.nd.dianjin;

import android.content.Context;
import android.content.Intent;

import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.nd.dianjin.service.PackageChangedService;
import com.nd.dianjin.webservice.RequestHelper;
import com.nd.dianjin.webservice.ServiceRequest;
import com.nd.dianjin.webservice.WebServiceListener;

public class DianJinPlatform {
	/**
	 * 接口调用正常
	 */
	public static final int DIANJIN_SUCCESS = 0;
	/**
	 * 点金接口的CODE参数非法
	 */
	public static final int DIANJIN_HEADER_ERROR = 1;
	/**
	 * 点金接口的SESSIONID参数错误或服务器端session过期
	 */
	public static final int DIANJIN_SESSION_EXPIRE = 2;
	/**
	 * 点金接口的ACTID参数非法
	 */
	public static final int DIANJIN_INVALID_ACT = 3;
	/**
	 * 点金接口的数据包密文参数解密错误
	 */
	public static final int DIANJIN_DECRYPTION_ERROR = 5;
	/**
	 * 点金接口PARAMETER参数非法
	 */
	public static final int DIANJIN_PARAMETER_ERROR = 6;
	/**
	 * 点金接口的数据包密文参数加密错误
	 */
	public static final int DIANJIN_ENCRYPTION_ERROR = 7;
	/**
	 * 点金接口的VER参数不支持
	 */
	public static final int DIANJIN_INVALID_VERSION = 8;
	/**
	 * 点金接口的EM参数加密错误
	 */
	public static final int DIANJIN_INVALID_ENCRYPTION = 9;
	/**
	 * 客户端数据流或网络出错(包括超时及whail过滤)
	 */
	public static final int DIANJIN_DATASTREAM_OR_NETWORK_ERROR = 10;
	/**
	 * 创建本地 session id 错误，应提示用户创建帐号或检查sdcard权限
	 */
	public static final int DIANJIN_CREATE_SESSIONID_ERROR = 11;
	/**
	 * 错误的公钥
	 */
	public static final int DIANJIN_INVALID_PUBLICKEY = 1001;
	/**
	 * Des密钥不正确
	 */
	public static final int DIANJIN_INVALID_3DES = 1002;
	/**
	 * Des密钥太弱
	 */
	public static final int DIANJIN_3DES_KEY_WEAK = 1003;
	/**
	 * 用户尚未通过手机认证
	 */
	public static final int DIANJIN_ERROR_USER_NOT_AUTHORIZED = 1004;
	/**
	 * 网络连接超时或dns失败等
	 */
	public static final int DIANJIN_ERROR = -1;
	/**
	 * 重复安装上报
	 */
	public static final int DIANJIN_DUPLICATE_INSTALL = 3000;
	/**
	 * 重复激活上报
	 */
	public static final int DIANJIN_DUPLICATE_ACTIVATION = 4000;
	/**
	 * 获取应用列表失败
	 */
	public static final int DIANJIN_GET_APPLIST_FAILURE = 2001;
	/**
	 * 激活上报失败
	 */
	public static final int DIANJIN_REPORT_ACTIVATION_FAILURE = 4001;
	/**
	 * 安装上报失败
	 */
	public static final int DIANJIN_REPORT_INSTALL_FAILURE = 3001;

	public static final int DIANJIN_ERROR_PACKAGE_LENGTH_TOO_LONG = 996;

	public static final int DIANJIN_ERROR_SERVER_UNKNOWN_ERROR = 997;

	public static final int DIANJIN_ERROR_SERVER_MAINTENANCE = 998;

	public static final int DIANJIN_ERROR_SERVER_INTERNAL_ERROR = 999;

	public static final int DIANJIN_ERROR_DATABASE_OPERATOR = 900;

	public static final int DIANJIN_ACT_DEPRECATED = 4;

	/**
	 * Act codes set on a ServiceRequest with setAct; GET_BALANCE and CONSUMPTION are the ones this
	 * class sends.
	 */
	public static final short GET_SESSIONID = 1;

	public static final short GET_APPLIST = 2;

	public static final short INSTALL_COMPLETE = 3;

	/**
	 * 点金接口，获取奖励信息
	 */
	public static final short GET_REWARD = 4;

	/**
	 * 点金接口，余额查询
	 */
	public static final short GET_BALANCE = 5;

	/**
	 * 点金接口，进行消费动作
	 */
	public static final short CONSUMPTION = 6;

	/**
	 * 点金接口，获取余额失败或webservice失败
	 */

	public static final int DIANJIN_ERROR_GET_BALANCE_FAILED = 5001;

	/**
	 * 余额不足
	 */
	public static final int DIANJIN_ERROR_BALANCE_NO_ENOUGH = 6002;

	/**
	 * 请求消费失败
	 */
	public static final int DIANJIN_ERROR_REQUES_CONSUNE = 6001;

	/**
	 * 账号不存在
	 */
	public static final int DIANJIN_ERROR_ACCOUNT_NO_EXIST = 6003;

	/**
	 * 订单序列号重复
	 */
	public static final int DIANJIN_ERROR_ORDER_SERIAL_REPEAT = 6004;

	/**
	 * 一次性交易金额超过最大限定金额
	 */
	public static final int DIANJIN_ERROR_BEYOND_LARGEST_AMOUNT = 6005;

	/**
	 * 不存在该类型的消费id
	 */
	public static final int DIANJIN_RETURN_CONSUME_ID_NO_EXIST = 6006;
	/**
	 * 应用已激活且本次激活成功，获取奖励成功
	 */
	public static final short APP_ACTIVATED_SUCESS = 7;

	/**
	 * 应用已激活且本次激活未成功，获取奖励失败
	 */
	public static final short APP_ACTIVATED_ERROR = 8;

	/**
	 * Values for setEncryptionMethod; both requests in this class use ENCRYPT_3DES.
	 */
	public static final byte ENCRYPT_NONE = 0x0;

	public static final byte ENCRYPT_3DES = 0x2;

	/**
	 * Null until initialize runs, so calling destroy first throws a NullPointerException on
	 * stopService.
	 */
	private static Context sContext;

	public enum Oriention {
		LANDSCAPE, PORTRAIT, SENSOR
	}

	public static void initialize(Context context, int appId, String appKey) {
		// The application context is kept, not the caller, so a passed-in activity is not held
		// here after it is destroyed.
		sContext = context.getApplicationContext();
		ServiceRequest.setAppId(appId);
		ServiceRequest.setAppKey(appKey);
		Intent it = new Intent(sContext, PackageChangedService.class);
		// Started here and stopped in destroy; a second initialize starts the same service again,
		// which Android treats as one running service.
		sContext.startService(it);
	}

	public static void setAppActivatedListener(AppActivatedListener listener) {
		PackageChangedBroadcastReceiver.setListener(listener);
	}

	public static void destroy() {
		Intent it = new Intent(sContext, PackageChangedService.class);
		sContext.stopService(it);
	}

	public static void showOfferWall(Context context, Oriention oriention) {
		Intent it = new Intent(context, OfferAppActivity.class);
		// The orientation travels as its ordinal, for example SENSOR as 2, so reordering the enum
		// changes what the activity receives.
		it.putExtra("oriention", oriention.ordinal());
		// Needed because the caller may pass a non-activity context, such as an application
		// context, which cannot start an activity without a new task.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

	public static final byte DIANJIN_OFFERWALL_DESTROY = 0;

	public static final byte DIANJIN_OFFERWALL_START = 1;

	public static void setOfferWallStateListener(OfferWallStateListener listener) {
		OfferAppActivity.setActivityListener(listener);
	}

	/**
	 * The balance arrives as a Float through the listener; only the act code and encryption are
	 * set, with no amount or serial.
	 */
	public static void getBalance(Context context, WebServiceListener<Float> listener) {
		ServiceRequest request = new ServiceRequest(context);
		request.setAct(GET_BALANCE);
		request.setEncryptionMethod(DianJinPlatform.ENCRYPT_3DES);
		RequestHelper helper = new RequestHelper();
		helper.conditionalMonitor(context, request, listener);
	}

	/**
	 * Each call sends its own order serial, the time in milliseconds; the act id is the same on
	 * every call and the amount comes from the caller.
	 */
	public static void consume(Context context, float amount, WebServiceListener<Integer> listener) {
		// The request and helper are new objects on each call.
		ServiceRequest request = new ServiceRequest(context);
		request.setOrder_serial(String.valueOf(System.currentTimeMillis()));
		request.setAmount(amount);
		request.setActId(1000);
		request.setAct(CONSUMPTION);
		request.setEncryptionMethod(DianJinPlatform.ENCRYPT_3DES);
		RequestHelper helper = new RequestHelper();
		helper.conditionalMonitor(context, request, listener);
	}
}
