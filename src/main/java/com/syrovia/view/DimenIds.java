/*
 * Collects dimension resource ids from this package's R under identical names. They are ids, so a
 * size still has to be read through Resources, for example with getDimensionPixelSize.
 */
package com.syrovia.view;

/**
 * Dimension ids, each copied from R.dimen of the same name.
 */
public final class DimenIds {
    public static final int iOS_segment_border_width = R.dimen.iOS_segment_border_width;
    public static final int iOS_segment_corner_radius = R.dimen.iOS_segment_corner_radius;
    public static final int iOS_segment_seperator_width = R.dimen.iOS_segment_seperator_width;
    public static final int iOS_segment_text_size = R.dimen.iOS_segment_text_size;
    public static final int view_titlebar_height = R.dimen.view_titlebar_height;
}
