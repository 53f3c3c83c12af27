package com.syrovia.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click listener that dismisses the given AlertDialog. The activity is stored, but onClick uses
 * only the dialog.
 */
class DismissButtonListener implements View.OnClickListener {
	final DzSplashActivity activity;
	final AlertDialog dialog;

	DismissButtonListener(DzSplashActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
