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
import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.logo.LogoTemplateCache;
import com.syrovia.cloud.operational.OperationalControl;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.view.AppResources;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.weida_label.data.ItemLabelValue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Stream;

/** What a new user does to get to the main screen, and the screens the app opens next. */
final class ScreensHost {
    /** A new user's device: no labels, nothing opened or signed in, no one-time step done. */
    static void newUser() throws IOException {
        for (String folder : new String[]{EditorPaths.PATH_LOCAL, EditorPaths.PATH_HISTORY}) {
            try (Stream<Path> files = Files.walk(Paths.get(folder))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    if (Files.isRegularFile(file)) Files.delete(file);
                }
            }
        }
        OperationalControl.sOpControl.versionMap.clear();
    }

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
        // the start-up fetches of the font and logo lists end with their own hints
        CloudTestServer.waitFor("font and logo lists", () -> FontManager.getFontInfos().items.size() > 0
                && LogoTemplateCache.getLogoInfos().items.size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    /** The list row whose menu item has the given name (a string id or a text), scrolled into view. */
    static View row(ListView list, Object name) {
        View row = find(list, item -> item instanceof MenuItem && name.equals(((MenuItem) item).itemName));
        if (row == null) throw new AssertionError("no row " + name);
        return row;
    }

    /** The list row whose item passes, scrolled into view; null when none passes. */
    static View find(ListView list, Predicate<Object> which) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (which.test(list.getAdapter().getItem(position))) {
                list.setSelection(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                return list.getChildAt(position - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** The new-label popup of the main screen confirmed as it opens: the editor on the new label. */
    static EditorActivity newLabel(MainActivity main) {
        main.findViewById(ViewIds.main_func_newlabel).performClick();
        main.findViewById(ViewIds.toolbar_func3).performClick();
        return next(main, EditorActivity.class);
    }

    /** Signs in on the template list's cloud page, as the user types it, and waits for the cloud list. */
    static void signIn(TemplateListActivity list, String user, String password) throws InterruptedException {
        list.findViewById(ViewIds.pager_radio_cloud).performClick();
        ((EditText) list.findViewById(ViewIds.login_name)).setText(user);
        ((EditText) list.findViewById(ViewIds.login_password)).setText(password);
        list.findViewById(ViewIds.login_login).performClick();
        CloudTestServer.waitFor("signed in", () -> LoginManager.isLoginCloud() && list.findViewById(ViewIds.temp_list_cloud) != null);
    }

    /** The list row of the label with the given name. */
    static View labelRow(ListView list, String labelName) {
        return shownRow(list, item -> item instanceof ItemLabelValue && labelName.equals(((ItemLabelValue) item).getLabelInfo().labelName));
    }

    /** The row among those the list shows whose menu item passes, or null. */
    static View shownRow(ListView list, Predicate<MenuItem> which) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (which.test(MenuItem.getData(list.getChildAt(i)))) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps a row of a list as the user does: the list's item click. */
    static void tap(ListView list, View row) {
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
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
