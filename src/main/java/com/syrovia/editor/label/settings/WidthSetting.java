/*
 * Label width entry built on LengthProperty. Its scale is the width of the label control found in
 * the selection. WidthInputHandler checks dialog answers and applies them within 1 to 1000, and
 * applyOffset shifts each selected label's width by a delta.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.InputDialog.InputDialogParams;

/**
 * 标签宽度属性
 */
public class WidthSetting extends LengthProperty {

    /**
     * When false, the width dialog opens empty instead of showing the current text.
     * WidthInputHandler sets it to true once a width is accepted.
     */
    protected boolean useText;

    public WidthSetting(PropertyGroup propertyGroup) {
        this(propertyGroup, true);
    }

    /**
     * Passing false starts with an empty dialog until a width is first confirmed.
     */
    public WidthSetting(PropertyGroup propertyGroup, boolean useText) {
        super(propertyGroup, ResourceIds.dzp_label_width);
        this.useText = useText;
    }

    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    @Override
    public float getScale() {
        return findControl(LabelControl.class).getLabelWidth();
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }

    @Override
    public void bindView(View v, String text) {
        String str = useText ? text : null;
        // 8194: 带小数的数字输入
        InputDialog.show(v.getContext(), ResourceIds.dzp_label_width, EditorLength.formatLengthRangeHint(1, 1000),
                new InputDialogParams(ResourceIds.dzp_label_width, str,
                        AppResources.getString(ResourceIds.dzp_label_width), 8194), new WidthInputHandler(this)
        );
    }

    @Override
    public void applyOffset(float val) {
        // Adds val to each label's own width, with no 1 to 1000 bound on this path: widths 30 and
        // 50 with a val of -5 become 25 and 45.
        for (BaseControl control : getControls()) {
            if (control instanceof LabelControl) {
                LabelControl label = (LabelControl) control;
                label.setLabelWidth(label.getLabelWidth() + val);
            }
        }
    }
}
