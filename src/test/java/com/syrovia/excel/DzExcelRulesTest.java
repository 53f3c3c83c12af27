/*
 * Checks DzExcel's rules beyond plain loading. The cache beside a data file is served while the
 * file is unchanged and parsed again once its modification time is changed. XLS pictures are
 * written out only when a picture folder is given. It also checks CSV quoting and line ends, and
 * XLSX custom and General number formats. Its inputs are built with the helpers of
 * DzExcelLoadTest.
 */
package com.syrovia.excel;

import static com.syrovia.excel.DzExcelLoadTest.load;
import static com.syrovia.excel.DzExcelLoadTest.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrovia.common.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jxl.write.WritableImage;

@RunWith(RobolectricTestRunner.class)
public class DzExcelRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cacheServesAnUnchangedFileAndAChangedOneIsParsedAgain() throws Exception {
        File csv = write(tmp.newFile("d.csv"), "Name\r\nTea\r\n".getBytes("UTF-8"));
        load(csv);
        String cache = csv.getPath() + DzExcel.CacheExtName;
        // Editing the cache by hand shows the next load reads the cache rather than the CSV:
        // Coffee comes back though the file still says Tea.
        FileUtils.writeText(cache, FileUtils.readText(cache).replace("Tea", "Coffee"));
        assertEquals("Coffee", load(csv).getFirstSheet().getText(1, 1));

        // A new shown name is written back; the hint reads only the summary line.
        DzExcel.loadFile(csv.getPath(), null, "Price list", true);
        DzExcel hint = DzExcel.loadHint(csv.getPath());
        assertEquals("Price list", hint.getShownName());
        assertEquals(DzExcel.Type.CSV, hint.fileType);
        assertNull(hint.getFirstSheet());

        // Moving the modification time a minute back is enough for the file to count as changed:
        // the load parses it again and Tea returns.
        csv.setLastModified(csv.lastModified() - 60000);
        assertEquals("Tea", load(csv).getFirstSheet().getText(1, 1));
    }

    @Test
    public void xlsPicturesAreSavedOnlyWithAFolderAndNamedInTheirCell() throws Exception {
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        // jxl's WritableImage takes zero-based column 4 and row 1, which the cell key below names
        // as row 2, column 5.
        File xls = DzExcelLoadTest.xls(tmp.newFile("p.xls"), s -> s.addImage(new WritableImage(4, 1, 1, 1, png)));
        DzExcel.Sheet sheet = load(xls).getFirstSheet();
        // The cell holds the saved picture's file name inside the ".images/" folder, and the saved
        // bytes equal those put in.
        String name = sheet.sparseCells.get(DzExcel.getCellKey(2, 5));
        assertArrayEquals(png, FileUtils.readBytes(xls.getPath() + ".images/" + name));
        assertTrue(sheet.hasSparseColumn(5));

        // With no folder, the two-argument loadFile records no picture cells.
        assertTrue(DzExcel.loadFile(xls.getPath(), null).getFirstSheet().sparseCells.isEmpty());
    }

    @Test
    public void csvQuotesSeparatorsAndLineEnds() throws Exception {
        byte[] text = "\"a, \"\"b\"\"\",c\tdd\r\n  x ,\"two\nlines\"\r\r\n3,,\"open".getBytes("UTF-8");
        // The data starts with a UTF-8 byte order mark, which must not reach the first header.
        byte[] bom = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
        byte[] data = Arrays.copyOf(bom, 3 + text.length);
        System.arraycopy(text, 0, data, 3, text.length);
        DzExcel.Sheet s = load(write(tmp.newFile("q.txt"), data)).getFirstSheet();

        // A quoted field keeps its comma and turns doubled quotes into one, and a tab separates
        // fields as a comma does.
        assertEquals(Arrays.asList("a, \"b\"", "c", "dd"), s.headers);
        // Leading spaces of an unquoted field are dropped while trailing ones stay, and a quoted
        // newline stays in the text. \r\r\n ends one row with no empty row after it, an empty
        // field stays empty, and an unclosed quote runs to the end of the data.
        assertEquals(Arrays.asList("x ", "two\nlines", "3", "", "open"),
                Arrays.asList(s.getText(1, 1), s.getText(1, 2), s.getText(2, 1), s.getText(2, 2), s.getText(2, 3)));
    }

    @Test
    public void xlsxCustomAndGeneralFormats() throws Exception {
        // Format 165 escapes its hyphens with backslashes, and C1 is an empty cell, which gives an
        // empty header.
        DzExcel x = load(DzExcelLoadTest.xlsx(tmp.newFile("f.xlsx"),
                "<numFmts><numFmt numFmtId=\"164\" formatCode=\"0.0%\"/>"
                        + "<numFmt numFmtId=\"165\" formatCode=\"yyyy\\-mm\\-dd hh:mm\"/></numFmts>"
                        + "<cellXfs><xf numFmtId=\"0\"/><xf numFmtId=\"164\"/><xf numFmtId=\"165\"/></cellXfs>",
                "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" t=\"s\"><v>1</v></c><c r=\"C1\"/>"
                        + "<c r=\"D1\" t=\"s\"><v>2</v></c></row><row r=\"2\"><c r=\"A2\" s=\"1\"><v>0.256</v></c>"
                        + "<c r=\"B2\" s=\"2\"><v>45306.5</v></c><c r=\"D2\"><v>123456789012</v></c></row>"));
        DzExcel.Sheet s = x.getFirstSheet();
        assertEquals(Arrays.asList("Name", "Price", "", "Date"), s.headers);
        // 0.256 in 0.0% is 25.6%, and the .5 of 45306.5 is half a day, so 12:00. 123456789012 in
        // General is cut to six significant digits in exponent form.
        assertEquals(Arrays.asList("25.6%", "2024-01-15 12:00", "1.23457E+11"),
                Arrays.asList(s.getText(1, 1), s.getText(1, 2), s.getText(1, 4)));
    }
}
