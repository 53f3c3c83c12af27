/*
 * Line-width length property for rectangle controls. applyOffset walks the selection and hands
 * each control to applyToControl. A protected constructor accepts another title. Typed input goes
 * through LineWidthInputListener, which handles only rectangles.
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

public class LineWidthProperty extends LengthProperty {
    public LineWidthProperty(PropertyGroup parent) {
        // The public constructor supplies the line width title; subclasses can pass their own
        // through the protected constructor.
        this(parent, Integer.valueOf(ResourceIds.DzLabelEditor_lineWidth_prop_name));
    }

    @Override
    public void applyOffset(float offset) {
        for (BaseControl control : getControls()) {
            applyToControl(control, offset);
        }
    }

    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    /**
     * Reports the line width of the RectangleControl returned by findControl.
     */
    @Override
    public float getScale() {
        return findControl(RectangleControl.class).getLineWidth();
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }

    protected LineWidthProperty(PropertyGroup parent, Object title) {
        super(parent, title, 0.1f, 0.1f);
    }

    /**
     * Per-control step: a RectangleControl's width grows by offset from its own value. For
     * example, 0.3 with offset 0.1 becomes 0.4. Other types are ignored.
     */
    protected void applyToControl(BaseControl control, float offset) {
        if (control instanceof RectangleControl) {
            RectangleControl rectangle = (RectangleControl) control;
            rectangle.setLineWidth(rectangle.getLineWidth() + offset);
        }
    }

    /**
     * The dialog always uses the line width title and LineWidthInputListener, whatever title the
     * constructor received.
     */
    @Override
    public void bindView(View view, String labeName) {
        InputDialog.show(view.getContext(), ResourceIds.DzLabelEditor_lineWidth_prop_name, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(Integer.valueOf(ResourceIds.DzLabelEditor_lineWidth_prop_name), labeName, AppResources.getStringById(Integer.valueOf(ResourceIds.DzLabelEditor_lineWidth_prop_name)), 8194), new LineWidthInputListener(this));
    }
}
