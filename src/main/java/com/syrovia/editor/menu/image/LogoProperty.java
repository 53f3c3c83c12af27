/*
 * Property item for a logo's image content, with an ImageContentMenuItem as its view.
 */
package com.syrovia.editor.menu.image;

import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.NameValueItem;

public class LogoProperty extends PropertyItem {
    public LogoProperty(PropertyGroup parent) {
        super(parent);
        // The view keeps a reference to this property so its click and value lookups reach the
        // selected controls.
        this.view = new ImageContentMenuItem(this, Integer.valueOf(ResourceIds.DzLabelEditor_logoContent_prop_name));
    }

    /**
     * The row shows the content of the ImageControl returned by findControl.
     */
    @Override
    public void applyState(int state) {
        ((NameValueItem) this.view).setValue(findControl(ImageControl.class).getContent());
    }
}
