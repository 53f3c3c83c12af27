package com.syrovia.weida_label.main;

import android.os.Handler;
import android.os.Message;

import com.syrovia.cloud.label.OpenedLabels;

/**
 * Refreshes the label preview when the local labels change (messages 1 to 4) or a label is
 * opened.
 */
class MainRefreshHandler extends Handler {
    final MainActivity activity;

    MainRefreshHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
            case 4:
            case OpenedLabels.WhatLabelOpened:
                activity.refreshLabelView();
                break;
        }
    }
}
