/*
 * Drives the editor's property rows through the PanelHost helpers and checks the result in two
 * places: on the control's model and in the drawn label, through the counts that dark returns.
 * Each test opens an editor on a sample page and fetches the child at the index given as open's
 * third argument. It then works a row with toggle, tap and choose, or segment, and asserts on the
 * control. GlobalManager is set up before each test and finished after it. Native graphics mode
 * makes Robolectric draw real pixels, which dark needs in order to count anything.
 */
package com.syrovia.weida_label.main;

import static com.syrovia.weida_label.main.PanelHost.choose;
import static com.syrovia.weida_label.main.PanelHost.dark;
import static com.syrovia.weida_label.main.PanelHost.open;
import static com.syrovia.weida_label.main.PanelHost.segment;
import static com.syrovia.weida_label.main.PanelHost.tap;
import static com.syrovia.weida_label.main.PanelHost.toggle;
import static com.syrovia.weida_label.main.PanelHost.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.editor.label.control.SampleLabel;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.view.menu.SwitcherItem;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Property rows whose change is checked on the label as it prints. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelRenderTest {
    /**
     * Runs before each test, so every test starts on a freshly initialised GlobalManager.
     */
    @Before
    public void start() {
        GlobalManager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Pairs with the init in start, so no GlobalManager state is left for the next test.
     */
    @After
    public void stop() {
        GlobalManager.fini();
    }

    @Test
    public void aFillSetThroughItsRowPrintsAndIsThereAfterSaveAndReopen() throws Exception {
        // Child 3 of the sample page is the rectangle, and it is the control read back below.
        EditorActivity editor = open("fill", SampleLabel.PAGE, "3");
        // Before filling, dark reports zero for these arguments, so the count that follows comes
        // only from the fill.
        assertEquals("inside the rectangle", 0, dark(editor, 3, 24, 17, 30));
        // A single toggle turns filling on, because the rectangle starts unfilled as the zero
        // above shows.
        toggle(editor, ResourceIds.DzLabelEditor_filled_prop_name);
        // The filled interior must give more than 3000 for the same arguments that gave 0 before.
        assertTrue(dark(editor, 3, 24, 17, 30) > 3000);
        // Saves with a null view argument, the same as tapping the toolbar's save button without a
        // source view.
        editor.onToolActSaveClick(null);

        // Opens again with no name or page, so the asserts below can only pass if the fill was
        // kept by the save.
        EditorActivity again = open(null, null, "3");
        assertTrue(((RectangleControl) again.getLabel().getChild(3)).isFilled());
        // Checks that the switch row shows the loaded state, not only that the model holds it.
        assertTrue(((SwitcherItem) MenuItem.getData(PanelHost.row(again, ResourceIds.DzLabelEditor_filled_prop_name))).isOn());
        assertTrue(dark(again, 3, 24, 17, 30) > 3000);
    }

    @Test
    public void barcodeTypesRenderAndQrTakesItsErrorCorrection() throws Exception {
        // Child 2 of the sample page is the barcode; it stays selected for the whole type loop.
        EditorActivity editor = open("codes", SampleLabel.PAGE, "2");
        BarcodeControl barcode = (BarcodeControl) editor.getLabel().getChild(2);
        // The type list in its order, each with a text its symbology holds; China Post has no encoder.
        String[] contents = {"A1-b2", "ABC", "123456", "690123456789", "1234567", "01234567890", "0123456", "978711111111",
                "123456", "ABC123", "abc", "0001234567890", null, "123456", "123456"};
        // Runs in parallel with contents, and index i is also the position chosen in the type
        // list, so the two arrays must keep the list's order.
        BarcodeControl.BarcodeType[] types = {BarcodeControl.BarcodeType.CODE128, BarcodeControl.BarcodeType.CODE39,
                BarcodeControl.BarcodeType.ITF25, BarcodeControl.BarcodeType.EAN13, BarcodeControl.BarcodeType.EAN8,
                BarcodeControl.BarcodeType.UPCA, BarcodeControl.BarcodeType.UPCE, BarcodeControl.BarcodeType.ISBN,
                BarcodeControl.BarcodeType.CODABAR, BarcodeControl.BarcodeType.CODE93, BarcodeControl.BarcodeType.ECODE39,
                BarcodeControl.BarcodeType.ITF14, BarcodeControl.BarcodeType.ChinaPost, BarcodeControl.BarcodeType.Matrix25,
                BarcodeControl.BarcodeType.Industrial25};
        for (int i = 0; i < types.length; i++) {
            // A null content skips the whole step, so that list position is never chosen and never
            // asserted.
            if (contents[i] == null)
                continue;
            // The content is set before the type is switched, so that the new symbology always has
            // text it can encode.
            barcode.setContent(contents[i]);
            tap(editor, ResourceIds.DzLabelEditor_barcodeType_prop_name);
            choose(editor, i);
            assertEquals(types[i], barcode.getBarcodeType());
            // The row shows the enum's toString, which ties the displayed text to the chosen type.
            assertEquals(types[i].toString(), value(editor, ResourceIds.DzLabelEditor_barcodeType_prop_name));
            // Each symbology must leave more than 300 on the dark count for the barcode's area, so
            // a type that draws nothing fails with its name in the message.
            assertTrue(types[i] + " bars", PanelHost.dark(editor, 2, 10, 38, 16) > 300);
        }

        // Text above the bars.
        tap(editor, ResourceIds.DzLabelEditor_barcodeType_prop_name);
        // Goes back to position 0, CODE128, so the text-position checks run on a type known to
        // render.
        choose(editor, 0);
        // Segment 1 maps to bar mode 1 and segment 0 maps back to 0; the barcode is read directly
        // rather than through the row.
        segment(editor, ResourceIds.DzLabelEditor_textPosition_prop_name, 1);
        assertEquals(1, barcode.getBarMode());
        segment(editor, ResourceIds.DzLabelEditor_textPosition_prop_name, 0);
        assertEquals(0, barcode.getBarMode());

        // Selecting child 1 swaps the panel to the QR code's rows, which the segment calls below
        // need.
        editor.getLabel().setSelectedControl((BaseControl) editor.getLabel().getChild(1));
        QRCodeControl qr = (QRCodeControl) editor.getLabel().getChild(1);
        // ECC segment 3 is High; zone-size segment 2 is Zone4.
        segment(editor, ResourceIds.DzLabelEditor_eccLevel_prop_name, 3);
        assertEquals(QRCodeControl.EccLevel.High, qr.getEccLevel());
        segment(editor, ResourceIds.DzLabelEditor_zoneSize_prop_name, 2);
        assertEquals(QRCodeControl.ZoneSize.Zone4, qr.getZoneSize());
    }

}
