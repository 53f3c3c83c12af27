/*
 * Holds a parsed spreadsheet or text table as a list of sheets plus source-file metadata, and
 * manages a two-line JSON cache file beside the source. Loaders call beginLoad, add sheets with
 * onSheet, fill them with setCell and putSparseCell, and finish with endLoad, which derives column
 * flags and headers and builds the index map. loadFile first tries a valid cache, then the XLSX,
 * XLS and CSV loaders in turn, and writes a new cache when the result has content.
 */
package com.syrovia.excel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.common.FlexibleBoolean;
import com.syrovia.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表格/文件类
 */
public class DzExcel {
  /**
   * 缓存文件的后缀名
   */
  public final static String CacheExtName = ".dzedc";

  /**
   * 缓存文件的版本号
   */
  public final static String Version = "1.1";

  public final static Logger Log = Logger.get("DzExcel");

  /**
   * 文件类型
   */
  public enum Type {
    /**
     * NONE marks paths that none of the loaders recognize, and carries an icon id of 0.
     */
    NONE(0),
    XLSX(DrawableIds.icon_xlsx),
    XLS(DrawableIds.icon_xls),
    CSV(DrawableIds.icon_csv),
    ;

    public final int iconRes;

    Type(int _icon) {
      this.iconRes = _icon;
    }
  }

  /**
   * 版本号
   */
  @JSONField
  public String version;

  /**
   * 文件名
   */
  @JSONField
  public String fileName;

  /**
   * 最后修改时间
   */
  @JSONField
  public long lastModified;

  /**
   * 文件大小
   */
  @JSONField
  public long fileSize;

  /**
   * 文件类型
   */
  @JSONField
  public Type fileType;

  /**
   * 用途说明
   */
  @JSONField
  public String usageInfo;

  /**
   * 显示名称
   */
  @JSONField
  public String shownName;

  /**
   * 附加信息
   */
  @JSONField
  public String addiInfo;

  /**
   * 标签页列表<br/>
   * 注意：标签页下标是从1开始的。
   */
  @JSONField
  public List<Sheet> listSheets = new ArrayList<Sheet>();

  /**
   * 标签页：标签索引=标签页
   */
  @JSONField(serialize = false)
  protected Map<String, Sheet> mapSheets;

  /**
   * 标签页类
   */
  public static class Sheet {
    /**
     * 标签名
     */
    @JSONField
    public String sheetName;

    /**
     * 标签索引
     */
    @JSONField
    public String sheetIndex;

    /**
     * 最小的行号
     */
    @JSONField
    public int minRow = Integer.MAX_VALUE;

    /**
     * 最小的列号
     */
    @JSONField
    public int minCol = Integer.MAX_VALUE;

    /**
     * 最大的行号
     */
    @JSONField
    public int maxRow = 0;

    /**
     * 最大的列号
     */
    @JSONField
    public int maxCol = 0;

    /**
     * 标头名称列表<br/>
     * 注意：标头名称列表的下标是从0开始的，下标0对应第1列。
     */
    @JSONField
    public List<String> headers = new ArrayList<String>();

    /**
     * 单元格文本列表<br/>
     * 外层下标：行号-1；<br/>
     * 内层下标：列号-1，值为单元格文本。<br/>
     * 没有内容的行为<code>null</code>。
     */
    @JSONField
    public List<List<String>> rows = new ArrayList<List<String>>();

    /**
     * 指示该列是否有数据。<br/>
     * 注意：该列表的下标是从0开始的
     */
    @JSONField
    public boolean[] columnHasData = new boolean[0];

    /**
     * 散列单元格文本表<br/>
     * Key: 单元格坐标，见{@link DzExcel#getCellKey(int, int)}；<br/>
     * Value: 单元格文本内容。
     */
    @JSONField
    public Map<String, String> sparseCells = new HashMap<String, String>();

    /**
     * 指示该列是否有散列数据。<br/>
     * 注意：该列表的下标是从0开始的
     */
    @JSONField
    public boolean[] columnHasSparse = new boolean[0];

    /**
     * No-argument constructor, used when sheets are rebuilt from the cached JSON.
     */
    public Sheet() {
    }

