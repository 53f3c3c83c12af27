package com.syrovia.weida_label.main;

/**
 * Shows the main screen's label and printer state once more after the start.
 */
class MainStartRunnable implements Runnable {
    final MainActivity activity;

    MainStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLabelView();
        activity.refreshPrinterState();
    }
}
