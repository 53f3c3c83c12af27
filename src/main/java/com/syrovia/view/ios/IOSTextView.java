/*
 * A DzMarqueeView text view that tints its text and its compound drawables with a lighting color
 * chosen from its current state. drawableStateChanged checks disabled first, then pressed, focused
 * and selected, and falls back to normal; a zero color for pressed, focused or selected skips that
 * check. The applied color is cached in appliedColor so that a state change with the same result
 * does no work, and refreshDrawableState and the text color setters clear the cache so the next
 * pass applies it again. textColor holds the base color the lighting is blended into.
 */
package com.syrovia.view.ios;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

import com.syrovia.view.ColorIds;
import com.syrovia.view.DzMarqueeView;
import com.syrovia.view.Styleable;

/**
 * IOS Style Text View.
 */
public class IOSTextView extends DzMarqueeView implements IOSStyleView {

	/**
	 * The base text color to blend with; it is updated only by the setters below, never by the
	 * blended result.
	 */
	protected int textColor;

	protected int lightingColorNormal;
	protected int lightingColorPressed;

	protected int lightingColorFocused;
	protected int lightingColorSelected;

	protected int lightingColorDisabled;

	/**
	 * 0 means nothing is applied yet, so a computed lighting of 0 is never applied.
	 */
	protected int appliedColor = 0;

	public IOSTextView(Context context) {
		this(context, null);
	}

