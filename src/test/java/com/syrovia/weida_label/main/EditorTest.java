package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.res.DrawableIds;
import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.common.FileUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.TextControl;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.StandInBluetooth;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzListView;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: pictures decode through native graphics
public class EditorTest {
    /**
     * Only the printing test sets this; tearDown closes it only when set.
     */
    StandInBluetooth link;

    @Before
    public void setUp() throws Exception {
        ScreensHost.newUser();
    }

    @After
    public void tearDown() {
        GlobalManager.fini();
        if (link != null) link.close();
    }

    /**
     * Moves the main looper's clock forward by the given time, running the work due within it;
     * idle(0) runs only what is already due.
     */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** From the app's start: main screen, new label, OK. */
    static EditorActivity newLabelEditor() throws Exception {
        EditorActivity editor = ScreensHost.newLabel(ScreensHost.start());
        // Gives the editor's posted setup time to finish before the test touches it.
        idle(100);
        return editor;
    }

    /** The tool of a page (or bar) showing the given text. */
    static View tool(Activity activity, int zone, int text) {
        // Only the zone's direct children are scanned, so a tool nested deeper ends in the
        // AssertionError.
        ViewGroup group = (ViewGroup) activity.findViewById(zone);
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Tools are matched by their resolved, shown text, so a change in the string resources
            // changes what is found.
            if (v instanceof TextView && AppResources.getString(text).equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no tool " + AppResources.getString(text));
    }

    static BaseControl insert(EditorActivity editor, String tag) {
        editor.findViewById(ViewIds.tool_zone_insert).findViewWithTag(tag).performClick();
        idle(50);
        LabelControl label = editor.labelView.getLabelControl();
        // Takes the newest control as the last child, which holds while inserting appends; after
        // three inserts it returns getChild(2).
        return (BaseControl) label.getChild(label.getChildCount() - 1);
    }

    /** One finger from one point of the label to another, both in mm. */
    static void drag(LabelView view, float x0, float y0, float x1, float y1) {
        // Both ends are converted to view pixels first, so every argument is in label millimetres.
        PointF a = onView(view, x0, y0), b = onView(view, x1, y1);
        long t = SystemClock.uptimeMillis();
        // The gesture is DOWN, four MOVE steps 20 ms apart each a quarter of the way, then UP at
        // 100 ms. From 5 to 15 mm the moves land at 7.5, 10, 12.5 and 15 mm. A drag with equal
        // ends acts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.x, a.y, 0));
        for (int i = 1; i <= 4; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, a.x + (b.x - a.x) * i / 4, a.y + (b.y - a.y) * i / 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, b.x, b.y, 0));
        // Lets the work the gesture posted run before the caller asserts.
        idle(400);
    }

    static PointF onView(LabelView view, float x, float y) {
        PointF p = view.getEnvironmentManager().convertPointToPixels(new PointF(x, y));
        // convertPointToPixels places the point on the drawn label; the view's private offsetX and
        // offsetY, read by reflection, add where that label sits inside the view.
        return new PointF(p.x + (int) ReflectionHelpers.getField(view, "offsetX"), p.y + (int) ReflectionHelpers.getField(view, "offsetY"));
    }

    static List<Object> selection(EditorActivity editor) {
        // Copied into an ArrayList so assertEquals against List.of compares the elements in order,
        // and a later change of selection leaves this snapshot as it was.
        return new ArrayList<>(editor.labelView.getSelectionManager().getSelectedControls().getItems());
    }

    static LabelControl saved(String path) {
        // Reads the file from disk, so assertions see what was saved rather than the editor's live
        // controls.
        return LabelControl.load(path, new LabelSettings(false));
    }

