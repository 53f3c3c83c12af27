/*
 * Applies the refresh flags the EditorActivity has collected since the last run, toolbar flags
 * first and tool flags second.
 */
package com.syrovia.weida_label.main;

class PendingUpdateRunnable implements Runnable {

    final EditorActivity activity;

    PendingUpdateRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int flags = activity.pendingUpdateFlags;
        // Cleared before the call, so flags raised during the refresh stay set for the next run.
        activity.pendingUpdateFlags = 0;
        if (flags != 0) {
            activity.refreshToolbar(flags);
        }
        flags = activity.pendingToolFlags;
        activity.pendingToolFlags = 0;
        if (flags != 0) {
            activity.onChangeFlags(flags);
        }
    }
}
