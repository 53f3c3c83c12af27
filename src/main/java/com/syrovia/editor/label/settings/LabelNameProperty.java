/*
 * Property row for the label name, where applyState shows the found LabelControl's localized name
 * and the LabelNameItem built here edits it through a dialog.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.NameValueItem;

public class LabelNameProperty extends PropertyItem {
    /**
     * LabelNameItem reads this to decide whether the dialog gets the current name,
     * LabelNameInputCallback sets it true after an accepted name, and the one-argument constructor
     * starts it true.
     */
    protected boolean showValue;

    public LabelNameProperty(PropertyGroup group) {
        this(group, true);
    }

    public LabelNameProperty(PropertyGroup group, boolean showValue) {
        super(group);
        this.showValue = showValue;
        view = new LabelNameItem(this, ResourceIds.dzp_label_name);
    }

    /**
     * 显示属性项。
     */
    @Override
    public void applyState(int flags) {
        LabelControl l = findControl(LabelControl.class);
        ((NameValueItem) view).setValue(l.getLocalizedName());
    }
}
// vim:sw=4:sts=4:et
