/*
 * Turns the segment bar into a two-button stepper in which child 0 lowers and child 1 raises an
 * int value kept between minValue and maxValue. initStepper replaces the inherited content with
 * these two icon segments, then reads the bounds and the starting value. updateButtons enables
 * each button only while a step in its direction stays inside the bounds. The bound and value
 * setters move the other fields as needed so that min ≤ value ≤ max holds after each call.
 * decrement and increment report the old and new value to the listener.
 */
package com.syrovia.view.ios;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrovia.view.ClickBinder;
import com.syrovia.view.DrawableResources;
import com.syrovia.view.Styleable;
import com.syrovia.view.ViewUtils;

/**
 * IOS模拟的步进框
 */
public class IOSStepperView extends IOSSegmentView implements IOSStyleView {

    protected int value;
    protected int minValue = Integer.MIN_VALUE + 1;
    protected int maxValue = Integer.MAX_VALUE;

    public IOSStepperView(Context context) {
        this(context, null);
    }

    @TargetApi(11)
    public IOSStepperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initStepper(context, attrs, defStyle);
    }

    public IOSStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initStepper(context, attrs, 0);
    }

    private void initStepper(Context context, AttributeSet attrs, int defStyle) {
        // Drops any segments loaded from the superclass's content attribute, so that the two
        // buttons are always at indexes 0 and 1.
        clearSegments();

        IOSTextView decrement = addSegment("");
        ViewUtils.setCompoundContent(decrement, DrawableResources.icon_prev);
        new ClickBinder(new StepperPrevClickListener(this), decrement);

        IOSTextView increment = addSegment("");
        ViewUtils.setCompoundContent(increment, DrawableResources.icon_next);
        new ClickBinder(new StepperNextClickListener(this), increment);

        // 加载配置
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.IOSStepperView);

        minValue = ta.getInt(Styleable.IOSStepperView_stepperMinValue, minValue);
        // The starting value defaults to the midpoint of the bounds just read; with the default
        // bounds, (MIN_VALUE+1) + MAX_VALUE is 0, so the value starts at 0.
        maxValue = ta.getInt(Styleable.IOSStepperView_stepperMaxValue, maxValue);
        // 以long计算中间值，避免相加溢出
        value = ta.getInt(Styleable.IOSStepperView_stepperValue, (int) (((long) minValue + maxValue) / 2));

        ta.recycle();

        updateButtons();
    }

    /**
     * Left empty so that the buttons never show a selected state.
     */
    @Override
    protected void setChildSelected(int index, boolean selected) {
        // 设置选中态，[+]和[-]不需要改变
    }

    public void setIncrementEnabled(boolean value) {
        // This and the other button accessors assume both segments exist, because getSegmentView
        // returns null otherwise.
        TextView v = getSegmentView(1);
        v.setEnabled(value);
    }

    public boolean isIncrementEnabled() {
        TextView v = getSegmentView(1);
        return v.isEnabled();
    }

    public boolean isDecrementEnabled() {
        TextView v = getSegmentView(0);
        return v.isEnabled();
    }

    public void updateButtons() {
        // A button is enabled only while a step in its direction stays within the bounds; with min
        // 0, max 10 and value 10, only decrement is enabled.
        setDecrementEnabled(value > minValue);
        setIncrementEnabled(value < maxValue);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Lowering max below min pulls min down as well, and the value is clamped to the new max.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue)
            minValue = maxValue;

        if (value > maxValue) {
            value = maxValue;
            updateButtons();
        } else {
            updateButtons();
        }
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue)
            maxValue = minValue;

        if (value < minValue) {
            value = minValue;
            updateButtons();
        } else {
            updateButtons();
        }
    }

    /**
     * A value outside the bounds widens them instead of being clamped; with bounds 0..10,
     * setValue(15) sets max to 15 and disables increment.
     */
    public void setValue(int value) {
        if (minValue > value)
            minValue = value;

        if (maxValue < value)
            maxValue = value;

        if (this.value != value) {
            this.value = value;
            updateButtons();
        } else {
            updateButtons();
        }
    }

    public void setDecrementEnabled(boolean value) {
        TextView v = getSegmentView(0);
        v.setEnabled(value);
    }

    /**
     * The button's enabled flag acts as the guard, so a button disabled from outside also blocks
     * the step. The listener gets value + 1 as the old value.
     */
    protected void decrement(OnChangeType changeType) {
        if (isDecrementEnabled()) {
            --this.value;
            updateButtons();

            if (onChangedListener != null) {
                onChangedListener.onSegmentChanged(this, value + 1, value, changeType);
            }
        }
    }

    protected void increment(OnChangeType changeType) {
        if (isIncrementEnabled()) {
            ++this.value;
            updateButtons();

            if (onChangedListener != null) {
                onChangedListener.onSegmentChanged(this, value - 1, value, changeType);
            }
        }
    }
}
