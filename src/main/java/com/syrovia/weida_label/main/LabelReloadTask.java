package com.syrovia.weida_label.main;

import com.syrovia.editor.label.control.LabelControl;

/**
 * Schedules a refresh of the editor's open label file, then leaves the editor.
 */
class LabelReloadTask implements Runnable {
    final EditorActivity activity;

    LabelReloadTask(EditorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        LabelControl.scheduleRefresh(activity.labelView.getFileName());
        activity.callSuperBackPressed();
    }
}
