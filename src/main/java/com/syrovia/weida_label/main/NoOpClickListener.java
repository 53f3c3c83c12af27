/*
 * Dialog button listener for the editor that takes no action when the button is pressed.
 */
package com.syrovia.weida_label.main;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    NoOpClickListener(EditorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
