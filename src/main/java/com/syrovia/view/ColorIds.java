/*
 * Collects colour resource ids from this package's R under identical names, so other code reaches
 * them through one class. The values are ids, not ARGB colours. Turning one into a colour goes
 * through AppResources.getColor, which gives 0 for a missing id.
 */
package com.syrovia.view;

/**
 * Colour ids, each copied from R.color of the same name.
 */
public final class ColorIds {
    public static final int background_popup_view = R.color.background_popup_view;
    public static final int background_titlebar = R.color.background_titlebar;
    public static final int foreground_on_light = R.color.foreground_on_light;
    public static final int iOS_foregroundColor = R.color.iOS_foregroundColor;
    public static final int iOS_groupBackColor = R.color.iOS_groupBackColor;
    /**
     * These five lighting ids share their suffixes with the IOSImageView_lightingColor* attribute
     * indexes in Styleable.
     */
    public static final int iOS_lightingColorDisabled = R.color.iOS_lightingColorDisabled;
    public static final int iOS_lightingColorFocused = R.color.iOS_lightingColorFocused;
    public static final int iOS_lightingColorNormal = R.color.iOS_lightingColorNormal;
    public static final int iOS_lightingColorPressed = R.color.iOS_lightingColorPressed;
    public static final int iOS_lightingColorSelected = R.color.iOS_lightingColorSelected;
    public static final int iOS_negativeButtonColor = R.color.iOS_negativeButtonColor;
    public static final int iOS_neutralButtonColor = R.color.iOS_neutralButtonColor;
    public static final int iOS_positiveButtonColor = R.color.iOS_positiveButtonColor;
    /**
     * The segment ids likewise share their names with the IOSSegmentView_segment* attribute
     * indexes in Styleable.
     */
    public static final int iOS_segmentBackgroundNormal = R.color.iOS_segmentBackgroundNormal;
    public static final int iOS_segmentBackgroundPressed = R.color.iOS_segmentBackgroundPressed;
    public static final int iOS_segmentBackgroundSelected = R.color.iOS_segmentBackgroundSelected;
    public static final int iOS_segmentForegroundDisabled = R.color.iOS_segmentForegroundDisabled;
    public static final int iOS_segmentForegroundNormal = R.color.iOS_segmentForegroundNormal;
    public static final int iOS_segmentForegroundSelected = R.color.iOS_segmentForegroundSelected;
    public static final int iOS_selectedColor = R.color.iOS_selectedColor;
}
