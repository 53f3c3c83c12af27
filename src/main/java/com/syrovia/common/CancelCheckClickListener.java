/*
 * Click handler for the update-check dialog's cancel button. It cancels the pending version
 * request and clears UpdateChecker.request, so UpdateCheckListener ignores any response that
 * arrives later.
 */
package com.syrovia.common;

import android.content.DialogInterface;

class CancelCheckClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    CancelCheckClickListener(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.owner.request != null) {
            this.owner.request.cancel();
            this.owner.request = null;
        }
    }
}
