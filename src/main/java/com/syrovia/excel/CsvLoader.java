/*
 * Parses a delimited text file into a DzExcel with one sheet, named after the file without its
 * extension and indexed "1". Commas and tabs both separate columns. LF, CR or CRLF end a row, and
 * double-quoted fields may hold delimiters and doubled quotes. Cells go through Sheet.setCell,
 * then endLoad(false) builds the column flags and headers.
 */
package com.syrovia.excel;

import android.text.TextUtils;

import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.common.Logger;

import java.io.File;

/**
 * CSV解析类
 */
public class CsvLoader {
  public final static Logger LOG = Logger.get("DzCSV");

  public static final String[] EXTENSIONS = { ".csv", ".txt" };

  protected final String path;

  protected CsvLoader(String path) {
    // Kept with a trailing separator so file names can be appended to it directly.
    this.path = FileUtils.ensureTrailingSeparator(path);
  }

  public static boolean isCsvFile(String filePath) {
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
    if (!FileUtils.isTextFile(file))
      return null;

    String content = FileUtils.readTextWithBom(file);
    if (TextUtils.isEmpty(content))
      return null;

    result = new DzExcel();
    result.beginLoad(file, DzExcel.Type.CSV);
    // Any exception during parsing yields null, though the finally block still runs endLoad on the
    // partial result.
    try {
      DzExcel.Sheet sheet = result.onSheet(FileUtils.getNameWithoutExtension(result.fileName), "1");

      int e = content.length();
      int i = 0;
      int row = 1;
      nextRow:
      while (true) {
        // 每一行从第一列开始
        int col = 1;
        // Each pass reads one delimiter or one field. The loop ends when input runs out or only
        // spaces remain, and the break after it then leaves the outer loop too.
        while (i < e) {
          // 跳过空格
          char c = ' ';
          // Leading spaces are dropped, so " a,b" stores "a" in column 1. If only spaces remain, c
          // is still ' ' and parsing ends.
          for (; i < e; ++i) {
            c = content.charAt(i);
            if (c != ' ')
              break;
          }
          if (c == ' ')
            break;

          if (c == '\t' || c == ',') {
            ++col;
            ++i;
          }
          else if (c == '\n') {
            ++row;
            ++i;
            continue nextRow;
          }
          else if (c == '\r') {
            ++row;
            if (++i >= e)
              continue nextRow;
            char next = content.charAt(i);
            if (next == '\n' || (next == '\r' && i + 1 < e && content.charAt(i + 1) == '\n')) {
              i += next == '\n' ? 1 : 2;
            }
            continue nextRow;
          }
          else if (c == '"') {
            // 引号内的内容，两个连续的引号表示一个引号
            String sb = "";
            // Each doubled quote adds the text up to and including its first quote, and ++i then
            // skips the second, so "a""b" yields a"b. Without a closing quote the rest of the
            // input becomes the cell.
            while (++i < e) {
              int f = content.indexOf('"', i);
              if (f < 0) {
                sb += content.substring(i);
                i = e;
                break;
              }
              if (f + 1 >= e || content.charAt(f + 1) != '"') {
                sb += content.substring(i, f);
                i = f + 1;
                break;
              }
              sb += content.substring(i, f + 1);
              i = f + 1;
            }
            // 设置解析结果
            sheet.setCell(row, col, sb);
          }
          else if (c >= '\0' && c <= '\b') {
            // 遇到控制字符时停止解析
            i = e;
          }
          else {
            // Unquoted text runs up to the next comma, tab, CR or LF, keeping trailing spaces. The
            // delimiter is left for the next pass to handle.
            int f = DzString.indexOfAnyFrom(content, ",\t\r\n", i);
            if (f >= 0) {
              // 设置解析结果
              sheet.setCell(row, col, content.substring(i, f));
              i = f;
            }
            else {
              // 设置解析结果
              sheet.setCell(row, col, content.substring(i));
              i = e;
            }
          }
        }
        break;
      }

    } catch (Throwable e) {
      e.printStackTrace();
      return null;

    } finally {
      result.endLoad(false);
    }

    return result;
  }

  public static DzExcel loadCsv(String filePath, String path) {
    CsvLoader loader = new CsvLoader(path);
    return loader.loadFromPath(filePath);
  }
}
