/*
 * Builds the image content row, and in applyState copies the content of the image control found in
 * the selection into it. ImageContentItem then turns that value into the shown text.
 */
package com.syrovia.editor.image.settings;

import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.NameValueItem;

/**
 * 图片文件属性
 */
public class ImageContentSetting extends PropertyItem {

    public ImageContentSetting(PropertyGroup propertyGroup) {
        super(propertyGroup);
        view = new ImageContentItem(this, ResourceIds.DzLabelEditor_imageContent_prop_name);
    }

    @Override
    public void applyState(int createMode) {
        ((NameValueItem) view).setValue(findControl(ImageControl.class).getContent());
    }
}
