/*
 * Applies a sheet chosen in the sheet selector to the label controls of the owning
 * DataSheetProperty, replacing each control's ExcelSource with one built from its old source and
 * the newly chosen sheet.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.sheet.ExcelSource;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.excel.DzExcel;

class DataSheetListener implements ManagerListener.Callback
{
    final DataSheetItem owner;

    /**
     * 构造函数。
     */
    DataSheetListener(DataSheetItem owner) {
        this.owner = owner;
    }

    @Override
    public void onItemPairChanged(Object oldItem, Object newItem) {
        for (BaseControl c : owner.owner.getControls()) {
            if (c instanceof LabelControl) {
                LabelControl lc = ((LabelControl) c);
                ExcelSource lexcel = lc.getExcelSource();
                if (lexcel != null) {
                    // The new item is cast to String and looked up in each control's own workbook,
                    // and controls without a source, or whose workbook has no such sheet, are left
                    // as they are.
                    DzExcel.Sheet sheet = lexcel.excel.getSheet((String) newItem);
                    if (sheet != null) {
                        lc.setExcelSource(new ExcelSource(lexcel, sheet));
                    }
                }
            }
        }
    }

    @Override
    public void onItemChanged(Object item) {
    }
}
