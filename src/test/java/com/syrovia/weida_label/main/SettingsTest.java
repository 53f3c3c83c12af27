/*
 * Exercises the settings screen from the main screen's option icon. It covers connecting a paired
 * Bluetooth printer from the printer list, downloading and picking a cloud font, the logo groups,
 * the version rows and switching the app language. Each sub-page is a DzListViewActivity opened by
 * tapping a row and fetched with ScreensHost.next, and slow steps are polled with idleUntil or
 * waitFor. A restart calls a process exit, which withoutExit turns into a SecurityException so the
 * test JVM survives. The chosen language is reset in a finally block.
 */
package com.syrovia.weida_label.main;

import static com.syrovia.cloud.CloudTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.R;
import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.font.FontTemplateCache;
import com.syrovia.common.DzApplication;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.StandInBluetooth;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzListView;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.StringResources;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set only by the printer test; tearDown closes it when it is set.
     */
    StandInBluetooth link;

    @After
    public void tearDown() {
        GlobalManager.fini();
        if (link != null) link.close();
    }

    static DzListView list(Activity page) {
        return (DzListView) page.findViewById(ViewIds.lv_listview);
    }

    /**
     * Looks only at the rows that are laid out, matching the printer name text; rows without that
     * text view are skipped, and null means the printer is not shown yet.
     */
    static View printerRow(DzListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.txt_item_printer_name);
            if (name != null && StandInBluetooth.NAME.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void printerRowConnectsAFoundPrinterAndTheFontManagerDownloadsAndPicksAFont() throws Exception {
        ScreensHost.newUser();
        // The font file is deleted so the font manager has to download it again.
        FileUtils.deleteFile(EditorPaths.PATH_FONT + "DejaVuSansMono.ttf");
        link = StandInBluetooth.pair();
        MainActivity main = ScreensHost.start();
        main.findViewById(ViewIds.title_option).performClick();
        DzListViewActivity settings = ScreensHost.next(main, DzListViewActivity.class);

        // printer row: the printer list finds the printer and a tap connects it
        ScreensHost.row(list(settings), StringIds.str_printer).performClick();
        DzListView printers = list(ScreensHost.next(settings, DzListViewActivity.class));
        // announce is retried while the main looper idles, until it returns true or 2000 ms pass.
        assertTrue(PrinterTestHost.idleUntil(() -> link.announce((short) -60), 2000));
        assertTrue(PrinterTestHost.idleUntil(() -> printerRow(printers) != null, 2000));
        ScreensHost.tap(printers, printerRow(printers));
        // Connecting may take longer, so the state is polled for up to 5000 ms.
        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 5000));

        // font manager: the cloud fonts by group; one downloads, then a tap picks it
        ScreensHost.row(list(settings), StringIds.item_font_manager).performClick();
        DzListViewActivity fontPage = ScreensHost.next(settings, DzListViewActivity.class);
        DzListView fonts = list(fontPage);
        ScreensHost.row(fonts, "DejaVuSansMono").findViewById(R.id.listitem_download).performClick();
        // Both the cache status and the row's downloaded mark must change before the row is
        // tapped.
        waitFor("font downloaded", () -> FontManager.getFontStatus("DejaVuSansMono").fontStatus == FontTemplateCache.FontStatus.IsAvailable
                && ScreensHost.row(fonts, "DejaVuSansMono").findViewById(R.id.listitem_downloaded).isShown());
        ScreensHost.tap(fonts, ScreensHost.row(fonts, "DejaVuSansMono"));
        // Picking a downloaded font closes the font page.
        assertTrue(fontPage.isFinishing());

        // logo list: the cloud's logo groups, and a group's downloaded pictures
        ScreensHost.row(list(settings), StringIds.item_logo_list).performClick();
        LogoListActivity logos = ScreensHost.next(settings, LogoListActivity.class);
        DzListView groups = (DzListView) logos.findViewById(ViewIds.lv_logo_group);
        DzListView pictures = (DzListView) logos.findViewById(ViewIds.lv_logo_list);
        // The picture count starts at 2 before any group is chosen; the "Frames" group then
        // narrows it to 1.
        waitFor("logos", () -> pictures(pictures) == 2);
        ScreensHost.row(groups, "Frames").performClick();
        assertEquals(1, pictures(pictures));
        // The image is read from the second shown row, and it must have loaded a drawable.
        assertTrue(((ImageView) pictures.getChildAt(1).findViewById(ViewIds.listitem_image)).getDrawable() != null);
    }

    /** The logo pictures the list shows. */
    static int pictures(DzListView list) {
        // rows redraw 1 ms after a change
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        // Counts only LogoItem entries, so other kinds of adapter items do not affect the count.
        int count = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof LogoListActivity.LogoItem) count++;
        }
        return count;
    }

    /** The process exit of the app's restart is the host's part; here it is refused and the test goes on. */
    static void withoutExit(Runnable action) {
        // The current manager is kept so the finally block can restore it.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // A System.exit call inside the action raises SecurityException instead of ending
                // the JVM.
                throw new SecurityException("exit");
            }

            // Every other check passes, so this manager blocks nothing but exit.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } finally {
            // Restored even when the action throws, so later tests run under the previous manager.
            System.setSecurityManager(previous);
        }
    }

    /**
     * The qualifiers start the device in French.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void turningTheDeviceKeepsTheAppThatFollowsASystemLanguageItLacks() throws Exception {
        MainActivity main = ScreensHost.start();
        // A copy of the current configuration with the locale set to France and the orientation to
        // landscape, as if the device were turned.
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.setLocale(Locale.FRANCE);
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        withoutExit(() -> RuntimeEnvironment.getApplication().onConfigurationChanged(turned));
        // The main screen must survive the change rather than finish.
        assertFalse(main.isFinishing());
    }

    @Test
    public void localFontFilesAreListedByNameThenNumber() {
        // Plain string order would put "a(2).ttf" first, because '(' comes before '.'; sortFiles
        // must give a.ttf, a(2).ttf, b.ttf, ordering by base name and then by number.
        File[] files = {new File("b.ttf"), new File("a(2).ttf"), new File("a.ttf")};
        FileUtils.sortFiles(files);
        assertEquals("[a.ttf, a(2).ttf, b.ttf]", Arrays.toString(Arrays.stream(files).map(File::getName).toArray()));
    }

    @Test
    public void languageChoiceSwitchesTheTextsAndTheVersionRowsShowAndCheckTheVersion() throws Exception {
        try {
            ScreensHost.newUser();
            MainActivity main = ScreensHost.start();
            main.findViewById(ViewIds.title_option).performClick();
            DzListViewActivity settings = ScreensHost.next(main, DzListViewActivity.class);

            View version = ScreensHost.row(list(settings), StringIds.item_current_version);
            // The version row shows the installed package's versionName.
            assertEquals(DzApplication.getCurrentPackageInfo().versionName, ((TextView) version.findViewById(ViewIds.listitem_value)).getText().toString());
            ScreensHost.row(list(settings), StringIds.item_check_newversion).performClick();
            AlertDialog checked = ShadowAlertDialog.getLatestAlertDialog();
            // The update check answers in a dialog; the test waits until its message is the
            // no-update text.
            waitFor("update answer", () -> AppResources.getString(StringResources.dzview_msg_no_update)
                    .equals(((TextView) checked.findViewById(android.R.id.message)).getText().toString()));

            ScreensHost.row(list(settings), StringIds.item_multi_language).performClick();
            DzListViewActivity choice = ScreensHost.next(settings, DzListViewActivity.class);
            ScreensHost.tap(list(choice), ScreensHost.row(list(choice), AppResources.getString(StringIds.DzCommon_language_SIMPLIFIED_CHINESE)));
            // The title button confirms the language; the restart it triggers calls exit, which
            // withoutExit refuses.
            withoutExit(() -> choice.findViewById(ViewIds.title_option).performClick());
            // The strings now come from the Simplified Chinese resources.
            assertEquals("我的标签", AppResources.getString(StringIds.main_func_labels));
            // the app starts again from its launcher
            Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DzSplashActivity.class.getName(), restart.getComponent().getClassName());
        } finally {
            // the choice is kept by the app's preferences, which outlive this test
            withoutExit(() -> DzApplication.setLanguage(DzApplication.Language.AUTO));
        }
    }
}
