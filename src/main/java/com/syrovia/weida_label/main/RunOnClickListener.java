/*
 * Turns a Runnable into a dialog button listener. Any click runs the callback, whatever the button
 * index or dialog.
 */
package com.syrovia.weida_label.main;

import android.content.DialogInterface;

class RunOnClickListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;
    final Runnable callback;

    RunOnClickListener(EditorActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.run();
    }
}
