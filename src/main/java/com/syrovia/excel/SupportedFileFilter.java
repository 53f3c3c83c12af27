/*
 * Accepts only paths that DzExcel.getFileType maps to XLSX, XLS or CSV.
 */
package com.syrovia.excel;

import com.syrovia.common.DzString;

/**
 * 支持解析的目标文件过滤范围
 *
 */
/*package*/ final class SupportedFileFilter implements DzString.StringFilter {
  @Override
  public boolean isNeeded(String s) {
    return DzExcel.isSupportedFile(s);
  }
}
