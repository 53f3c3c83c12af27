/*
 * Menu row that shows the sheet name of the label's ExcelSource and, when clicked, opens the sheet
 * selector with the current sheet index and reports the choice to a DataSheetListener.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.sheet.ExcelSource;
import com.syrovia.editor.label.manager.selector.DataSelector;
import com.syrovia.view.menu.NameValueItem;

class DataSheetItem extends NameValueItem {
    final DataSheetProperty owner;

    DataSheetItem(DataSheetProperty owner, int titleId) {
        super(titleId);
        this.owner = owner;
    }

    @Override
    protected Object getValue() {
        ExcelSource excel = (ExcelSource) value;
        // Either a null source or a source without a sheet shows the none text instead of a sheet
        // name.
        return (excel != null && excel.sheet != null) ? excel.sheet.sheetName : ResourceIds.str_none;
    }

    @Override
    public void onClick(View v) {
        ExcelSource excel = (ExcelSource) value;
        // With no source or no sheet, the selector receives a null index.
        String sheetIndex = (excel != null && excel.sheet != null) ? excel.sheet.sheetIndex : null;
        DataSelector.DataSelectHelper.selectSheet(owner.getControl().getLabelSettings(), owner.getControl(), sheetIndex, new DataSheetListener(this));
    }
}
