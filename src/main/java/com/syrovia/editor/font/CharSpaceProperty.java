/*
 * Character-spacing row built on LengthProperty. Offsets are added to each FontControl's own
 * spacing, the scale shown is read from the FontControl found by findControl, and a tap opens a
 * decimal input dialog whose CharSpaceInputListener validates and applies the typed value.
 */
package com.syrovia.editor.font;

import android.text.InputType;
import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

public class CharSpaceProperty extends LengthProperty {
    public CharSpaceProperty(PropertyGroup parent) {
        super(parent, ResourceIds.DzLabelEditor_charSpace_prop_name, 0.1f, 0);
    }

    /**
     * Spacing is not exchanged as a value array here; changes arrive through applyOffset or the
     * input dialog.
     */
    @Override
    public void onValuesChanged(Float[] values) {
    }

    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    @Override
    public void applyOffset(float offset) {
        // Each FontControl shifts from its own spacing, so spacings 0.2 and 0.5 with an offset of
        // 0.1 become 0.3 and 0.6; the sum is set as is.
        for (BaseControl control : getControls()) {
            if (control instanceof FontControl) {
                ((FontControl) control).setCharSpace(((FontControl) control).getCharSpace() + offset);
            }
        }
    }

    @Override
    public float getScale() {
        return findControl(FontControl.class).getCharSpace();
    }

    @Override
    public void bindView(View v, String value) {
        // The current value text is prefilled, and the input type allows decimal digits without a
        // sign, matching the non-negative check in CharSpaceInputListener.
        InputDialog.show(v.getContext(), ResourceIds.DzLabelEditor_charSpace_prop_name, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(
                ResourceIds.DzLabelEditor_charSpace_prop_name, value, AppResources.getString(ResourceIds.DzLabelEditor_charSpace_prop_name),
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
        ), new CharSpaceInputListener(this));
    }
}
