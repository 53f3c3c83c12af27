package com.syrovia.excel;

import android.text.TextUtils;

import com.syrovia.common.FileUtils;
import com.syrovia.common.Logger;

import java.io.File;
import java.math.BigDecimal;

import jxl.biff.C;
import jxl.n;
import jxl.p;
import jxl.read.biff.Sa;
import jxl.read.biff.l;
import jxl.s;
import jxl.v;

/**
 * xls解析类
 */
public class XlsLoader {
  public final static Logger LOG = Logger.get("DzXLS");

  public static final String[] EXTENSIONS = { ".xls", ".xlt" };

  protected final String path;

  protected XlsLoader(String path) {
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
    // File details are stamped before parsing, so a partly read workbook still carries them.
    result.beginLoad(file.getPath(), DzExcel.Type.XLS);
    v workbook = null;
    try {
      // Open the work book
      workbook = v.a(file);

      s[] sheets = workbook.c();
      C format = ((Sa) workbook).f();
      for (int i = 0; i < sheets.length; ++i) {
        s sheet = sheets[i];

        // Parse this sheet
        DzExcel.Sheet xlsx4jSheet = result.onSheet(sheet.getName(), "" + (i + 1));

        // Fill cells and images for this sheet
        fillCells(sheet, xlsx4jSheet, format);
        // Images are written only when a save directory was given.
        if (!TextUtils.isEmpty(path)) {
          extractImages(sheet, xlsx4jSheet);
        }
      }

    } catch (Throwable e) {
      // Errors are swallowed and the partly filled result is still returned. loadFile therefore
      // does not fall back to CSV for this file.
      e.printStackTrace();
    } finally {
      try {
        result.endLoad(false);
        if (workbook != null) {
          workbook.b();
        }
      } catch (Throwable ignored) {
      }
    }

    return result;
  }

  protected void fillCells(s sheet, DzExcel.Sheet xlsx4jSheet, C format) {
    int columns = sheet.c();
    int rows = sheet.a();
    // Library coordinates are 0-based and are stored 1-based. Empty text never extends the sheet.
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        jxl.c_2 cell = sheet.a(j, i);
        if (cell == null) {
          continue;
        }
        String valStr = cell.b();
        if (cell.getType() == jxl.f.c) {
          p numberCell = (p) cell;
          // 没有数字格式时，输出完整的数值
          if (format.c(((l) cell).i()) == null) {
            valStr = XlsxLoader.formatCell(BigDecimal.valueOf(numberCell.getValue()).toPlainString(), 0);
          }
        }
        xlsx4jSheet.setCell(i + 1, j + 1, valStr);
      }
    }
  }

  protected void extractImages(s sheet, DzExcel.Sheet xlsx4jSheet) {
    int withImageCnt = sheet.b();
    if (withImageCnt <= 0)
      return;

    FileUtils.ensureDirExists(path);

    for (int i = 0; i < withImageCnt; ++i) {
      n image = sheet.a(i);
      double imgCol = image.a();
      double imgRow = image.getRow();
      // An existing image file with this name is reused instead of being written again.
      String imgName = "image_" + ((jxl.biff.drawing.n) image).e() + ".png";
      String imgPath = path + imgName;
      // 图片已存在或保存成功时记录图片
      if (FileUtils.isFile(imgPath) || DzExcel.savePicture(image.d(), imgPath)) {
        // The image position is truncated to a whole cell and made 1-based. The cell holds only
        // the file name.
        xlsx4jSheet.putSparseCell((int) imgRow + 1, (int) imgCol + 1, FileUtils.getFileName(imgPath));
      }
    }
  }

  public static DzExcel loadXls(String filePath, String path) {
    XlsLoader loader = new XlsLoader(path);
    return loader.loadFromPath(filePath);
  }
}
