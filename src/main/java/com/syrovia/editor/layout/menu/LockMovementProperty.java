/*
 * Presents the lock-movement flag of the selected controls as an on/off switch row. The switch
 * writes the flag to every selected control, and applyState reads it back from the primary control
 * only.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

public class LockMovementProperty extends PropertyItem {
    public LockMovementProperty(PropertyGroup view) {
        this(view, ResourceIds.DzLabelEditor_lockMovement_prop_name);
    }

    @Override
    public void applyState(int editType) {
        ((SwitcherItem) view).setOn(getControl().isLockMovement());
    }

    protected LockMovementProperty(PropertyGroup view, int resId) {
        super(view);

        // The switch starts off; the real state is applied later by applyState.
        this.view = new LockMovementSwitch(this, resId, false);
    }
}
