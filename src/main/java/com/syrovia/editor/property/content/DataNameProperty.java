/*
 * A property row for the data column of content controls. The row label and the editor both depend
 * on whether the document has data available: the user picks a column from the data when it does,
 * and types a name when it does not.
 */
package com.syrovia.editor.property.content;

import android.view.View;

import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.label.manager.selector.DataSelector;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.menu.NameValueItem;

public class DataNameProperty extends PropertyItem {
    public DataNameProperty(PropertyGroup view) {
        super(view);

        // The label is chosen once at construction; applyState only refreshes the value, not the
        // title.
        this.view = new DataNameItem(this, getControl().getDocument().isDataAvailable(false) ? ResourceIds.DzLabelEditor_dataColumn_prop_name : ResourceIds.DzLabelEditor_dataName_prop_name);
    }

    @Override
    public void applyState(int editType) {
        ((NameValueItem) view).refreshView();
    }

    /**
     * Static so callers such as ContentTypeMenu can add a callback. Both branches wrap it, so it
     * hears a confirm as onItemPairChanged and a cancel as onItemChanged.
     */
    public static void editDataName(PropertyItem property, View v, ManagerListener.Callback callback) {
        final ContentControl control = property.findControl(ContentControl.class);
        if (control.getDocument().isDataAvailable(false)) {
            // The column picker starts from the first content control's data row index and reports
            // back through DataColumnCallback.
            DataSelector.DataSelectHelper.selectColumn(
                    control.getLabelSettings(),
                    control,
                    false,
                    control.getDataRowIndex(),
                    new DataColumnCallback(control, property, callback));
        } else {
            // The name dialog is prefilled with the first content control's current column name.
            String text = control.getDataColumnName();
            InputDialog.show(
                    v.getContext(),
                    ResourceIds.DzLabelEditor_dataName_prop_name,
                    ResourceIds.DzLabelEditor_input_value_cant_empty,
                    new InputDialog.InputDialogParams(
                            ResourceIds.DzLabelEditor_dataName_prop_name,
                            text,
                            AppResources.getString(ResourceIds.DzLabelEditor_dataName_prop_name)),
                    new DataNameDialogListener(property, callback));
        }
    }
}
