/*
 * Stand-in for the DianJin ad and offer-wall SDK's request processing: the success code of a
 * result message, the listeners a JSON answer is handled with, and the "connecting" dialog.
 */
package com.nd.dianjin.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.dianjin.r.DianjianConst;

import org.json.JSONObject;

public class BusinessProcess {

	/** Message.what of an answered request; any other value is a failure. */
	public static final int SUCCESS = 0;
	static final int FAILURE = 1;

	/**
	 * The process that shows progress dialogs, with its context and handler. The stand-in service
	 * answers at once, so no request waits behind a dialog and none is set.
	 */
	static BusinessProcess instance;
	Context context;
	Handler handler;

	/** A "connecting" dialog whose cancel button cancels the request. */
	ProgressDialog createProgressDialog(Context context, CancelRequestListener listener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(DianjianConst.DIANJIN_NORMAL_LOADING);
		dialog.setCancelable(false);
		dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, DianjianConst.DIANJIN_OFFERAPP_CANCEL, new CancelClickListener(listener));
		return dialog;
	}

	static void sendSuccessMessage(Handler handler, Message message) {
		handler.sendMessage(message);
	}

	interface ErrorResponseListener {
	}

	interface CancelRequestListener {

		public void cancelRequest();
	}

	/** Handles an answer that arrives as a JSON object. */
	abstract static class JSONObjectResponseListener {

		final ErrorResponseListener errorListener;
		final CancelRequestListener cancelListener;

		JSONObjectResponseListener(ErrorResponseListener errorListener, CancelRequestListener cancelListener) {
			this.errorListener = errorListener;
			this.cancelListener = cancelListener;
		}

		public abstract void onResponse(JSONObject root);
	}
}
