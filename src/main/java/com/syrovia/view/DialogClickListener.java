/*
 * Turns a dialog button click into a call to InputDialog.handleDismiss, ignoring which dialog and
 * which button fired it.
 */
package com.syrovia.view;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    final InputDialog handler;

    DialogClickListener(InputDialog handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.handler.handleDismiss();
    }
}
