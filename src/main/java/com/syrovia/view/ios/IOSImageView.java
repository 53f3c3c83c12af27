/*
 * Tints an image drawable that is not stateful according to view state. drawableStateChanged picks
 * one of five lighting colors from the enabled, pressed, focused and selected states, blendColors
 * combines it with foregroundColor, and getColorFilter turns the blend into a
 * ColorMatrixColorFilter taken from a static cache shared by all instances. currentColor remembers
 * the last lighting color picked so that a filter is set only on change. setForegroundColor and
 * refreshDrawableState reset it to 0 to force a reapply, and each setter reruns the state pass
 * immediately.
 */
package com.syrovia.view.ios;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.ImageView;

import com.syrovia.common.ColorUtils;
import com.syrovia.view.DzImageView;
import com.syrovia.view.Styleable;
import com.syrovia.view.ColorIds;

import java.util.HashMap;

public class IOSImageView extends DzImageView implements IOSStyleView {
    /**
     * Keyed by the blended color and shared across instances and threads, hence the synchronized
     * blocks; this class only adds entries to it.
     */
    @SuppressLint("UseSparseArrays")
    protected static final HashMap<Integer, ColorFilter> filterCache = new HashMap<>(7);
    protected int foregroundColor;
    /**
     * Last lighting color chosen, not the blended color; 0 means nothing was chosen, so a chosen
     * color of 0 right after a reset sets no filter.
     */
    protected int currentColor = 0;
    protected int lightingColorNormal;
    protected int lightingColorPressed;
    protected int lightingColorFocused;
    protected int lightingColorSelected;
    protected int lightingColorDisabled;

    public IOSImageView(Context context) {
        this(context, null);
    }

