/*
 * Menu row for merging and splitting table cells. The merge button depends on how many controls
 * are selected. The split button depends on whether any selected cell already belongs to a merged
 * range. The state comes from the editor's SelectionManager and from each cell's parent
 * TableControl.
 */
package com.syrovia.editor.ui.property.table;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContainerControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.menu.ButtonsItem;

public class MergeCellsMenu extends TableMenuBase {

    public MergeCellsMenu(PropertyGroup group) {
        super(group);
        view = new MergeCellsButtons(this, ResourceIds.DzLabelEditor_mergeCells_buttons);
    }

    @Override
    public void applyState(int state) {
        SelectionManager manager = getControl().getSelectionManager();

        ((ButtonsItem) view).setButtonEnabled(1, manager.getSelectionCount() >= 2);

        // The second button is enabled once any selected cell is part of a merged range
        boolean button2Enable = false;
        for (BaseControl c : getControls()) {
            ContainerControl parent = c.getParent();
            // Controls that are not inside a table cannot have a merge type, so they are skipped.
            if (!(parent instanceof TableControl)) {
                continue;
            }
            // Either merge role counts. For example, one client cell among unmerged cells is
            // enough to enable the second button; any other type leaves the flag unchanged.
            switch (((TableControl) parent).getMergeType(c)) {
                case MergedClient:
                case MergedMaster:
                    button2Enable = true;
                    break;
                default:
                    break;
            }
            // Stops scanning once a merged cell is found, since the result can no longer change.
            if (button2Enable) {
                break;
            }
        }
        ((ButtonsItem) view).setButtonEnabled(2, button2Enable);
    }
}
