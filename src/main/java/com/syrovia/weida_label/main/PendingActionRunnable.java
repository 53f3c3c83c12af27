package com.syrovia.weida_label.main;

class PendingActionRunnable implements Runnable {

    final MainActivity activity;

    PendingActionRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flags are cleared before they are acted on, so requests made during the refresh
        // post a new run.
        int flags = activity.pendingRefresh;
        activity.pendingRefresh = 0;
        if (flags != 0) {
            activity.onChangeFlags(flags);
        }
    }
}
