/*
 * Length property for the label height that reads the height from the found LabelControl, offsets
 * each LabelControl's height, and edits the height through a dialog checked by
 * HeightInputCallback. showValue decides whether that dialog is given the current value, and the
 * single-argument constructor turns it on.
 */
package com.syrovia.editor.label.settings;

import android.text.InputType;
import android.view.View;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

public class HeightProperty extends LengthProperty {
    /**
     * When false, bindView hands null to the dialog instead of the current value text.
     */
    protected boolean showValue;

    public HeightProperty(PropertyGroup group) {
        this(group, true);
    }

    /**
     * 应用偏移量。
     */
    @Override
    public void applyOffset(float offset) {
        for (BaseControl c : getControls()) {
            if (c instanceof LabelControl) {
                ((LabelControl) c).setLabelHeight(((LabelControl) c).getLabelHeight() + offset);
            }
        }
    }

    /**
     * 该属性可接受的值。
     */
    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    /**
     * 获取当前值。
     */
    @Override
    public float getScale() {
        return findControl(LabelControl.class).getLabelHeight();
    }

    public HeightProperty(PropertyGroup group, boolean showValue) {
        super(group, ResourceIds.dzp_label_height);
        this.showValue = showValue;
    }

    @Override
    public void bindView(View button, String value) {
        // The hint is built from the same 1 to 1000 range that HeightInputCallback enforces, so
        // the two must change together.
        InputDialog.show(button.getContext(), ResourceIds.dzp_label_height, EditorLength
                .formatLengthRangeHint(1, 1000), new InputDialog.InputDialogParams(ResourceIds.dzp_label_height, showValue ? value
                : null, AppResources.getString(ResourceIds.dzp_label_height), InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL), new HeightInputCallback(this));
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }
}
// vim:sw=4:sts=4:et
