/*
 * Reads legacy binary workbooks through the jxl library into a DzExcel, one sheet per workbook
 * sheet, indexed "1", "2" and onward in workbook order. Cell contents are copied with 1-based
 * coordinates. When an image folder is given, embedded images are written there and recorded as
 * sparse cells. endLoad(false) runs afterwards even on failure, and the workbook is then closed.
 */
package com.syrovia.excel;

import android.text.TextUtils;

import com.syrovia.common.FileUtils;
import com.syrovia.common.Logger;

import java.io.File;
import java.math.BigDecimal;

import jxl.Cell;
import jxl.CellType;
import jxl.Image;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.biff.FormattingRecords;
import jxl.biff.drawing.Drawing;
import jxl.read.biff.CellValue;
import jxl.read.biff.WorkbookParser;

/**
 * xls解析类
 */
public class XlsLoader {
  public final static Logger LOG = Logger.get("DzXLS");

  public static final String[] EXTENSIONS = { ".xls", ".xlt" };

  protected final String path;

  protected XlsLoader(String path) {
    // extractImages appends file names directly to this path, which is why a trailing separator is
    // added. When the path is empty, images are not extracted.
    this.path = FileUtils.ensureTrailingSeparator(path);
  }

  public static boolean isXlsFile(String filePath) {
    return DzExcel.isSupportedExtName(filePath, EXTENSIONS);
  }

  public DzExcel loadFromPath(String filePath) {
    if (TextUtils.isEmpty(filePath))
      return null;
    return loadFromFile(new File(filePath));
  }

  public DzExcel loadFromFile(File file) {
    DzExcel result;
    if (file == null || !file.exists() || file.isDirectory())
      return null;

    result = new DzExcel();
    result.beginLoad(file.getPath(), DzExcel.Type.XLS);
    Workbook workbook = null;
    try {
      // Open the work book
      workbook = Workbook.getWorkbook(file);

      Sheet[] sheets = workbook.getSheets();
      // Casting to WorkbookParser exposes the formatting records, which are needed to tell whether
      // a number cell has a number format.
      FormattingRecords format = ((WorkbookParser) workbook).getFormattingRecords();
      for (int i = 0; i < sheets.length; ++i) {
        Sheet sheet = sheets[i];

        // Parse this sheet
        DzExcel.Sheet xlsx4jSheet = result.onSheet(sheet.getName(), "" + (i + 1));

        // Fill cells and images for this sheet
        fillCells(sheet, xlsx4jSheet, format);
        if (!TextUtils.isEmpty(path)) {
          extractImages(sheet, xlsx4jSheet);
        }
      }

    } catch (Throwable e) {
      // On error no result is returned, so callers can detect the failure and fall back.
      e.printStackTrace();
      return null;
    } finally {
      try {
        result.endLoad(false);
        if (workbook != null) {
          workbook.close();
        }
      } catch (Throwable ignored) {
      }
    }

    return result;
  }

  protected void fillCells(Sheet sheet, DzExcel.Sheet xlsx4jSheet, FormattingRecords format) {
    int columns = sheet.getColumns();
    int rows = sheet.getRows();
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        // jxl takes the column first and then the row, both 0-based. setCell receives them as a
        // 1-based row and column.
        Cell cell = sheet.getCell(j, i);
        if (cell == null) {
          continue;
        }
        String valStr = cell.getContents();
        if (cell.getType() == CellType.NUMBER) {
          NumberCell numberCell = (NumberCell) cell;
          // 没有数字格式时，输出完整的数值
          if (format.getNumberFormat(((CellValue) cell).getXFIndex()) == null) {
            // BigDecimal.toPlainString avoids exponent notation, so a double of 1.0E7 becomes
            // "10000000" before it reaches formatCell.
            valStr = XlsxLoader.formatCell(BigDecimal.valueOf(numberCell.getValue()).toPlainString(), 0);
          }
        }
        xlsx4jSheet.setCell(i + 1, j + 1, valStr);
      }
    }
  }

  protected void extractImages(Sheet sheet, DzExcel.Sheet xlsx4jSheet) {
    int withImageCnt = sheet.getNumberOfImages();
    if (withImageCnt <= 0)
      return;

    FileUtils.ensureDirExists(path);

    for (int i = 0; i < withImageCnt; ++i) {
      Image image = sheet.getDrawing(i);
      double imgCol = image.getColumn();
      double imgRow = image.getRow();
      // The name comes from the drawing's blip id, so an image already on disk from an earlier
      // load is reused rather than written again.
      String imgName = "image_" + ((Drawing) image).getBlipId() + ".png";
      String imgPath = path + imgName;
      // 图片已存在或保存成功时记录图片
      if (FileUtils.isFile(imgPath) || DzExcel.savePicture(image.getImageData(), imgPath)) {
        // The anchor's fractional row and column are truncated and made 1-based, so an image
        // anchored at column 2.5 lands in column 3. The cell holds only the image's file name.
        xlsx4jSheet.putSparseCell((int) imgRow + 1, (int) imgCol + 1, FileUtils.getFileName(imgPath));
      }
    }
  }

  public static DzExcel loadXls(String filePath, String path) {
    XlsLoader loader = new XlsLoader(path);
    return loader.loadFromPath(filePath);
  }
}