    public Sheet(String _sheetName, String _sheetIndex) {
      this.sheetName = _sheetName;
      this.sheetIndex = _sheetIndex;
    }

    /*package*/ void init() {
    }

    /**
     * 获取指定单元格的内容
     *
     * @param row 行，注意：row==1代表是数据内容的第一行，即第<code>this.minRow + 1</code>行。
     * @param col 列
     * @return 指定单元格的内容。
     */
    @JSONField(serialize = false)
    public String getText(int row, int col) {
      // Row numbers here are relative to the header row minRow. With minRow 2, getText(1, 3) reads
      // rows.get(2), the third sheet row, column 3. Rows or columns out of range give null.
      row += minRow;
      if (row <= 0 || row > rows.size())
        return null;

      List<String> columns = rows.get(row - 1);
      if (columns == null || col <= 0 || col > columns.size())
        return null;

      // Never return null for cell.
      return DzString.nullToEmpty(columns.get(col - 1));
    }

    /**
     * 获取第一个包含数据的列
     *
     * @return 所有列中第一个包含数据的列
     */
    @JSONField(serialize = false)
    public int firstDataColumn() {
      // Stays -1 when no column between minCol and maxCol has data, including before prepare has
      // filled the flags.
      int result = -1;
      for (int col = minCol; col <= maxCol; ++col) {
        if (hasColumnData(col)) {
          result = col;
          break;
        }
      }
      return result;
    }

    /**
     * 获取所有规则单元格的行数
     *
     * @return 所有规则单元格的行数
     */
    @JSONField(serialize = false)
    public int getRowCount() {
      // Counts the rows after the header row: with minRow 2 and maxRow 10 the result is 8.
      return maxRow - minRow;
    }

    /**
     * 判断当前标签页是否有数据
     *
     * @return {@code true}表示当前标签页有数据；反之，{@code false}表示当前标签页没有数据。
     */
    @JSONField(serialize = false)
    public boolean hasRows() {
      // False until a non-empty cell arrives, since minRow starts at Integer.MAX_VALUE and maxRow
      // at 0.
      return minRow <= maxRow;
    }

    /**
     * 判断第index列是否有数据
     *
     * @param index 列号，其中，第一列的下标是1
     * @return 第index列是否有数据
     */
    @JSONField(serialize = false)
    public boolean hasColumnData(int index) {
      // Indexes outside the flag array, including 0, report false.
      return index > 0 && index <= columnHasData.length ? columnHasData[index - 1] : false;
    }

    /**
     * 设置当前单元格的文本内容
     *
     * @param row  行，其中，第一行的下标是1
     * @param col  列，其中，第一列的下标是1
     * @param text 文本内容
     */
    /*package*/ void setCell(int row, int col, String text) {
      if (row <= 0 || col <= 0)
        throw new InvalidParameterException();

      // Empty text never grows the row or column lists. Growth pads with null, so missing rows and
      // cells stay null.
      if (rows.size() < row) {
        if (TextUtils.isEmpty(text))
          return;
        while (rows.size() < row) {
          rows.add(null);
        }
      }

      List<String> columns = rows.get(row - 1);
      if (columns == null) {
        if (TextUtils.isEmpty(text))
          return;
        columns = new ArrayList<String>();
        rows.set(row - 1, columns);
      }

      if (columns.size() < col) {
        if (TextUtils.isEmpty(text))
          return;
        while (columns.size() < col) {
          columns.add(null);
        }
      }

      // Empty text can overwrite an existing cell, but the bounds below only ever widen, so
      // clearing a cell never shrinks minRow, maxRow, minCol or maxCol.
      columns.set(col - 1, text);
      if (!TextUtils.isEmpty(text)) {
        if (minRow > row)
          minRow = row;
        if (minCol > col)
          minCol = col;
        if (maxRow < row)
          maxRow = row;
        if (maxCol < col)
          maxCol = col;
      }
    }

    /**
     * 判断当前列是否有散列数据
     *
     * @param col 列号，其中，第一列的下标是1
     * @return {@code true}表示当前列有散列数据；反之，{@code false}表示当前列没有散列数据。
     */
    @JSONField(serialize = false)
    public boolean hasSparseColumn(int col) {
      return col > 0 && col <= columnHasSparse.length ? columnHasSparse[col - 1] : false;
    }

