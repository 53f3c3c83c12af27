/*
 * Property row that owns the alignment segment item. On applyState it selects the segment whose
 * index equals the ordinal of a BarcodeControl's text alignment, the reverse of the mapping
 * HorAlignmentItem uses.
 */
package com.syrovia.editor.property.barcode;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

public class HorAlignmentProperty extends PropertyItem {
    public HorAlignmentProperty(PropertyGroup owner) {
        super(owner);
        // Starts on segment 0 until applyState sets the control's value.
        view = new HorAlignmentItem(this, ResourceIds.DzLabelEditor_textAlignment_prop_name, 0, ResourceIds.DzLabelEditor_horAlignment_values);
    }

    @Override
    public void applyState(int state) {
        BarcodeControl control = findControl(BarcodeControl.class);
        ((SegmentItem) view).setSelectedIndex(control.getTextAlignment().ordinal());
    }
}
