package com.syrovia.printer;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.syrovia.common.AppState;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the host does for the printer tests: the app in front, time moving on. */
public final class PrinterTestHost {
    /** A fresh application state with the app's task as the running one, as when the user has it on screen. */
    public static void appInForeground() {
        AppState.reset();
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, "com.syrovia.weida_label.main.MainActivity");
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Lets the app's threads run while the clock moves on, 10 ms per 5 ms of real time, until done or timeout. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        for (long waited = 0; !done.getAsBoolean(); waited += 10) {
            if (waited >= timeoutMillis) return false;
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        return true;
    }
}
