/*
 * Shows a length property as an editor row and keeps it in step with the controls. The constructor
 * picks the row from the step: a zero step gives a plain name/value row, and any other step gives
 * a stepper for one value or a mover for two values. The stepper and mover hold lengths as whole
 * thousandths. Subclasses supply the scale, the values and the offset handling. applyState pushes
 * getScale into the row, and the row's change handlers snap a new value to the step and report the
 * difference through applyOffset or onValuesChanged.
 */
package com.syrovia.editor.property;

import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.view.menu.MoveValueItem;
import com.syrovia.view.menu.NameValueItem;
import com.syrovia.view.menu.StepperItem;

public abstract class LengthProperty extends PropertyItem {
    /**
     * This is the common setter of the three inner rows, so setValue, setRange and setLimits can
     * cast view without knowing which row was built.
     */
    interface ValueListener {
        void applyValue(float value);

        void applyRange(float min, float max);

        void applyLimits(float min, float max);
    }

    public LengthProperty(PropertyGroup group, Object title) {
        this(group, title, 0.f, 0.f, 0.f);
    }

    public LengthProperty(PropertyGroup group, Object title, float step) {
        // Without a min or a max, the stepper range is -999999 to 999999.
        this(group, title, step, -999999.f, 999999.f);
    }

    public LengthProperty(PropertyGroup group, Object title, float step, float min) {
        this(group, title, step, min, 999999.f);
    }

    public LengthProperty(PropertyGroup group, Object title, float step, float min, float max) {
        super(group);
        // A step that EditorLength.isEqual treats as 0 gives the plain row, which has no stepper.
        if (com.syrovia.editor.label.utils.EditorLength.isEqual(step, 0)) {
            view = new PlainLength(title);
        } else {
            // Every float is scaled by 1000 and rounded, and the stepper starts at min. For
            // example, step 0.5, min 0 and max 10 become step 500, value 0 and range 0 to 10000.
            view = new SingleLength(title, Math.round(min * 1000), Math.round(step * 1000), Math.round(min * 1000), Math.round(max * 1000));
        }
    }

    public LengthProperty(PropertyGroup group, Object title, float step, String lableOFF) {
        this(group, title, step, -999999.f, 999999.f, lableOFF);
    }

    public LengthProperty(PropertyGroup group, Object title, float step, float min, String label) {
        this(group, title, step, min, 5.f);
    }

    public LengthProperty(PropertyGroup group, Object title, float step, float min, float max, String lableOFF) {
        super(group);
        if (com.syrovia.editor.label.utils.EditorLength.isEqual(step, 0)) {
            view = new PlainLength(title);
        } else {
            // Both axes start at min, and min and max become the mover's bounds, all in
            // thousandths.
            view = new PairLength(title, Math.round(min * 1000), Math.round(min * 1000), Math.round(step * 1000), Math.round(min * 1000), Math.round(max * 1000));
        }
    }

    public abstract void bindView(android.view.View view, String hidden);

    public abstract Float[] getValues();

    public abstract void onValuesChanged(Float[] newValue);

    /**
     * This gives the default text for a length, taken from formatNormalMm. Subclasses may override
     * it to show another form.
     */
    protected Object toValue(EditorLength value) {
        return value.formatNormalMm();
    }

    public void setValue(float value) {
        ((ValueListener) view).applyValue(value);
    }

    protected void setRange(float min, float max) {
        ((ValueListener) view).applyRange(min, max);
    }

    protected void setLimits(float min, float max) {
        ((ValueListener) view).applyLimits(min, max);
    }
    
    public abstract float getScale();

    @Override
    public void applyState(int state) {
        // Every state resets the shown value from getScale.
        setValue(getScale());
    	if(this instanceof XPositionProperty && getValues() != null && getValues().length > 0)
    	{
    		// Entries 0 and 1 go to setRange and entries 2 and 3 to setLimits. Only the two-value
    		// row acts on either call.
    		setRange(getValues()[0].floatValue(), getValues()[1].floatValue());
            setLimits(getValues()[2].floatValue(), getValues()[3].floatValue());    		
    	}
    }
    public abstract void applyOffset(float offset) ;

    /**
     * This row is used for a zero step. It keeps the EditorLength itself as its value and ignores
     * range and limits.
     */
    class PlainLength extends NameValueItem implements ValueListener {
        PlainLength(Object title) {
            super(title, com.syrovia.editor.label.utils.EditorLength.INSTANCE);
        }

        public EditorLength toLength() {
            return (EditorLength) this.value;
        }

        @Override
        protected Object getValue() {
            return toValue(toLength());
        }

        @Override
        public void onClick(android.view.View view) {
            bindView(view, toLength().formatSimple());
        }

        @Override
        public void applyValue(float value) {
            // The update is skipped when the length already matches, so setting the same scale
            // again leaves the row untouched.
            if (!com.syrovia.editor.label.utils.EditorLength.isEqual(toLength().value, value)) {
                setValue(new EditorLength(value));
            }
        }

        @Override
        public void applyRange(float min, float max) {

        }

        @Override
        public void applyLimits(float min, float max) {

        }
    }

