/*
 * Checks the start-up flow of DzSplashActivity through a subclass that asks for fine location and
 * phone state and records the pending action passed to onPermissionResult. The first run agrees to
 * the privacy dialog and grants the permissions. A second run skips the agreement, is denied, goes
 * through the app's settings screen and ends by closing. The last test turns off location and
 * expects the location settings to open after agreeing.
 */
package com.syrovia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    public static class Splash extends DzSplashActivity {
        int result;

        public Splash() {
            // The first array holds ACCESS_FINE_LOCATION and the second READ_PHONE_STATE; answer()
            // replies to both in one request.
            super(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new String[]{Manifest.permission.READ_PHONE_STATE});
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs the agreement check right after creation, which shows the privacy dialog unless
            // it was agreed before.
            checkAgreement(true);
        }

        @Override
        protected void onPermissionResult(int pendingAction) {
            result = pendingAction;
        }
    }

    private static void answer(Splash splash, int granted) {
        // Idles so the permission request is made, replies with the given result for the first
        // permission and a grant for the second, then idles two seconds for any follow-up that is
        // posted with a delay.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void privacyAgreementThenPermissionsOpenTheApp() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        String content = ((TextView) privacy.findViewById(ViewIds.tv_content)).getText().toString();
        assertTrue(content.contains(AppResources.getString(StringResources.app_name)));
        privacy.findViewById(ViewIds.tv_agree).performClick();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        // After a grant the pending action reported is 1; after the denial route below it is 0.
        assertEquals(1, splash.result);

        // Agreed once, the next start asks for the permissions straight away.
        Splash again = Robolectric.setupActivity(Splash.class);
        // The latest dialog is still the first run's privacy dialog, so no new agreement was
        // shown.
        assertSame(privacy, ShadowAlertDialog.getLatestAlertDialog());
        answer(again, PackageManager.PERMISSION_DENIED);
        // Refused for good, so the app's settings open; back from them still without it, the app
        // explains and closes.
        ShadowActivity.IntentForResult settings;
        // Skips the other activities started for a result until the app-details settings one.
        do settings = shadowOf(again).getNextStartedActivityForResult();
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));
        assertFalse(again.isFinishing());
        // Coming back from settings with RESULT_CANCELED is what leads to the explanation dialog.
        shadowOf(again).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        // The explanation dialog's negative button reports 0 and finishes the activity.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, again.result);
        assertTrue(again.isFinishing());
    }

    @Test
    public void withLocationOffTheAgreementAsksForTheLocationSettings() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both location providers are off, so agreeing shows a dialog about location before
        // anything else.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Splash splash = Robolectric.setupActivity(Splash.class);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        privacy.findViewById(ViewIds.tv_agree).performClick();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button starts the location source settings for a result.
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).getNextStartedActivityForResult().intent.getAction());
    }
}
