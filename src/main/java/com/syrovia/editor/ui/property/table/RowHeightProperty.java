/*
 * A length property row for the height of a single table row. The row index chosen at construction
 * goes into the row label and into every call to get or set a height. Nudges apply a relative
 * offset to every selected table. Typed values go through RowHeightInputCallback as an absolute
 * height.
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

public class RowHeightProperty extends LengthProperty {

    /**
     * Row index passed unchanged to TableControl's row-height getters and setters. It is fixed for
     * the life of the property row.
     */
    protected final int row;

    public RowHeightProperty(PropertyGroup group, int row) {
        super(group, DzString.formatResource(ResourceIds.DzLabelEditor_rowHeightN_prop_name, new Object[]{row}),
                0.5F, 0.5F);

        this.row = row;
    }

    /**
     * Each table's change is relative to its own current height. For example, heights of 8 and 10
     * with an offset of 0.5 become 8.5 and 10.5.
     */
    @Override
    public void applyOffset(float offset) {
        for (BaseControl c : getControls()) {
            if (c instanceof TableControl) {
                TableControl table = (TableControl) c;
                table.setRowHeight(row, table.getRowHeight(row) + offset);
            }
        }
    }

    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    /**
     * The height is read from the table that findControl returns, not from every selected table.
     */
    @Override
    public float getScale() {
        return findControl(TableControl.class).getRowHeight(row);
    }

    @Override
    public void bindView(View v, String text) {
        String title = DzString.formatResource(ResourceIds.DzLabelEditor_rowHeightN_prop_name, new Object[]{row});
        // The hint's 1 to 1000 range matches the bounds checked in RowHeightInputCallback. The
        // decimal input flag allows fractional heights.
        InputDialog.show(v.getContext(), title, EditorLength.formatLengthRangeHint(1, 1000), new InputDialog.InputDialogParams(title,
                text, AppResources.getString(title), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL), new RowHeightInputCallback(this));
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }
}