	public IOSTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The lighting attributes are read from the IOSImageView styleable.
		TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.IOSImageView);

		Resources rs = context.getResources();
		int default_lighting_normal = rs.getColor(ColorIds.iOS_lightingColorNormal);
		this.lightingColorNormal = ta.getColor(Styleable.IOSImageView_lightingColorNormal, default_lighting_normal);

		int default_pressed = rs.getColor(ColorIds.iOS_lightingColorPressed);
		this.lightingColorPressed = ta.getColor(Styleable.IOSImageView_lightingColorPressed, default_pressed);

        int default_focused = rs.getColor(ColorIds.iOS_lightingColorFocused);
        this.lightingColorFocused = ta.getColor(Styleable.IOSImageView_lightingColorFocused, default_focused);

		int default_selected = rs.getColor(ColorIds.iOS_lightingColorSelected);
		this.lightingColorSelected = ta.getColor(Styleable.IOSImageView_lightingColorSelected, default_selected);

		int default_disabled = rs.getColor(ColorIds.iOS_lightingColorDisabled);
		this.lightingColorDisabled = ta.getColor(Styleable.IOSImageView_lightingColorDisabled, default_disabled);

		ta.recycle();

		// Passes the layout's text colors back through the override so that a non-stateful color
		// becomes the base textColor.
		setTextColor(getTextColors());
	}

	@Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // 根据当前的State来设置当前应该被应用的颜色过滤器
        final int[] state = this.getDrawableState();
        final int lighting;

        // The disabled color always wins, even when it is 0.
        if (!StateSet.stateSetMatches(ENABLED_STATE_SET, state)) {
            lighting = this.lightingColorDisabled;
        } else if (lightingColorPressed != 0 && StateSet.stateSetMatches(PRESSED_STATE_SET, state)) {
            lighting = this.lightingColorPressed;
        } else if (lightingColorFocused != 0 && StateSet.stateSetMatches(FOCUSED_STATE_SET, state)) {
            lighting = this.lightingColorFocused;
        } else if (lightingColorSelected != 0 && StateSet.stateSetMatches(SELECTED_STATE_SET, state)) {
            lighting = this.lightingColorSelected;
        } else {
            lighting = this.lightingColorNormal;
        }

        // Only a change in the chosen color rebuilds the filter and blends the text again.
        if (lighting != appliedColor) {
            appliedColor = lighting;

            // 创建颜色过滤器
            final ColorFilter colorFilter = IOSImageView.getColorFilter(lighting);

            // 应用于文本
            final ColorStateList textColors = getTextColors();
            // Stateful text colors are left as they are. super.setTextColor is used so that the
            // blended result does not overwrite textColor or start another refresh.
            if (textColors == null || !textColors.isStateful()) {
                // 本身作为文本时，直接将文本颜色混合该颜色
                super.setTextColor(IOSImageView.blendColors(textColor, lighting));
            }

            // 同时应用于drawable
            final Drawable[] drawables = getCompoundDrawables();
            if (drawables != null && drawables.length > 0) {
                for (Drawable drawable : drawables) {
                    if (drawable == null) {
                        continue;
                    }

                    // 仅对非状态相关的Drawable应用滤镜
                    if (!drawable.isStateful()) {
                        // Stateful drawables are skipped and keep their own state handling.
                        drawable.setColorFilter(colorFilter);
                    }
                }
            }
        }
    }

	public int getLightingColorDisabled() {
		return lightingColorDisabled;
	}

	public int getLightingColorFocused() {
		return lightingColorFocused;
	}

	public int getLightingColorNormal() {
		return lightingColorNormal;
	}

	public int getLightingColorPressed() {
		return lightingColorPressed;
	}

	public int getLightingColorSelected() {
		return lightingColorSelected;
	}

    @Override
    public void refreshDrawableState() {
        // Clearing the cache makes the next drawableStateChanged apply the color again.
        appliedColor = 0;

        super.refreshDrawableState();
    }

	@Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null) {
            // mutate gives each drawable its own state, so the color filter does not reach other
            // users of the same drawable.
            left = left.mutate();
        }

        if (right != null) {
            right = right.mutate();
        }

        if (top != null) {
            top = top.mutate();
        }

        if (bottom != null) {
            bottom = bottom.mutate();
        }

        super.setCompoundDrawables(left, top, right, bottom);

        // Refreshing applies the current lighting to the new drawables at once.
        refreshDrawableState();
    }

	@Override
	public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
	    if (start != null) {
	        start = start.mutate();
	    }

	    if (end != null) {
	        end = end.mutate();
	    }

	    if (top != null) {
	        top = top.mutate();
	    }

	    if (bottom != null) {
	        bottom = bottom.mutate();
	    }

	    super.setCompoundDrawablesRelative(start, top, end, bottom);

	    refreshDrawableState();
	}

	public void setLightingColorDisabled(int lightingColorDisabled) {
		if (this.lightingColorDisabled != lightingColorDisabled) {
			this.lightingColorDisabled = lightingColorDisabled;

			// Calling drawableStateChanged recomputes the lighting, but it is applied only if the
			// chosen color differs from the cached one.
			drawableStateChanged();
		}
	}

	public void setLightingColorFocused(int lightingColorFocused) {
		if (this.lightingColorFocused != lightingColorFocused) {
			this.lightingColorFocused = lightingColorFocused;

			drawableStateChanged();
		}
	}

	public void setLightingColorNormal(int lightingColorNormal) {
		if (this.lightingColorNormal != lightingColorNormal) {
			this.lightingColorNormal = lightingColorNormal;

			drawableStateChanged();
		}
	}

	public void setLightingColorPressed(int color) {
		if (lightingColorPressed != color) {
			lightingColorPressed = color;

			drawableStateChanged();
		}
	}

	public void setLightingColorSelected(int lightingColorSelected) {
		if (this.lightingColorSelected != lightingColorSelected) {
			this.lightingColorSelected = lightingColorSelected;

			drawableStateChanged();
		}
    }

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);

		// The base color is stored after the superclass call, and the refresh then blends it with
		// the current lighting.
		this.textColor = color;

		this.refreshDrawableState();
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		super.setTextColor(colors);

        // A stateful list leaves the old base color in place, since drawableStateChanged does not
        // blend stateful text colors.
        if (colors != null && !colors.isStateful()) {
            textColor = colors.getDefaultColor();
        }

        this.refreshDrawableState();
	}

}
