/*
 * Barcode-type property row. The constructor creates its BarcodeTypeMenuItem view, and applyState
 * copies the type of a BarcodeControl found by findControl into that view. addBarcodeType is the
 * helper the view uses to add one selectable entry per type.
 */
package com.syrovia.editor.property.barcode;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.CheckableTextItem;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.view.menu.NameValueItem;

public class BarcodeTypeProperty extends PropertyItem {
    public BarcodeTypeProperty(PropertyGroup owner) {
        super(owner);
        view = new BarcodeTypeMenuItem(this, ResourceIds.DzLabelEditor_barcodeType_prop_name);
    }

    @Override
    public void applyState(int state) {
        BarcodeControl control = findControl(BarcodeControl.class);
        BarcodeControl.BarcodeType type = control.getBarcodeType();
        ((NameValueItem) view).setValue(type);
    }

    protected static void addBarcodeType(ItemsBuilder builder, BarcodeControl.BarcodeType type) {
        // The entry label is the type's toString, and the tag holds the enum itself so a picked
        // row maps back to its type.
        MenuItem item = new CheckableTextItem(type.toString());
        item.setTag(type);
        builder.addMenuItem(item);
    }
}
