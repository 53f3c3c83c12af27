package com.syrovia.weida_label.main;

import android.content.Context;

import com.syrovia.editor.EditorObject;

/**
 * Receives the label made in the new-label popup and opens it in the editor.
 */
class EditorOpenListener {
    final Context context;

    EditorOpenListener(Context context) {
        this.context = context;
    }

    void onLabelCreated(EditorObject label) {
        EditorActivity.launchWithLabel(context, label);
    }
}
