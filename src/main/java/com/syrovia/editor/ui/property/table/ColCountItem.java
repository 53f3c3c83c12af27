/*
 * A stepper row for a table's column count. It shows the count through a formatted resource
 * string. Stepping writes the new value straight to every selected table. Tapping the row opens a
 * numeric dialog instead, and ColCountInputCallback applies the typed value within the same 1 to
 * 30 limit.
 */
package com.syrovia.editor.ui.property.table;

import android.text.InputType;
import android.view.View;

import com.syrovia.common.DzString;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.StepperItem;

class ColCountItem extends StepperItem {

    final ColCountProperty owner;

    ColCountItem(ColCountProperty owner, Object name, int value, int min, int max) {
        super(name, value, min, max);
        this.owner = owner;
    }

    /**
     * The label comes from the stepper's current value, not from a table. For example, a value of
     * 4 is formatted into the colCount value resource.
     */
    @Override
    protected Object getValueText() {
        return DzString.formatResource(ResourceIds.DzLabelEditor_colCount_prop_value, new Object[]{value});
    }

    @Override
    public void onClick(View v) {
        // The dialog's default text is the column count of the table that findControl returns, so
        // it can differ from other selected tables.
        TableControl table = owner.findControl(TableControl.class);
        String defValue = DzString.toStringSafe(table.getColumnCount());
        String title = AppResources.getString(ResourceIds.DzLabelEditor_colCount_input_title);
        // The hint is given 30, the same upper limit that the callback and ColCountProperty
        // enforce.
        String hint = AppResources.formatString(ResourceIds.DzLabelEditor_colCount_input_hint, new Object[]{30});
        InputDialog.show(v.getContext(), ResourceIds.DzLabelEditor_colCount_input_title, hint,
                new InputDialog.InputDialogParams(ResourceIds.DzLabelEditor_colCount_input_title,
                        defValue, title, InputType.TYPE_CLASS_NUMBER), new ColCountInputCallback(this));
    }

    /**
     * Every selected table receives toValue, so after one step, tables that had different counts
     * all hold the same count.
     */
    @Override
    protected void onValueChanged(View v, int fromValue, int toValue, IOSStyleView.OnChangeType changeType) {
        for (BaseControl c : owner.getControls()) {
            if (c instanceof TableControl) {
                ((TableControl) c).setColumnCount(toValue);
            }
        }
    }
}
