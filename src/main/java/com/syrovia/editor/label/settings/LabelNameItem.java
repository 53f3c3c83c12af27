/*
 * Menu row for the label name that, on click, opens a text dialog for the LabelControl found at
 * that moment and passes that same control to LabelNameInputCallback.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.menu.NameValueItem;

class LabelNameItem extends NameValueItem {
    final LabelNameProperty owner;

    LabelNameItem(LabelNameProperty owner, int title) {
        super(title);
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LabelControl l = owner.findControl(LabelControl.class);
        // The current localized name is given to the dialog only when the property's showValue is
        // on, and null is passed otherwise.
        InputDialog.show(v.getContext(), ResourceIds.dzp_label_name, ResourceIds.DzLabelEditor_label_name_cant_empty, new InputDialog.InputDialogParams(ResourceIds.dzp_label_name, owner.showValue ? l.getLocalizedName() : null, AppResources.getString(ResourceIds.dzp_label_name)), new LabelNameInputCallback(this, l));
    }
}
// vim:sw=4:sts=4:et
