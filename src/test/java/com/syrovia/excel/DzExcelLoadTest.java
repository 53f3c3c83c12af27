/*
 * Builds the same small goods table three ways: as an XLS through jxl, as an XLSX zipped by hand
 * from its XML parts, and as CSV bytes. Each is loaded through DzExcel, and the test checks sheet
 * names, header rows and cell texts formatted as a spreadsheet shows them. The helpers xls, xlsx,
 * zip, write and load are static so DzExcelRulesTest reuses them. A test changes the default time
 * zone, so the zone read when the test object is made is put back after each test.
 */
package com.syrovia.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jxl.Workbook;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

@RunWith(RobolectricTestRunner.class)
public class DzExcelLoadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** 2024-01-15 as a sheet stores it (days since 1899-12-30). */
    static final double SERIAL = 45306;

    /**
     * Row 0 holds the headers and row 1 one data row: a text, 1234.5 in jxl's format 4, a date and
     * an unformatted 3.14159. An optional callback may add to the first sheet before an empty
     * second sheet is created.
     */
    static File xls(File file, WritableImageAdder images) throws Exception {
        WritableWorkbook wb = Workbook.createWorkbook(file);
        WritableSheet s = wb.createSheet("Goods", 0);
        s.addCell(new Label(0, 0, "Name"));
        s.addCell(new Label(1, 0, "Price"));
        s.addCell(new Label(2, 0, "Date"));
        s.addCell(new Label(3, 0, "Weight"));
        s.addCell(new Label(0, 1, "Tea"));
        s.addCell(new jxl.write.Number(1, 1, 1234.5, new WritableCellFormat(NumberFormats.FORMAT4)));
        // 25569 is the serial of 1970-01-01, so 45306 − 25569 = 19737 days after the epoch, times
        // 86,400,000 ms, is 2024-01-15 at midnight UTC; the GMT flag keeps jxl from shifting it by
        // the local zone.
        s.addCell(new DateTime(2, 1, new java.util.Date((long) ((SERIAL - 25569) * 86400000L)),
                new WritableCellFormat(new DateFormat("yyyy-MM-dd")), DateTime.GMT));
        s.addCell(new jxl.write.Number(3, 1, 3.14159));
        if (images != null)
            images.add(s);
        wb.createSheet("Empty", 1);
        wb.write();
        wb.close();
        return file;
    }

    interface WritableImageAdder {
        void add(WritableSheet s) throws Exception;
    }

    /** A minimal OOXML workbook of one sheet, with shared strings Name, Price, Date, Green tea. */
    static File xlsx(File file, String styles, String rows) throws Exception {
        // Both namespaces are declared on each root element, because the workbook's r:id attribute
        // needs the relationships prefix.
        String ns = " xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\""
                + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";
        // The sheet's rId1 resolves through workbook.xml.rels to worksheets/sheet1.xml. Shared
        // string 3 is rich text in two runs, "Gr" and "een tea", which a reader must join. Styles
        // go inside styleSheet and rows inside sheetData, so callers supply only those fragments.
        zip(file,
                "xl/workbook.xml", "<workbook" + ns + "><sheets><sheet name=\"Goods\" sheetId=\"1\" r:id=\"rId1\"/>"
                        + "</sheets></workbook>",
                "xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>",
                "xl/sharedStrings.xml", "<sst" + ns + "><si><t>Name</t></si><si><t>Price</t></si><si><t>Date</t></si>"
                        + "<si><r><t>Gr</t></r><r><t>een tea</t></r></si></sst>",
                "xl/styles.xml", "<styleSheet" + ns + ">" + styles + "</styleSheet>",
                "xl/worksheets/sheet1.xml", "<worksheet" + ns + "><sheetData>" + rows + "</sheetData></worksheet>");
        return file;
    }

    public static void zip(File file, String... entries) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Entries come as name and content pairs, so an odd count fails on entries[i + 1].
            // Each content is written as UTF-8, and closing the stream finishes the archive.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes("UTF-8"));
            }
        }
    }

    static File write(File file, byte[] data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** Loads as LabelControl.loadExcel does: pictures beside the file, cache used in the designer. */
    static DzExcel load(File file) {
        // The pictures folder is the file's path plus ".images/", and no new shown name is given.
        return DzExcel.loadFile(file.getPath(), file.getPath() + ".images/", null, true);
    }

    @Test
    public void eachFormatGivesSheetsColumnsAndCellTextsAsTheSheetShowsThem() throws Exception {
        // A sheet's dates do not depend on the device's time zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));

        DzExcel x = load(xls(tmp.newFile("goods.xls"), null));
        assertEquals(DzExcel.Type.XLS, x.fileType);
        assertEquals(2, x.listSheets.size());
        // getSheet("2") gives the second sheet, "Empty", even though it has no rows.
        assertEquals("Empty", x.getSheet("2").sheetName);
        DzExcel.Sheet s = x.getFirstSheet();
        assertEquals("Goods", s.sheetName);
        assertEquals(Arrays.asList("Name", "Price", "Date", "Weight"), s.headers);
        // The header row is not counted, and getText takes a 1-based data row and column, so (1,
        // 2) is the first data row's price.
        assertEquals(1, s.getRowCount());
        // 1234.5 in format 4 shows a thousands separator and two decimals, and the date follows
        // the cell's yyyy-MM-dd pattern.
        assertEquals(Arrays.asList("Tea", "1,234.50", "2024-01-15", "3.14159"),
                Arrays.asList(s.getText(1, 1), s.getText(1, 2), s.getText(1, 3), s.getText(1, 4)));

        // Styles: 1 = "#,##0.00" (built-in 4), 2 = a date (built-in 14).
        x = load(xlsx(tmp.newFile("goods.xlsx"),
                "<cellXfs><xf numFmtId=\"0\"/><xf numFmtId=\"4\"/><xf numFmtId=\"14\"/></cellXfs>",
                "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" t=\"s\"><v>1</v></c><c r=\"C1\" t=\"s\"><v>2</v></c></row>"
                        + "<row r=\"2\"><c r=\"A2\" t=\"s\"><v>3</v></c><c r=\"B2\" s=\"1\"><v>1234.5</v></c>"
                        + "<c r=\"C2\" s=\"2\"><v>" + (int) SERIAL + "</v></c></row>"));
        assertEquals(DzExcel.Type.XLSX, x.fileType);
        s = x.getSheet("1");
        assertEquals("Goods", s.sheetName);
        assertEquals(Arrays.asList("Name", "Price", "Date"), s.headers);
        // A2 is shared string 3, so its two runs come back as "Green tea"; built-in format 14
        // shows the same serial as 2024/1/15, unlike the xls cell's own pattern.
        assertEquals(Arrays.asList("Green tea", "1,234.50", "2024/1/15"),
                Arrays.asList(s.getText(1, 1), s.getText(1, 2), s.getText(1, 3)));

        x = load(write(tmp.newFile("goods.csv"), "Name,Price\r\nTea,1234.5\r\n".getBytes("UTF-8")));
        assertEquals(DzExcel.Type.CSV, x.fileType);
        s = x.getFirstSheet();
        // A CSV's sheet name is the file name without its extension, and 1234.5 stays as written.
        assertEquals("goods", s.sheetName);
        assertEquals(Arrays.asList("Name", "Price"), s.headers);
        assertEquals("1234.5", s.getText(1, 2));

        // Refused: by its name (data-file list, share-in) and, being binary, by the loader.
        File pdf = write(tmp.newFile("goods.pdf"), new byte[] {'%', 'P', 'D', 'F', 1, 2, 0, 3});
        assertFalse(DzExcel.isSupportedFile(pdf.getPath()));
        assertNull(load(pdf));
    }
}
