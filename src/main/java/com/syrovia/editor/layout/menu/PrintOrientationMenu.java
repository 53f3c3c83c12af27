/*
 * A segmented row under the orientation title that sets the direction index of every selected
 * control to the chosen segment.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

class PrintOrientationMenu extends SegmentValueItem {
    final PrintDirectionProperty property;

    PrintOrientationMenu(PrintDirectionProperty property, Object leftTitle, int initialValue, Object segmentProviders) {
        super(leftTitle, initialValue, segmentProviders);

        this.property = property;
    }

    @Override
    protected void onSegmentChanged(View v, int oldIndex, int newIndex, IOSStyleView.OnChangeType changeType) {
        // The segment index is stored as given; applyState later selects the same index from the
        // direction's ordinal.
        for (BaseControl control : property.getControls()) {
            control.setDirectionIndex(newIndex);
        }
    }
}
