/*
 * Holds an ascending table of preset font sizes in points and steps between them. Sizes are
 * matched by binary search with FontSizeComparator, so a value equal to a preset at one-digit
 * precision counts as that preset. When there is no match, nextSize and previousSize use the
 * search's insertion point, and the first and last presets bound the range. Some presets carry a
 * resource id whose text becomes their label outside English.
 */
package com.syrovia.editor.label.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.syrovia.common.DzApplication;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.AppResources;

import java.util.Arrays;

public class FontSizes {

    /**
     * Uses 72 points per inch over 25.4 mm per inch, with a floor of 3 points, the smallest
     * preset: 1 mm gives 2.83, which is returned as 3.
     */
    public static float mmToPoints(float value) {
        return Math.max((float) ((double) (value * 72f) / 25.4), 3f);
    }
    /**
     * There is no floor here; 72 points gives 25.4 mm.
     */
    public static float pointsToMm(float value) {
        return (float) ((double) value * 25.4 / 72.0);
    }

    /**
     * Must stay in ascending order for the binary search, and the first and last entries set the
     * minimum and maximum sizes.
     */
    public static final FontSize[] PRESET_SIZES = new FontSize[]{
            /* 3   */new FontSize(3),
            /* 3.5 */new FontSize(3.5),
            /* 4   */new FontSize(4),
            /* 4.5 */new FontSize(4.5),

            /* 5.0 */new FontSize(5.0, ResourceIds.DzLabelEditor_font_pound_5_0),
            /* 5.5 */new FontSize(5.5, ResourceIds.DzLabelEditor_font_pound_5_5),
            /* 6   */new FontSize(6),
            /* 6.5 */new FontSize(6.5, ResourceIds.DzLabelEditor_font_pound_6_5),
            /* 7   */new FontSize(7),
            /* 7.5 */new FontSize(7.5, ResourceIds.DzLabelEditor_font_pound_7_5),
            /* 8   */new FontSize(8),
            /* 8.5 */new FontSize(8.5),
            /* 9.0 */new FontSize(9, ResourceIds.DzLabelEditor_font_pound_9_0),
            /* 9.5 */new FontSize(9.5),
            /* 10 */new FontSize(10),
            /* 10.5 */new FontSize(10.5, ResourceIds.DzLabelEditor_font_pound_10_5),
            /* 11 */new FontSize(11),

            /* 12.0 */new FontSize(12.0, ResourceIds.DzLabelEditor_font_pound_12_0),
            /* 13   */new FontSize(13),
            /* 14.0 */new FontSize(14.0, ResourceIds.DzLabelEditor_font_pound_14_0),
            /* 15.0 */new FontSize(15.0, ResourceIds.DzLabelEditor_font_pound_15_0),
            /* 16.0 */new FontSize(16.0, ResourceIds.DzLabelEditor_font_pound_16_0),
            /* 17   */new FontSize(17),
            /* 18.0 */new FontSize(18.0, ResourceIds.DzLabelEditor_font_pound_18_0),
            /* 19   */new FontSize(19),

            /* 20    */new FontSize(20),
            /* 21    */new FontSize(21),
            /* 22.0 */new FontSize(22.0, ResourceIds.DzLabelEditor_font_pound_22_0),
            /* 24   */new FontSize(24.0, ResourceIds.DzLabelEditor_font_pound_24_0),
            /* 26   */new FontSize(26.0, ResourceIds.DzLabelEditor_font_pound_26_0),
            /* 28   */new FontSize(28),
            /* 30   */new FontSize(30),
            /* 32   */new FontSize(32),
            /* 36   */new FontSize(36.0, ResourceIds.DzLabelEditor_font_pound_36_0),
            /* 40   */new FontSize(40),
            /* 42   */new FontSize(42.0, ResourceIds.DzLabelEditor_font_pound_42_0),

            /* 44   */new FontSize(44),
            /* 48   */new FontSize(48),
            /* 50   */new FontSize(50),
            /* 52   */new FontSize(52),
            /* 54   */new FontSize(54.0, ResourceIds.DzLabelEditor_font_pound_54_0),
            /* 56   */new FontSize(56),
            /* 60   */new FontSize(60),
            /* 64   */new FontSize(64),

            /* 68   */new FontSize(68),
            /* 70   */new FontSize(70),
            /* 72   */new FontSize(72),
            /* 76   */new FontSize(76),
            /* 80   */new FontSize(80),
            /* 84   */new FontSize(84),
            /* 88   */new FontSize(88),
            /* 92   */new FontSize(92),
            /* 96   */new FontSize(96),
            /* 100  */new FontSize(100),

            /* 110  */new FontSize(110),
            /* 120  */new FontSize(120),
            /* 130  */new FontSize(130),
            /* 140  */new FontSize(140),
            /* 150  */new FontSize(150),
            /* 160  */new FontSize(160),
            /* 170  */new FontSize(170),
            /* 180  */new FontSize(180),

            /* 190  */new FontSize(190),
            /* 200  */new FontSize(200),
            /* 210  */new FontSize(210),
            /* 220  */new FontSize(220),
            /* 230  */new FontSize(230),
            /* 240  */new FontSize(240),
            /* 250  */new FontSize(250),
            /* 260  */new FontSize(260),
            /* 270  */new FontSize(270),
            /* 280  */new FontSize(280),
            /* 290  */new FontSize(290),
            /* 300  */new FontSize(300),
    };

