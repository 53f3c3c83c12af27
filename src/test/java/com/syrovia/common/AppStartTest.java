/*
 * Checks what the application start does under a French device configuration: the language it
 * applies, the crash handler it installs, and how the top activity is reported to handlers
 * registered with DzApplication.
 */
package com.syrovia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrovia.view.DzListViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class AppStartTest {
    @Test
    public void startAppliesLanguageInstallsCrashHandlerAndTracksTopActivity() {
        // French is not among the app's languages, so the start falls back to English.
        assertEquals(Locale.US, RuntimeEnvironment.getApplication().getResources().getConfiguration().locale);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // Resetting first means DzApplication's start-up state and registered handlers begin fresh
        // in this test.
        AppState.reset();
        final List<Object> tops = new ArrayList<>();
        DzApplication.registerHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages whose what is 3 are kept; the obj of the last one must be the
                // activity started below.
                if (msg.what == 3) tops.add(msg.obj);
            }
        });
        DzListViewActivity activity = Robolectric.setupActivity(DzListViewActivity.class);
        // Idling the main looper for three seconds lets posted and delayed messages run, including
        // the one that reports the new top activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(activity, tops.get(tops.size() - 1));
    }
}
