/*
 * Owns the color mode segment row and refreshes it from the selection. The row starts at index 0,
 * and applyState then selects the ordinal of the image control's color mode, which reverses the
 * index-to-enum mapping in ColorModeItem.
 */
package com.syrovia.editor.image.settings;

import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

/**
 * 颜色模式属性
 */
public class ColorModeSetting extends PropertyItem {

    public ColorModeSetting(PropertyGroup propertyGroup) {
        super(propertyGroup);
        view = new ColorModeItem(this, ResourceIds.DzLabelEditor_colorMode_prop_name,
                0, ResourceIds.DzLabelEditor_colorMode_values);
    }

    @Override
    public void applyState(int createMode) {
        SegmentItem item = (SegmentItem) view;
        // The shown index comes from the one control findControl returns, so other selected
        // controls may hold a different mode.
        ImageControl first = findControl(ImageControl.class);
        item.setSelectedIndex(first.getColorMode().ordinal());
    }
}
