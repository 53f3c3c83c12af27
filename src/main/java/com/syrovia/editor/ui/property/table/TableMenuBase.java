/*
 * Shared base for the table menu rows. It gives each row two ways to reach tables. One is the
 * single table holding the current control. The other is the distinct tables holding all selected
 * controls, which the button handlers iterate so that each table is changed once.
 */
package com.syrovia.editor.ui.property.table;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContainerControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;

import java.util.ArrayList;
import java.util.List;

public abstract class TableMenuBase extends PropertyItem {

    public TableMenuBase(PropertyGroup group) {
        super(group);
    }

    // Table holding the current control, or null if it is not a table cell
    protected TableControl getTable() {
        ContainerControl container = getControl().getParent();
        return container instanceof TableControl ? (TableControl) container : null;
    }

    // Distinct tables holding the selected controls
    protected List<TableControl> getTables() {
        // Duplicates are filtered out with contains, and first-seen order is kept. For example,
        // three selected cells spread over two tables yield a list of two tables.
        List<TableControl> ret = new ArrayList<TableControl>();
        for (BaseControl c : getControls()) {
            ContainerControl container = c.getParent();
            // Selected controls whose parent is not a table contribute nothing, so a selection
            // with no table cells yields an empty list.
            if (container instanceof TableControl && !ret.contains(container)) {
                ret.add((TableControl) container);
            }
        }
        return ret;
    }
}
