/*
 * Property row for barcode text position that maps between segment indexes and bar modes in both
 * directions. TextPositionItem uses positions to turn a segment into a mode, and applyState turns
 * a control's mode back into a segment.
 */
package com.syrovia.editor.property.barcode;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

public class TextPositionProperty extends PropertyItem {
    // bar mode for each segment index
    protected static final int[] positions = new int[]{0, 1, 2};

    public TextPositionProperty(PropertyGroup owner) {
        super(owner);
        // Starts on segment 0 until applyState runs.
        view = new TextPositionItem(this, ResourceIds.DzLabelEditor_textPosition_prop_name, 0, ResourceIds.DzLabelEditor_textPosition_values);
    }

    @Override
    public void applyState(int state) {
        BarcodeControl control = findControl(BarcodeControl.class);
        int barMode = control.getBarMode();
        // Modes 0 and 1 select their own segment; every other mode, including negatives and values
        // above 2, falls to segment 2.
        switch (barMode) {
            case 0:
                ((SegmentItem) view).setSelectedIndex(0);
                break;
            case 1:
                ((SegmentItem) view).setSelectedIndex(1);
                break;
            default:
                ((SegmentItem) view).setSelectedIndex(2);
                break;
        }
    }
}
