/*
 * Dash-gap length property for line controls. It supports relative steps through applyOffset and
 * direct entry through an input dialog whose listener validates and applies the typed value.
 * getScale reads the current gap from the LineControl that findControl returns.
 */
package com.syrovia.editor.menu.line;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LineControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

public class DashGapProperty extends LengthProperty {
    public DashGapProperty(PropertyGroup group) {
        // The title id and two float settings go to LengthProperty, which defines how they are
        // used.
        super(group, Integer.valueOf(ResourceIds.DzLabelEditor_dashGap_prop_name), 0.25f, 0.1f);
    }

    /**
     * Each gap moves by offset from its own current value, so differences between controls are
     * kept. For example, gaps 1.0 and 2.0 with offset 0.1 become 1.1 and 2.1.
     */
    @Override
    public void applyOffset(float offset) {
        for (BaseControl control : getControls()) {
            if (control instanceof LineControl) {
                LineControl line = (LineControl) control;
                line.setDashGap(line.getDashGap() + offset);
            }
        }
    }

    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    /**
     * Reports the gap of the LineControl returned by findControl, even when several lines are
     * selected.
     */
    @Override
    public float getScale() {
        return findControl(LineControl.class).getDashGap();
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }

    /**
     * Opens an input dialog titled with the dash gap name and using the general mm hint. The field
     * label is resolved through AppResources, and LineGapInputListener handles confirmation.
     */
    @Override
    public void bindView(View view, String labelName) {
        InputDialog.show(view.getContext(), ResourceIds.DzLabelEditor_dashGap_prop_name, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(Integer.valueOf(ResourceIds.DzLabelEditor_dashGap_prop_name), labelName, AppResources.getStringById(Integer.valueOf(ResourceIds.DzLabelEditor_dashGap_prop_name)), 8194), new LineGapInputListener(this));
    }
}
