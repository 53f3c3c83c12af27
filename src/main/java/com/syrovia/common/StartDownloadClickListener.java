/*
 * Handles the update dialog's download button by asking UpdateChecker to replace that dialog with
 * a progress dialog and start the APK download.
 */
package com.syrovia.common;

import android.content.Context;
import android.content.DialogInterface;

class StartDownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;
    final Context context;

    StartDownloadClickListener(UpdateChecker updateChecker, Context context) {
        this.owner = updateChecker;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.showDownloadDialog(this.context);
    }
}
