/*
 * Button that switches the selection from table cells to the tables that contain them, using the
 * owner's distinct table list and the editor's SelectionManager.
 */
package com.syrovia.editor.ui.property.table;

import android.view.View;

import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.view.menu.ButtonsItem;

class SelectTableButtons extends ButtonsItem {

    final SelectTableMenu owner;

    SelectTableButtons(SelectTableMenu owner, int title) {
        super(title);
        this.owner = owner;
    }

    @Override
    protected void onButton1Click(View button) {
        SelectionManager manager = owner.getControl().getSelectionManager();
        // The existing selection is cleared first, so afterwards only tables are selected and none
        // of the previously selected cells.
        manager.clearSelection();
        for (TableControl table : owner.getTables()) {
            manager.select(table);
        }
    }
}
