package com.alrevex.qa.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.alrevex.qa.QaActivity;

/**
 * Dialogs shown around a payment: a message dialog and a progress dialog.
 */
public class BaseHelper {

	/**
	 * Shows a message with an icon and a single confirm button that closes it.
	 */
	public static void showDialog(Activity context, String title, String message, int icon) {
		// A null listener still lets the positive button close the dialog, since AlertDialog
		// dismisses on any button click.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * Shows and returns a progress dialog; cancelling it (when cancelable) goes on to
	 * QaActivity.AlixOnCancelListener.
	 */
	public static ProgressDialog showProgress(Activity context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		// The listener is set even when the dialog is not cancelable; a call to cancel() from code
		// still reaches it.
		dialog.setOnCancelListener(new QaActivity.AlixOnCancelListener(context));
		dialog.show();
		return dialog;
	}
}