    class SingleLength extends StepperItem implements ValueListener {
        /**
         * The step in thousandths, used to snap edited values.
         */
        final int step;

        SingleLength(Object title, int value, int step, int minValue, int maxValue) {
            super(title, value, minValue, maxValue);
            this.step = step;
        }

        public EditorLength toLength() {
            return new EditorLength(this.value / 1000.f);
        }

        @Override
        protected void onValueChanged(android.view.View view, int newValue, int oldValue, com.syrovia.view.ios.IOSStyleView.OnChangeType type) {
            int value;
            // Integer division does the snapping. With step 500, a drop to 700 gives (700 + 500) /
            // 500 * 500 = 1000, and a rise to 1200 gives (1200 - 1) / 500 * 500 = 1000.
            if (newValue < oldValue) {
                value = newValue + step;
                value = value / step * step;
            } else if (newValue > oldValue) {
                if (newValue > 0) {
                    value = newValue - 1;
                } else {
                    // For a value at or below zero, a whole step is subtracted instead of 1. For
                    // example, a rise to -200 gives (-200 - 500) / 500 * 500 = -500.
                    value = newValue - step;
                }
                value = value / step * step;
            } else {
                value = 0;
            }

            // The snapped value is then clamped to the stepper's own minValue and maxValue.
            if (value < minValue) {
                value = minValue;
            }
            if (value > maxValue) {
                value = maxValue;
            }

            setValue(value);
            // Reports how far the snapped value moved from the entered one, back in length units.
            // In the 1200 case this is (1000 - 1200) / 1000 = -0.2.
            applyOffset((value - newValue) / 1000.f);
        }

        @Override
        public void onClick(android.view.View view) {
            bindView(view, toLength().formatSimple());
        }

        @Override
        public void applyValue(float value) {
            // The scale is converted to thousandths and rounded, so 2.345 becomes 2345.
            super.setValue(Math.round(value * 1000));
        }

        @Override
        protected Object getValueText() {
            return toValue(toLength());
        }

        @Override
        public void applyRange(float min, float max) {

        }

        @Override
        public void applyLimits(float min, float max) {

        }
    }

    /**
     * Each of X and Y is snapped as in SingleLength and clamped between stepX and stepY. The two
     * offsets are reported together through onValuesChanged. This row ignores applyValue, and its
     * toLength reads X only.
     */
    class PairLength extends MoveValueItem implements ValueListener {
        final int step;

        PairLength(Object title, int valueX, int valueY, int step, int lowPage, int highPage) {
            super(title, valueX, valueY, lowPage, highPage);
            this.step = step;
        }

        public EditorLength toLength() {
            return new EditorLength(this.valueX / 1000.f);
        }

        /**
         * These hold the result of the last change. Each call reassigns both, because each axis
         * covers the lower, higher and equal cases.
         */
        int valueX2 = 0, valueY2 = 0;

        @Override
        protected void onValueChanged(android.view.View view, int newValueX, int newValueY, int oldValueX, int oldValueY, com.syrovia.view.ios.IOSStyleView.OnChangeType type) {

            if (newValueX < oldValueX) {
                valueX2 = newValueX + step;
                valueX2 = valueX2 / step * step;
            } else if (newValueX > oldValueX) {
                if (newValueX > 0) {
                    valueX2 = newValueX - 1;
                } else {
                    valueX2 = newValueX - step;
                }
                valueX2 = valueX2 / step * step;
            } else if (newValueX == oldValueX) {
                // An axis that did not change keeps its entered value, and is only clamped.
                valueX2 = newValueX;
            }

            if (valueX2 < stepX) {
                valueX2 = stepX;
            }
            if (valueX2 > stepY) {
                valueX2 = stepY;
            }

            if (newValueY < oldValueY) {
                valueY2 = newValueY + step;
                valueY2 = valueY2 / step * step;
            } else if (newValueY > oldValueY) {
                if (newValueY > 0) {
                    valueY2 = newValueY - 1;
                } else {
                    valueY2 = newValueY - step;
                }
                valueY2 = valueY2 / step * step;
            } else if (newValueY == oldValueY) {
                valueY2 = newValueY;
            }

            if (valueY2 < stepX) {
                valueY2 = stepX;
            }
            if (valueY2 > stepY) {
                valueY2 = stepY;
            }

            setValue(valueX2, valueY2);
            // Each offset is the snapped value minus the entered value, divided by 1000. For
            // example, X entered as 1200 and snapped to 1000 gives -0.2.
            Float[] offset = new Float[]{(valueX2 - newValueX) / 1000.f, (valueY2 - newValueY) / 1000.f};

            onValuesChanged(offset);
        }

        @Override
        public void onClick(android.view.View view) {
            bindView(view, toLength().formatSimple());
        }

        @Override
        public void applyValue(float value) {

        }

        @Override
        public void applyRange(float min, float max) {
            // The range sets the mover's two values, scaled to thousandths.
            super.setValue(Math.round(min * 1000), Math.round(max * 1000));
        }

        @Override
        public void applyLimits(float min, float max) {
            // The limits set the mover's offsets, scaled to thousandths.
            super.setOffset(Math.round(min * 1000), Math.round(max * 1000));
        }
    }
}
