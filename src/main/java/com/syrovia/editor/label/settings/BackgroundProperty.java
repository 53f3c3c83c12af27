/*
 * Property row with two buttons for the label background, select or change and clear, whose title
 * and enabled state follow whether the found LabelControl has a background.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.ButtonsItem;

import java.util.ArrayList;
import java.util.List;

public class BackgroundProperty extends PropertyItem {
    public BackgroundProperty(PropertyGroup group) {
        super(group);
        // Button titles go in the order select then clear, matching button 1 being retitled and
        // button 2 being toggled in applyState.
        List<Integer> v = new ArrayList<Integer>();
        v.add(ResourceIds.DzLabelEditor_background_select);
        v.add(ResourceIds.DzLabelEditor_background_clear);
        view = new ImageFileItem(this, v);
    }

    /**
     * 显示属性项。
     */
    @Override
    public void applyState(int flags) {
        LabelControl c = findControl(LabelControl.class);
        // With no background there is nothing to clear, so the second button is disabled and the
        // first reads select, while with a background the first reads change and clearing is
        // enabled.
        if (c.getBackground() == null) {
            ((ButtonsItem) view).setButtonTitle(1, ResourceIds.DzLabelEditor_background_select);
            ((ButtonsItem) view).setButtonEnabled(2, false);
        } else {
            ((ButtonsItem) view).setButtonTitle(1, ResourceIds.DzLabelEditor_background_change);
            ((ButtonsItem) view).setButtonEnabled(2, true);
        }
    }
}
