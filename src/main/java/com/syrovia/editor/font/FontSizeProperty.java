/*
 * Font-size row with a stepper over the preset sizes in FontSizes.PRESET_SIZES. FontSizeItem keeps
 * the current size in points together with its preset index, or a negative index when the size
 * matches no preset. applyState pushes the FontControl's scaled font height into the row, stepping
 * moves to a neighbouring preset, and tapping opens the picker whose choice FontSizeCallback
 * applies. Each size chosen by stepping or picking is written to all FontControls in millimetres.
 */
package com.syrovia.editor.font;

import android.view.View;

import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.manager.selector.FontPicker;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.label.utils.FontSizes;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.StepperItem;

public class FontSizeProperty extends PropertyItem {
    public FontSizeProperty(PropertyGroup parent) {
        super(parent);
        this.view = new FontSizeItem();
    }

    class FontSizeItem extends StepperItem {
        /**
         * Last applied size in points; it is compared to skip repeated updates and shown directly
         * when no preset matches.
         */
        protected final EditorLength length = new EditorLength();
        /**
         * Preset position of length.value, or the negative result of FontSizes.indexOfSize for a
         * size outside the presets.
         */
        protected int index = 0;

        public FontSizeItem() {
            // The stepper runs from 0 up to the last preset index.
            super(ResourceIds.DzLabelEditor_fontSize_prop_name, 0, 0, FontSizes.PRESET_SIZES.length - 1);
        }

        FontSizeProperty getProperty() {
            return FontSizeProperty.this;
        }

        @Override
        protected Object getValueText() {
            // A preset shows its own label, while a custom size is formatted from length.value
            // with one fractional digit.
            if (index >= 0) {
                return FontSizes.PRESET_SIZES[index].toString();
            } else {
                return FloatValue.formatWithDigits(length.value, 1);
            }
        }

        public void setFontSize(float fontHeightByPoint) {
            // Sizes equal within two digits of precision are ignored, so repeated applyState calls
            // with the same height do not refresh the view.
            if (!FloatValue.equalsWithPrecision(length.value, fontHeightByPoint, 2)) {
                length.value = fontHeightByPoint;
                // A negative index means the size is not one of the presets
                index = FontSizes.indexOfSize(fontHeightByPoint);

                // For a negative index the stepper gets -index - 1, e.g. -3 sets 2 and -2 sets 1,
                // while -1 is handled separately and also sets 1.
                if (index >= 0) {
                    super.setValue(index);
                } else if (index == -1) {
                    super.setValue(1);
                } else {
                    super.setValue(-index - 1);
                }
                refreshView();
            }
        }

        @Override
        public void onClick(View v) {
            // The picker starts from the current points value and reports its choice through
            // FontSizeCallback.
            FontPicker.FontSizeHelper.selectFontSize(FontSizeProperty.this.getControl().getLabelSettings(), FontSizeProperty.this.getControl(), length.value, new FontSizeCallback(this));
        }

        @Override
        protected void onValueChanged(View v, int oldValue, int newValue, IOSStyleView.OnChangeType changeType) {
            // Stepping from a custom size picks a preset from the negative index: up gives -index
            // - 1, down gives -index - 2, clamped at 0; e.g. -3 steps up to 2 and down to 1, and
            // -1 steps down to 0 after clamping.
            if (index < 0) {
                if (oldValue < newValue) {
                    index = -index - 1;
                } else {
                    index = -index - 2;
                }
                if (index < 0) {
                    index = 0;
                }
            } else {
                // On a preset the stepper's new value is already the preset index.
                index = newValue;
            }
            float fontHeightByPoint = FontSizes.PRESET_SIZES[index].points;
            // setFontSize updates and refreshes the row before the controls receive the millimetre
            // height.
            setFontSize(fontHeightByPoint);
            float fontHeightByMm = FontSizes.pointsToMm(fontHeightByPoint);
            for (BaseControl control : FontSizeProperty.this.getControls()) {
                if (control instanceof FontControl) {
                    ((FontControl) control).setFontHeight(fontHeightByMm);
                }
            }
        }
    }

    @Override
    public void applyState(int mode) {
        ((FontSizeItem)view).setFontSize(findControl(FontControl.class).getScaledFontHeight());
    }
}
