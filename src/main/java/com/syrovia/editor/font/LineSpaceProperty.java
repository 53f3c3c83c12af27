/*
 * Line-spacing row that combines the preset segments of FontControl.LineSpace with one extra
 * custom segment at index LineSpace.values().length. LineSpaceItem.value holds either a LineSpace
 * preset or a FloatValue spacing, and the selected segment follows that type. Choosing a preset
 * applies it to every FontControl, while choosing custom seeds the spacing from the FontControl's
 * line height, applies it and opens the input dialog handled by LineSpaceInputListener. applyState
 * reloads the state from the FontControl found by findControl.
 */
package com.syrovia.editor.font;

import android.text.InputType;
import android.view.View;

import com.syrovia.common.DzString;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValue2Item;

public class LineSpaceProperty extends PropertyItem {
    public LineSpaceProperty(PropertyGroup parent) {
        super(parent);
        this.view = new LineSpaceItem(0);
    }

    class LineSpaceItem extends SegmentValue2Item {
        /**
         * Holds either a FontControl.LineSpace preset or a FloatValue spacing clamped to 0..100;
         * it is null until the first setValue.
         */
        protected Object value;

        public LineSpaceItem(int index) {
            super(ResourceIds.DzLabelEditor_lineSpace_prop_name, index, ResourceIds.DzLabelEditor_lineSpace_values);
        }

        LineSpaceProperty getProperty() {
            return LineSpaceProperty.this;
        }

        public void setValue(Object newValue) {
            // An unchanged value returns early, so no segment change or refresh happens.
            if (!DzString.objectsEqual(value, newValue)) {
                if (newValue instanceof FontControl.LineSpace) {
                    value = newValue;
                    setSelectedIndex(((FontControl.LineSpace)newValue).ordinal());
                } else {
                    // Any non-preset value is read as a float with 0 as fallback and clamped, e.g.
                    // -2 becomes 0 and 120 becomes 100; it then selects the custom segment.
                    float v = FloatValue.toFloatOr(newValue, 0f);
                    if (v < 0) {
                        v = 0;
                    } else if (v > 100) {
                        v = 100;
                    }
                    value = new FloatValue(v);
                    setSelectedIndex(FontControl.LineSpace.values().length);
                }
                refreshView();
            }
        }

        @Override
        protected Object getValue() {
            // Custom spacing shows the stored number; a preset shows the FontControl's current
            // line height, both formatted as millimetres.
            if (value instanceof FloatValue) {
                return new EditorLength((FloatValue)value).formatNormalMm();
            } else if (value instanceof FontControl.LineSpace) {
                return new EditorLength(LineSpaceProperty.this.findControl(FontControl.class).getLineHeight()).formatNormalMm();
            }
            // Reached only while no value has been set yet.
            return null;
        }

        @Override
        protected void onAttachedToWindow(View v) {
            super.onAttachedToWindow(v);
            // The custom segment gets its own click listener so a tap on it while already selected
            // can open the dialog; if its view is missing, the default segment handling stays.
            View buttonView = getSegmentView().getSegmentView(FontControl.LineSpace.values().length);
            if (buttonView != null) {
                buttonView.setOnClickListener(new LineSpaceClickListener(this));
            }
        }

        @Override
        public void onClick(View v) {
            // The dialog opens only for custom spacing; with a preset stored a click does nothing.
            if (!(value instanceof FloatValue)) {
                return;
            }
            // The dialog is prefilled with the current spacing in its simple format.
            String v2 = new EditorLength((FloatValue)value).formatSimple();
            InputDialog.show(v.getContext(), ResourceIds.DzLabelEditor_lineSpace_prop_name, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(
                    ResourceIds.DzLabelEditor_lineSpace_prop_name, v2, AppResources.getString(ResourceIds.DzLabelEditor_lineSpace_prop_name),
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
            ), new LineSpaceInputListener(this));
        }

        @Override
        protected void onSegmentChanged(View v, int oldIndex, int newIndex, IOSStyleView.OnChangeType changeType) {
            // Indexes below the preset count map to LineSpace by ordinal; the controls are updated
            // first, then the row stores the same preset.
            if (newIndex < FontControl.LineSpace.values().length) {
                FontControl.LineSpace lineSpace = FontControl.LineSpace.values()[newIndex];
                for (BaseControl control : LineSpaceProperty.this.getControls()) {
                    if (control instanceof FontControl) {
                        ((FontControl) control).setLineSpace(lineSpace);
                    }
                }
                setValue(lineSpace);
            } else {
                // Custom starts from the FontControl's current line height and applies it to all
                // controls; onClick then opens the dialog, which it can only do because setValue
                // has just stored a FloatValue.
                float lineSpace = LineSpaceProperty.this.findControl(FontControl.class).getLineHeight();
                for (BaseControl control : LineSpaceProperty.this.getControls()) {
                    if (control instanceof FontControl) {
                        ((FontControl) control).setLineSpacing(lineSpace);
                    }
                }
                setValue(Float.valueOf(lineSpace));
                onClick(getView());
            }
        }
    }

    /**
     * setValue picks the segment from the type getLineSpace returns: a LineSpace selects its
     * preset, anything else is read as a custom float.
     */
    @Override
    public void applyState(int mode) {
        ((LineSpaceItem)view).setValue(findControl(FontControl.class).getLineSpace());
    }

}
