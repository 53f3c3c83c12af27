/*
 * Length property for the line width of arc text. Offsets passed to applyOffset are added to each
 * ArcTextControl's current width, and the shown scale is read from an ArcTextControl. Tapping
 * opens a numeric input dialog whose TextInputConfirmListener sets an absolute width. The public
 * constructor supplies the name resource and delegates to the protected one, which passes the
 * fixed values 0.25f and 0.0f to LengthProperty.
 */
package com.syrovia.editor.property.text;

import android.text.InputType;
import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.TextControl;
import com.syrovia.editor.label.control.ArcTextControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

/**
 * Line width row for text controls. Only ArcTextControl instances in the selection are changed.
 */
public class LineWidthProperty extends LengthProperty {
    public LineWidthProperty(PropertyGroup owner, String unitText) {
        this(owner, Integer.valueOf(ResourceIds.DzLabelEditor_lineWidth_prop_name), unitText);
    }

    @Override
    public void applyOffset(float offset) {
        // The offset is relative: a width of 1.0 with offset 0.25 becomes 1.25, and
        // adjustLineWidth leaves controls of other types untouched.
        for (BaseControl control : getControls()) {
            adjustLineWidth(control, offset);
        }
    }

    @Override
    public Float[] getValues() {
        // No preset values are offered, so the array is empty and onValuesChanged has nothing to
        // handle.
        return new Float[0];
    }

    @Override
    public float getScale() {
        // The scale shown is the width of the ArcTextControl returned by findControl.
        return findControl(ArcTextControl.class).getLineWidth();
    }

    protected LineWidthProperty(PropertyGroup owner, Object nameId, String unitText) {
        super(owner, nameId, 0.25f, 0.0f, unitText);
    }

    protected void adjustLineWidth(BaseControl control, float offset) {
        if (control instanceof ArcTextControl) {
            // The get and set calls go through the TextControl type, but only ArcTextControl
            // instances reach this point.
            TextControl textControl = (ArcTextControl) control;
            textControl.setLineWidth(textControl.getLineWidth() + offset);
        }
    }

    @Override
    public void bindView(View view, String unitText) {
        // Title and label both use the line width name, and the keyboard accepts decimal numbers.
        // The entered value is applied by TextInputConfirmListener, not by this method.
        InputDialog.show(view.getContext(), ResourceIds.DzLabelEditor_lineWidth_prop_name, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(
                Integer.valueOf(ResourceIds.DzLabelEditor_lineWidth_prop_name),
                unitText,
                AppResources.getString(Integer.valueOf(ResourceIds.DzLabelEditor_lineWidth_prop_name)),
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
        ), new TextInputConfirmListener(this));
    }

    @Override
    public void onValuesChanged(Float[] values) {

    }
}
