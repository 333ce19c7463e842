/*
 * Handles the install dialog's cancel button: it marks the adapter idle so a new install click is
 * accepted, then dismisses the dialog.
 */
package com.nd.dianjin.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	private OfferAppAdapter adapter;

	DialogCancelListener(OfferAppAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		adapter.idle = true;
		dialog.dismiss();
	}
}
