/*
 * Button pair that inserts or removes a row in each distinct table that holds a selected control.
 * Both buttons pass the same -1 argument to TableControl.
 */
package com.syrovia.editor.ui.property.table;

import android.view.View;

import com.syrovia.editor.label.control.TableControl;
import com.syrovia.view.menu.ButtonsItem;

class InsertRowButtons extends ButtonsItem {

    final InsertRowMenu owner;

    InsertRowButtons(InsertRowMenu owner, int title) {
        super(title);
        this.owner = owner;
    }

    @Override
    protected void onButton1Click(View button) {
        // The owner's getTables removes duplicates, so a table with several selected cells still
        // gets only one row per click.
        for (TableControl table : owner.getTables()) {
            table.insertRow(-1);
        }
    }

    @Override
    protected void onButton2Click(View button) {
        for (TableControl table : owner.getTables()) {
            table.removeRow(-1);
        }
    }
}
