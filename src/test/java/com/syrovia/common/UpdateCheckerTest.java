/*
 * Runs UpdateChecker against the update page served by CloudTestServer, with a DzListViewActivity
 * as host. A check shows its result in an AlertDialog that fills in once the network answers. So
 * the tests take the latest dialog and poll its message with waitFor, which runs main-looper work
 * between tries. The first test goes from no update, to an offered version 2.0, to a download that
 * ends in an install intent. The second asks about an APK name the page does not know and expects
 * the dialog to close with an error toast.
 */
package com.syrovia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The update check against the update page of the cloud server stand-in, which the update.url setting names. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        CloudTestServer.get();
        activity = Robolectric.setupActivity(DzListViewActivity.class);
    }

    /**
     * Up to 500 tries 10 ms apart, about five seconds in all. Idling the main looper on each try
     * runs the callbacks posted by the background request, and the final assert fails the test if
     * the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String message(AlertDialog dialog) {
        // Reads the dialog's message view, that is, the text the dialog shows at that moment.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theInstalledVersionIsTheLatestUntilTheStandInOffersANewerOneWhichIsDownloadedAndInstalled() throws Exception {
        new UpdateChecker().checkUpdate(activity);
        final AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> message(latest).equals(AppResources.getString(StringResources.dzview_msg_no_update)));
        // With nothing newer available, the positive button is hidden.
        assertEquals(View.GONE, latest.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        String apk = AppResources.getString(StringResources.dzview_update_apk_name);
        // The new version is published under the app's APK name with version code 2 and the bytes
        // APK, which the download must deliver.
        CloudTestServer.get().putVersion(apk, 2, "2.0", "new", "APK".getBytes(StandardCharsets.UTF_8));
        new UpdateChecker().checkUpdate(activity);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        final String offer = AppResources.getString(StringResources.dzview_msg_update_info, "2.0");
        // The test uses startsWith because the message may go on after the offer line.
        waitFor(() -> message(dialog).startsWith(offer));
        assertEquals(AppResources.getString(StringResources.dzview_str_download_new),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The install intent carries the package-archive type and a content URI. Reading that URI
        // back gives the published bytes, which shows that the download reached the file the URI
        // serves.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("APK", new String(activity.getContentResolver().openInputStream(install.getData()).readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void anAppThatThePageDoesNotKnowClosesTheCheckWithAnError() throws Exception {
        new UpdateChecker().checkUpdateForApk(activity, "Unknown", true);
        final AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        // When the page has no entry for the name, the check dialog closes and the error appears
        // as a toast.
        waitFor(() -> !failed.isShowing());
        assertEquals(AppResources.getString(StringResources.dzview_msg_error_requesthttp), ShadowToast.getTextOfLatestToast());
    }
}
