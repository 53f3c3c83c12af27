/*
 * Menu row for the image content of the selected image controls. Its displayed value is a label
 * for the current bitmap. Clicking it opens the logo picker, and ImageSelectCallback applies the
 * picked image.
 */
package com.syrovia.editor.menu.image;

import android.view.View;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.sheet.BitmapItem;
import com.syrovia.view.menu.NameValueItem;

class ImageContentMenuItem extends NameValueItem {
    final LogoProperty property;

    ImageContentMenuItem(LogoProperty property, int i) {
        super(i);
        this.property = property;
    }

    @Override
    protected Object getValue() {
        // Any value that is not a BitmapItem, null included, shows the "none" resource id.
        if (this.value instanceof BitmapItem) {
            return this.property.getControl().getItemLabel((BitmapItem) this.value);
        }
        return Integer.valueOf(ResourceIds.DzLabelEditor_imageContent_none);
    }

    @Override
    public void onClick(View view) {
        // The control that owns the property serves as both the settings source and the picker's
        // context.
        this.property.getControl().getLabelSettings().pickLogo(this.property.getControl(), new ImageSelectCallback(this));
    }
}
