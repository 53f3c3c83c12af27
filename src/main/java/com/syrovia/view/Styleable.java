/*
 * Collects styleable attribute sets and their indexes from this package's R under identical names.
 * Each int[] lists attribute ids for obtainStyledAttributes. Each int is a position in the
 * TypedArray that call returns, and it is valid only with its own array. The array fields share
 * R's arrays rather than copying them, so writing into one changes R's array as well.
 */
package com.syrovia.view;

/**
 * Styleable attribute sets and indexes, each copied from R.styleable of the same name.
 */
public final class Styleable {
    /**
     * A typical read is TypedArray a = context.obtainStyledAttributes(attrs, DzCustomLayout), then
     * reading the value at DzCustomLayout_customView, then calling a.recycle().
     */
    public static final int[] DzCustomLayout = R.styleable.DzCustomLayout;
    public static final int DzCustomLayout_customView = R.styleable.DzCustomLayout_customView;
    public static final int[] DzMarqueeView = R.styleable.DzMarqueeView;
    public static final int DzMarqueeView_adjustDrawablePadding = R.styleable.DzMarqueeView_adjustDrawablePadding;
    public static final int DzMarqueeView_marqueeEnabled = R.styleable.DzMarqueeView_marqueeEnabled;
    /**
     * Reading IOSImageView_foregroundColor from a TypedArray built on IOSSegmentView would return
     * whatever attribute sits at that position there.
     */
    public static final int[] IOSImageView = R.styleable.IOSImageView;
    public static final int IOSImageView_foregroundColor = R.styleable.IOSImageView_foregroundColor;
    public static final int IOSImageView_lightingColorDisabled = R.styleable.IOSImageView_lightingColorDisabled;
    public static final int IOSImageView_lightingColorFocused = R.styleable.IOSImageView_lightingColorFocused;
    public static final int IOSImageView_lightingColorNormal = R.styleable.IOSImageView_lightingColorNormal;
    public static final int IOSImageView_lightingColorPressed = R.styleable.IOSImageView_lightingColorPressed;
    public static final int IOSImageView_lightingColorSelected = R.styleable.IOSImageView_lightingColorSelected;
    /**
     * IOSSegmentView has the most indexes here, nine, and each one is read against the
     * IOSSegmentView array.
     */
    public static final int[] IOSSegmentView = R.styleable.IOSSegmentView;
    public static final int IOSSegmentView_segmentBackgroundNormal = R.styleable.IOSSegmentView_segmentBackgroundNormal;
    public static final int IOSSegmentView_segmentBackgroundPressed = R.styleable.IOSSegmentView_segmentBackgroundPressed;
    public static final int IOSSegmentView_segmentBackgroundSelected = R.styleable.IOSSegmentView_segmentBackgroundSelected;
    public static final int IOSSegmentView_segmentContentList = R.styleable.IOSSegmentView_segmentContentList;
    public static final int IOSSegmentView_segmentForegroundDisabled = R.styleable.IOSSegmentView_segmentForegroundDisabled;
    public static final int IOSSegmentView_segmentForegroundNormal = R.styleable.IOSSegmentView_segmentForegroundNormal;
    public static final int IOSSegmentView_segmentForegroundSelected = R.styleable.IOSSegmentView_segmentForegroundSelected;
    public static final int IOSSegmentView_segmentSeperatorWidth = R.styleable.IOSSegmentView_segmentSeperatorWidth;
    public static final int IOSSegmentView_segmentTextSize = R.styleable.IOSSegmentView_segmentTextSize;
    public static final int[] IOSStepperView = R.styleable.IOSStepperView;
    public static final int IOSStepperView_stepperMaxValue = R.styleable.IOSStepperView_stepperMaxValue;
    public static final int IOSStepperView_stepperMinValue = R.styleable.IOSStepperView_stepperMinValue;
    public static final int IOSStepperView_stepperValue = R.styleable.IOSStepperView_stepperValue;
}
