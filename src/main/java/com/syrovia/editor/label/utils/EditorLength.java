/*
 * Length value in millimetres with three-digit precision, with static helpers that compare and
 * format floats at that precision, and a formatter with three display styles.
 */
package com.syrovia.editor.label.utils;

import com.syrovia.common.FloatValue;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.AppResources;

public class EditorLength extends FloatValue {

    /**
     * Built once at class load from the string resource, with a leading space.
     */
    public static final String mmSuffix = " " + AppResources.getString(ResourceIds.str_mm);

    public static final EditorLength INSTANCE = new EditorLength();
    public EditorLength() {
        super();
    }

    public static String formatTwoDecimals(float value) {
        return FloatValue.formatWithDigits(value, 2);
    }

    public static String formatThreeDecimals(float value) {
        return FloatValue.formatWithDigits(value, 3);
    }

    /**
     * Equality and ordering both use three-digit precision, matching getPrecision.
     */
    public static boolean isEqual(float l, float s) {
        return FloatValue.equalsWithPrecision(l, s, 3);
    }

    public static int compareLength(float l, float s) {
        return FloatValue.compareWithPrecision(l, s, 3);
    }

    public static String formatLengthRangeHint(int min, int max) {
        return AppResources.formatString(ResourceIds.DzLabelEditor_length_range_hint, new Object[]{min, max});
    }

    public enum ShownType {
        Simple,           // two decimals, trailing zeros removed
        Normal,           // two decimals
        Normal_MM         // two decimals followed by the mm unit
    }
    public String format(ShownType type) {
        String result = super.formatDigits(2);
        switch (type) {
            case Simple: {
                // Zeros are trimmed only when a dot exists past the first character: "12.50"
                // becomes "12.5" and "3.00" becomes "3".
                if (result.indexOf('.') > 0) {
                    while (result.endsWith("0")) {
                        result = result.substring(0, result.length() - 1);
                    }
                    if (result.endsWith(".")) {
                        result = result.substring(0, result.length() - 1);
                    }
                }
                break;
            }
            // Normal has no case and returns the two-digit text unchanged.
            case Normal_MM:
                result += mmSuffix;
                break;
        }
        return result;
    }
    public String formatSimple() { return format(ShownType.Simple); }
    public String formatNormalMm() { return format(ShownType.Normal_MM); }

    /**
     * The copy, float, double and converted-object constructors all pass through to FloatValue.
     */
    public EditorLength(FloatValue p) { super(p); }
    public EditorLength(float v) { super(v); }
    public EditorLength(double v) { super(v); }
    public EditorLength(Object v) { super(FloatValue.valueOf(v)); }
    @Override
    public int getPrecision() { return 3; }
}
