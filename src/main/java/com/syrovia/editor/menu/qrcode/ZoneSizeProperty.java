/*
 * Zone-size property for QR code controls, shown as a ZoneSizeMenuItem segment. applyState syncs
 * the selection with the current control.
 */
package com.syrovia.editor.menu.qrcode;

import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

public class ZoneSizeProperty extends PropertyItem {
    public ZoneSizeProperty(PropertyGroup parent) {
        super(parent);
        // Passes the title id, index 0, and the zone size values resource id to the segment item.
        this.view = new ZoneSizeMenuItem(this, Integer.valueOf(ResourceIds.DzLabelEditor_zoneSize_prop_name), 0, Integer.valueOf(ResourceIds.DzLabelEditor_zoneSize_values));
    }

    /**
     * Selects the ZoneSize ordinal of the QRCodeControl that findControl returns, mirroring the
     * values()[newIndex] lookup in the menu item.
     */
    @Override
    public void applyState(int state) {
        ((SegmentItem) this.view).setSelectedIndex(findControl(QRCodeControl.class).getZoneSize().ordinal());
    }
}
