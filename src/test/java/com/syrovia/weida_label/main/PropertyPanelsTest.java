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
import android.widget.ListView;

import app.res.ViewIds;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.font.FontTemplateCache;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.label.control.LineControl;
import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.control.SampleLabel;
import com.syrovia.editor.label.control.TextControl;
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
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void start() throws Exception {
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
        assertEquals(FontSizes.pointsToMm(12), text.getFontHeight(), 0.001);
        tap(editor, ResourceIds.DzLabelEditor_fontSize_prop_name);
        choose(editor, 21);
        assertEquals(FontSizes.pointsToMm(16), text.getFontHeight(), 0.001);
        assertEquals(FontSizes.PRESET_SIZES[21].toString(), value(editor, ResourceIds.DzLabelEditor_fontSize_prop_name));

        toggle(editor, ResourceIds.DzLabelEditor_fontBold_prop_name);
        toggle(editor, ResourceIds.DzLabelEditor_fontItalic_prop_name);
        toggle(editor, ResourceIds.DzLabelEditor_fontUnderline_prop_name);
        toggle(editor, ResourceIds.DzLabelEditor_fontStrikeout_prop_name);
        assertTrue(text.isBold() && text.isItalic() && text.isUnderline() && text.isStrikeThrough());
        toggle(editor, ResourceIds.DzLabelEditor_fontItalic_prop_name);
        assertFalse(text.isItalic());

        tap(editor, ResourceIds.DzLabelEditor_charSpace_prop_name);
        assertFalse("negative spacing is refused", type("-1"));
        assertTrue(type("0.5"));
        assertEquals(0.5f, text.getCharSpace(), 0.001);

        segment(editor, ResourceIds.DzLabelEditor_lineSpace_prop_name, 2);
        assertEquals(FontControl.LineSpace.LineSpace_1_5, text.getLineSpace());
        segment(editor, ResourceIds.DzLabelEditor_lineSpace_prop_name, FontControl.LineSpace.values().length);
        assertFalse(type("-0.2"));
        assertTrue(type("1.2"));
        assertEquals(1.2f, com.syrovia.common.FloatValue.toFloatOr(text.getLineSpace(), 0), 0.001);

        segment(editor, ResourceIds.DzLabelEditor_autoReturn_prop_name, 2);
        assertEquals(FontControl.AutoReturnMode.Word, text.getAutoReturn());

        // The font name comes from the font page: a downloaded cloud font tapped there.
        waitFor("font list", () -> FontManager.getFontInfos().items.size() > 0);
        FontManager.downloadFont("DejaVuSerif");
        waitFor("font download", () -> FontManager.getFontStatus("DejaVuSerif").fontStatus == FontTemplateCache.FontStatus.IsAvailable);
        tap(editor, ResourceIds.DzLabelEditor_fontName_prop_name);
        DzListViewActivity fonts = ScreensHost.next(editor, DzListViewActivity.class);
        ListView list = fonts.findViewById(ViewIds.lv_listview);
        View font = ScreensHost.row(list, FontManager.getFontStatus("DejaVuSerif").fontInfo.fontNameL);
        list.performItemClick(font, list.getPositionForView(font), 0);
        PanelHost.idle();
        assertEquals("DejaVuSerif", text.getFontName());
        assertEquals("DejaVuSerif", value(editor, ResourceIds.DzLabelEditor_fontName_prop_name));
    }

    @Test
    public void dateRowsSetFormatsAndOffsets() throws Exception {
        EditorActivity editor = open("date", SampleLabel.PAGE, "5");
        DateControl date = (DateControl) editor.getLabel().getChild(5);

        tap(editor, ResourceIds.DzLabelEditor_dateFormat_prop_name);
        choose(editor, 4);
        assertEquals(DateControl.dateFormats[4], date.getDateFormat());
        assertEquals(DateControl.dateFormats[4], value(editor, ResourceIds.DzLabelEditor_dateFormat_prop_name));
        // No time shown, no time offsets; a time format brings them.
        assertNull(PanelHost.row(editor, ResourceIds.DzLabelEditor_hourOffset_prop_name));
        tap(editor, ResourceIds.DzLabelEditor_timeFormat_prop_name);
        choose(editor, 2);
        assertEquals(DateControl.timeFormats[2], date.getTimeFormat());

        step(editor, ResourceIds.DzLabelEditor_dateOffset_prop_name, 1);
        assertEquals(1, date.getDateOffset());
        tap(editor, ResourceIds.DzLabelEditor_dateOffset_prop_name);
        assertFalse("beyond 9999 days", type("10000"));
        assertTrue(type("-3"));
        assertEquals(-3, date.getDateOffset());
        assertEquals(AppResources.getFormattedString(ResourceIds.DzLabelEditor_dateOffset_before_n, new Object[]{3}),
                value(editor, ResourceIds.DzLabelEditor_dateOffset_prop_name));

        step(editor, ResourceIds.DzLabelEditor_hourOffset_prop_name, 0);
        assertEquals(-1, date.getHourOffset());
        tap(editor, ResourceIds.DzLabelEditor_minuteOffset_prop_name);
        assertFalse("beyond 59 minutes", type("60"));
        assertTrue(type("45"));
        assertEquals(45, date.getMinuteOffset());
        tap(editor, ResourceIds.DzLabelEditor_secondOffset_prop_name);
        assertTrue(type("-59"));
        assertEquals(-59, date.getSecondOffset());

        // Back to no time: the time offsets go with it.
        tap(editor, ResourceIds.DzLabelEditor_timeFormat_prop_name);
        choose(editor, 0);
        assertEquals("", date.getTimeFormat());
        assertNull(PanelHost.row(editor, ResourceIds.DzLabelEditor_hourOffset_prop_name));
    }

    @Test
    public void lineAndRectangleRowsSetTypeGapFillAndWidths() throws Exception {
        EditorActivity editor = open("shapes", SampleLabel.PAGE, "6");
        LineControl line = (LineControl) editor.getLabel().getChild(6);
        assertNull(PanelHost.row(editor, ResourceIds.DzLabelEditor_dashGap_prop_name));
        segment(editor, ResourceIds.DzLabelEditor_lineType_prop_name, 1);
        assertEquals(LineControl.LineType.Dash, line.getLineType());
        tap(editor, ResourceIds.DzLabelEditor_dashGap_prop_name);
        assertFalse("no gap", type("0"));
        assertTrue(type("2"));
        assertEquals(2f, line.getDashGap(), 0.001);
        step(editor, ResourceIds.DzLabelEditor_dashGap_prop_name, 1);
        assertEquals(2.25f, line.getDashGap(), 0.001);

        editor.getLabel().setSelectedControl((BaseControl) editor.getLabel().getChild(3));
        RectangleControl rectangle = (RectangleControl) editor.getLabel().getChild(3);
        segment(editor, ResourceIds.DzLabelEditor_rectangleType_prop_name, 1);
        assertEquals(RectangleControl.RectangleType.RoundRectangle, rectangle.getRectangleType());
        tap(editor, ResourceIds.DzLabelEditor_cornerWidth_prop_name);
        assertTrue(type("1.5"));
        assertEquals(1.5f, rectangle.getCornerWidth(), 0.001);
        toggle(editor, ResourceIds.DzLabelEditor_filled_prop_name);
        assertTrue(rectangle.isFilled());
        step(editor, ResourceIds.DzLabelEditor_lineWidth_prop_name, 1);
        assertEquals(0.6f, rectangle.getLineWidth(), 0.001);
        tap(editor, ResourceIds.DzLabelEditor_lineWidth_prop_name);
        assertFalse("no width", type("0"));
        assertTrue(type("1.2"));
        assertEquals(1.2f, rectangle.getLineWidth(), 0.001);
        assertEquals("1.20 mm", value(editor, ResourceIds.DzLabelEditor_lineWidth_prop_name));
    }

    @Test
    public void imageRowsTakeAPickedPictureColourModeAndTile() throws Exception {
        EditorActivity editor = open("image", "<Image><x>2</x><y>2</y><width>20</width><height>20</height></Image>", "0");
        ImageControl image = (ImageControl) editor.getLabel().getChild(0);
        assertEquals(AppResources.getString(ResourceIds.DzLabelEditor_imageContent_none), value(editor, ResourceIds.DzLabelEditor_imageContent_prop_name));

        File picture = tmp.newFile("dot.png");
        Bitmap black = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            black.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(editor, ResourceIds.DzLabelEditor_imageContent_prop_name);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        PanelHost.idle();
        assertNotNull(image.getContent());
        assertEquals(image.getItemLabel(image.getContent()), value(editor, ResourceIds.DzLabelEditor_imageContent_prop_name));

        segment(editor, ResourceIds.DzLabelEditor_colorMode_prop_name, 1);
        assertEquals(ImageControl.ColorMode.Gray256, image.getColorMode());
        toggle(editor, ResourceIds.DzLabelEditor_isTile_prop_name);
        assertTrue(image.isTile());
    }
}
