/*
 * Property-row item that opens a grouped picker of barcode types when tapped and hands the user's
 * pick to a BarcodeTypeSelectListener. The row's value is the type pushed in by
 * BarcodeTypeProperty.applyState. onClick builds three groups of checkable entries and looks up
 * the entry whose tag equals that value. It then shows the list through the control's ChoiceMenu.
 */
package com.syrovia.editor.property.barcode;

import android.view.View;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.manager.selector.ChoiceMenu;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.NameValueItem;

import java.util.List;

class BarcodeTypeMenuItem extends NameValueItem {
    /**
     * Property that created this row; it gives access to the selected controls and to the control
     * that hosts the menu.
     */
    final BarcodeTypeProperty owner;

    BarcodeTypeMenuItem(BarcodeTypeProperty owner, int nameId) {
        super(nameId);
        this.owner = owner;
    }

    public BarcodeControl.BarcodeType getBarcodeType() {
        // Casts the value set by BarcodeTypeProperty.applyState; a non-null value of another type
        // would throw ClassCastException.
        return (BarcodeControl.BarcodeType) value;
    }

    @Override
    public void onClick(View v) {
        ItemsBuilder builder = new ItemsBuilder();
        // Each group starts with a heading item and closes with endGroup. The barcode entries
        // between them carry their BarcodeType as tag, which is how indexOfTag and the listener
        // map a list position back to a type.
        builder.addItem(Integer.valueOf(ResourceIds.DzLabelEditor_barcodeType_general));
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.CODE128);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.CODE39);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.ITF25);
        builder.endGroup();

        builder.addItem(Integer.valueOf(ResourceIds.DzLabelEditor_barcodeType_commodity));
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.EAN13);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.EAN8);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.UPCA);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.UPCE);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.ISBN);
        builder.endGroup();

        builder.addItem(Integer.valueOf(ResourceIds.DzLabelEditor_barcodeType_others));
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.CODABAR);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.CODE93);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.ECODE39);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.ITF14);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.ChinaPost);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.Matrix25);
        BarcodeTypeProperty.addBarcodeType(builder, BarcodeControl.BarcodeType.Industrial25);
        builder.endGroup();


        ChoiceMenu choiceMenu = owner.getControl().getLabelSettings();
        // The same list object goes to the listener, so the index it later receives refers to
        // positions in this list.
        List items = builder.getItems();
        // Matches the current type by tag so the menu can open with that entry marked.
        int index = ItemAdapter.indexOfTag(items, getBarcodeType());
        choiceMenu.showChoices(owner.getControl(), ResourceIds.DzLabelEditor_barcodeType_prop_name, items, index, new BarcodeTypeSelectListener(this, items));
    }
}
