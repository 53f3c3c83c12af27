/*
 * Loads an XLSX-family workbook, which is a ZIP of XML parts, into a DzExcel holding each cell's
 * display text and any embedded pictures. loadWorkbook opens the archive and reads the shared
 * string table, the style list and the sheet list first. It then fills each sheet in turn:
 * readSheetData sets the cell texts and records the sheet's drawing file name, and readDrawings
 * uses that name to extract pictures into saveDir and place their file names in cells. Cell values
 * whose number format id is below 164 go through formatCell, and the rest go through
 * formatWithCode; both turn date serials into dates with toDate. Any failure during loading makes
 * loadWorkbook return null.
 */
package com.syrovia.excel;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.syrovia.common.FileUtils;
import com.syrovia.common.Logger;
import com.syrovia.common.DzString;
import com.syrovia.data.DzTagObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParserException;

@SuppressLint({"SimpleDateFormat", "DefaultLocale", "UseSparseArrays"})
public class XlsxLoader {
    public static final Logger log = Logger.get("DzXLSX");

    // Extensions accepted by isSupported; the matching itself is done by
    // DzExcel.isSupportedExtName.
    public static final String[] EXTENSIONS = {".xlsx", ".xlsm", ".xltx",};

    public static boolean isSupported(String fileName) {
        return DzExcel.isSupportedExtName(fileName, EXTENSIONS);
    }

    // Per-sheet data gathered from workbook.xml and its relationships, then completed by
    // readSheetData and read back by readDrawings.
    class SheetInfo {

        public String sheetName;
        public int sheetId;
        /**
         * Full path of the sheet's XML part inside the archive, with "xl/" already prefixed, such
         * as "xl/worksheets/sheet1.xml".
         */
        public String relPath;
        /**
         * File name only, without folders; it stays null when the sheet has no drawing, and
         * readDrawings adds the "xl/drawings/" prefix itself.
         */
        public String drawingPath;
    }

    // Top-left anchor cell of one picture in a drawing part, plus the relationship id that names
    // its media file.
    class PictureAnchor {

        /**
         * Zero-based column and row taken from the anchor's <from> element.
         */
        public int col, row;
        public String embedId;
    }

    // Folder that extracted pictures are written to; it always ends with a separator, so file
    // names can be appended directly.
    protected final String saveDir;
    // Callers outside the class build an instance through the static load method.
    protected XlsxLoader(String saveDir) {
        this.saveDir = FileUtils.ensureTrailingSeparator(saveDir);
    }

    // Turns an Excel numeric pattern into a String.format pattern with a fixed number of decimals;
    // characters other than ',', '.' and the zeros after '.' do not affect the result.
    private static String buildDecimalFormat(String decStr) {
        String format = ".";
        // A comma anywhere in the pattern sets the prefix to ",." so String.format adds grouping
        // separators.
        if (decStr.indexOf(',') >= 0) {
            format = decStr.replace(",", "");
            format = ",.";
        }
        // The decimal count is the number of '0' digits right after '.', so ".00" gives "%.2f", "0"
        // gives "%.0f" and ",0.00" gives "%,.2f" with grouping.
        int idx = decStr.indexOf('.');
        if (idx >= 0) {
            int end = idx + 1;
            while (end < decStr.length() && decStr.charAt(end) == '0')
                end++;
            format += (end - idx - 1);
        } else {
            format += "0";
        }
        return "%" + format + "f";
    }

    // Reads the locale tag inside "[$-...]" and maps the three codes the code knows to Java
    // locales; any other tag, or no tag at all, gives the device default.
    private static Locale parseLocale(String dateFmt) {
        String localeStr = "";

        if (dateFmt != null && !dateFmt.isEmpty()) {
            // Only the first "[$-" is used; for "[$-804]yyyy" the substring becomes "[$-804]yyyy",
            // and the text between index 3 and the first ']' is "804".
            int idx = dateFmt.indexOf("[$-");
            if (idx >= 0) {
                int end;
                dateFmt = dateFmt.substring(idx);
                // The end must be past index 3, so an empty tag "[$-]" leaves localeStr empty and
                // falls through to the default locale.
                if ((end = dateFmt.indexOf("]")) > 3) {
                    localeStr = dateFmt.substring(3, end);
                }
            }

            if (localeStr.equals("804")) {
                return Locale.CHINA;
            } else if (localeStr.equals("409")) {
                return Locale.US;
            } else if (localeStr.equals("809")) {
                return Locale.ENGLISH;
            } else {
                return Locale.getDefault();
            }
        } else {
            return Locale.getDefault();
        }
    }