    @Test
    public void theInsertPageAddsEachKindOfControlAndTheInlineEditorTypesIntoText() throws Exception {
        EditorActivity editor = newLabelEditor();
        String[] tags = {"Text", "ArcText", "Barcode", "Qrcode", "Line", "Rectangle", "Table", "Time"};
        // Paired by index with tags: each insert tag must create the control class at the same
        // position.
        String[] kinds = {"TextControl", "ArcTextControl", "BarcodeControl", "QRCodeControl", "LineControl", "RectangleControl", "TableControl", "DateControl"};
        for (int i = 0; i < tags.length; i++) {
            BaseControl c = insert(editor, tags[i]);
            assertEquals(kinds[i], c.getClass().getSimpleName());
            // Each newly inserted control becomes the only selected one.
            assertEquals(List.of(c), selection(editor));
        }
        tool(editor, ViewIds.tool_zone_insert, StringIds.tool_action_degree).performClick();
        LabelControl label = editor.labelView.getLabelControl();
        // After the eight inserts, the degree tool's control is child 8.
        assertEquals(ContentControl.ContentType.Degree, ((TextControl) label.getChild(8)).getContentType());

        // a picture file from the gallery
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        // A 40 by 20 picture; its width 40 is what the inserted image must keep.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tool(editor, ViewIds.tool_zone_insert, StringIds.tool_action_image).performClick();
        // The image tool starts a pick for a result; the test answers that same intent with the
        // file's uri, as a gallery would.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Child 9 is the picture, after the eight inserts and the degree text.
        assertEquals(40, ((ImageControl) label.getChild(9)).getContent().bitmap.getWidth());

        // a logo of the cloud's logo list
        tool(editor, ViewIds.tool_zone_insert, StringIds.tool_action_logo).performClick();
        LogoListActivity logos = ScreensHost.next(editor, LogoListActivity.class);
        DzListView pictures = (DzListView) logos.findViewById(ViewIds.lv_logo_list);
        CloudTestServer.waitFor("logos", () -> SettingsTest.pictures(pictures) == 2);
        ScreensHost.tap(pictures, pictures.getChildAt(1));
        assertTrue(logos.isFinishing());
        assertEquals("LogoControl", label.getChild(10).getClass().getSimpleName());
        assertEquals(48, ((ImageControl) label.getChild(10)).getContent().bitmap.getWidth());

        // the content page opens the inline editor on the selected text, which follows the typing
        TextControl text = (TextControl) insert(editor, "Text");
        editor.findViewById(ViewIds.pager_radio_content).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(ViewIds.title_input).getVisibility());
        ((TextView) editor.findViewById(ViewIds.input_content_editor)).setText("Tea");
        // The control follows each keystroke, before Finish is pressed.
        assertEquals("Tea", text.getContent());
        tool(editor, ViewIds.title_input, StringIds.str_finish).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(ViewIds.title_main).getVisibility());
        assertEquals("Tea", text.getContent());
        // 12 = eight inserts + degree + picture + logo + the last text.
        assertEquals(12, label.getChildCount());
    }

    @Test
    public void controlsAreSelectedCopiedDeletedLockedFittedAndMovedByTouch() throws Exception {
        EditorActivity editor = newLabelEditor();
        LabelView view = editor.labelView;
        TextControl text = (TextControl) insert(editor, "Text");
        BaseControl rect = insert(editor, "Rectangle");
        // the rectangle (15 x 5 mm at 3, 3) is dragged off the text (at 2, 2), away from its handles
        drag(view, 5, 6, 15, 16);
        // The 10 mm drag moves the rectangle from 3 to 13 mm on both axes; 0.2 mm absorbs pixel
        // rounding.
        assertEquals(13, rect.getX(), 0.2);
        assertEquals(13, rect.getY(), 0.2);
        // A tap at (7, 2.5) hits the text only, now that the rectangle sits at 13 mm.
        drag(view, 7, 2.5f, 7, 2.5f);
        assertEquals(List.of(text), selection(editor));
        editor.findViewById(ViewIds.title_multiple).performClick();
        // In multiple mode the tap at (15, 14) on the rectangle adds it to the text.
        drag(view, 15, 14, 15, 14);
        assertEquals(List.of(rect, text), selection(editor));
        // the mode button now offers single selection
        assertEquals(DrawableIds.toolbtn_single, shadowOf(((ImageView) editor.findViewById(ViewIds.title_multiple)).getDrawable()).getCreatedFromResId());

        tool(editor, ViewIds.tool_zone_label, StringIds.tool_action_copy).performClick();
        LabelControl label = view.getLabelControl();
        // Copy duplicates both selected controls: 2 originals + 2 copies = 4.
        assertEquals(4, label.getChildCount());
        BaseControl rectCopy = (BaseControl) label.getChild(3);
        assertEquals(List.of(rectCopy, label.getChild(2)), selection(editor));
        // Each copy is offset 2 mm right and down from its original.
        assertEquals(rect.getX() + 2, rectCopy.getX(), 0.001);
        assertEquals(rect.getY() + 2, rectCopy.getY(), 0.001);
        editor.findViewById(ViewIds.title_delete).performClick();
        // Delete removes the selected copies and keeps the originals in their order.
        assertEquals(List.of(text, rect), label.getChildren().getItems());

        tool(editor, ViewIds.tool_zone_label, StringIds.tool_action_lock).performClick();
        // Switches back to single selection before dragging the locked rectangle.
        editor.findViewById(ViewIds.title_multiple).performClick();
        drag(view, 15, 14, 25, 19);
        // Locked, the rectangle stays at 13 mm despite the 10 mm drag.
        assertEquals(13, rect.getX(), 0.2);
        tool(editor, ViewIds.tool_zone_label, StringIds.tool_action_unlock).performClick();
        drag(view, 15, 14, 25, 19);
        // Unlocked, the same drag moves it from 13 to 23 mm.
        assertEquals(23, rect.getX(), 0.2);

        drag(view, 7, 2.5f, 7, 2.5f);
        assertEquals(List.of(text), selection(editor));
        float size = text.getFontHeight();
        editor.findViewById(ViewIds.title_zoom_in).performClick();
        assertTrue(text.getFontHeight() > size);
        editor.findViewById(ViewIds.title_zoom_out).performClick();
        // Two zoom-outs after one zoom-in must leave the font smaller than it was at the start.
        editor.findViewById(ViewIds.title_zoom_out).performClick();
        assertTrue(text.getFontHeight() < size);
    }

    @Test
    public void labelsAreSavedSavedAsRenewedOpenedAndLeftWithTheSaveCheck() throws Exception {
        EditorActivity editor = newLabelEditor();
        insert(editor, "Text");
        tool(editor, ViewIds.tool_zone_label, StringIds.tool_action_save).performClick();
        String first = editor.labelView.getFileName();
        // Runs the posted work so the save toast has been shown.
        idle(0);
        assertTrue(ShadowToast.showedToast(AppResources.getString(StringIds.msg_label_save_success)));
        assertEquals(1, saved(first).getChildCount());

        tool(editor, ViewIds.tool_zone_label, StringIds.tool_action_saveas).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty name is refused with a toast, and the name dialog stays open.
        ScreensHost.type("");
        assertTrue(nameDialog.isShowing());
        idle(0);
        assertEquals(AppResources.getString(StringIds.DzLabelEditor_label_name_cant_empty), ShadowToast.getTextOfLatestToast());
        ScreensHost.type("Second");
        String second = editor.labelView.getFileName();
        // Save As writes a new file and makes it the editor's file, while the first file stays on
        // disk.
        assertFalse(second.equals(first));
        assertEquals("Second", saved(second).getLabelName());
        assertTrue(new File(first).exists());

        // a changed label: New asks first; "don't save" leaves the file as it was
        insert(editor, "Line");
        tool(editor, ViewIds.tool_zone_label, StringIds.tool_action_new).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        // toolbar_func3 confirms the new-label page that follows the dialog, leaving an empty
        // label.
        editor.findViewById(ViewIds.toolbar_func3).performClick();
        assertEquals(0, editor.labelView.getLabelControl().getChildCount());
        // The discarded line never reached the file, which still holds its one text.
        assertEquals(1, saved(second).getChildCount());

        tool(editor, ViewIds.tool_zone_label, StringIds.tool_action_open).performClick();
        TemplateListActivity templates = ScreensHost.next(editor, TemplateListActivity.class);
        DzListView local = (DzListView) templates.findViewById(ViewIds.temp_panel_local);
        // Tapping a local row opens that label in the same editor.
        ScreensHost.tap(local, ScreensHost.labelRow(local, "Second"));
        assertEquals(second, editor.labelView.getFileName());

        // back with a change: "save" keeps it and leaves
        insert(editor, "Qrcode");
        editor.findViewById(ViewIds.title_main_left).performClick();
        // A changed label keeps the editor open until the save question is answered.
        assertFalse(editor.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(editor.isFinishing());
        // 2 = the saved text + the QR code; the line from before was discarded.
        assertEquals(2, saved(second).getChildCount());
    }

    @Test
    public void theEditorPrintsThroughThePrintPopupOntoThePrinter() throws Exception {
        PrinterTestHost.appInForeground();
        link = StandInBluetooth.pair();
        EditorActivity editor = newLabelEditor();
        insert(editor, "Rectangle");
        DzPrinterManager.connect(new DzPrinterInfo(StandInBluetooth.NAME, StandInBluetooth.ADDRESS, 0x10), DzPrinterManager.DzConnectCause.Manual);
        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 5000));

        editor.findViewById(ViewIds.title_print).performClick();
        // Gives the print popup time to open before its print button is pressed.
        idle(500);
        editor.findViewById(ViewIds.toolbar_func3).performClick();
        assertTrue(PrinterTestHost.idleUntil(() -> link.printer.getJobs().size() == 1, 8000));
        // the label's 30 mm at the printer's dots per inch
        int dpi = DzPrinterManager.getPrinterInfo().mPrinterDPI;
        // The job height is the label's 30 mm in printer dots: at 203 dpi, 30 * 203 / 25.4 =
        // 239.76, rounded to 240, within 1 dot.
        assertEquals(Math.round(30 * dpi / 25.4f), link.printer.getJobs().get(0).height, 1);
    }

    @Test
    public void aTapOnTheMainPreviewOpensTheEditorOnTheTappedControl() throws Exception {
        String path = EditorPaths.PATH_LOCAL + "Tea.wdfx";
        FileUtils.writeText(path, CloudTestServer.template("Tea"));
        // Recording the file as opened makes the main screen show it on start.
        OpenedLabels.onLabelOpened(path, path);
        MainActivity main = ScreensHost.start();
        // A tap at (10, 9) mm on the preview must open the editor with that control selected and
        // the property page checked.
        drag((LabelView) main.findViewById(ViewIds.main_label_viewer), 10, 9, 10, 9);

        EditorActivity editor = ScreensHost.next(main, EditorActivity.class);
        assertEquals(path, editor.labelView.getFileName());
        assertEquals(List.of(editor.labelView.getLabelControl().getChild(0)), selection(editor));
        assertTrue(((RadioButton) editor.findViewById(ViewIds.pager_radio_property)).isChecked());
    }

    @Test
    public void theSaveCheckAsksOnlyAfterAChange() throws Exception {
        EditorActivity editor = newLabelEditor();
        BaseControl text = insert(editor, "Text");
        tool(editor, ViewIds.tool_zone_label, StringIds.tool_action_save).performClick();
        // Kept so that assertSame below proves no new dialog appeared.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // selecting is no change: Open goes straight to the template list
        drag(editor.labelView, 15, 20, 15, 20);
        drag(editor.labelView, 5, 2.5f, 5, 2.5f);
        assertEquals(List.of(text), selection(editor));
        tool(editor, ViewIds.tool_zone_label, StringIds.tool_action_open).performClick();
        ScreensHost.next(editor, TemplateListActivity.class).finish();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // Moves the text 10 mm right and down, from 2 to 12 mm; this is the change the save check
        // must notice.
        drag(editor.labelView, 5, 2.5f, 15, 12.5f);
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppResources.getString(StringIds.msg_label_save_confirm), shadowOf(ask).getMessage().toString());
        // The negative button keeps the editor open with the moved text still in memory.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(editor.isFinishing());
        assertEquals(12, text.getX(), 0.2);
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertTrue(editor.isFinishing());
        // Leaving by the neutral button does not save: the file still has the text at 2 mm from
        // the earlier save.
        assertEquals(2, ((BaseControl) saved(editor.labelView.getFileName()).getChild(0)).getX(), 0.001);
    }

    @Test
    public void theInlineEditorFollowsTheSelectionAndItsCancelPutsTheTextBack() throws Exception {
        EditorActivity editor = newLabelEditor();
        TextControl first = (TextControl) insert(editor, "Text");
        first.setContent("A");
        TextControl second = (TextControl) insert(editor, "Text");
        second.setContent("B");
        // Moved to 15 mm so that taps at 2.5 and 15.5 mm each hit one text only.
        second.setY(15);
        drag(editor.labelView, 15, 20, 15, 20);
        drag(editor.labelView, 5, 2.5f, 5, 2.5f);
        editor.findViewById(ViewIds.pager_radio_content).performClick();
        TextView input = (TextView) editor.findViewById(ViewIds.input_content_editor);
        assertEquals("A", input.getText().toString());
        input.setText("A1");

        // another control selected: the typed text stays and the input moves on to that one
        drag(editor.labelView, 5, 15.5f, 5, 15.5f);
        // Selecting another control keeps the typed A1 and loads the input with that control's
        // text.
        assertEquals("A1", first.getContent());
        assertEquals("B", input.getText().toString());
        input.setText("B1");
        assertEquals("B1", second.getContent());
        tool(editor, ViewIds.title_input, StringIds.str_cancel).performClick();
        // Cancel restores only the text being edited; the first keeps A1.
        assertEquals("B", second.getContent());
        assertEquals("A1", first.getContent());
        assertEquals(View.GONE, editor.findViewById(ViewIds.title_input).getVisibility());
    }

    @Test
    public void printingWithoutAPrinterOpensThePrinterListInstead() throws Exception {
        EditorActivity editor = newLabelEditor();
        editor.findViewById(ViewIds.title_print).performClick();
        idle(0);
        assertTrue(ShadowToast.showedToast(AppResources.getString(StringIds.msg_connect_printer_first)));
        // Without a connected printer the print popup never opens, so its print button is absent.
        assertNull(editor.findViewById(ViewIds.toolbar_func3));
        // The printer list is opened in its place; finishing it leaves the editor on top.
        ScreensHost.next(editor, DzListViewActivity.class).finish();
    }
}
