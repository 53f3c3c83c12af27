/*
 * Sets a shared FlexibleBoolean when any listed path is a supported file. Returning false keeps
 * the listing from collecting paths.
 */
package com.syrovia.excel;

import com.syrovia.common.DzString;
import com.syrovia.common.FlexibleBoolean;

/**
 * 检查是否存在支持解析的目标文件
 *
 */
/*package*/ final class SupportedFileChecker implements DzString.StringFilter {
  final FlexibleBoolean result;

  /*package*/ SupportedFileChecker(FlexibleBoolean result) {
    this.result = result;
  }

  @Override
  public boolean isNeeded(String s) {
    FlexibleBoolean result = this.result;
    // Once a match is found, later paths are not checked.
    if (!result.value)
      result.value = DzExcel.isSupportedFile(s);
    return false;
  }
}
