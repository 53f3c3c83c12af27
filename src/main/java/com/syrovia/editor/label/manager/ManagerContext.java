package com.syrovia.editor.label.manager;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.sheet.ExcelSource;

/**
 * What LabelSettings reaches through setManager: modification state, saving, selection, paths and
 * strings.
 */
public interface ManagerContext extends LabelManager {
  boolean setModified(boolean changed);
  void save();
  int indexOf(int type, String page);
  String getTitle();
  SelectionManager getSelectionManager();
  BaseControl getSelectedControl();
  String getFileName();
  ExcelSource getExcelSource();
  String resolvePath(String path);
  String getString(int resId, String defaultString);
}
