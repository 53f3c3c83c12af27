package com.syrovia.weida_label.main;

import com.syrovia.common.DzApplication;

/**
 * Ends the app once the main screen has finished.
 */
class ExitRunnable implements Runnable {
    final MainActivity activity;

    ExitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DzApplication.killApp();
    }
}
