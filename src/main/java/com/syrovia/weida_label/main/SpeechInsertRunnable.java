package com.syrovia.weida_label.main;

import android.text.Editable;

/**
 * Inserts recognized text into the speech screen's field at the cursor.
 */
class SpeechInsertRunnable implements Runnable {
    final DzSpeechActivity activity;
    final String text;

    SpeechInsertRunnable(DzSpeechActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Editable editable = activity.editText.getText();
        int start = Math.max(activity.editText.getSelectionStart(), 0);
        editable.insert(start, text);
    }
}
