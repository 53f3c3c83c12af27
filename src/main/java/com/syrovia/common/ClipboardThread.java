/*
 * Background thread that prepares its own Looper, shows the given text through DzToast, and then
 * runs the loop; CrashHandler starts it to display the crash message.
 */
package com.syrovia.common;

import android.os.Looper;

class ClipboardThread extends Thread {
    final CrashHandler owner;
    final String message;
    ClipboardThread(CrashHandler crashHandler, String str) {
        this.owner = crashHandler;
        this.message = str;
    }
    @Override
    public void run() {
        Looper.prepare();
        DzToast.showText(this.message);
        Looper.loop();
    }
}
