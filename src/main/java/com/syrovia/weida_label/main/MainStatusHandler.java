package com.syrovia.weida_label.main;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the printer name and state when the printer, its state or its info change (messages
 * 11 to 14).
 */
class MainStatusHandler extends Handler {
    final MainActivity activity;

    MainStatusHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
            case 12:
            case 13:
            case 14:
                activity.refreshPrinterState();
                break;
        }
    }
}
