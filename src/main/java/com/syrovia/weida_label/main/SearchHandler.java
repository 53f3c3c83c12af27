package com.syrovia.weida_label.main;

import android.os.Handler;
import android.os.Message;

/**
 * Searches again when the local, cloud or online labels change (messages 1 to 4).
 */
class SearchHandler extends Handler {
    final DzSearchActivity activity;

    SearchHandler(DzSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
            case 4:
                activity.performSearch();
                break;
        }
    }
}
