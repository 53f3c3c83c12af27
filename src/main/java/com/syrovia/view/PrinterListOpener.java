/*
 * Permission callback that, once permissions are granted, opens a list screen hosting a new
 * PrinterListActivity for the given listener. Nothing is overridden here for a denial.
 */
package com.syrovia.view;

import android.content.Context;

import com.syrovia.common.Permissions;

final class PrinterListOpener extends Permissions.RequestCallback {
	final Context						context;
	
	final DzActivity.Callback printerListener;

	PrinterListOpener(Context context, DzActivity.Callback printerListener) {
		this.context = context;
		this.printerListener = printerListener;
	}

	@Override
	public void onGranted(String[] permissions) {
		DzListViewActivity.start(context, new PrinterListActivity(printerListener));
	}
}
