/*
 * Menu row whose buttons add or remove a table column. Each button is enabled or disabled from the
 * current table's column count.
 */
package com.syrovia.editor.ui.property.table;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.menu.ButtonsItem;

public class InsertColMenu extends TableMenuBase {

    public InsertColMenu(PropertyGroup group) {
        super(group);
        view = new InsertColButtons(this, ResourceIds.DzLabelEditor_insertACol_buttons);
    }

    @Override
    public void applyState(int state) {
        // The count comes from the table holding the current control. For example, 30 columns
        // disables add, and 1 column disables remove, which keeps the count within 1 to 30.
        int count = getTable().getColumnCount();
        ((ButtonsItem) view).setButtonEnabled(1, count < 30);
        ((ButtonsItem) view).setButtonEnabled(2, count > 1);
    }
}
