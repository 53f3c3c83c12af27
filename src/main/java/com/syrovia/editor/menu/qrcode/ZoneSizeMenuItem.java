/*
 * Segment row that sets the zone size of every selected QR code control from the chosen segment
 * index.
 */
package com.syrovia.editor.menu.qrcode;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

class ZoneSizeMenuItem extends SegmentValueItem {
    final ZoneSizeProperty owner;

    ZoneSizeMenuItem(ZoneSizeProperty owner, Object obj, int i, Object obj2) {
        super(obj, i, obj2);
        this.owner = owner;
    }

    @Override
    protected void onSegmentChanged(View view, int oldIndex, int newIndex, IOSStyleView.OnChangeType type) {
        // newIndex indexes QRCodeControl.ZoneSize.values() by position, so the segment order must
        // follow the enum's declaration order. An index beyond the enum's size throws
        // ArrayIndexOutOfBoundsException.
        for (BaseControl control : this.owner.getControls()) {
            if (control instanceof QRCodeControl) {
                ((QRCodeControl) control).setZoneSize(QRCodeControl.ZoneSize.values()[newIndex]);
            }
        }
    }
}
