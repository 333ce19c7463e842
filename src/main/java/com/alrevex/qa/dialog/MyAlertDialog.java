/*
 * AlertDialog that the back key cannot close: onBackPressed is empty, and onKeyDown returns false
 * without the base handling.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

public class MyAlertDialog extends AlertDialog {

	public MyAlertDialog(Context context) {
		super(context);
	}

	public void onBackPressed(){
	}
	
	public boolean onKeyDown(int keyCode , KeyEvent event){
		return false;
	}
}