    // Strips zeros after the decimal point, and the point too once nothing follows it: "1.500"
    // becomes "1.5", "2.000" becomes "2", and "100" is left alone because it has no '.'.
    private static String trimTrailingZeros(String str) {

        if(str == null)
            return str;

        // Text with no '.', or with '.' at index 0, is returned unchanged.
        if(str.indexOf(".") > 0) {
            int length = str.length();
            // Scanning stops at the first non-zero character from the end, so "1.23457E+11" keeps
            // all of its digits.
            for(int i = str.length()-1; i >= 0; i--) {
                char ch = str.charAt(i);
                if(ch == '.') {
                    length--;
                    break;
                }

                if(ch == '0') {
                    length--;
                    if(i == 0)
                        length--;
                }
                else
                    break;
            }

            str = str.substring(0, length);
        }

        return str;
    }

    // Returns null for a null or empty path; otherwise the result is whatever loadWorkbook gives,
    // which includes null for a missing file or a failed load.
    public DzExcel loadFromPath(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return null;

        return loadWorkbook(new File(filePath));
    }

    // Builds a loader bound to saveDir and loads one file with it; no loader state outlives the
    // call.
    public static DzExcel load(String filePath, String saveDir) {
        XlsxLoader loader = new XlsxLoader(saveDir);
        return loader.loadFromPath(filePath);
    }

    // Maps each sheetId to its SheetInfo in workbook.xml order, resolving each sheet's
    // relationship id to its part path through workbook.xml.rels.
    private Map<Integer, SheetInfo> readSheetInfos(ZipFile zip) throws IOException, XmlPullParserException {
        Map<Integer, SheetInfo> ret = new LinkedHashMap<>();

        {
            // Both this part and xl/workbook.xml are assumed to exist; if either is missing, the
            // failure reaches loadWorkbook, which then returns null.
            ZipEntry entry = zip.getEntry("xl/_rels/workbook.xml.rels");
            InputStream is = zip.getInputStream(entry);

            Map<String, String> rels = new HashMap<>();
            for (DzTagObject obj : DzTagObject.parseStream(is).getChildren()) {
                if (obj.name.equalsIgnoreCase("Relationship")) {
                    String key = obj.getValue("Id");
                    // Targets in this part are relative to "xl/", so "worksheets/sheet1.xml"
                    // becomes "xl/worksheets/sheet1.xml", the form readSheetData opens directly.
                    String value = "xl/" + obj.getValue("Target");
                    rels.put(key, value);
                }
            }

            // id and sheet relations
            DzTagObject wbObj = DzTagObject.parseStream(zip.getInputStream(zip.getEntry("xl/workbook.xml")));
            // Each child of <sheets> is taken as a sheet entry without checking its tag name.
            for (DzTagObject obj : wbObj.findChild("sheets").getChildren()) {
                SheetInfo info = new SheetInfo();

                info.sheetName = obj.getValue("name");
                // A missing or non-numeric sheetId throws here, and the whole load fails.
                info.sheetId = Integer.parseInt(obj.getValue("sheetId"));

                String rel_id = obj.getValue("id");
                info.relPath = rels.get(rel_id);

                // A repeated sheetId replaces the earlier SheetInfo but keeps the first one's
                // place in the LinkedHashMap order.
                ret.put(info.sheetId, info);
            }
        }

        return ret;
    }

