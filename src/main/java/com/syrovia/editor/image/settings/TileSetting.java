/*
 * Property entry for image tiling. It creates the switch row in the off state, then applyState
 * turns it on or off to match the isTile state of the image control found in the selection.
 */
package com.syrovia.editor.image.settings;

import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

/**
 * 平铺属性
 */
public class TileSetting extends PropertyItem {

    public TileSetting(PropertyGroup propertyGroup) {
        super(propertyGroup);
        view = new TileItem(this, ResourceIds.DzLabelEditor_isTile_prop_name, false);
    }

    @Override
    public void applyState(int createMode) {
        SwitcherItem item = (SwitcherItem) view;
        item.setOn(findControl(ImageControl.class).isTile());
    }
}
