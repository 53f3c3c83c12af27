/*
 * A row that shows which data column the primary content control is bound to, and opens the column
 * or name editor on click.
 */
package com.syrovia.editor.property.content;

import android.text.TextUtils;
import android.view.View;

import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.sheet.ExcelSource;
import com.syrovia.view.menu.NameValueItem;

class DataNameItem extends NameValueItem {
    final DataNameProperty property;

    DataNameItem(DataNameProperty property, int nameId) {
        super(nameId);

        this.property = property;
    }

    @Override
    public void onClick(View v) {
        DataNameProperty.editDataName(property, v, null);
    }

    @Override
    protected Object getValue() {
        ContentControl control = property.findControl(ContentControl.class);
        String name = control.getDataColumnName();

        // With data loaded, the shown value is tried in order: the header found by findRowIndex,
        // then the stored name, then the column number as text, then null. Without data, only the
        // stored name is shown.
        if (control.getDocument().isDataAvailable(false)) {
            int col = control.getDataColumn();
            ExcelSource excel = control.getDocument().getExcelSource();

            if (excel != null && excel.sheet != null) {
                // The index is 1-based, and 0 or less means no match. An index of 3 shows
                // headers.get(2).
                int index = control.getDocument().findRowIndex(col, name);
                if (index > 0) {
                    return excel.sheet.headers.get(index - 1);
                }
            }

            if (!TextUtils.isEmpty(name)) {
                return name;
            } else if (col > 0) {
                // For example, column 4 with no stored name shows the text 4.
                return "" + col;
            }
            return null;
        } else {
            return name;
        }
    }
}
