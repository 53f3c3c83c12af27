/*
 * Covers the first start. Accepting the privacy agreement and the permissions reaches the main
 * screen and records the one-time start steps, while refusing the agreement finishes the splash
 * screen and opens nothing.
 */
package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import app.res.ViewIds;

import com.syrovia.cloud.operational.OperationalControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensTheMainScreenOnce() throws Exception {
        // Clears the recorded one-time steps, so this start must run them all and record them
        // again.
        ScreensHost.newUser();
        MainActivity main = ScreensHost.start();
        assertTrue(main.findViewById(ViewIds.main_func_newlabel).isShown());
        // The one-time steps are recorded, so a later start skips them.
        assertEquals(Integer.valueOf(1), OperationalControl.sOpControl.versionMap.get("moveOldDirectory"));
        // Values are compared as Integer; an unrecorded step gives null and fails.
        assertEquals(Integer.valueOf(2), OperationalControl.sOpControl.versionMap.get("createDefalutFonts"));
        assertEquals(Integer.valueOf(2), OperationalControl.sOpControl.versionMap.get("createDefaultLogos"));
    }

    @Test
    public void refusingTheAgreementLeavesTheApp() {
        DzSplashActivity splash = Robolectric.setupActivity(DzSplashActivity.class);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        privacy.findViewById(ViewIds.tv_cancel).performClick();
        // Runs the work posted by the cancel tap before checking that the splash screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Nothing may be started after the refusal, not even the main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
