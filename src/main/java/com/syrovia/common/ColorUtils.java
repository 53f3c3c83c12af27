/*
 * Converts a color to a 0–255 brightness by weighting its red, green and blue channels, ignoring
 * alpha; pure red gives 0.213*255, which truncates to 54.
 */
package com.syrovia.common;

import android.graphics.Color;

public class ColorUtils {

    /**
     * 将一个指定颜色转换为灰度
     *
     * @param color 颜色值
     * @return 返回颜色灰度，0表示最暗，255表示最亮
     */
    public static int toGrayLevel(int color) {
        return Math.min((int) (0.213f * Color.red(color) + 0.715f * Color.green(color) + 0.072f * Color.blue(color)), 255);
    }

}
