/*
 * Checks rules behind the property panel. In English and Chinese, each segment row's string list
 * must hold one entry per value of the enum it maps to. When several controls are selected, a row
 * that one of them lacks is dropped for the whole selection. It also checks the conversions from
 * millimetres to printer dots and between millimetres and points. The segment check runs through
 * the SEGMENTS table, so a new enum-backed row is covered by adding a pair there.
 */
package com.syrovia.editor.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.res.AttrIds;

import com.syrovia.common.DzBitmap;
import com.syrovia.editor.font.FontSizeProperty;
import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.LineControl;
import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.editor.label.control.SampleLabel;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.utils.FontSizes;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.AppResources;
import com.syrovia.view.ios.IOSSegmentView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PanelRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each segment row's string list and the enum whose ordinal its position is. */
    static final Object[][] SEGMENTS = {
            {ResourceIds.DzLabelEditor_contentType_values, ContentControl.ContentType.values()},
            {ResourceIds.DzLabelEditor_autoReturnMode_values, FontControl.AutoReturnMode.values()},
            {ResourceIds.DzLabelEditor_colorMode_values, ImageControl.ColorMode.values()},
            {ResourceIds.DzLabelEditor_horAlignment_values, BaseControl.HorizontalAlignment.values()},
            {ResourceIds.DzLabelEditor_verAlignment_values, BaseControl.VerticalAlignment.values()},
            {ResourceIds.DzLabelEditor_lineType_values, LineControl.LineType.values()},
            {ResourceIds.DzLabelEditor_rectangleType_values, RectangleControl.RectangleType.values()},
            {ResourceIds.DzLabelEditor_eccLevel_values, QRCodeControl.EccLevel.values()},
            {ResourceIds.DzLabelEditor_zoneSize_values, QRCodeControl.ZoneSize.values()},
            {ResourceIds.DzLabelEditor_tailDirection_values, LabelControl.TailDirection.values()},
            {ResourceIds.print_directions, DzBitmap.Direction.values()},
    };

    @Test
    public void segmentListsHoldOneEntryPerEnumValueInEachLanguage() {
        for (String language : new String[]{"en", "zh"}) {
            // The qualifiers switch the resource language, and a new IOSSegmentView is made after
            // the switch so its strings come from that language.
            RuntimeEnvironment.setQualifiers(language);
            IOSSegmentView segments = new IOSSegmentView(RuntimeEnvironment.getApplication());
            for (Object[] pair : SEGMENTS) {
                segments.setSegments(pair[0]);
                // The failure message names the language and the list's own string, to tell which
                // row went wrong.
                assertEquals(language + " " + AppResources.getString((Integer) pair[0]), ((Object[]) pair[1]).length, segments.getSegmentCount());
            }
            // The presets and then "custom".
            segments.setSegments(ResourceIds.DzLabelEditor_lineSpace_values);
            assertEquals(FontControl.LineSpace.values().length + 1, segments.getSegmentCount());
            // Bar modes 0 (none), 1 (above) and 2 (below).
            segments.setSegments(ResourceIds.DzLabelEditor_textPosition_values);
            assertEquals(3, segments.getSegmentCount());
            // GapType's names come from an attribute's string array rather than a segment list,
            // and their count must still equal the enum's.
            assertEquals(LabelControl.GapType.values().length, AppResources.getStringArray(AttrIds.GapType, 1).length);
        }
    }

    @Test
    public void severalControlsShareOnlyTheRowsEachOfThemHas() throws Exception {
        LabelControl label = LabelControl.load(SampleLabel.write(tmp.newFile("a.wdfx"), SampleLabel.PAGE).getPath(), new LabelSettings(false));
        SelectionManager selection = label.getSelectionManager();
        // Multiple mode makes each select add to the selection rather than replace it.
        selection.setSelectionMode(SelectionManager.SelectionMode.Multiple);
        // In SampleLabel.PAGE, children 0, 2 and 3 are a text, a barcode and a rectangle.
        BaseControl text = (BaseControl) label.getChild(0), barcode = (BaseControl) label.getChild(2), rectangle = (BaseControl) label.getChild(3);
        selection.select(text);
        selection.select(barcode);
        assertNotNull("text and barcode both have a font", new ControlSelection(label).findItem(FontSizeProperty.class));
        selection.select(rectangle);
        ControlSelection three = new ControlSelection(label);
        // The rectangle has no font, so the font size row drops out, while the position row stays
        // and lists all three controls.
        assertNull(three.findItem(FontSizeProperty.class));
        assertEquals(3, three.findItem(XItem.class).getControls().size());
        // Nothing selected: the label's own rows.
        selection.clearSelection();
        assertEquals(label, new ControlSelection(label).controls.get(0));
    }

    @Test
    public void offsetsConvertToPrinterDotsAndFontSizesToPoints() throws Exception {
        LabelControl label = LabelControl.load(SampleLabel.write(tmp.newFile("b.wdfx"), SampleLabel.PAGE).getPath(), new LabelSettings(false));
        // Dots are mm × dpi / 25.4, rounded: 2.5 × 203 / 25.4 = 19.98 gives 20, and 1 × 203 / 25.4
        // = 7.99 gives 8.
        label.getLabelManager().setPrinterDpi(203);
        label.setHorizontalOffset(2.5f);
        label.setVerticalOffset(1f);
        assertEquals(20, label.getHorizontalOffsetDots());
        assertEquals(8, label.getVerticalOffsetDots());

        // A point is 1/72 inch, so 12 pt is 12 × 25.4 / 72 = 4.2333 mm, and converting back gives
        // 12 again.
        assertEquals(FontSizes.pointsToMm(12), 4.2333f, 0.001);
        assertEquals(12, FontSizes.mmToPoints(FontSizes.pointsToMm(12)), 0.001);
        // The smallest size shown is 3 pt.
        assertEquals(3, FontSizes.mmToPoints(0.5f), 0.001);
    }
}
