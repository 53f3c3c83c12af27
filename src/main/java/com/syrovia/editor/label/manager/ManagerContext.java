package com.syrovia.editor.label.manager;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.sheet.ExcelSource;

/**
 * What LabelSettings reaches through setManager: selection, the current control, paths and the
 * data source.
 */
public interface ManagerContext extends LabelManager {
  SelectionManager getSelectionManager();
  BaseControl getRootControl();
  String getFileName();
  String getDirectory();
  String newFilePath(String extName);
  ExcelSource getExcelSource();
  boolean isDataAvailable(boolean checkSheet);
  int findRowIndex(int sheetColumn, String column);
  String resolveText(int sheetColumn, String text);
  void resetPageInfo();
}
