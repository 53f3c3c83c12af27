/*
 * Menu row with a single select-table button. The button's enabled state does not depend on the
 * selection.
 */
package com.syrovia.editor.ui.property.table;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;

public class SelectTableMenu extends TableMenuBase {

    public SelectTableMenu(PropertyGroup group) {
        super(group);
        view = new SelectTableButtons(this, ResourceIds.DzLabelEditor_selectTable_buttons);
    }

    /**
     * Left empty, so nothing is refreshed when the state changes.
     */
    @Override
    public void applyState(int state) {
    }
}
