/*
 * Error-correction property for QR code controls, shown as an EccLevelMenuItem segment. applyState
 * syncs the selection with the current control.
 */
package com.syrovia.editor.menu.qrcode;

import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

public class EccLevelProperty extends PropertyItem {
    public EccLevelProperty(PropertyGroup parent) {
        super(parent);
        // Passes the title id, index 0, and the ECC level values resource id to the segment item.
        this.view = new EccLevelMenuItem(this, Integer.valueOf(ResourceIds.DzLabelEditor_eccLevel_prop_name), 0, Integer.valueOf(ResourceIds.DzLabelEditor_eccLevel_values));
    }

    /**
     * Selects the EccLevel ordinal of the QRCodeControl that findControl returns, mirroring the
     * values()[newIndex] lookup in the menu item.
     */
    @Override
    public void applyState(int state) {
        ((SegmentItem) this.view).setSelectedIndex(findControl(QRCodeControl.class).getEccLevel().ordinal());
    }
}
