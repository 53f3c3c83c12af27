/*
 * Checks that a label file keeps its content across save and load, that an older file is brought
 * up to date when loaded, and that ProviderChangeEngine notices changes to properties and to the
 * child list. Each test writes a SampleLabel file into a temporary folder and loads it with
 * LabelControl.load. Saving goes through switchFile, which writes the label to a new path and
 * makes that path its file.
 */
package com.syrovia.editor.label.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrovia.editor.engine.ProviderChangeEngine;
import com.syrovia.editor.label.manager.LabelSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabelFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void changedLabelIsSavedAndOpensAgainWithTheSameControls() throws Exception {
        // Children are cast by position, so the tests rely on the order of SampleLabel.PAGE: text,
        // QR code, barcode, rectangle, table, time, line.
        LabelControl label = LabelControl.load(SampleLabel.write(tmp.newFile("a.wdfx"), SampleLabel.PAGE).getPath(), new LabelSettings(false));
        ((TextControl) label.getChild(0)).setContent("World");
        ((QRCodeControl) label.getChild(1)).setX(40);
        ((BarcodeControl) label.getChild(2)).setBarcodeType(BarcodeControl.BarcodeType.CODE128);
        ((RectangleControl) label.getChild(3)).setLineWidth(1.2f);
        ((TableControl) label.getChild(4)).setRowHeight(1, 5f);
        ((DateControl) label.getChild(5)).setHourOffset(-3);
        label.setLabelName("Saved");
        label.setGapType(LabelControl.GapType.Black);

        String path = new File(tmp.getRoot(), "b.wdfx").getPath();
        // switchFile returns true once the file has been written.
        assertTrue(label.switchFile(path, false, false));
        LabelControl copy = LabelControl.load(path, new LabelSettings(false));

        assertEquals(label.getChildCount(), copy.getChildCount());
        for (int i = 0; i < label.getChildCount(); i++)
            assertEquals(label.getChild(i).getClass(), copy.getChild(i).getClass());
        assertEquals("Saved", copy.getLabelName());
        assertEquals(LabelControl.GapType.Black, copy.getGapType());
        // The label width is never changed, so 60 comes from the sample file.
        assertEquals(60, copy.getLabelWidth(), 0.001);
        assertEquals("World", ((TextControl) copy.getChild(0)).getContent());
        assertEquals(40, ((QRCodeControl) copy.getChild(1)).getX(), 0.001);
        assertEquals(BarcodeControl.BarcodeType.CODE128, ((BarcodeControl) copy.getChild(2)).getBarcodeType());
        assertEquals(1.2f, ((RectangleControl) copy.getChild(3)).getLineWidth(), 0.001);
        TableControl table = (TableControl) copy.getChild(4);
        // The 2 by 2 table reloads with its four cell texts, the second of which is B.
        assertEquals(4, table.getChildCount());
        assertEquals("B", ((TextControl) table.getChild(1)).getContent());
        // The row height is compared with the saved label's own value, not with the 5 that was
        // passed in.
        assertEquals(table.getRowHeight(1), ((TableControl) label.getChild(4)).getRowHeight(1), 0.001);
        assertEquals(-3, ((DateControl) copy.getChild(5)).getHourOffset());
        // The line's x1 of 2 and x2 of 58 give an x of 2 and a horizontal length of 56; y2 of 35.6
        // minus y1 of 35 gives a vertical length of 0.6.
        LineControl line = (LineControl) copy.getChild(6);
        assertEquals(2, line.getX(), 0.001);
        assertEquals(56, line.getFloatProp(LineControl.horizontalLength), 0.001);
        assertEquals(0.6f, line.getFloatProp(LineControl.verticalLength), 0.001);
        // The file is the editor's own format: written with CRLF under the LPAPI root.
        String xml = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
        // The check also shows that coordinates are written with three decimals.
        assertTrue(xml.contains("<LPAPI>\r\n") && xml.contains("<x1>2.000</x1>"));

        // a text the XML writer refuses fails the save, and the label keeps its file
        ((TextControl) label.getChild(0)).setContent("A\u001DB");
        // After the failed save the label is still on b.wdfx.
        assertFalse(label.switchFile(new File(tmp.getRoot(), "c.wdfx").getPath(), false, false));
        assertEquals(path, label.getFileName());
    }

    @Test
    public void oldVersionsMoveDarknessAndSpeedDownAndUnknownTagsAreKept() throws Exception {
        File file = SampleLabel.write(tmp.newFile("old.wdfx"), "<Text><content>x</content><futureProp>7</futureProp></Text>");
        // The sample becomes a version 1.0 file by adding darkness 3 and speed 9 after the version
        // and by writing the gap type as the word hole; these replacements need
        // SampleLabel.write's exact text.
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8")
                .replace("<version>1.3</version>", "<version>1.0</version><printDarkness>3</printDarkness><printSpeed>9</printSpeed>")
                .replace("<gapType>2</gapType>", "<gapType>hole</gapType>");
        Files.write(file.toPath(), xml.getBytes("UTF-8"));

        LabelControl label = LabelControl.load(file.getPath(), new LabelSettings(false));
        // Worked example: loading the old file turns darkness 3 into 2, speed 9 into 255, and
        // moves the version to 1.3.
        assertEquals(2, label.getDarkness());
        assertEquals(255, label.getPrintSpeed());
        assertEquals(LabelControl.GapType.Hole, label.getGapType());
        assertEquals("1.3", label.getVersion());

        String path = new File(tmp.getRoot(), "new.wdfx").getPath();
        label.switchFile(path, false, false);
        // futureProp, which no control reads, is written back unchanged on save.
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").contains("<futureProp>7</futureProp>"));
        // A file that does not exist loads as null.
        assertEquals(null, LabelControl.load(new File(tmp.getRoot(), "missing.wdfx").getPath(), new LabelSettings(false)));
    }

    @Test
    public void changeEngineMarksSavedPropertiesAndChildListChangesOnly() throws Exception {
        LabelControl label = LabelControl.load(SampleLabel.write(tmp.newFile("c.wdfx"), SampleLabel.PAGE).getPath(), new LabelSettings(true));
        ProviderChangeEngine engine = new ProviderChangeEngine();
        label.addListener(engine);

        label.getSelectionManager().select((BaseControl) label.getChild(0));
        // Selecting a control does not mark the label dirty, while moving a control does.
        assertEquals(false, engine.isDirty());
        ((BaseControl) label.getChild(3)).setX(5);
        assertTrue(engine.isDirty());

        // Clearing the flag first means that the removal of a child alone has to set it again.
        engine.setDirty(false);
        label.removeChildAt(6);
        assertTrue(engine.isDirty());
    }
}