    /**
     * 在当前标签页的第row行、第col列添加一个散列文本
     *
     * @param row  行，其中，第一行的下标是1
     * @param col  列，其中，第一列的下标是1
     * @param text 文本内容
     */
    /*package*/ void putSparseCell(int row, int col, String text) {
      if (row <= 0 || col <= 0)
        throw new InvalidParameterException();

      // Empty text removes the key. Non-empty text widens the same bounds as regular cells, so a
      // sparse-only cell can push maxCol past the last regular column.
      String key = getCellKey(row, col);
      if (TextUtils.isEmpty(text)) {
        if (sparseCells.containsKey(key))
          sparseCells.remove(key);
      }
      else {
        sparseCells.put(key, text);
        if (minRow > row)
          minRow = row;
        if (minCol > col)
          minCol = col;
        if (maxRow < row)
          maxRow = row;
        if (maxCol < col)
          maxCol = col;
      }
    }

    /**
     * 初始化当前标签页（加载完成后调用；从缓存读取时不做处理）
     */
    void prepare(boolean fromCache) {
      // Cached sheets skip this step, since their flags and headers were restored from JSON.
      if (!fromCache && maxCol > 0) {
        // Fill columnHasData.
        columnHasData = new boolean[maxCol];
        List<String> values = null;
        // row is used as a 0-based index, so the loop visits sheet rows minRow+1 through maxRow
        // and skips the header row. With minRow 1 and maxRow 3 it reads rows.get(1) and
        // rows.get(2).
        for (int row = minRow; row < maxRow; ++row) {
          if (rows.size() > row) {
            values = rows.get(row);
          }
          else {
            values = null;
          }
          if (values != null) {
            int maxCol = Math.min(this.maxCol, values.size());
            for (int i = minCol - 1; i < maxCol; ++i) {
              String value = values.get(i);
              if (!TextUtils.isEmpty(value)) {
                columnHasData[i] = true;
              }
            }
          }
        }

        columnHasSparse = new boolean[maxCol];
        for (String key : sparseCells.keySet()) {
          int[] cellPos = parseCellKey(key);
          // Only sparse cells below the header row mark their column.
          if (cellPos != null && cellPos[1] > this.minRow) {
            columnHasSparse[cellPos[2] - 1] = true;
          }
        }

        // Fill headers.
        DzArrayList<String> newHeaders = new DzArrayList<String>();
        newHeaders.setSize(maxCol);
        headers = newHeaders;

        // Fill nullable headers.
        values = (rows.size() > minRow - 1 ? rows.get(minRow - 1) : null);
        for (int i = 0; i < maxCol; ++i) {
          newHeaders.set(i, "");
          if (values != null && i < values.size()) {
            String value = values.get(i);
            if (TextUtils.isEmpty(value)) {
              // 有数据或散列数据
              if (columnHasData[i] || columnHasSparse[i]) {
                // A blank header over a column with data gets its column letter, so column 3 is
                // named "C". Columns without data keep "".
                newHeaders.set(i, getColPos(i + 1));
              }
            }
            else {
              newHeaders.set(i, value);
            }
          }
        }
      }
    }
  }

  /**
   * 获取第一个有数据的标签页；如果都没有数据，则返回第一个标签页。
   */
  @JSONField(serialize = false)
  public Sheet getFirstSheet() {
    // Falls back to the first sheet when none has rows, and returns null when there are no sheets.
    Sheet result = null;
    for (Sheet sheet : listSheets) {
      if (sheet.hasRows()) {
        result = sheet;
        break;
      }
    }
    return result != null ? result : !listSheets.isEmpty() ? listSheets.get(0) : null;
  }

  /**
   * 获取标签页：标签索引
   */
  @JSONField(serialize = false)
  public Sheet getSheet(String name) {
    // endLoad stores keys through the same toUpperOrEmpty call, so a lookup string is normalized
    // the same way as the stored indexes.
    return mapSheets.get(DzString.toUpperOrEmpty(name));
  }

