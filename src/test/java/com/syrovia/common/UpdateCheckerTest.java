package com.syrovia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.StringResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private HttpServer server;
    private final List<String> asked = new ArrayList<>();
    private volatile int code = 200;
    private volatile byte[] body;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The app keeps the address read from dzview_check_update_url in this setting; the test
        // keeps its loopback host and path and only puts in the port the server got.
        URL given = new URL(UpdateChecker.updateUrl);
        UpdateChecker.updateUrl = new URL(given.getProtocol(), given.getHost(), server.getAddress().getPort(), given.getPath()).toString();
        activity = Robolectric.setupActivity(DzListViewActivity.class);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void answer(int code, String text) {
        this.code = code;
        this.body = text.getBytes(StandardCharsets.UTF_8);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void asksItsUrlAndOffersTheNewerVersionThenDownloadsAndInstallsIt() throws Exception {
        answer(200, "{\"versionCode\":2,\"versionName\":\"2.0\",\"description\":\"new\"}");
        new UpdateChecker().checkUpdate(activity);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        final String offer = AppResources.getString(StringResources.dzview_msg_update_info, "2.0");
        waitFor(() -> message(dialog).startsWith(offer));
        String apk = AppResources.getString(StringResources.dzview_update_apk_name);
        assertEquals(new URL(UpdateChecker.updateUrl).getPath() + apk + "_V.html", asked.get(0));
        assertEquals(AppResources.getString(StringResources.dzview_str_download_new),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        answer(200, "APK");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(new URL(UpdateChecker.updateUrl).getPath() + apk + ".apk", asked.get(1));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("APK", new String(activity.getContentResolver().openInputStream(install.getData()).readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void reportsNoNewerVersion() throws Exception {
        answer(200, "{\"versionCode\":1,\"versionName\":\"1.0.0\"}");
        new UpdateChecker().checkUpdate(activity);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> message(dialog).equals(AppResources.getString(StringResources.dzview_msg_no_update)));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void anHttpErrorOrABadAnswerClosesTheCheckWithoutAnOffer() throws Exception {
        answer(404, "none");
        new UpdateChecker().checkUpdate(activity);
        final AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !failed.isShowing());
        assertEquals(AppResources.getString(StringResources.dzview_msg_error_requesthttp), ShadowToast.getTextOfLatestToast());

        answer(200, "{\"versionName\":\"9\"}");
        new UpdateChecker().checkUpdate(activity);
        final AlertDialog invalid = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !invalid.isShowing());
        assertFalse(message(invalid).startsWith(AppResources.getString(StringResources.dzview_msg_update_info, "9")));
    }
}
