package com.syrovia.weida_label.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import app.res.ViewIds;

import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.common.DzString;
import com.syrovia.editor.label.control.SampleLabel;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.view.LabelViewTest;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzListView;
import com.syrovia.view.ios.IOSSegmentView;
import com.syrovia.view.menu.ButtonsItem;
import com.syrovia.view.menu.MenuItem;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The editor opened as a tap on a control of the main screen's label opens it, and the rows of
 * its property page as a user reaches them.
 */
final class PanelHost {
    /**
     * Saves the page as a local label, opens it and selects the control at the index path; with no
     * name, opens the label opened last.
     */
    static EditorActivity open(String name, String page, String selected) throws IOException {
        if (name != null) {
            String path = SampleLabel.write(new File(EditorPaths.PATH_LOCAL, name + ".wdfx"), page).getPath();
            OpenedLabels.onLabelOpened(path, path);
        }
        EditorActivity.openEditorWithLabelName(RuntimeEnvironment.getApplication(), selected);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** The row whose name is the string nameId formatted with n. */
    static View row(EditorActivity editor, String name) {
        return row(editor, item -> Objects.equals(item.itemName, name));
    }

    static String rowName(int nameId, int n) {
        return DzString.formatResource(nameId, new Object[]{n});
    }

    static void tap(EditorActivity editor, String name) {
        row(editor, name).performClick();
        idle();
    }

    /** The row whose name is the string nameId, scrolled into the list; null when the page lacks it. */
    static View row(EditorActivity editor, int nameId) {
        return row(editor, item -> Objects.equals(item.itemName, nameId));
    }

    static View row(EditorActivity editor, Predicate<MenuItem> which) {
        idle();
        return ScreensHost.find(editor.findViewById(ViewIds.tool_zone_property), item -> item != null && which.test((MenuItem) item));
    }

    /**
     * Taps button n (1-based) of the button row whose titles are the string titlesId, or one of
     * whose titles is the string titlesId.
     */
    static void button(EditorActivity editor, int titlesId, int n) {
        List<String> titles = java.util.Arrays.asList(DzString.splitFields(AppResources.getString(titlesId)));
        View row = row(editor, item -> item instanceof ButtonsItem && (titles.equals(((ButtonsItem) item).buttonTitles)
                || ((ButtonsItem) item).buttonTitles.contains(titlesId)));
        row.findViewById(new int[]{ViewIds.listitem_button_1, ViewIds.listitem_button_2, ViewIds.listitem_button_3}[n - 1]).performClick();
        idle();
    }

    static void tap(EditorActivity editor, int nameId) {
        row(editor, nameId).performClick();
        idle();
    }

    static void toggle(EditorActivity editor, int nameId) {
        row(editor, nameId).findViewById(ViewIds.listitem_switcher).performClick();
        idle();
    }

    static void segment(EditorActivity editor, int nameId, int index) {
        IOSSegmentView segments = row(editor, nameId).findViewById(ViewIds.listitem_segment);
        segments.getSegmentView(index).performClick();
        idle();
    }

    /** Taps the stepper's minus (0) or plus (1). */
    static void step(EditorActivity editor, int nameId, int button) {
        IOSSegmentView stepper = row(editor, nameId).findViewById(ViewIds.listitem_stepper);
        stepper.getSegmentView(button).performClick();
        idle();
    }

    static String value(EditorActivity editor, int nameId) {
        return ((android.widget.TextView) row(editor, nameId).findViewById(ViewIds.listitem_value)).getText().toString();
    }

    /** Types into the open input dialog and confirms; true when the dialog closed. */
    static boolean type(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ScreensHost.type(text);
        idle();
        return !dialog.isShowing();
    }

    /** Picks the n-th choice of the open choice popup and confirms it. */
    static void choose(EditorActivity editor, int n) {
        idle();
        DzListView list = editor.getWindow().getDecorView().findViewById(ViewIds.lv_opt_container);
        int position = -1;
        for (int i = 0, k = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().isEnabled(i) && k++ == n)
                position = i;
        list.performItemClick(null, position, position);
        editor.getWindow().getDecorView().findViewById(ViewIds.tv_confirm_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Dark pixels of the label as printed, in a box given in mm. */
    static int dark(EditorActivity editor, float left, float top, float right, float bottom) {
        return LabelViewTest.dark(editor.labelView.renderBitmap(com.syrovia.editor.label.control.BaseControl.DrawResult.Print, 0),
                editor.labelView.getEnvironmentManager().getPrinterDpi() / 25.4f, left, top, right, bottom);
    }

    private PanelHost() {
    }
}
