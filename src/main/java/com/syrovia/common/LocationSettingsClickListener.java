/*
 * Dialog button handler that opens the system location-source settings screen for a result, using
 * the stored request code, then dismisses the dialog; the activity receives the outcome in
 * onActivityResult under that code.
 */
package com.syrovia.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final int requestCode;

    LocationSettingsClickListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivityForResult(intent, requestCode);
        dialog.dismiss();
    }
}
