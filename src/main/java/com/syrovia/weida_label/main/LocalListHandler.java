/*
 * Handler that rebuilds the template list's local page when a message with code 1 to 4 arrives;
 * other codes are ignored.
 */
package com.syrovia.weida_label.main;

import android.os.Handler;
import android.os.Message;

class LocalListHandler extends Handler {
    final TemplateListActivity activity;

    LocalListHandler(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
            case 4:
                activity.refreshLocalList();
                break;
        }
    }
}