  /**
   * 获取标签页。<br/>
   * 注意：index是从1开始的。
   */
  @JSONField(serialize = false)
  public Sheet getSheet(int index) {
    // 1-based: getSheet(1) returns the first sheet added by onSheet.
    return index > 0 && index <= listSheets.size() ? listSheets.get(index - 1) : null;
  }

  /**
   * 获取文件显示名称
   *
   * @return 文件显示名称
   */
  @JSONField(serialize = false)
  public String getShownName() {
    return TextUtils.isEmpty(shownName) ? fileName : shownName;
  }

  /**
   * 判断当前文件是否有数据
   *
   * @return {@code true}表示当前文件有数据；反之，{@code false}表示当前文件没有数据。
   */
  @JSONField(serialize = false)
  public boolean hasContent() {
    boolean result = false;
    for (Sheet sheet : listSheets) {
      if (sheet.hasRows()) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * 判断当前缓存内容是否有效
   *
   * @param filePath 文件路径
   * @return {@code true}表示当前缓存内容有效；反之，{@code false}表示当前缓存内容无效。
   */
  @JSONField(serialize = false)
  public boolean isValid(String filePath) {
    return isValid(new File(filePath));
  }

  /**
   * 判断当前缓存内容是否有效
   *
   * @param file 文件对象
   * @return {@code true}表示当前缓存内容有效；反之，{@code false}表示当前缓存内容无效。
   */
  @JSONField(serialize = false)
  public boolean isValid(File file) {
    boolean result = false;
    try {
      // Version, file name (ignoring case) and modification time must all match. Any exception,
      // such as a null file, makes the result false.
      if (DzString.compareIgnoreCase(version, Version) == 0
          && DzString.equalsIgnoreCaseNullSafe(fileName, file.getName())
          && lastModified == file.lastModified()) {
        // 文件大小不参与比较
        long fileSize = this.fileSize;
        file.length();
        result = true;
      }
    } catch (Throwable ignored) {
    }
    return result;
  }

  /**
   * 重置当前对象
   *
   * @param file     文件对象
   * @param fileType 文件类型
   */
  /*package*/ void beginLoad(File file, Type fileType) {
    // These values are the ones isValid later compares against the file on disk.
    this.version = Version;
    this.fileName = file.getName();
    this.fileType = fileType;
    this.lastModified = file.lastModified();
    this.fileSize = file.length();
  }

  /**
   * 重置当前对象
   *
   * @param filePath 文件路径
   * @param fileType 文件类型
   */
  /*package*/ void beginLoad(String filePath, Type fileType) {
    beginLoad(new File(filePath), fileType);
  }

  /**
   * 加载完成。<br/>
   * 在加载完 {@link #listSheets} 后调用。<br/>
   */
  /*package*/ void endLoad(boolean fromCache) {
    // The map is rebuilt on each call. Sheets that share an index after normalization keep only
    // the last one in the map, though all stay in listSheets.
    this.mapSheets = new HashMap<String, Sheet>();
    for (Sheet sheet : listSheets) {
      sheet.prepare(fromCache);
      this.mapSheets.put(DzString.toUpperOrEmpty(sheet.sheetIndex), sheet);
    }
  }

  /**
   * 添加并初始化标签页（用于文件解析时）
   *
   * @param sheetName 标签名
   * @param index     标签索引
   * @return 新添加的标签页
   */
  /*package*/ Sheet onSheet(String sheetName, String index) {
    // Append order sets the 1-based position used by getSheet(int).
    Sheet result = new Sheet(sheetName, index);
    listSheets.add(result);
    result.init();
    return result;
  }

  /**
   * 获取单元格在表格中的坐标Key值<br/>
   * Key成员： row_col
   *
   * @param row 行
   * @param col 列
   * @return 单元格在指定标签页中的坐标Key值
   */
  public static String getCellKey(int row, int col) {
    // Row 3, column 5 gives "3_5".
    return new StringBuilder().append(row).append("_").append(col).toString();
  }

  /**
   * 获取单元格在表格中的坐标Key值<br/>
   * Key成员： sheet_row_col
   *
   * @param sheet 标签页
   * @param row   行
   * @param col   列
   * @return 单元格在指定标签页中的坐标Key值
   */
  public static String getCellKey(int sheet, int row, int col) {
    return new StringBuilder().append(sheet).append("_").append(row).append("_").append(col).toString();
  }

  /**
   * 解析单元格在表格中的坐标Key值。
   *
   * @param key 单元格在表格中的坐标Key值。
   * @return int[3] = { sheet, row, col }，其中，key中没有sheet时sheet为0；格式错误时返回<code>null</code>。
   */
  public static int[] parseCellKey(String key) {
    if (TextUtils.isEmpty(key))
      return null;

    // "3_5" gives {0, 3, 5} and "2_3_5" gives {2, 3, 5}. Any other count of parts gives null, and
    // non-numeric parts throw NumberFormatException from Integer.parseInt.
    int[] result = new int[3];
    String[] keys = key.split("_");
    if (keys.length == 2) {
      result[1] = Integer.parseInt(keys[0]);
      result[2] = Integer.parseInt(keys[1]);
    }
    else if (keys.length == 3) {
      result[0] = Integer.parseInt(keys[0]);
      result[1] = Integer.parseInt(keys[1]);
      result[2] = Integer.parseInt(keys[2]);
    }
    else {
      result = null;
    }
    return result;
  }

  /**
   * 获取指定列的坐标符号，其中，第一列的坐标符号是A，依次类推。
   *
   * @param col 列
   * @return 指定列的坐标符号
   */
  public static String getColPos(int col) {
    if (col <= 0) {
      throw new InvalidParameterException();
    }

    // Letters work as base 26 with no zero digit, hence the shift to 0-based and the -1 after each
    // division. For 28: 27 % 26 = 1 gives 'B', then 27 / 26 - 1 = 0 gives 'A', so the result is
    // "AB". For 26 the result is "Z".
    col -= 1;
    List<Character> chars = new ArrayList<Character>();
    do {
      chars.add((char) ('A' + (col % 26)));
      col = col / 26 - 1;
    } while (col >= 0);
    StringBuilder sb = new StringBuilder();
    for (int i = chars.size(); --i >= 0; ) {
      sb.append(chars.get(i));
    }
    return sb.toString();
  }

  /**
   * 获取指定单元格的坐标符号，其中，第一列的坐标符号是A，依次类推。
   *
   * @param row 行
   * @param col 列
   * @return 指定单元格的坐标符号
   */
  public static String getCellPos(int row, int col) {
    return new StringBuilder().append(getColPos(col)).append(row).toString();
  }

  /**
   * 解析单元格坐标，其中，列坐标的第一列是A，依次类推。<br/>
   * 列坐标附加在行号的前面。
   *
   * @param pos 单元格坐标
   * @return int[2] = { row, col }
   */
  public static int[] parseCellPos(String pos) {
    int[] result = new int[2];
    if (TextUtils.isEmpty(pos))
      return result;

    // split is the index of the first digit, which separates the column letters from the row
    // number.
    int split = 0;
    for (int i = 0; i < pos.length(); ++i) {
      char c = pos.charAt(i);
      if (c >= '0' && c <= '9') {
        split = i;
        break;
      }
    }

    // With no digit, or a digit at position 0, the result stays {0, 0}.
    if (split <= 0)
      return result;

    String row = pos.substring(split);
    String col = pos.substring(0, split);
    int c = 0;
    // For "AB12": c = 1 after 'A', then 1 * 26 + 2 = 28, so the result is {12, 28}.
    for (int i = 0; i < col.length(); ++i) {
      c = (c * 26) + (col.charAt(i) - 'A' + 1);
    }

    result[0] = Integer.parseInt(row);
    result[1] = c;
    return result;
  }

  /**
   * 获取文件类型
   *
   * @param filePath 文件路径
   * @return 文件类型
   */
  public static Type getFileType(String filePath) {
    // The XLSX check runs first, then .xls/.xlt, then .csv/.txt, and the first match wins.
    if (XlsxLoader.isSupported(filePath)) {
      return Type.XLSX;
    }
    if (XlsLoader.isXlsFile(filePath)) {
      return Type.XLS;
    }
    if (CsvLoader.isCsvFile(filePath)) {
      return Type.CSV;
    }
    return Type.NONE;
  }

  /**
   * 判断当前文件是否需要进行解析
   *
   * @param filePath 文件路径
   * @return {@code true}表示该文件需要进行解析；反之，{@code false}表示该文件不需要进行解析。
   */
  public static boolean isSupportedFile(String filePath) {
    return getFileType(filePath) != Type.NONE;
  }

  /**
   * 判断在指定目录下是否包含有需要解析的文件
   *
   * @param dirPath 文件夹路径
   * @return {@code true}表示该文件夹下包含有需要解析的文件；反之，{@code false}表示该文件夹下不包含有需要解析的文件。
   */
  public static boolean hasSupportedFile(String dirPath) {
    // The checker only sets the flag and keeps no paths, so the listing serves just to test each
    // entry.
    FlexibleBoolean result = new FlexibleBoolean();
    FileUtils.listFiles(dirPath, new SupportedFileChecker(result));
    return result.value;
  }

  /**
   * 获取指定目录下所有需要进行读取的文件列表
   *
   * @param dirPath 文件夹路径
   * @return 需要进行读取的文件路径列表
   */
  public static DzArrayList<String> listSupportedFiles(String dirPath) {
    return FileUtils.listFiles(dirPath, new SupportedFileFilter());
  }

  /**
   * 获取指定扩展名的文件
   *
   * @param filePath      文件路径
   * @param expExtensions 目标扩展名列表
   * @return 指定扩展名的文件返回{@code true}；反之，返回{@code false}。
   */
  public static boolean isSupportedExtName(String filePath, String[] expExtensions) {
    // An empty extension is never supported. Otherwise the extension is compared with each entry,
    // ignoring case.
    String extName = FileUtils.getExtension(filePath);
    if (TextUtils.isEmpty(extName))
      return false;
    for (String expExtName : expExtensions) {
      if (extName.equalsIgnoreCase(expExtName))
        return true;
    }
    return false;
  }

  /**
   * 从文件加载文件内容
   *
   * @param filePath   文件路径
   * @param loadCache  是否优先从缓存加载
   * @return 文件内容
   */
  public static DzExcel loadFile(String filePath, boolean loadCache) {
    return loadFile(filePath, null, null, loadCache);
  }

  /**
   * 从文件加载文件内容
   *
   * @param filePath 文件路径
   * @param saveDir  需要保存的文件夹。注：如果为<code>null</code>，则不需要保存。
   * @return 文件内容
   */
  public static DzExcel loadFile(String filePath, String saveDir) {
    return loadFile(filePath, saveDir, null, false);
  }

  /**
   * 从文件加载文件内容
   *
   * @param filePath   文件路径
   * @param saveDir    需要保存的文件夹。注：如果为<code>null</code>，则不需要保存。
   * @param shownName  显示的名字
   * @param loadCache  是否优先从缓存加载
   * @return 文件内容
   */
  public static DzExcel loadFile(String filePath, String saveDir, String shownName, boolean loadCache) {
    DzExcel result;
    if (TextUtils.isEmpty(filePath))
      return null;

    // A cached copy is used only if it is still valid for the current file.
    result = loadCache ? loadCache(filePath, true) : null;
    if (result != null && result.isValid(filePath)) {
      // A different non-null display name is stored on the cached copy and the cache is rewritten.
      if (shownName != null && !DzString.equalsNullSafe(result.shownName, shownName)) {
        result.shownName = shownName;
        saveCache(result, filePath);
      }
      return result;
    }

    if (XlsxLoader.isSupported(filePath)) {
      result = XlsxLoader.load(filePath, saveDir);
    }
    else if (XlsLoader.isXlsFile(filePath)) {
      result = XlsLoader.loadXls(filePath, saveDir);
    }
    else {
      result = null;
    }
    // CSV parsing also serves as the fallback when the XLSX or XLS loader returns null for a file
    // that is text.
    if (result == null && FileUtils.isTextFile(filePath)) {
      result = CsvLoader.loadCsv(filePath, saveDir);
    }
    if (result != null) {
      // The display name is set even when it is null, and the cache is written only when some
      // sheet has rows.
      result.shownName = shownName;
      if (result.hasContent()) {
        saveCache(result, filePath);
      }
    }

    return result;
  }

  /**
   * 从缓存加载文件内容
   *
   * @param filePath 文件路径
   * @param full     是否加载完整内容（包括标签页）；缓存中没有完整内容时加载概要内容
   * @return 文件内容
   */
  public static DzExcel loadCache(String filePath, boolean full) {
    try {
      List<String> lines = FileUtils.readLines(filePath + CacheExtName, false);
      if (lines == null || lines.isEmpty()) {
        return null;
      }

      // A full load of a one-line cache falls back to the summary line.
      String line2 = full && (lines.size() >= 2) ? lines.get(1) : lines.get(0);
      DzExcel result = JSON.parseObject(line2, DzExcel.class);
      if (result == null)
        return null;

      // Caches without a stored type get it derived from the file name.
      if (result.fileType == null) {
        result.fileType = getFileType(result.fileName);
      }

      // endLoad(true) rebuilds the sheet map but keeps the flags and headers read from JSON.
      result.endLoad(true);
      return result;
    } catch (Throwable e) {
      Log.error(e.getMessage());
      e.printStackTrace();
    }

    return null;
  }

  /**
   * 加载文件概要信息，优先使用有效的缓存概要内容
   *
   * @param filePath 文件路径
   * @return 文件内容
   */
  public static DzExcel loadHint(String filePath) {
    if (TextUtils.isEmpty(filePath))
      return null;

    // The summary line loads faster. On a miss or a stale cache, loadFile still tries the full
    // cache line before parsing the source.
    DzExcel sourceFile = loadCache(filePath, false);
    if (sourceFile == null || !sourceFile.isValid(filePath)) {
      sourceFile = loadFile(filePath, true);
    }
    return sourceFile;
  }

  /**
   * 保存缓存文件内容
   *
   * @param excelFile  待保存的文件内容
   * @param filePath   文件路径
   * @return 保存成功返回{@code true}；反之，返回{@code false}。
   */
  public static boolean saveCache(DzExcel excelFile, String filePath) {
    if (excelFile == null || TextUtils.isEmpty(filePath))
      return false;

    // Stamping the current version lets isValid accept this cache later.
    excelFile.version = Version;
    filePath += DzExcel.CacheExtName;

    List<Sheet> sheets = excelFile.listSheets;
    String json1;
    String json2;
    // listSheets is set to null only while the summary line is serialized, then restored for the
    // full line, so the caller's object ends with its sheets intact.
    excelFile.listSheets = null;
    json1 = JSON.toJSONString(excelFile, false);
    excelFile.listSheets = sheets;
    json2 = JSON.toJSONString(excelFile, false);
    return FileUtils.writeText(filePath, json1 + "\n" + json2);
  }

  /**
   * 保存图片文件
   *
   * @param data     图片内容
   * @param fileName 文件路径
   * @return 保存成功返回{@code true}；反之，返回{@code false}。
   */
  public static boolean savePicture(byte[] data, String fileName) {
    if (TextUtils.isEmpty(fileName) || data == null)
      return false;

    File file = new File(fileName);
    if (!file.exists()) {
      try {
        // A missing file is created first, and failure to create it returns false.
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
        Log.error("", "savePictureWE(%s) failed for createNewFile()", fileName);
        return false;
      }
    }

    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      fos.write(data);
      fos.flush();
      fos.close();
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      Log.error("", "savePictureWE(%s) failed for IOException", fileName);
    } catch (Throwable e) {
      Log.error("", "savePictureWE(%s) failed for Throwable", fileName);
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ignored) {
        }
      }
    }

    return false;
  }

  /**
   * 从流创建图片文件
   *
   * @param stream   流内容
   * @param fileName 文件路径
   * @return 保存成功返回{@code true}；反之，返回{@code false}。
   */
  public static boolean savePicture(InputStream stream, String fileName) {
    if (stream == null)
      return false;

    // 将流中数据全部读入到字节数组中
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The stream is copied in 4096-byte chunks until read returns 0 or -1, and the whole content
    // is held in memory before writing.
    byte[] buffer = new byte[4096];
    int len = 0;
    try {
      while ((len = stream.read(buffer, 0, buffer.length)) > 0) {
        baos.write(buffer, 0, len);
      }
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    return savePicture(baos.toByteArray(), fileName);
  }
}
