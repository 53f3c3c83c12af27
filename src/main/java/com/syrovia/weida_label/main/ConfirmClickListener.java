/*
 * Dialog button handler that saves the editor's label, passing a null name, and runs the confirm
 * action only when saveLabel reports success.
 */
package com.syrovia.weida_label.main;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final EditorActivity editor;
    final Runnable onConfirm;

    ConfirmClickListener(EditorActivity edt, Runnable runnable) {
        editor = edt;
        onConfirm = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (editor.saveLabel((String) null)) {
            onConfirm.run();
        }
    }
}
