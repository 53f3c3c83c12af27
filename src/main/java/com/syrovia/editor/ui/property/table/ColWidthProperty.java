/*
 * A length property row for the width of a single table column. The column index chosen at
 * construction goes into the row label and into every call to get or set a width. Nudges apply a
 * relative offset to every selected table. Typed values go through ColWidthInputCallback as an
 * absolute width.
 */
package com.syrovia.editor.ui.property.table;

import android.text.InputType;
import android.view.View;

import com.syrovia.common.DzString;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

public class ColWidthProperty extends LengthProperty {

    /**
     * Column index passed unchanged to TableControl's column-width getters and setters. It is
     * fixed for the life of the row.
     */
    protected final int column;

    public ColWidthProperty(PropertyGroup group, int column) {
        super(group, DzString.formatResource(ResourceIds.DzLabelEditor_colWidthN_prop_name, new Object[]{column}),
                0.5F, 0.5F);

        this.column = column;
    }

    /**
     * Each table's change is relative to its own current width. For example, widths of 20 and 25
     * with an offset of 0.5 become 20.5 and 25.5.
     */
    @Override
    public void applyOffset(float offset) {
        for (BaseControl c : getControls()) {
            if (c instanceof TableControl) {
                TableControl table = (TableControl) c;
                table.setColumnWidth(column, table.getColumnWidth(column) + offset);
            }
        }
    }

    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    /**
     * The width is read from the table that findControl returns, not from every selected table.
     */
    @Override
    public float getScale() {
        return findControl(TableControl.class).getColumnWidth(column);
    }

    @Override
    public void bindView(View v, String text) {
        String title = DzString.formatResource(ResourceIds.DzLabelEditor_colWidthN_prop_name, new Object[]{column});
        // The hint's 1 to 1000 range matches the bounds checked in ColWidthInputCallback. The
        // decimal input flag allows fractional widths.
        InputDialog.show(v.getContext(), title, EditorLength.formatLengthRangeHint(1, 1000), new InputDialog.InputDialogParams(title,
                text, AppResources.getString(title), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL), new ColWidthInputCallback(this));
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }
}
