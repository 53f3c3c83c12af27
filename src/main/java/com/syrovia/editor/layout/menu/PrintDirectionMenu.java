/*
 * A segmented row that sets the print direction of all selected controls to the index of the
 * chosen segment.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

class PrintDirectionMenu extends SegmentValueItem {
    final PrintDirectionProperty property;

    PrintDirectionMenu(PrintDirectionProperty property, Object leftTitle, int initialValue, Object segmentProviders) {
        super(leftTitle, initialValue, segmentProviders);

        this.property = property;
    }

    @Override
    protected void onSegmentChanged(View v, int oldIndex, int newIndex, IOSStyleView.OnChangeType changeType) {
        // The index is passed straight through, and PrintDirectionProperty.applyState reads it
        // back as the direction's ordinal, so the segment order has to follow the direction enum's
        // order.
        for (BaseControl control : property.getControls()) {
            control.setDirectionIndex(newIndex);
        }
    }
}
