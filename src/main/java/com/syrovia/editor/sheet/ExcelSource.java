/*
 * Names one sheet of a DzExcel workbook, together with a source name and a tag.
 */
package com.syrovia.editor.sheet;

import com.syrovia.excel.DzExcel;

public class ExcelSource {
    public final String name;
    public final DzExcel.Sheet sheet;
    public final String sheetName;
    public final String tag;

    public final DzExcel excel;

    public ExcelSource(String name, DzExcel excel, DzExcel.Sheet sheet, String sheetName, String tag) {
        this.name = name;
        this.excel = excel;
        this.sheet = sheet;
        this.sheetName = sheetName;
        this.tag = tag;
    }

    /**
     * Makes the same source with another sheet. The name, workbook and tag are reused, and the
     * sheet name is taken from the new sheet's sheetIndex.
     */
    public ExcelSource(ExcelSource src, DzExcel.Sheet sheet) {
        this.name = src.name;
        this.excel = src.excel;
        this.sheet = sheet;
        this.sheetName = sheet.sheetIndex;
        this.tag = src.tag;
    }
}