    public IOSImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each color comes from the XML attribute if present, else from the matching ColorIds
     * resource; the TypedArray is recycled once all six values are read.
     */
    public IOSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.IOSImageView);
        Resources res = context.getResources();
        this.foregroundColor = a.getColor(Styleable.IOSImageView_foregroundColor, res.getColor(ColorIds.iOS_foregroundColor));
        this.lightingColorNormal = a.getColor(Styleable.IOSImageView_lightingColorNormal, res.getColor(ColorIds.iOS_lightingColorNormal));
        this.lightingColorPressed = a.getColor(Styleable.IOSImageView_lightingColorPressed, res.getColor(ColorIds.iOS_lightingColorPressed));
        this.lightingColorFocused = a.getColor(Styleable.IOSImageView_lightingColorFocused, res.getColor(ColorIds.iOS_lightingColorFocused));
        this.lightingColorSelected = a.getColor(Styleable.IOSImageView_lightingColorSelected, res.getColor(ColorIds.iOS_lightingColorSelected));
        this.lightingColorDisabled = a.getColor(Styleable.IOSImageView_lightingColorDisabled, res.getColor(ColorIds.iOS_lightingColorDisabled));
        a.recycle();
    }

    /**
     * Returns null for -1, so setColorFilter removes the tint. The cache is read and filled in
     * separate locked blocks, and the filter is built outside them, so two threads that both miss
     * on the same color may each build one, and the later put wins.
     */
    public static ColorFilter getColorFilter(int color) {
        if (color == -1) {
            return null;
        } else {
            ColorFilter ret;
            synchronized(filterCache) {
                if (filterCache.containsKey(color)) {
                    return filterCache.get(color);
                }
            }

            // 0x010201 in the low 24 bits marks a grayscale filter
            if ((color & 16777215) == 66049) {
                // Saturation 0 reduces RGB to luminance. Index 18 of the row-major 4x5 matrix is
                // the alpha-to-alpha factor, so alpha is scaled by the color's top byte / 255.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0.0F);
                matrix.getArray()[18] = (float)(color >>> 24 & 255) / 255.0F;
                ret = new ColorMatrixColorFilter(matrix);
            } else {
                // This is a diagonal 4x5 matrix with zero offsets, so each channel is multiplied
                // by the matching byte of color / 255; for alpha 128, red 255, green 128 and blue
                // 0 the factors are about 0.502, 1.0, 0.502 and 0.
                float[] array = new float[]{(float)(color >>> 16 & 255) / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)(color >>> 8 & 255) / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)(color >>> 0 & 255) / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)(color >>> 24 & 255) / 255.0F, 0.0F};
                ret = new ColorMatrixColorFilter(array);
            }

            synchronized(filterCache) {
                filterCache.put(color, ret);
                return ret;
            }
        }
    }

    /**
     * Multiplies two colors channel by channel with integer division: red 255 with 128 gives 128,
     * and 128 with 128 gives 16384 / 255 = 64. A value of -1 returns the other color unchanged.
     * The grayscale marker is tested first; the other color then becomes an equal-channel gray
     * with multiplied alphas, so the result no longer carries the marker, and getColorFilter gives
     * it a scaling filter rather than a saturation one.
     */
    public static int blendColors(int colorTop, int colorBottom) {
        if ((colorTop & 16777215) == 66049) {
            int gray = ColorUtils.toGrayLevel(colorBottom);
            return Color.argb(Color.alpha(colorTop) * Color.alpha(colorBottom) / 255, gray, gray, gray);
        } else if ((colorBottom & 16777215) == 66049) {
            int gray = ColorUtils.toGrayLevel(colorTop);
            return Color.argb(Color.alpha(colorTop) * Color.alpha(colorBottom) / 255, gray, gray, gray);
        } else if (colorTop == -1) {
            return colorBottom;
        } else {
            return colorBottom == -1 ? colorTop : Color.argb(Color.alpha(colorTop) * Color.alpha(colorBottom) / 255, Color.red(colorTop) * Color.red(colorBottom) / 255, Color.green(colorTop) * Color.green(colorBottom) / 255, Color.blue(colorTop) * Color.blue(colorBottom) / 255);
        }
    }

    /**
     * Stateful drawables are skipped because they vary by state on their own. A disabled view
     * always uses lightingColorDisabled. An enabled one tries pressed, then focused, then
     * selected, skipping any that is 0 as unset, and falls back to lightingColorNormal even if
     * that is 0.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = this.getDrawable();
        if (drawable != null && !drawable.isStateful()) {
            int[] state = this.getDrawableState();
            int color;
            if (StateSet.stateSetMatches(ImageView.ENABLED_STATE_SET, state)) {
                if (this.lightingColorPressed != 0 && StateSet.stateSetMatches(ImageView.PRESSED_STATE_SET, state)) {
                    color = this.lightingColorPressed;
                } else if (this.lightingColorFocused != 0 && StateSet.stateSetMatches(ImageView.FOCUSED_STATE_SET, state)) {
                    color = this.lightingColorFocused;
                } else if (this.lightingColorSelected != 0 && StateSet.stateSetMatches(ImageView.SELECTED_STATE_SET, state)) {
                    color = this.lightingColorSelected;
                } else {
                    color = this.lightingColorNormal;
                }
            } else {
                color = this.lightingColorDisabled;
            }

            // Only lighting colors are compared, so a foreground change alone would not refilter;
            // this is why setForegroundColor clears currentColor.
            if (color != this.currentColor) {
                this.currentColor = color;
                setColorFilter(getColorFilter(blendColors(color, this.foregroundColor)));
            }

        }
    }

    public int getForegroundColor() {
        return this.foregroundColor;
    }

    public int getLightingColorDisabled() {
        return this.lightingColorDisabled;
    }

    public int getLightingColorFocused() {
        return this.lightingColorFocused;
    }

    public int getLightingColorNormal() {
        return this.lightingColorNormal;
    }

    public int getLightingColorPressed() {
        return this.lightingColorPressed;
    }

    public int getLightingColorSelected() {
        return this.lightingColorSelected;
    }

    /**
     * currentColor is cleared before super, which runs drawableStateChanged again, so that pass
     * reapplies the filter even when the chosen color is unchanged.
     */
    @Override
    public void refreshDrawableState() {
        this.currentColor = 0;
        super.refreshDrawableState();
    }

    /**
     * Equal values return early. Otherwise currentColor is cleared, because the picked lighting
     * color may stay the same while the blend changes.
     */
    public void setForegroundColor(int foregroundColor) {
        if (this.foregroundColor != foregroundColor) {
            this.foregroundColor = foregroundColor;
            this.currentColor = 0;
            this.drawableStateChanged();
        }

    }

    /**
     * The lighting setters leave currentColor alone: if the change alters the chosen color, the
     * new color no longer matches currentColor and the filter is rebuilt; otherwise the pass
     * changes nothing.
     */
    public void setLightingColorDisabled(int lightingColorDisabled) {
        if (this.lightingColorDisabled != lightingColorDisabled) {
            this.lightingColorDisabled = lightingColorDisabled;
            this.drawableStateChanged();
        }

    }

    public void setLightingColorFocused(int lightingColorFocused) {
        if (this.lightingColorFocused != lightingColorFocused) {
            this.lightingColorFocused = lightingColorFocused;
            this.drawableStateChanged();
        }

    }

    public void setLightingColorNormal(int lightingColorNormal) {
        if (this.lightingColorNormal != lightingColorNormal) {
            this.lightingColorNormal = lightingColorNormal;
            this.drawableStateChanged();
        }

    }

    public void setLightingColorPressed(int lightingColorPressed) {
        if (this.lightingColorPressed != lightingColorPressed) {
            this.lightingColorPressed = lightingColorPressed;
            this.drawableStateChanged();
        }

    }

    public void setLightingColorSelected(int lightingColorSelected) {
        if (this.lightingColorSelected != lightingColorSelected) {
            this.lightingColorSelected = lightingColorSelected;
            this.drawableStateChanged();
        }

    }
}
