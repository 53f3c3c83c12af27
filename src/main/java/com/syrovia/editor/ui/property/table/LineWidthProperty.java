/*
 * Table version of the rectangle line-width property. It reads the width from a table and applies
 * step offsets to table line widths. It also opens a decimal input dialog whose confirmed value
 * LineWidthInputCallback writes to every selected table.
 */
package com.syrovia.editor.ui.property.table;

import android.text.InputType;
import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

public class LineWidthProperty extends com.syrovia.editor.menu.rectangle.LineWidthProperty {

    public LineWidthProperty(PropertyGroup group) {
        super(group);
    }

    @Override
    public float getScale() {
        return findControl(TableControl.class).getLineWidth();
    }

    /**
     * Non-table controls are skipped. For a table, the offset is added to its current line width;
     * for example, 0.3 with an offset of 0.5 becomes 0.8.
     */
    @Override
    protected void applyToControl(BaseControl button, float offset) {
        if (button instanceof TableControl) {
            ((TableControl) button).setLineWidth(((TableControl) button).getLineWidth() + offset);
        }
        setValue(getScale() + offset);
    }

    @Override
    public void bindView(View v, String text) {
        // The hint uses the general millimetre hint resource rather than a range, since no range
        // is enforced on confirm.
        InputDialog.show(v.getContext(), ResourceIds.DzLabelEditor_lineWidth_prop_name, ResourceIds.DzLabelEditor_general_hint_mm,
                new InputDialog.InputDialogParams(ResourceIds.DzLabelEditor_lineWidth_prop_name, text,
                        AppResources.getString(ResourceIds.DzLabelEditor_lineWidth_prop_name), InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL), new LineWidthInputCallback(this));
    }
}
