/*
 * Receives the choice made in the barcode-type menu and writes the chosen type to every
 * BarcodeControl among the property's controls. It keeps the item list that was shown so the
 * reported index can be mapped back to a tag.
 */
package com.syrovia.editor.property.barcode;

import com.syrovia.common.IntValue;
import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.view.menu.MenuItem;

import java.util.List;

class BarcodeTypeSelectListener implements ManagerListener.Callback {
    final BarcodeTypeMenuItem owner;
    final List items;

    BarcodeTypeSelectListener(BarcodeTypeMenuItem owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemPairChanged(Object name, Object value) {
        IntValue index = IntValue.parse(value);
        // A null parse or an index outside 0..size-1 is ignored, and so is a picked item whose tag
        // is not a BarcodeType.
        if (index != null && index.value >= 0 && index.value < items.size()) {
            Object object = ((MenuItem) items.get(index.value)).getTag();
            if (object instanceof BarcodeControl.BarcodeType) {
                BarcodeControl.BarcodeType type = (BarcodeControl.BarcodeType) object;
                // owner.owner is the BarcodeTypeProperty; controls in the selection that are not
                // barcodes are skipped.
                for (BaseControl control : owner.owner.getControls()) {
                    if (control instanceof BarcodeControl) {
                        ((BarcodeControl) control).setBarcodeType(type);
                    }
                }

            }
        }
    }

    /**
     * Only the pair callback acts; a single-value change does nothing here.
     */
    @Override
    public void onItemChanged(Object value) {

    }
}
