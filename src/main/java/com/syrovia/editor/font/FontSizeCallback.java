/*
 * Handles a size chosen in the font-size picker. The reported item is parsed as an index into
 * FontSizes.PRESET_SIZES, the stepper row is updated in points, and every FontControl receives the
 * same height converted to millimetres.
 */
package com.syrovia.editor.font;

import com.syrovia.common.IntValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.label.utils.FontSizes;

class FontSizeCallback implements ManagerListener.Callback {
    final FontSizeProperty.FontSizeItem owner;

    FontSizeCallback(FontSizeProperty.FontSizeItem owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChanged(Object newItem) {
    }

    @Override
    public void onItemPairChanged(Object oldItem, Object newItem) {
        IntValue i = IntValue.parse(newItem);
        // Unparsable or negative items are ignored; the index is used without an upper check, so
        // the picker must report a position inside the preset table.
        if (i != null && i.value >= 0) {
            float fontHeightByPoint = FontSizes.PRESET_SIZES[i.value].points;
            // The row keeps the size in points, while controls take millimetres from
            // FontSizes.pointsToMm.
            owner.setFontSize(fontHeightByPoint);
            float fontHeightByMm = FontSizes.pointsToMm(fontHeightByPoint);
            for (BaseControl control : owner.getProperty().getControls()) {
                if (control instanceof FontControl) {
                    ((FontControl) control).setFontHeight(fontHeightByMm);
                }
            }
        }
    }
}
