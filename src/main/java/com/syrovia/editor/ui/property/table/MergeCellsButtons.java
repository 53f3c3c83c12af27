/*
 * Merges or unmerges table cells among the selected controls. Merging runs once per distinct table
 * and then replaces the selection with what resulted. Unmerging asks each selected cell's parent
 * table to remove the merged group that contains the cell.
 */
package com.syrovia.editor.ui.property.table;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContainerControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.view.menu.ButtonsItem;

import java.util.ArrayList;

class MergeCellsButtons extends ButtonsItem {

    final MergeCellsMenu owner;

    MergeCellsButtons(MergeCellsMenu owner, int title) {
        super(title);
        this.owner = owner;
    }

    @Override
    protected void onButton1Click(View button) {
        // Collects the new selection: one merged result per table where merging happened, or that
        // table's original selected cells where it did not.
        ArrayList<BaseControl> cells = new ArrayList<BaseControl>();
        for (TableControl table : owner.getTables()) {
            // Each table receives the whole selection, not only its own cells.
            BaseControl result = table.mergeCells(owner.getControls());
            if (result == null) {
                // Nothing merged: keep this table's selected cells selected
                for (BaseControl c : owner.getControls()) {
                    if (c.getParent() == table) {
                        cells.add(c);
                    }
                }
            } else {
                cells.add(result);
            }
        }
        // The selection is replaced with the collected cells. For example, if two tables both
        // merge, exactly their two merged results end up selected.
        owner.getControl().getSelectionManager().selectAll(cells);
    }

    @Override
    protected void onButton2Click(View button) {
        // Controls whose parent is not a table are skipped. Several selected cells in the same
        // group each trigger a removeMergedGroup call.
        for (BaseControl c : owner.getControls()) {
            ContainerControl parent = c.getParent();
            if (parent instanceof TableControl) {
                ((TableControl) parent).removeMergedGroup(c);
            }
        }
    }
}
