package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.res.ViewIds;

import com.syrovia.cloud.CloudTestServer;
import com.yanzhenjie.nohttp.BasicRequest;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.view.AppResources;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.MenuItem2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

/** What a new user does to get to the main screen, and the screens the app opens next. */
final class ScreensHost {
    /** The app's start against the cloud stand-in: agreement accepted, permissions granted. */
    static MainActivity start() throws Exception {
        CloudTestServer.get();
        PrinterTestHost.appInForeground();
        DzSplashActivity splash = Robolectric.setupActivity(DzSplashActivity.class);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        privacy.findViewById(ViewIds.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = next(splash, MainActivity.class);
        settle();
        return main;
    }

    /**
     * Lets the cloud requests the start sends (logos, fonts, templates) finish and their answers reach
     * the main thread, so their toasts don't replace the ones a test looks for.
     */
    static void settle() throws Exception {
        Field executor = BasicRequest.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** The list row whose menu item has the given name (a string id or a text). */
    static View row(ListView list, Object name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            MenuItem2 item = MenuItem2.getData(list.getChildAt(i));
            if (item != null && name.equals(item.itemName)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /** Types into the input dialog on top and confirms it. */
    static void type(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewUtils.findViewOfType(dialog.getWindow().getDecorView(), EditText.class, true).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup on top of the screen (the last view added to its content). */
    static View popup(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Whether a toast with the text of this string id was shown. */
    static boolean toasted(int stringId) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.showedToast(AppResources.getString(stringId));
    }

    /** The screen the given one started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