    /**
     * One preset: its size in points and a label fixed at construction.
     */
    public static class FontSize {
        public final float points;
        protected final String label;
        public FontSize(float points) {
            this.points = points;
            this.label = formatLabel(points);
        }
        public FontSize(double points) {
            this((float) points);
        }
        /**
         * English always shows the number; other languages use the resource string and fall back
         * to the number when that string is empty.
         */
        public FontSize(float points, Object pound) {
            this.points = points;
            switch (DzApplication.getLanguage()) {
                case ENGLISH:
                    this.label = formatLabel(points);
                    break;
                default:
                    String text = AppResources.getString(pound);
                    this.label = TextUtils.isEmpty(text) ? formatLabel(points) : text;
                    break;
            }
        }
        public FontSize(double points, Object pound) { this((float) (points), pound); }
        public String getLabel() {
            return label;
        }
        /**
         * Converts points to millimetres first, so 12 points gives about 4.23 mm, then formats the
         * result with the mm suffix.
         */
        public String getMmLabel() {
            return formatWithUnit(EditorLength.ShownType.Normal_MM);
        }
        @Override
        public String toString() {
            return label;
        }
        public String formatWithUnit(EditorLength.ShownType type) {
            return new EditorLength(pointsToMm(points)).format(type);
        }

        @SuppressLint("DefaultLocale")
        protected static String formatLabel(float value) {
            String text = FloatValue.formatWithDigits(value, 1);
            return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
        }
    }

    /**
     * Strictly below 300 points at one-digit precision, so 300 itself does not count as below.
     */
    public static boolean isBelowMaxSize(float value) {
        return FloatValue.compareWithPrecision(value, PRESET_SIZES[PRESET_SIZES.length - 1].points, 1) < 0;
    }

    public static boolean isAboveMinSize(float value) {
        return FloatValue.compareWithPrecision(value, PRESET_SIZES[0].points, 1) > 0;
    }

    /**
     * Returns the preset index, or -(insertion point) - 1 when no preset matches; the comparator
     * reads only the probe's points, not its label.
     */
    public static int indexOfSize(float value) {
        return Arrays.binarySearch(PRESET_SIZES, new FontSize(value), new FontSizeComparator());
    }

    /**
     * A matching preset supplies its label, which may be localized; other values get the plain
     * number.
     */
    public static String formatSize(float value) {
        int index = indexOfSize(value);
        return index >= 0 ? PRESET_SIZES[index].toString() : FontSize.formatLabel(value);
    }

    public static float nextSize(float value) {
        if (!isBelowMaxSize(value)) {
            return PRESET_SIZES[PRESET_SIZES.length - 1].points;
        }

        // With 12.3 the search returns -19 (insertion point 18), giving index 18 and 13 points; an
        // exact 12 at index 17 also moves to 18.
        int index = indexOfSize(value);
        if (index < 0) {
            index = -index - 1;
        } else {
            index += 1;
        }
        if (index >= PRESET_SIZES.length) {
            index = PRESET_SIZES.length - 1;
        }
        return PRESET_SIZES[index].points;
    }

    public static float previousSize(float value) {
        // At or below 3 points, the first preset is returned.
        if (!isAboveMinSize(value)) {
            return PRESET_SIZES[0].points;
        }

        // With 12.3, -19 becomes -(-19) - 2 = 17, the preset just below, which is 12 points; an
        // exact 13 at index 18 also moves to 17.
        int index = indexOfSize(value);
        if (index < 0) {
            index = -index - 2;
        } else {
            index -= 1;
        }
        if (index < 0) {
            index = 0;
        }
        return PRESET_SIZES[index].points;
    }

    /**
     * Form of pointsToMm that takes a double and casts it to float first.
     */
    public static float pointsToMmValue(double points) { return pointsToMm((float) points); }
}