    // Opens the archive and reads, in order, the shared strings, the styles and the sheet list,
    // then loads each sheet; the archive is closed on every path, and any Throwable is printed and
    // turns into a null result.
    @SuppressWarnings("resource")
    public DzExcel loadWorkbook(File excelPath) {
        if(excelPath != null && excelPath.exists() && !excelPath.isDirectory()) {
            ZipFile zip = null;
            try {
                zip = new ZipFile(excelPath);
                // The shared strings and the styles are read once and shared by all sheets,
                // because cells refer to them by index.
                List<String> sharedStrings = readSharedStrings(zip);

                List<Integer> styleFormats = new ArrayList<>();
                Map<Integer, String> dynamicNumFmts = new HashMap<>();
                readStyles(zip, styleFormats, dynamicNumFmts);

                Map<Integer, SheetInfo> sheetInfos = readSheetInfos(zip);

                DzExcel ret = new DzExcel();
                ret.beginLoad(excelPath.getPath(), DzExcel.Type.XLSX);

                // Sheets are added in the order they appear in workbook.xml.
                for (Integer key : sheetInfos.keySet()) {
                    SheetInfo sheetInfo = sheetInfos.get(key);
                    DzExcel.Sheet sheet = ret.onSheet(sheetInfo.sheetName, "" + sheetInfo.sheetId);
                    readSheetData(zip, sharedStrings, styleFormats, dynamicNumFmts, sheetInfo, sheet);
                    // readDrawings needs the drawingPath that readSheetData has just set, so these
                    // two calls must stay in this order; with no saveDir, pictures are not read at
                    // all.
                    if (!TextUtils.isEmpty(saveDir))
                        readDrawings(zip, sheetInfo, sheet);
                }

                ret.endLoad(false);

                return ret;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    // Formats a cell value with a custom format code; text that is not a number, or an empty code,
    // is returned as it is.
    private static String formatWithCode(String text, String format) {
        if (TextUtils.isEmpty(text))
            return text;
        else if (TextUtils.isEmpty(format))
            return text;

        // if is decimal
        double decValue;
        try {
            decValue = Double.parseDouble(text);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }

        // The locale is taken from the code before any tag is stripped below, so "[$-804]" still
        // affects the date pattern used later.
        Locale locale = parseLocale(format);

        // These two tags replace the whole code with a fixed long-date pattern or a fixed time
        // pattern.
        if (format.contains("[$-F800]")) {
            format = "yyyy年M月d日";
        } else if (format.contains("[$-F400]")) {
            format = "H:mm:ss";
        }

        // Everything up to the last ']' before the first ';' is dropped, so leading locale and
        // colour tags never reach the number or date pattern.
        int semi = format.indexOf(';');
        int idx = format.lastIndexOf(']', semi >= 0 ? semi : format.length());
        if (idx > 0)
            format = format.substring(idx + 1);

        // #.00
        boolean hasHash = format.indexOf('#') >= 0;
        // Removing '#' turns "#,##0.00" into ",0.00", which buildDecimalFormat maps to "%,.2f".
        format = format.replace("#", "");

        // .00或者.00%
        idx = format.indexOf('0');
        // Any '0' left after removing '#', or any removed '#', marks a numeric format. Only the
        // first ';' section is used, so negative, zero and text sections are ignored.
        if (idx >= 0 || hasHash) {
            // "_ " padding is removed before the first section is chosen; for "0.00%" and a value
            // of 0.1234, the pattern becomes "%.2f%%" and the result is "12.34%".
            format = format.replace("_ ", "");
            String[] arr = format.split(";");
            if (arr[0].indexOf('%') >= 0)
                return String.format(buildDecimalFormat(arr[0].replace("%", "")) + "%%", decValue * 100.0);
            else
                return String.format(buildDecimalFormat(arr[0]), decValue);
        }

        // Any other code is treated as a date or time pattern and adapted to SimpleDateFormat
        // syntax.
        Date date = toDate(decValue);
        format = format.replace("\\", "");
        format = format.replace(";@", "");
        format = format.replace("AM/PM", "a");
        format = format.replace("上午/下午", "a");
        // Without an AM/PM marker, 'h' becomes 'H' so the hours are shown on a 24-hour clock.
        if (!format.contains("a"))
            format = format.replace('h', 'H');

        StringBuffer sb = new StringBuffer();
        char lastCh = 0;
        // Excel uses 'm' for both months and minutes; an 'm' that comes right after ':' or after
        // an unconverted 'm' stays as minutes, and every other 'm' becomes 'M'. So "yyyy/m/d"
        // gives "yyyy/M/d", while "h:mm" keeps "mm".
        for (int i = 0; i < format.length(); i++) {
            char ch = format.charAt(i);
            if (ch == 'm' && lastCh != ':' && lastCh != 'm') {
                sb.append('M');
                lastCh = 'M';
            } else {
                sb.append(ch);
                lastCh = ch;
            }
        }

        format = sb.toString();

        sb = new StringBuffer();
        // Splitting on '"' puts quoted literals at odd indexes: yyyy"年"M"月" gives the parts yyyy,
        // 年, M and 月, so only the even parts are formatted as date patterns and the literals are
        // copied as they are.
        String[] arr = format.split("\"");
        for (int i = 0; i < arr.length; i++) {
            if (i % 2 == 0) {
                if (!arr[i].isEmpty()) {
                    sb.append(new SimpleDateFormat(arr[i], locale).format(date));
                }
            } else {
                sb.append(arr[i]);
            }
        }

        return sb.toString();
    }

    // Joins the text of an inline <is> string, taking the <t> children directly and also from each
    // <r> rich-text run; a null content counts as empty.
    private static String readInlineText(DzTagObject item) {
        String text = "";
        for (DzTagObject tt : item.getChildren()) {
            if (tt.name.equalsIgnoreCase("t")) {
                text += DzString.nullToEmpty(tt.getContent());
            } else if (tt.name.equalsIgnoreCase("r")) {
                for (DzTagObject t2 : tt.getChildrenByName("t"))
                    text += DzString.nullToEmpty(t2.getContent());
            }
        }
        return text;
    }

    // Builds the shared string list in <si> order, so a list index matches the number stored in a
    // cell with t="s"; a workbook without this part gives an empty list.
    private List<String> readSharedStrings(ZipFile zip) throws IOException, XmlPullParserException {
        List<String> ret = new ArrayList<>();

        ZipEntry entry = zip.getEntry("xl/sharedStrings.xml");
        if (entry == null)
            return ret;

        DzTagObject tagObj = DzTagObject.parseStream(zip.getInputStream(entry));

        // Each <si> entry joins its plain <t> text and the <t> text inside every rich-text run <r>
        // into one string.
        for (DzTagObject s1 : tagObj.getChildrenByName("si")) {
            String text = "";
            for (DzTagObject tt : s1.getChildren()) {
                if (tt.name.equalsIgnoreCase("t")) {
                    text += DzString.nullToEmpty(tt.getContent());
                } else if (tt.name.equalsIgnoreCase("r")) {
                    for (DzTagObject t2 : tt.getChildrenByName("t")) {
                        text += DzString.nullToEmpty(t2.getContent());
                    }
                }
            }

            ret.add(text);
        }

        return ret;
    }

    // Fills the two output collections from styles.xml; nothing is added when the part is missing.
    private void readStyles(ZipFile zip, List<Integer> styleFormats, Map<Integer, String> dynamicNumFmts) throws IOException, XmlPullParserException {
        ZipEntry entry = zip.getEntry("xl/styles.xml");
        if (entry == null)
            return;

        InputStream is = zip.getInputStream(entry);
        DzTagObject tagObj = DzTagObject.parseStream(is);

        for (DzTagObject numFmt : tagObj.getChildren()) {
            if (numFmt.name.equalsIgnoreCase("numFmts")) {
                for (DzTagObject nf : numFmt.getChildren()) {
                    if (nf.name.equalsIgnoreCase("numFmt")) {
                        // Custom format codes keyed by numFmtId, which readSheetData looks up for
                        // ids of 164 and above.
                        dynamicNumFmts.put(Integer.parseInt(nf.getValue("numFmtId")), nf.getValue("formatCode"));
                    }
                }
            } else if (numFmt.name.equalsIgnoreCase("cellXfs")) {
                for (DzTagObject nf : numFmt.getChildren()) {
                    if (nf.name.equalsIgnoreCase("xf")) {
                        // The position in this list matches the cell's "s" attribute, and the
                        // value is the numFmtId that style uses.
                        styleFormats.add(Integer.parseInt(nf.getValue("numFmtId")));
                    }
                }
            }
        }
    }

    // Writes every cell that has a value into the sheet as formatted text, then records the
    // sheet's drawing file name in sheetInfo for readDrawings.
    private void readSheetData(ZipFile zip, List<String> sharedStrings, List<Integer> styleFormats, Map<Integer, String> dynamicNumFmts, SheetInfo sheetInfo, DzExcel.Sheet sheet)
            throws IOException, XmlPullParserException {
        int idx = sheetInfo.relPath.lastIndexOf('/');
        // The sheet's relationships sit next to the sheet part: "xl/worksheets/sheet1.xml" gives
        // "xl/worksheets/_rels/sheet1.xml.rels".
        String sheetRelPath = sheetInfo.relPath.substring(0, idx + 1) + "_rels/" + sheetInfo.relPath.substring(idx + 1) + ".rels";

        Map<String, String> sheetRels = new HashMap<>();
        ZipEntry entry = zip.getEntry(sheetRelPath);
        if (entry != null) {
            DzTagObject docObj = DzTagObject.parseStream(zip.getInputStream(entry));
            for (DzTagObject obj : docObj.getChildrenByName("Relationship")) {
                String key = obj.getValue("Id");
                String value = obj.getValue("Target");
                sheetRels.put(key, value);
            }
        }

        {
            // Rows are the children of <sheetData>, and cells are each row's <c> children.
            DzTagObject docObj = DzTagObject.parseStream(zip.getInputStream(zip.getEntry(sheetInfo.relPath)));
            DzTagObject sheetDataObj = docObj.findChild("sheetData");


            for (DzTagObject row : sheetDataObj.getChildren()) {
                for (DzTagObject v : row.getChildrenByName("c")) {
                    DzTagObject vo = v.findChild("v");
                    DzTagObject inline = v.findChild("is");
                    // Cells with neither a <v> element nor an inline <is> string are skipped, so
                    // they never reach the sheet.
                    if (vo == null && inline == null)
                        continue;

                    String text = vo != null ? vo.getContent() : readInlineText(inline);
                    String type = v.getValue("t");
                    String styleId = v.getValue("s");
                    // For a shared string, the cell value is an index into sharedStrings, and the
                    // stored string is used with no number formatting.
                    if ("s".equalsIgnoreCase(type)) {
                        text = sharedStrings.get(Integer.parseInt(text));
                    } else if (vo == null) {
                        // Inline strings are shown as stored.
                    } else if (!TextUtils.isEmpty(styleId)) {
                        // The cell's style index selects a numFmtId from cellXfs.
                        int style_id = styleFormats.get(Integer.parseInt(styleId));
                        // Ids of 164 and above are looked up among the workbook's own codes; an id
                        // missing from that map gives a null code, and formatWithCode then returns
                        // the text unchanged.
                        if (style_id >= 164) {
                            text = formatWithCode(text, dynamicNumFmts.get(style_id));
                        } else
                            text = formatCell(text, style_id);
                    } else {
                        // Cells without a style are formatted as format 0, the general format.
                        text = formatCell(text, 0);
                    }

                    // Cells whose "r" reference cannot be parsed are dropped.
                    int[] cellPos = DzExcel.parseCellPos(v.getValue("r"));
                    if (cellPos != null) {
                        sheet.setCell(cellPos[0], cellPos[1], text);
                    }
                }
            }

            //read drawing path for this sheet
            DzTagObject drawingObj = docObj.findChild("drawing");
            // A <drawing> element is used only when the sheet has relationships that can resolve
            // its id.
            if (drawingObj != null && !sheetRels.isEmpty()) {
                String path = sheetRels.get(drawingObj.getValue("id"));
                if (!TextUtils.isEmpty(path)) {
                    // Only the file name is kept, so "../drawings/drawing1.xml" becomes
                    // "drawing1.xml".
                    sheetInfo.drawingPath = path.substring(path.lastIndexOf('/') + 1);
                }
            }
        }
    }

    // Extracts the pictures of one sheet's drawing into saveDir and places each file name in the
    // cell under the picture's top-left corner.
    private void readDrawings(ZipFile zip, SheetInfo sheetInfo, DzExcel.Sheet sheet) throws XmlPullParserException, IOException {
        Map<String, String> mediaNames = new HashMap<>();
        {
            // Without the drawing's relationship part, no picture can be resolved, so the sheet
            // keeps only its cell texts.
            ZipEntry entry = zip.getEntry("xl/drawings/_rels/" + sheetInfo.drawingPath + ".rels");
            if (entry == null)
                return;

            InputStream is = zip.getInputStream(entry);
            // Maps relationship ids to media targets such as "../media/image1.png"; only the file
            // name of each target is used later.
            for (DzTagObject obj : DzTagObject.parseStream(is).getChildrenByName("Relationship")) {
                mediaNames.put(obj.getValue("Id"), obj.getValue("Target"));
            }
        }

        {
            ZipEntry entry = zip.getEntry("xl/drawings/" + sheetInfo.drawingPath);
            if (entry != null) {

                InputStream is = zip.getInputStream(entry);
                // Only <twoCellAnchor> entries are read, and the <from> corner gives the cell
                // position.
                for (DzTagObject twoAnchor : DzTagObject.parseStream(is).getChildrenByName("twoCellAnchor")) {
                    PictureAnchor picInfo = new PictureAnchor();

                    DzTagObject from = twoAnchor.findChild("from");
                    for (DzTagObject pos : from.getChildren()) {
                        if (pos.name.equalsIgnoreCase("col")) {
                            picInfo.col = Integer.parseInt(pos.text);
                        } else if (pos.name.equalsIgnoreCase("row")) {
                            picInfo.row = Integer.parseInt(pos.text);
                        }
                    }

                    DzTagObject pic = twoAnchor.findChild("pic");
                    // Anchors without a picture element, such as charts and shapes, are skipped.
                    if (pic == null)
                        continue;
                    // Only the first <blipFill> child is read for the embed id.
                    for (DzTagObject blipObj : pic.getChildren()) {
                        if (!blipObj.name.equalsIgnoreCase("blipFill"))
                            continue;

                        DzTagObject blip = blipObj.findChild("blip");
                        if (blip != null) {
                            picInfo.embedId = blip.getValue("embed");
                        }

                        break;
                    }

                    // Anchors whose embed id has no relationship entry are skipped.
                    if (mediaNames.containsKey(picInfo.embedId)) {
                        String mediaPath = mediaNames.get(picInfo.embedId);
                        // The picture is read from "xl/media/" by file name, whatever folder the
                        // target named.
                        String mediaName = mediaPath.substring(mediaPath.lastIndexOf('/') + 1);
                        ZipEntry picture = zip.getEntry("xl/media/" + mediaName);

                        if (picture != null) {
                            FileUtils.ensureDirExists(saveDir);
                            String savePath = saveDir + mediaName;
                            // A file that already exists at the save path is reused instead of
                            // being written again, and a failed save leaves the cell untouched.
                            if (FileUtils.isFile(savePath) || DzExcel.savePicture(zip.getInputStream(picture), savePath)) {
                                // The zero-based anchor is shifted by one, so an anchor at col 2,
                                // row 4 becomes putSparseCell(5, 3).
                                sheet.putSparseCell(picInfo.row + 1, picInfo.col + 1, FileUtils.getFileName(savePath));
                            }
                        }
                    }
                }
            }
        }
    }

    // Turns an Excel day serial, whose fraction is the time of day, into a Date that shows the
    // same clock time when formatted in the default time zone.
    private static Date toDate(double serialDate) {
        // Values below 1 are times only and are shifted one day forward, so 0.5 becomes 1.5, which
        // still formats as noon.
        if (serialDate < 1)
            serialDate += 1;

        if (serialDate > 60) {
            // skip the non-existent 29th Feb 1900 counted by Excel
            serialDate += -1;
        }

        // 25568 days between the Excel epoch and 1970, shifted back by the local zone offset
        long time = (long) ((serialDate - 25568) * 24 * 60 * 60 * 1000);
        // The time is built as if the serial were UTC and then has the zone offset subtracted;
        // with an offset of +8 hours, 12:00 UTC becomes 04:00 UTC, which shows as 12:00 local
        // time.
        return new Date(time - TimeZone.getDefault().getOffset(time));
    }

    // Applies a built-in format id to a raw cell value; non-numeric text comes back unchanged,
    // date ids return right away, and the other ids fall through to the final return.
    public static String formatCell(String text, int numFmt) {
        if (TextUtils.isEmpty(text))
            return text;

        // if is decimal
        double decValue;
        try {
            decValue = Double.parseDouble(text);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }

        switch (numFmt) {
            case 1:
                // "%.0f" rounds half up, so 2.5 gives "3".
                String[] arr = String.format("%.0f", decValue).split("\\.");
                if (arr.length > 0)
                    text = arr[0];
                break;

            case 2:
                // Two decimals are forced only when the raw text already has a '.', so "5" stays
                // "5" while "5.1" becomes "5.10".
                arr = text.split("\\.");
                if (arr.length > 1) {
                    text = String.format("%.2f", decValue);
                }
                break;

            // Groups thousands by hand after rounding: 1234567.4 becomes "1234567" and then
            // "1,234,567".
            case 3:
                arr = String.format("%.0f", decValue).split("\\.");
                if (arr.length > 0) {
                    text = arr[0];
                    // The sign is removed first so that '-' is not counted as a digit, and it is
                    // put back at the end: -1234 gives "-1,234".
                    String sign = text.startsWith("-") ? "-" : "";
                    text = text.substring(sign.length());
                    if (text.length() > 3) {
                        List<String> list = new LinkedList<>();
                        while (text.length() > 3) {
                            list.add(0, text.substring(text.length() - 3));
                            text = text.substring(0, text.length() - 3);
                        }

                        for (String str : list) {
                            text += "," + str;
                        }
                    }
                    text = sign + text;
                }
                break;

            // Same grouping as case 3 with two decimals, applied only when the raw text has a '.';
            // 1234.5 gives "1234.50", which splits into "1234" and ".50" and becomes "1,234.50".
            case 4:
                arr = text.split("\\.");
                if (arr.length > 1) {
                    text = String.format("%.2f", decValue);

                    // The last three characters are always the '.' and two decimals, because the
                    // text comes from "%.2f".
                    String int_part = text.substring(0, text.length() - 3);
                    text = text.substring(text.length() - 3);
                    String sign = int_part.startsWith("-") ? "-" : "";
                    int_part = int_part.substring(sign.length());
                    if (int_part.length() > 3) {
                        List<String> list = new LinkedList<>();
                        while (int_part.length() > 3) {
                            list.add(0, int_part.substring(int_part.length() - 3));
                            int_part = int_part.substring(0, int_part.length() - 3);
                        }

                        for (String str : list) {
                            int_part += "," + str;
                        }
                    }

                    text = sign + int_part + text;
                }
                break;

            case 27:
                Date date = toDate(decValue);
                return (new SimpleDateFormat("yyyy年M月")).format(date);

            case 14:
                date = toDate(decValue);
                return (new SimpleDateFormat("yyyy/M/d")).format(date);

            case 28:
                date = toDate(decValue);
                return (new SimpleDateFormat("M月d日")).format(date);

            case 29:
                date = toDate(decValue);
                return (new SimpleDateFormat("M月d日")).format(date);

            // Percent formats scale by 100: 0.256 gives "26%" here and "25.60%" with the next id.
            case 0x09:
                text = String.format("%.0f%%", decValue * 100.0);
                break;

            case 0x0A:
                text = String.format("%.2f%%", decValue * 100.0);
                break;

            case 45:
                date = toDate(decValue);
                return (new SimpleDateFormat("mm:ss")).format(date);

            case 46:
                // Elapsed time: hours keep counting past 24.
                long secs = Math.round(decValue * 24 * 60 * 60);
                // 1.5 days gives 129600 seconds, shown as "36:00:00".
                return String.format("%d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);

            case 47:
                date = toDate(decValue);
                return (new SimpleDateFormat("mmss.0")).format(date);

            case 31:
                date = toDate(decValue);
                return (new SimpleDateFormat("yyyy年M月d日")).format(date);

            case 15:
                date = toDate(decValue);
                return (new SimpleDateFormat("d-MMM-yy")).format(date);

            case 16:
                date = toDate(decValue);
                return (new SimpleDateFormat("d-MMM")).format(date);

            case 17:
                date = toDate(decValue);
                return (new SimpleDateFormat("MMM-yy")).format(date);

            // Ids 18 and 19 format with Locale.US so the "a" marker prints AM or PM; the other
            // date patterns use the default locale.
            case 18:
                date = toDate(decValue);
                return (new SimpleDateFormat("h:mma", Locale.US)).format(date);


            case 19:
                date = toDate(decValue);
                return (new SimpleDateFormat("h:mm:ssa", Locale.US)).format(date);

            case 20:
                date = toDate(decValue);
                return (new SimpleDateFormat("H:mm")).format(date);

            case 21:
                date = toDate(decValue);
                return (new SimpleDateFormat("H:mm:ss")).format(date);

            case 0x20:
                date = toDate(decValue);
                return (new SimpleDateFormat("H时mm分")).format(date);

            case 0x21:
                date = toDate(decValue);
                return (new SimpleDateFormat("H时mm分ss秒")).format(date);

            case 0x22:
                date = toDate(decValue);
                return (new SimpleDateFormat("ah时mm分")).format(date);

            case 0x23:
                date = toDate(decValue);
                return (new SimpleDateFormat("ah时mm分ss秒")).format(date);

            case 36:
                date = toDate(decValue);
                return (new SimpleDateFormat("yyyy年M月")).format(date);

            // M/d/yy H:mm
            case 22:
                date = toDate(decValue);
                return (new SimpleDateFormat("M/d/yy H:mm")).format(date);

            case 30:
                date = toDate(decValue);
                return (new SimpleDateFormat("M-d-yy")).format(date);

            case 50:
                date = toDate(decValue);
                return (new SimpleDateFormat("yyyy年M月")).format(date);

            case 51:
                date = toDate(decValue);
                return (new SimpleDateFormat("M月d日")).format(date);

            case 0x34:
                date = toDate(decValue);
                return (new SimpleDateFormat("yyyy年M月")).format(date);

            case 0x35:
                date = toDate(decValue);
                return (new SimpleDateFormat("M月d日")).format(date);

            case 0x36:
                date = toDate(decValue);
                return (new SimpleDateFormat("M月d日")).format(date);

            case 0x37:
                date = toDate(decValue);
                return (new SimpleDateFormat("ah时mm分")).format(date);

            case 0x38:
                date = toDate(decValue);
                return (new SimpleDateFormat("ah时mm分ss秒")).format(date);

            case 0x39:
                date = toDate(decValue);
                return (new SimpleDateFormat("yyyy年M月")).format(date);

            case 0x3A:
                date = toDate(decValue);
                return (new SimpleDateFormat("M月d日")).format(date);

            // Thousands grouping through String.format, with no decimals here and two decimals in
            // the next case.
            case 0x29:
                text = String.format("%,.0f", decValue);
                break;

            case 0x2b:
                text = String.format("%,.2f", decValue);
                break;

            case 0:
            case 49:
                // Texts shorter than 12 characters skip straight to trimming, so "3.50" becomes
                // "3.5".
                if (text.length() >= 12) {
                    if (text.indexOf(".") > 0)
                        text = text.split("\\.")[0];

                    // An integer part of 12 or more characters goes to scientific notation with
                    // five decimals and an upper-case E: 123456789012 gives "1.23457E+11".
                    if (text.length() >= 12)
                        text = String.format("%.5e", decValue).replace("e", "E");
                    else if (text.length() >= 10)
                        text = (new DecimalFormat("0")).format(decValue);
                    else {
                        // The pattern gets 10 minus the integer part's length in zeros after "0.":
                        // for "0.1234567890123", the integer part "0" gives nine zeros and the
                        // result "0.123456789".
                        int len = 9 - text.length();
                        StringBuilder sb = new StringBuilder();
                        sb.append("0.");
                        for (int i = 0; i <= len; i++)
                            sb.append("0");
                        text = (new DecimalFormat(sb.toString())).format(decValue);
                    }
                }

                // Drops the zeros that "%.2f"-style output or the DecimalFormat pattern left after
                // the point.
                text = trimTrailingZeros(text);
                break;

            default:
                // other built-in formats keep the raw value
                break;
        }

        return text;
    }
}
