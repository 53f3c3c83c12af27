/*
 * Tests the editor's property rows for each kind of control: text, date, line and rectangle,
 * image, layout of a multiple selection, content and tables, label settings, and how steppers
 * snap. Each test opens the editor through PanelHost.open with a label body and the index of the
 * control to select. It works the rows with tap followed by type, or with step, segment, toggle,
 * choose or button. It then asserts on both the control's model and the text the row shows. type
 * returns false when a value is refused, and the tests use that to probe each row's limits.
 * picture supplies a black PNG for the image and background picks.
 */
package com.syrovia.weida_label.main;

import static com.syrovia.weida_label.main.PanelHost.choose;
import static com.syrovia.weida_label.main.PanelHost.open;
import static com.syrovia.weida_label.main.PanelHost.segment;
import static com.syrovia.weida_label.main.PanelHost.step;
import static com.syrovia.weida_label.main.PanelHost.tap;
import static com.syrovia.weida_label.main.PanelHost.toggle;
import static com.syrovia.weida_label.main.PanelHost.type;
import static com.syrovia.weida_label.main.PanelHost.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.syrovia.cloud.CloudTestServer.waitFor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.res.ViewIds;

import com.google.zxing.BarcodeFormat;
import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.font.FontTemplateCache;
import com.syrovia.common.DzBitmap;
import com.syrovia.scanner.android.HuaWeiCaptureActivity;
import com.syrovia.view.AppResources;
import com.syrovia.view.menu.ButtonsItem;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.label.control.LineControl;
import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.control.SampleLabel;
import com.syrovia.editor.label.control.TextControl;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.utils.FontSizes;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.weida_label.manager.GlobalManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PropertyPanelsTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the picture files do not
     * pile up.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        // The cloud test server is obtained before GlobalManager.init; the font-list and
        // font-download waits in the text test run against it.
        CloudTestServer.get();
        GlobalManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        GlobalManager.fini();
    }

    @Test
    public void textRowsSetFontSizeStyleSpacingAndWrap() throws Exception {
        EditorActivity editor = open("text", SampleLabel.PAGE, "0");
        TextControl text = (TextControl) editor.getLabel().getChild(0);

        // 4 mm lies between the presets 11 and 12 pt: the plus goes to 12.
        step(editor, ResourceIds.DzLabelEditor_fontSize_prop_name, 1);
        // The expected values are converted with pointsToMm because getFontHeight is in
        // millimetres.
        assertEquals(FontSizes.pointsToMm(12), text.getFontHeight(), 0.001);
        tap(editor, ResourceIds.DzLabelEditor_fontSize_prop_name);
        // List position 21 is the 16 pt preset, and the row shows that preset's own text.
        choose(editor, 21);
        assertEquals(FontSizes.pointsToMm(16), text.getFontHeight(), 0.001);
        assertEquals(FontSizes.PRESET_SIZES[21].toString(), value(editor, ResourceIds.DzLabelEditor_fontSize_prop_name));

        toggle(editor, ResourceIds.DzLabelEditor_fontBold_prop_name);
        toggle(editor, ResourceIds.DzLabelEditor_fontItalic_prop_name);
        toggle(editor, ResourceIds.DzLabelEditor_fontUnderline_prop_name);
        toggle(editor, ResourceIds.DzLabelEditor_fontStrikeout_prop_name);
        assertTrue(text.isBold() && text.isItalic() && text.isUnderline() && text.isStrikeThrough());
        // Toggling italic a second time clears only italic; the other three flags are left set.
        toggle(editor, ResourceIds.DzLabelEditor_fontItalic_prop_name);
        assertFalse(text.isItalic());

        tap(editor, ResourceIds.DzLabelEditor_charSpace_prop_name);
        // A refused value leaves the spacing unchanged, and the accepted 0.5 is stored as typed.
        assertFalse("negative spacing is refused", type("-1"));
        assertTrue(type("0.5"));
        assertEquals(0.5f, text.getCharSpace(), 0.001);

        segment(editor, ResourceIds.DzLabelEditor_lineSpace_prop_name, 2);
        assertEquals(FontControl.LineSpace.LineSpace_1_5, text.getLineSpace());
        // An index one past the last named spacing selects the custom entry. The number typed next
        // becomes the line space, which is read back through toFloatOr with 0 as the fallback.
        segment(editor, ResourceIds.DzLabelEditor_lineSpace_prop_name, FontControl.LineSpace.values().length);
        // Negative custom spacing is refused and 1.2 is accepted.
        assertFalse(type("-0.2"));
        assertTrue(type("1.2"));
        assertEquals(1.2f, com.syrovia.common.FloatValue.toFloatOr(text.getLineSpace(), 0), 0.001);

        // Word-wrap mode is segment 2.
        segment(editor, ResourceIds.DzLabelEditor_autoReturn_prop_name, 2);
        assertEquals(FontControl.AutoReturnMode.Word, text.getAutoReturn());

        // The font name comes from the font page: a downloaded cloud font tapped there.
        waitFor("font list", () -> FontManager.getFontInfos().items.size() > 0);
        FontManager.downloadFont("DejaVuSerif");
        waitFor("font download", () -> FontManager.getFontStatus("DejaVuSerif").fontStatus == FontTemplateCache.FontStatus.IsAvailable);
        tap(editor, ResourceIds.DzLabelEditor_fontName_prop_name);
        DzListViewActivity fonts = ScreensHost.next(editor, DzListViewActivity.class);
        ListView list = fonts.findViewById(ViewIds.lv_listview);
        // The row is found by the font's display name fontNameL and clicked with its own list
        // position, as a real tap would be.
        View font = ScreensHost.row(list, FontManager.getFontStatus("DejaVuSerif").fontInfo.fontNameL);
        list.performItemClick(font, list.getPositionForView(font), 0);
        // Lets the font page's result reach the editor before the name is checked.
        PanelHost.idle();
        assertEquals("DejaVuSerif", text.getFontName());
        assertEquals("DejaVuSerif", value(editor, ResourceIds.DzLabelEditor_fontName_prop_name));
    }

    @Test
    public void dateRowsSetFormatsAndOffsets() throws Exception {
        // Child 5 of the sample page is the date.
        EditorActivity editor = open("date", SampleLabel.PAGE, "5");
        DateControl date = (DateControl) editor.getLabel().getChild(5);

        tap(editor, ResourceIds.DzLabelEditor_dateFormat_prop_name);
        choose(editor, 4);
        assertEquals(DateControl.dateFormats[4], date.getDateFormat());
        // The row shows the format string itself.
        assertEquals(DateControl.dateFormats[4], value(editor, ResourceIds.DzLabelEditor_dateFormat_prop_name));
        // No time shown, no time offsets; a time format brings them.
        assertNull(PanelHost.row(editor, ResourceIds.DzLabelEditor_hourOffset_prop_name));
        tap(editor, ResourceIds.DzLabelEditor_timeFormat_prop_name);
        choose(editor, 2);
        assertEquals(DateControl.timeFormats[2], date.getTimeFormat());

        // Step index 1 is the plus button and 0 is the minus button, in every step call in these
        // tests.
        step(editor, ResourceIds.DzLabelEditor_dateOffset_prop_name, 1);
        assertEquals(1, date.getDateOffset());
        tap(editor, ResourceIds.DzLabelEditor_dateOffset_prop_name);
        // Day offsets are limited to ±9999.
        assertFalse("beyond 9999 days", type("10000"));
        assertTrue(type("-3"));
        assertEquals(-3, date.getDateOffset());
        // A negative offset shows as "before n" with its magnitude, so -3 is displayed with 3.
        assertEquals(AppResources.getFormattedString(ResourceIds.DzLabelEditor_dateOffset_before_n, new Object[]{3}),
                value(editor, ResourceIds.DzLabelEditor_dateOffset_prop_name));

        step(editor, ResourceIds.DzLabelEditor_hourOffset_prop_name, 0);
        assertEquals(-1, date.getHourOffset());
        tap(editor, ResourceIds.DzLabelEditor_minuteOffset_prop_name);
        // Minute offsets stop at 59; the seconds row accepts -59, so negative values pass there
        // too.
        assertFalse("beyond 59 minutes", type("60"));
        assertTrue(type("45"));
        assertEquals(45, date.getMinuteOffset());
        tap(editor, ResourceIds.DzLabelEditor_secondOffset_prop_name);
        assertTrue(type("-59"));
        assertEquals(-59, date.getSecondOffset());

        // Back to no time: the time offsets go with it.
        tap(editor, ResourceIds.DzLabelEditor_timeFormat_prop_name);
        // Position 0 of the time list is no time and is stored as an empty format; the offset rows
        // go with it.
        choose(editor, 0);
        assertEquals("", date.getTimeFormat());
        assertNull(PanelHost.row(editor, ResourceIds.DzLabelEditor_hourOffset_prop_name));
    }

    @Test
    public void lineAndRectangleRowsSetTypeGapFillAndWidths() throws Exception {
        // Child 6 is the line; while it is solid it has no dash-gap row.
        EditorActivity editor = open("shapes", SampleLabel.PAGE, "6");
        LineControl line = (LineControl) editor.getLabel().getChild(6);
        assertNull(PanelHost.row(editor, ResourceIds.DzLabelEditor_dashGap_prop_name));
        segment(editor, ResourceIds.DzLabelEditor_lineType_prop_name, 1);
        assertEquals(LineControl.LineType.Dash, line.getLineType());
        tap(editor, ResourceIds.DzLabelEditor_dashGap_prop_name);
        // A zero gap is refused.
        assertFalse("no gap", type("0"));
        assertTrue(type("2"));
        assertEquals(2f, line.getDashGap(), 0.001);
        // The plus button moves the gap from 2 to 2.25, one step of 0.25.
        step(editor, ResourceIds.DzLabelEditor_dashGap_prop_name, 1);
        assertEquals(2.25f, line.getDashGap(), 0.001);

        // Selecting child 3, the rectangle, rebuilds the panel with the rectangle's rows.
        editor.getLabel().setSelectedControl((BaseControl) editor.getLabel().getChild(3));
        RectangleControl rectangle = (RectangleControl) editor.getLabel().getChild(3);
        segment(editor, ResourceIds.DzLabelEditor_rectangleType_prop_name, 1);
        assertEquals(RectangleControl.RectangleType.RoundRectangle, rectangle.getRectangleType());
        tap(editor, ResourceIds.DzLabelEditor_cornerWidth_prop_name);
        assertTrue(type("1.5"));
        assertEquals(1.5f, rectangle.getCornerWidth(), 0.001);
        toggle(editor, ResourceIds.DzLabelEditor_filled_prop_name);
        assertTrue(rectangle.isFilled());
        // The plus button sets the width to 0.6; a typed 0 is refused and 1.2 is accepted.
        step(editor, ResourceIds.DzLabelEditor_lineWidth_prop_name, 1);
        assertEquals(0.6f, rectangle.getLineWidth(), 0.001);
        tap(editor, ResourceIds.DzLabelEditor_lineWidth_prop_name);
        assertFalse("no width", type("0"));
        assertTrue(type("1.2"));
        assertEquals(1.2f, rectangle.getLineWidth(), 0.001);
        // The width is shown with two decimals followed by " mm".
        assertEquals("1.20 mm", value(editor, ResourceIds.DzLabelEditor_lineWidth_prop_name));
    }

    @Test
    public void imageRowsTakeAPickedPictureColourModeAndTile() throws Exception {
        // The body holds only one unfilled Image, which is selected as child 0.
        EditorActivity editor = open("image", "<Image><x>2</x><y>2</y><width>20</width><height>20</height></Image>", "0");
        ImageControl image = (ImageControl) editor.getLabel().getChild(0);
        // With no content, the row shows the "none" text.
        assertEquals(AppResources.getString(ResourceIds.DzLabelEditor_imageContent_none), value(editor, ResourceIds.DzLabelEditor_imageContent_prop_name));

        File picture = picture();
        tap(editor, ResourceIds.DzLabelEditor_imageContent_prop_name);
        // The tap starts an ACTION_PICK activity for a result. The test answers it with RESULT_OK
        // and the file Uri of the black picture, then idles so the result is applied.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        PanelHost.idle();
        assertNotNull(image.getContent());
        // Once a picture is loaded, the row shows the control's label for its content.
        assertEquals(image.getItemLabel(image.getContent()), value(editor, ResourceIds.DzLabelEditor_imageContent_prop_name));

        // Colour-mode segment 1 is Gray256.
        segment(editor, ResourceIds.DzLabelEditor_colorMode_prop_name, 1);
        assertEquals(ImageControl.ColorMode.Gray256, image.getColorMode());
        toggle(editor, ResourceIds.DzLabelEditor_isTile_prop_name);
        assertTrue(image.isTile());
    }

    @Test
    public void layoutRowsAlignDistributeExpandPlaceLockTurnAndInvert() throws Exception {
        // Three controls are set up: rectangles at x 2 (width 6) and x 14 (width 10), and a text
        // at x 40 (width 16). The text's right edge is 56.
        EditorActivity editor = open("layout", "<Rectangle><x>2</x><y>4</y><width>6</width><height>5</height></Rectangle>"
                + "<Rectangle><x>14</x><y>10</y><width>10</width><height>5</height></Rectangle>"
                + "<Text><x>40</x><y>20</y><width>16</width><height>6</height><content>A</content></Text>", "0");
        LabelControl label = editor.getLabel();
        BaseControl a = (BaseControl) label.getChild(0), b = (BaseControl) label.getChild(1), c = (BaseControl) label.getChild(2);
        // In Multiple mode, b and c are added to a, which open has already selected.
        SelectionManager selection = editor.labelView.getSelectionManager();
        selection.setSelectionMode(SelectionManager.SelectionMode.Multiple);
        selection.select(b);
        selection.select(c);

        // From 2..56 with widths 6 + 10 + 16 the gaps are 11 each.
        PanelHost.button(editor, ResourceIds.DzLabelEditor_adjustSpace_buttons, 1);
        // a stays at 2. b moves to 2 + 6 + 11 = 19 and c to 19 + 10 + 11 = 40.
        assertEquals(2, a.getX(), 0.001);
        assertEquals(19, b.getX(), 0.001);
        assertEquals(40, c.getX(), 0.001);
        // Vertical button 3 lines up the bottoms. The test reads c's bottom after the click and
        // expects the others to match it.
        PanelHost.button(editor, ResourceIds.DzLabelEditor_adjustVertical_buttons, 3);
        float bottom = c.getY() + c.getHeight();
        assertEquals(bottom, a.getY() + a.getHeight(), 0.001);
        assertEquals(bottom, b.getY() + b.getHeight(), 0.001);
        // Horizontal button 1 moves c's left edge to 2, the same as a's left edge.
        PanelHost.button(editor, ResourceIds.DzLabelEditor_adjustHorizontal_buttons, 1);
        assertEquals(2, c.getX(), 0.001);

        selection.setSelectionMode(SelectionManager.SelectionMode.Single);
        label.setSelectedControl(b);
        // The alignment rows are the three-title ButtonsItem; with a single control selected, that
        // row is gone.
        assertNull("alignment needs two", PanelHost.row(editor, item -> item instanceof ButtonsItem
                && ((ButtonsItem) item).buttonTitles.size() == 3));
        tap(editor, ResourceIds.DzLabelEditor_x_prop_name);
        assertTrue(type("12.5"));
        assertEquals(12.5f, b.getX(), 0.001);
        float y = b.getY();
        // The plus button on y adds 0.5 to b's position at this point.
        step(editor, ResourceIds.DzLabelEditor_y_prop_name, 1);
        assertEquals(y + 0.5f, b.getY(), 0.001);
        tap(editor, ResourceIds.DzLabelEditor_width_prop_name);
        // A zero width is refused and 8 is accepted.
        assertFalse("no width", type("0"));
        assertTrue(type("8"));
        assertEquals(8, b.getWidth(), 0.001);
        PanelHost.button(editor, ResourceIds.DzLabelEditor_adjustPosition_buttons, 1);
        // Position button 1 centres across the label's 60 mm width: (60 - 8) / 2 = 26.
        assertEquals(26, b.getX(), 0.001);
        PanelHost.button(editor, ResourceIds.DzLabelEditor_expandToLabel_buttons, 1);
        assertEquals(0, b.getX(), 0.001);
        assertEquals(0, b.getY(), 0.001);
        // Expand button 1 fills the label: the control goes to 0, 0 with a size of 60 by 40.
        assertEquals(60, b.getWidth(), 0.001);
        assertEquals(40, b.getHeight(), 0.001);

        // Direction segment 1 is Right90.
        segment(editor, ResourceIds.dzp_print_direction, 1);
        assertEquals(DzBitmap.Direction.Right90, b.getDirection());
        toggle(editor, ResourceIds.DzLabelEditor_lockMovement_prop_name);
        assertTrue(b.isLockMovement());
        // The rectangle has no invert row; the text c does have one.
        assertNull("only text and codes print inverted", PanelHost.row(editor, ResourceIds.DzLabelEditor_antiPrint_prop_name));

        label.setSelectedControl(c);
        toggle(editor, ResourceIds.DzLabelEditor_antiPrint_prop_name);
        assertTrue(c.isAntiColor());
        // Alignment segment 2 is Right.
        segment(editor, ResourceIds.DzLabelEditor_horAlignment_prop_name, 2);
        assertEquals(BaseControl.HorizontalAlignment.Right, c.getHorAlignment());
    }

    @Test
    public void contentRowsSetTypeSerialOffsetTextAndTableCells() throws Exception {
        // The page's text gets A001 as content. setContent repeats it on the model before the rows
        // are used.
        EditorActivity editor = open("content", SampleLabel.PAGE.replace("<Text>", "<Text><content>A001</content>"), "0");
        TextControl text = (TextControl) editor.getLabel().getChild(0);
        text.setContent("A001");

        // Content-type segment 1 is the serial (Degree) type.
        segment(editor, ResourceIds.DzLabelEditor_contentType_prop_name, 1);
        assertEquals(ContentControl.ContentType.Degree, text.getContentType());
        // The serial step skips 0.
        step(editor, ResourceIds.DzLabelEditor_degreeOffset_prop_name, 0);
        // The minus button leads to -1 here.
        assertEquals(-1, text.getDegreeOffset());
        tap(editor, ResourceIds.DzLabelEditor_degreeOffset_prop_name);
        // Serial offsets are limited to 999; 5 is accepted and stored.
        assertFalse("beyond 999", type("1000"));
        assertTrue(type("5"));
        assertEquals(5, text.getDegreeOffset());

        // Typed content goes through the editor's text input.
        segment(editor, ResourceIds.DzLabelEditor_contentType_prop_name, 0);
        assertEquals(ContentControl.ContentType.Input, text.getContentType());
        // Tapping the content row opens the inline editor filled with the current content.
        // onInputFinishClick commits the new text.
        tap(editor, ResourceIds.DzLabelEditor_content_prop_name);
        EditText input = editor.findViewById(ViewIds.input_content_editor);
        assertEquals("A001", input.getText().toString());
        input.setText("B2");
        editor.onInputFinishClick(input);
        assertEquals("B2", text.getContent());
        // Or scanned from a code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        PanelHost.row(editor, ResourceIds.DzLabelEditor_content_prop_name).findViewById(ViewIds.listitem_icon_scan).performClick();
        HuaWeiCaptureActivity capture = ScreensHost.next(editor, HuaWeiCaptureActivity.class);
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        // The capture screen's pick is answered with a QR image that encodes "C3"; the decoded
        // text becomes the content.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ScanTest.picture("C3", BarcodeFormat.QR_CODE)));
        PanelHost.idle();
        assertEquals("C3", text.getContent());

        // Table: rows, columns, and two cells merged and split again.
        TableControl table = (TableControl) editor.getLabel().getChild(4);
        editor.getLabel().setSelectedControl(table);
        // The plus button gives 3 rows; 31 columns is refused and 3 is accepted.
        step(editor, ResourceIds.DzLabelEditor_rowCount_prop_name, 1);
        assertEquals(3, table.getRowCount());
        tap(editor, ResourceIds.DzLabelEditor_colCount_prop_name);
        assertFalse("beyond 30 columns", type("31"));
        assertTrue(type("3"));
        assertEquals(3, table.getColumnCount());
        // rowName builds the title of the width row for column 3. Widths below 1 mm are refused.
        tap(editor, PanelHost.rowName(ResourceIds.DzLabelEditor_colWidthN_prop_name, 3));
        assertFalse("below 1 mm", type("0.5"));
        assertTrue(type("12"));
        assertEquals(12, table.getColumnWidth(3), 0.001);

        SelectionManager selection = editor.labelView.getSelectionManager();
        selection.setSelectionMode(SelectionManager.SelectionMode.Multiple);
        // The selection is cleared first, so only cells 0 and 1 are selected for the merge.
        selection.clearSelection();
        selection.select((BaseControl) table.getChild(0));
        selection.select((BaseControl) table.getChild(1));
        PanelHost.button(editor, ResourceIds.DzLabelEditor_mergeCells_buttons, 1);
        // After merge button 1, the first cell becomes the master and the second its client.
        assertEquals(TableControl.MergeType.MergedMaster, table.getMergeType((BaseControl) table.getChild(0)));
        assertEquals(TableControl.MergeType.MergedClient, table.getMergeType((BaseControl) table.getChild(1)));
        // Button 2 splits the cells again, and the client goes back to NotMerged.
        PanelHost.button(editor, ResourceIds.DzLabelEditor_mergeCells_buttons, 2);
        assertEquals(TableControl.MergeType.NotMerged, table.getMergeType((BaseControl) table.getChild(1)));
    }

    @Test
    public void labelRowsSetSizePaperPrintFlagAndBackground() throws Exception {
        // The empty selection leaves the panel on the label's own rows, which are the rows tapped
        // below.
        EditorActivity editor = open("settings", SampleLabel.PAGE, "");
        LabelControl label = editor.getLabel();

        tap(editor, ResourceIds.dzp_label_width);
        // Sizes below 1 mm are refused; 50 by 30 is accepted.
        assertFalse("below 1 mm", type("0.5"));
        assertTrue(type("50"));
        assertEquals(50, label.getLabelWidth(), 0.001);
        tap(editor, ResourceIds.dzp_label_height);
        assertTrue(type("30"));
        assertEquals(30, label.getLabelHeight(), 0.001);
        segment(editor, ResourceIds.dzp_label_gaptype, 0);
        assertEquals(LabelControl.GapType.None, label.getGapType());
        // With no gap type, the gap-length row is gone; segment 3 (Black) brings it back.
        assertNull("no gap on continuous paper", PanelHost.row(editor, ResourceIds.dzp_label_gaplength));
        segment(editor, ResourceIds.dzp_label_gaptype, 3);
        assertEquals(LabelControl.GapType.Black, label.getGapType());
        tap(editor, ResourceIds.dzp_label_gaplength);
        // A negative gap is refused and 2.5 is accepted.
        assertFalse(type("-1"));
        assertTrue(type("2.5"));
        assertEquals(2.5f, label.getGapLength(), 0.001);

        // Stepper 0 is the printer's default (255); each step up is one level.
        step(editor, ResourceIds.print_printSpeed, 1);
        // One step up from the default gives a speed of 0.
        assertEquals(0, label.getPrintSpeed());
        step(editor, ResourceIds.print_printDarkness, 1);
        // One step up on darkness moves it away from 255.
        assertTrue(label.getDarkness() != 255);
        tap(editor, ResourceIds.DzLabelEditor_horOffset_prop_name);
        // The typed 70 is accepted but stored as 50, the label width set above.
        assertTrue("clamped, not refused", type("70"));
        assertEquals(50, label.getHorizontalOffset(), 0.001);
        step(editor, ResourceIds.DzLabelEditor_verOffset_prop_name, 0);
        // The minus button on the vertical offset gives -1.
        assertEquals(-1, label.getVerticalOffset(), 0.001);

        toggle(editor, ResourceIds.DzLabelEditor_isFlagLabel_prop_name);
        assertTrue(label.isFlagLabel());
        toggle(editor, ResourceIds.DzLabelEditor_mirrorMode_prop_name);
        // The mirror toggle sets LT2RB.
        assertEquals(LabelControl.MirrorMode.LT2RB, label.getMirrorMode());
        segment(editor, ResourceIds.DzLabelEditor_tailDirection_prop_name, 2);
        assertEquals(LabelControl.TailDirection.Left, label.getTailDirection());
        tap(editor, ResourceIds.DzLabelEditor_tailLength_prop_name);
        // A tail as long as the 50 mm label is refused; 8 is accepted.
        assertFalse("as long as the label", type("50"));
        assertTrue(type("8"));
        assertEquals(8, label.getTailLength(), 0.001);

        tap(editor, ResourceIds.DzLabelEditor_background_prop_name);
        // The background row uses the same pick-for-result flow as the image row.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        PanelHost.idle();
        assertNotNull(label.getBackground());
        assertEquals(label.getItemLabel(label.getBackground()), value(editor, ResourceIds.DzLabelEditor_background_prop_name));
        // Button 2 of the background buttons clears the picture.
        PanelHost.button(editor, ResourceIds.DzLabelEditor_background_clear, 2);
        assertNull(label.getBackground());
    }

    @Test
    public void stepsSnapTypedLengthsToTheGridAndCustomLineSpacingIsCapped() throws Exception {
        // Child 0 is the text, whose position and font rows are stepped below.
        EditorActivity editor = open("steps", SampleLabel.PAGE, "0");
        TextControl text = (TextControl) editor.getLabel().getChild(0);
        tap(editor, ResourceIds.DzLabelEditor_x_prop_name);
        assertTrue(type("2.3"));
        step(editor, ResourceIds.DzLabelEditor_x_prop_name, 1);
        // A step snaps to the 0.5 grid instead of adding 0.5: from 2.3, plus gives 2.5, not 2.8.
        assertEquals(2.5f, text.getX(), 0.001);
        tap(editor, ResourceIds.DzLabelEditor_x_prop_name);
        assertTrue(type("2.3"));
        step(editor, ResourceIds.DzLabelEditor_x_prop_name, 0);
        // From 2.3 the minus button gives 2.0, not 1.8, and the row shows "2.00 mm".
        assertEquals(2.0f, text.getX(), 0.001);
        assertEquals("2.00 mm", value(editor, ResourceIds.DzLabelEditor_x_prop_name));

        // 4 mm lies between 11 and 12 pt: the minus goes to 11.
        step(editor, ResourceIds.DzLabelEditor_fontSize_prop_name, 0);
        // The minus button from 4 mm goes down to the 11 pt preset.
        assertEquals(FontSizes.pointsToMm(11), text.getFontHeight(), 0.001);

        segment(editor, ResourceIds.DzLabelEditor_lineSpace_prop_name, FontControl.LineSpace.values().length);
        assertTrue(type("150"));
        // A custom line spacing of 150 is accepted but stored as 100.
        assertEquals(100, com.syrovia.common.FloatValue.toFloatOr(text.getLineSpace(), 0), 0.001);
    }

    /**
     * Writes a 40 by 40 black ARGB PNG at quality 100 into a new temporary file. The stream is
     * closed before the file is returned.
     */
    File picture() throws Exception {
        File picture = tmp.newFile();
        Bitmap black = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            black.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }
}
