package com.syrovia.view;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler of the main looper. It holds the Handler rather than being one, so that its static
 * post() does not clash with Handler.post().
 */
public final class MainHandler {
    private static Handler handler;

    private MainHandler() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getInstance() {
        return getHandler();
    }

    public static Handler get() {
        return getHandler();
    }

    public static boolean post(Runnable r) {
        return getHandler().post(r);
    }

    public static void post2(Runnable r) {
        getHandler().post(r);
    }
}
