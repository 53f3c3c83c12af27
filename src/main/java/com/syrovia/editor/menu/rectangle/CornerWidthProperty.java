/*
 * Corner-width length property for rectangle controls. It supports relative steps through
 * applyOffset and direct entry through an input dialog, and CornerWidthInputListener validates and
 * applies the typed value. getScale reads the width from the RectangleControl that findControl
 * returns.
 */
package com.syrovia.editor.menu.rectangle;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

public class CornerWidthProperty extends LengthProperty {
    public CornerWidthProperty(PropertyGroup parent) {
        // The title id and two float settings go to LengthProperty, which defines how they are
        // used.
        super(parent, Integer.valueOf(ResourceIds.DzLabelEditor_cornerWidth_prop_name), 0.1f, 0.5f);
    }

    /**
     * Each width moves by offset from its own current value. For example, corner widths 0.5 and
     * 1.0 with offset 0.5 become 1.0 and 1.5.
     */
    @Override
    public void applyOffset(float offset) {
        for (BaseControl control : getControls()) {
            if (control instanceof RectangleControl) {
                RectangleControl rectangle = (RectangleControl) control;
                rectangle.setCornerWidth(rectangle.getCornerWidth() + offset);
            }
        }
    }

    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    /**
     * Reports the corner width of the RectangleControl returned by findControl, even when several
     * rectangles are selected.
     */
    @Override
    public float getScale() {
        return findControl(RectangleControl.class).getCornerWidth();
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }

    /**
     * Opens an input dialog titled with the corner width name and using the general mm hint. The
     * field label is resolved through AppResources, and CornerWidthInputListener handles
     * confirmation.
     */
    @Override
    public void bindView(View view, String labelName) {
        InputDialog.show(view.getContext(), ResourceIds.DzLabelEditor_cornerWidth_prop_name, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(Integer.valueOf(ResourceIds.DzLabelEditor_cornerWidth_prop_name), labelName, AppResources.getStringById(Integer.valueOf(ResourceIds.DzLabelEditor_cornerWidth_prop_name)), 8194), new CornerWidthInputListener(this));
    }
}
