/*
 * Waits on LabelsManager until all label sets are ready, then opens the template list with an
 * OpenLabelCallback tied to this runnable.
 */
package com.syrovia.weida_label.main;

import com.syrovia.cloud.label.LabelsManager;

class LabelsReadyRunnable implements Runnable {
    final EditorActivity activity;

    LabelsReadyRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LabelsManager.waitAllReady();
        TemplateListActivity.start(activity, new OpenLabelCallback(this));
    }
}
