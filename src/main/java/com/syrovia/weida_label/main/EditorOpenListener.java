package com.syrovia.weida_label.main;

import android.content.Context;

import com.syrovia.editor.EditorObject;

/**
 * Receives the label made in the new-label popup and opens it in the editor: in place when the
 * popup was shown by the editor, else in a new editor.
 */
class EditorOpenListener {
    final Context context;

    EditorOpenListener(Context context) {
        this.context = context;
    }

    void onLabelCreated(EditorObject label) {
        if (context instanceof EditorActivity) {
            ((EditorActivity) context).labelView.loadLabel(label);
        } else {
            EditorActivity.launchWithLabel(context, label);
        }
    }
}
