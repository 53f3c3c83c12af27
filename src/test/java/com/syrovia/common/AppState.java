package com.syrovia.common;

/**
 * DzApplication keeps its start-up state in statics, which outlive the application Robolectric
 * creates for each test; this puts them back as a fresh process has them and registers again.
 */
public final class AppState {
    public static void reset() {
        synchronized (DzApplication.lock) {
            DzApplication.delayCounter = 0;
            DzApplication.receiverRegistered = false;
            DzApplication.topActivity = null;
            DzApplication.visibility = DzApplication.Visibility.Visible;
        }
        DzApplication.handlerHub.clearHandlers();
        DzApplication.registerScreenReceivers();
    }
}
