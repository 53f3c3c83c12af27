/*
 * Orders presets by points, treating sizes equal at one-digit precision as equal, for the binary
 * search in FontSizes.
 */
package com.syrovia.editor.label.utils;

import com.syrovia.common.FloatValue;

import java.util.Comparator;

// Compares font sizes in points with precision 1
final class FontSizeComparator implements Comparator<FontSizes.FontSize> {
    @Override
    public int compare(FontSizes.FontSize a, FontSizes.FontSize b) {
        return FloatValue.compareWithPrecision(a.points, b.points, 1);
    }
}
