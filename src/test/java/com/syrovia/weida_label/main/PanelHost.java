package com.syrovia.weida_label.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.editor.label.control.SampleLabel;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.view.DzListView;
import app.res.ViewIds;
import com.syrovia.view.ios.IOSSegmentView;
import com.syrovia.view.menu.MenuItem2;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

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

    /** The row whose name is the string nameId, scrolled into the list; null when the page lacks it. */
    static View row(EditorActivity editor, int nameId) {
        idle();
        DzListView list = editor.findViewById(ViewIds.tool_zone_property);
        List<MenuItem2> items = ((com.syrovia.view.menu.ItemAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            MenuItem2 item = items.get(i);
            if (item != null && Objects.equals(item.itemName, nameId)) {
                list.setSelection(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                for (int c = 0; c < list.getChildCount(); c++)
                    if (MenuItem2.getData(list.getChildAt(c)) == item)
                        return list.getChildAt(c);
                throw new AssertionError("row not laid out: " + i);
            }
        }
        return null;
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
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
        android.graphics.Bitmap b = editor.labelView.renderBitmap(com.syrovia.editor.label.control.BaseControl.DrawResult.Print, 0);
        float mm = editor.labelView.getEnvironmentManager().getPrinterDpi() / 25.4f;
        int n = 0;
        for (int y = (int) (top * mm); y < (int) (bottom * mm) && y < b.getHeight(); y++)
            for (int x = (int) (left * mm); x < (int) (right * mm) && x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                if (android.graphics.Color.red(c) + android.graphics.Color.green(c) + android.graphics.Color.blue(c) < 3 * 128)
                    n++;
            }
        return n;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null)
                    return t;
            }
        return null;
    }

    private PanelHost() {
    }
}
