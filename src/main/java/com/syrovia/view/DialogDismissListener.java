/*
 * Forwards a dialog's dismiss event to InputDialog.handleDismiss, the same method
 * DialogClickListener calls for button clicks.
 */
package com.syrovia.view;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final InputDialog handler;

    DialogDismissListener(InputDialog handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.handler.handleDismiss();
    }
}
