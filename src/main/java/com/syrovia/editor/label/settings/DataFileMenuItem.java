/*
 * Two-button row for the label's data file, where the first button opens the data sheet selector
 * from the current path and the second clears the data file on every LabelControl among the
 * owner's controls.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.ButtonsItem;

import java.util.List;

class DataFileMenuItem extends ButtonsItem {
    final DataFileProperty owner;

    DataFileMenuItem(DataFileProperty owner, List<Object> v) {
        super(v);
        this.owner = owner;
    }

    @Override
    protected void onButton1Click(View v) {
        LabelControl l = owner.findControl(LabelControl.class);
        // The selector is started for the LabelControl found by findControl, with that control's
        // current data file path and a null third argument.
        l.getLabelSettings().selectDataSheet(l, l.getDataFilePath(), null);
    }

    @Override
    protected void onButton2Click(View v) {
        for (BaseControl c : owner.getControls()) {
            if (c instanceof LabelControl) {
                ((LabelControl) c).setDataFile(null);
            }
        }
    }
}
