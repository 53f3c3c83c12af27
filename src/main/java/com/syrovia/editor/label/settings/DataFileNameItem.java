/*
 * Menu row showing the label's data file path, or a none text when there is no path, and opening
 * the data sheet selector when clicked.
 */
package com.syrovia.editor.label.settings;

import android.text.TextUtils;
import android.view.View;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.NameValueItem;

class DataFileNameItem extends NameValueItem
{
    final DataFileNameProperty owner;

    DataFileNameItem(DataFileNameProperty owner, int title, int imageId) {
        super(title, imageId);
        this.owner = owner;
    }

    @Override
    protected Object getValue() {
        // The value is cast to String, so it must be a String or null, and both null and empty
        // text show the none text.
        if (TextUtils.isEmpty((String) value)) {
            return ResourceIds.DzLabelEditor_dataFile_none;
        } else {
            return super.getValue();
        }
    }

    @Override
    public void onClick(View v) {
        LabelControl l = owner.findControl(LabelControl.class);
        l.getLabelSettings().selectDataSheet(l, l.getDataFilePath(), null);
    }
}
