/*
 * A row or column of tappable text segments, one IOSTextView child for each entry in the segments
 * list, with at most one segment selected at a time. loadAttributes reads the colors, separator
 * width, text size and starting content. Every content change ends in refreshSegments, which adds
 * or removes children to match the list, resets their text and rebuilds each child's state-list
 * background. Clicks and setSelectedIndex keep selectedIndex and the children's selected flags in
 * step, but only clicks notify the OnChangeListener. With no background of its own, the view
 * paints a rounded shape in backgroundSelected that shows through the padding and through the gaps
 * that child margins leave between segments.
 */
package com.syrovia.view.ios;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;
import com.syrovia.view.AppResources;
import com.syrovia.view.ColorIds;
import com.syrovia.view.DimenIds;
import com.syrovia.view.Styleable;

import java.util.ArrayList;

/**
 * IOS风格的分段显示控件
 */
public class IOSSegmentView extends LinearLayout implements View.OnClickListener, IOSStyleView {

    protected int backgroundNormal;
    protected int foregroundNormal;
    protected int backgroundSelected;
    protected int foregroundSelected;
    protected int backgroundPressed;
    protected int foregroundDisabled;
    protected int seperatorWidth;
    protected int textSize;
    /**
     * -1 means nothing is selected; any other value must be below the segment count.
     */
    protected int selectedIndex = -1;

    /**
     * True while the background came from createDefaultBackground, so that refreshSegments and
     * setOrientation know to rebuild it with the current color.
     */
    protected boolean usingDefaultBackground;
    protected OnChangeListener onChangedListener; // 状态改变事件监听器

    public IOSSegmentView(Context context) {
        this(context, null);
    }

    @TargetApi(11)
    public IOSSegmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    public IOSSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Each attribute below falls back to a resource default when the layout does not set it.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.IOSSegmentView);

        Resources rs = getResources();

        int default_seperator_width = rs.getDimensionPixelSize(DimenIds.iOS_segment_seperator_width);
        seperatorWidth = ta.getDimensionPixelSize(Styleable.IOSSegmentView_segmentSeperatorWidth, default_seperator_width);

        int default_text_width = rs.getDimensionPixelSize(DimenIds.iOS_segment_text_size);
        textSize = ta.getDimensionPixelSize(Styleable.IOSSegmentView_segmentTextSize, default_text_width);

        int default_fg_normal = rs.getColor(ColorIds.iOS_segmentForegroundNormal);
        foregroundNormal = ta.getColor(Styleable.IOSSegmentView_segmentForegroundNormal, default_fg_normal);

        int default_bg_normal = rs.getColor(ColorIds.iOS_segmentBackgroundNormal);
        backgroundNormal = ta.getColor(Styleable.IOSSegmentView_segmentBackgroundNormal, default_bg_normal);

        int default_fg_selected = rs.getColor(ColorIds.iOS_segmentForegroundSelected);
        foregroundSelected = ta.getColor(Styleable.IOSSegmentView_segmentForegroundSelected, default_fg_selected);

        int default_bg_selected = rs.getColor(ColorIds.iOS_segmentBackgroundSelected);
        backgroundSelected = ta.getColor(Styleable.IOSSegmentView_segmentBackgroundSelected, default_bg_selected);

        int default_bg_pressed = rs.getColor(ColorIds.iOS_segmentBackgroundPressed);
        backgroundPressed = ta.getColor(Styleable.IOSSegmentView_segmentBackgroundPressed, default_bg_pressed);

        int default_fg_disabled = rs.getColor(ColorIds.iOS_segmentForegroundDisabled);
        foregroundDisabled = ta.getColor(Styleable.IOSSegmentView_segmentForegroundDisabled, default_fg_disabled);

        // A non-positive left padding counts as unset, and then all four sides get the border
        // width, replacing any top, right or bottom padding given alone.
        if (getPaddingLeft() <= 0) {
            int default_border_width = rs.getDimensionPixelSize(DimenIds.iOS_segment_border_width);
            setPadding(default_border_width, default_border_width, default_border_width, default_border_width);
        }

        // Passing null goes through setBackgroundDrawable, which swaps in the default rounded
        // background and raises usingDefaultBackground; a background given in the layout is kept.
        if (getBackground() == null) {
            setBackground(null);
        }

        // 设置Segment内容
        setSegments(ta.getString(Styleable.IOSSegmentView_segmentContentList));

        // The array is released only after the content string has been read and applied.
        ta.recycle();
    }

    /**
     * 设置指定位置的子控件的选中状态
     */
    protected void setChildSelected(int index, boolean selected) {
        // Indexes out of range, including -1 for no selection, are ignored without error.
        if (index >= 0 && index < getSegmentCount()) {
            View child = getChildAt(index);
            child.setSelected(selected);
        }
    }

    /**
     * 刷新Segments，更新内容和背景等
     */
    protected void refreshSegments() {
        // The segments list is the source of truth, and the children are grown or shrunk at the
        // end to match its size.
        int segment_count = getSegmentCount();
        int child_count = getChildCount();
        if (segment_count != child_count) {
            // 需要增补 或 删除 子View
            for (; child_count < segment_count; child_count++) {
                // A new child's leading margin is set from its index when it is created, so it has
                // to be appended at the position it will take.
                IOSTextView textView = createSegmentView(child_count);
                addView(textView);
            }

            for (; child_count > segment_count; child_count--) {
                // Removal starts from the last child, so the surviving children keep their
                // indexes.
                View child = getChildAt(child_count - 1);
                removeView(child);
            }
        }

        // Every child is rebuilt, not only new ones, because the count decides which segments get
        // rounded ends; with 2 segments index 1 is the end piece, with 3 it becomes a middle
        // piece.
        for (int i = 0; i < segment_count; i++) {
            // All children must be IOSTextView, or this cast throws ClassCastException.
            IOSTextView textView = (IOSTextView) getChildAt(i);

            CharSequence content = segments.get(i);
            textView.setText(content);

            Drawable drawable = createSegmentBackground(i);
            textView.setBackgroundDrawable(drawable);
        }

        // A selection past the new end is dropped; with index 2 selected and the list cut to 2
        // segments, selectedIndex becomes -1.
        if (selectedIndex >= getSegmentCount()) {
            // 认为无选中子项
            setSelectedIndex(-1);
        }

        // 恢复默认背景
        if (usingDefaultBackground) {
            // Rebuilding picks up the current backgroundSelected, which the default background is
            // filled with.
            setBackground(null);
        }
    }

    /**
     * Holds the text of each segment in child order. Field initializers run only after the
     * LinearLayout constructor returns, which is why setOrientation checks this for null.
     */
    protected final ArrayList<CharSequence> segments = new ArrayList<CharSequence>();

    public int getBackgroundNormal() {
        return backgroundNormal;
    }

    public int getBackgroundPressed() {
        return backgroundPressed;
    }

    public int getBackgroundSelected() {
        return backgroundSelected;
    }

    public int getForegroundDisabled() {
        return foregroundDisabled;
    }

    public int getForegroundNormal() {
        return foregroundNormal;
    }

    public int getForegroundSelected() {
        return foregroundSelected;
    }

    public int getSegmentCount() {
        return segments.size();
    }

    /**
     * 获取已选中的Segment的文本内容
     */
    public CharSequence getSelectedContent() {
        // Returns null when no segment is selected.
        if (selectedIndex < 0)
            return null;

        return segments.get(selectedIndex);
    }

    /**
     * 获取已选中的Segment的位置，返回-1表示未选中
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getSeperatorWidth() {
        return seperatorWidth;
    }

    @Override
    public void onClick(View v) {
        // indexOfChild gives -1 for a view that is not a child, and such clicks are ignored.
        final int seg = indexOfChild(v);
        if (seg >= 0) {
            // Clicking the segment that is already selected changes nothing and fires no event.
            if (seg != selectedIndex) {
                int sel = selectedIndex;
                if (sel >= 0) {
                    setChildSelected(sel, false);
                }

                selectedIndex = seg;
                setChildSelected(seg, true);

                if (onChangedListener != null) {
                    // The old index passed here is -1 when nothing was selected before.
                    onChangedListener.onSegmentChanged(this, sel, selectedIndex, OnChangeType.UIClick);
                }
            }
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Routed through setBackgroundDrawable so that a null background here also gets the
        // default.
        setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        // A plain color counts as a custom background, so refreshSegments stops replacing it.
        usingDefaultBackground = false;
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Null is read as a request for the default background, not for no background.
        if (background == null) {
            usingDefaultBackground = true;
            background = createDefaultBackground();
        } else {
            usingDefaultBackground = false;
        }

        super.setBackgroundDrawable(background);
    }

    /**
     * Background colors are built into each child's drawable, so every segment has to be rebuilt.
     */
    public void setBackgroundNormal(int color) {
        if (backgroundNormal != color) {
            backgroundNormal = color;
            refreshSegments();
        }
    }

    public void setBackgroundPressed(int color) {
        if (backgroundPressed != color) {
            backgroundPressed = color;
            refreshSegments();
        }
    }

    /**
     * refreshSegments also rebuilds the default parent background when it is in use, since that
     * background is filled with this color.
     */
    public void setBackgroundSelected(int color) {
        if (backgroundSelected != color) {
            backgroundSelected = color;
            refreshSegments();
        }
    }

    /**
     * The value goes straight to setPadding, which takes pixels.
     */
    public void setBorderWidth(int dpi) {
        setPadding(dpi, dpi, dpi, dpi);
    }

    /**
     * The foreground setters update existing children in place; children made later read the field
     * in createSegmentView.
     */
    public void setForegroundDisabled(int color) {
        if (foregroundDisabled != color) {
            foregroundDisabled = color;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                IOSTextView child = (IOSTextView) getChildAt(i);
                child.setLightingColorDisabled(color);
            }
        }
    }

    public void setForegroundNormal(int color) {
        if (foregroundNormal != color) {
            foregroundNormal = color;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                IOSTextView child = (IOSTextView) getChildAt(i);
                child.setLightingColorNormal(color);
            }
        }
    }

    public void setForegroundSelected(int color) {
        if (foregroundSelected != color) {
            foregroundSelected = color;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                IOSTextView child = (IOSTextView) getChildAt(i);
                child.setLightingColorSelected(color);
            }
        }
    }

    public void setOnChangedListener(OnChangeListener onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    /**
     * Orientation decides which corners of the end segments are rounded, so the backgrounds are
     * rebuilt.
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        // LinearLayout's constructor can call this before the segments field has been assigned.
        if (segments == null) {
            return;
        }
        refreshSegments();
        if (usingDefaultBackground) {
            setBackground(null);
        }
        invalidate();
    }

    /**
     * 设置段个数
     */
    public void setSegmentCount(int count) {
        // Zero or a negative count removes all segments.
        if (count <= 0) {
            clearSegments();
        } else if (getSegmentCount() != count) {
            // Extra segments are dropped from the end and missing ones are added as empty strings,
            // so the remaining text keeps its position.
            while (getSegmentCount() > count)
                segments.remove(getSegmentCount() - 1);

            while (getSegmentCount() < count)
                segments.add("");

            refreshSegments();
        }
    }

    /**
     * 分解字符串，得到各段的内容
     */
    public void setSegments(String segments) {
        // Null or empty text gives no segments.
        if (TextUtils.isEmpty(segments)) {
            setSegments(new String[0]);
        } else {
            setSegments(DzString.splitFields(segments));
        }
    }

    /**
     * The margin is applied to every child except the first, on the side that faces the previous
     * child; children made later read the field.
     */
    public void setSeperatorWidth(int dpi) {
        if (seperatorWidth != dpi) {
            seperatorWidth = dpi;

            int count = getChildCount();
            for (int i = 1; i < count; ++i) {
                View v = getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                if (getOrientation() == HORIZONTAL) {
                    lp.leftMargin = dpi;
                } else {
                    lp.topMargin = dpi;
                }

                v.setLayoutParams(lp);
            }
        }
    }

    /**
     * Each segment gets weight 1 and size 0 along the layout axis, so all segments share the
     * length equally.
     */
    protected IOSTextView createSegmentView(int idx) {
        IOSTextView label = new IOSTextView(getContext());

        if (getOrientation() == VERTICAL) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            if (idx > 0) {
                params.topMargin = seperatorWidth;
            }
            label.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            if (idx > 0) {
                params.leftMargin = seperatorWidth;
            }
            label.setLayoutParams(params);
        }
        // A text size of 0 leaves the TextView's own default size.
        if (textSize > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The text is white, and its visible color comes from the lighting colors that IOSTextView
        // applies for each state.
        label.setTextColor(Color.WHITE);
        label.setLightingColorNormal(foregroundNormal);
        // A pressed lighting color of 0 makes IOSTextView skip the pressed state when it picks a
        // color.
        label.setLightingColorPressed(0);
        label.setLightingColorSelected(foregroundSelected);
        label.setLightingColorDisabled(foregroundDisabled);
        label.setGravity(Gravity.CENTER);
        label.setSelected(false);
        label.setOnClickListener(this);
        label.setVisibility(View.VISIBLE);
        return label;
    }

    /**
     * 设置段名字
     */
    public void setSegments(CharSequence[] segments) {
        // Null entries are skipped, and a null array leaves no segments.
        this.segments.clear();

        if (segments != null) {
            for (CharSequence s : segments) {
                if (s != null) {
                    this.segments.add(s);
                }
            }
        }

        refreshSegments();
    }

    public void setSegments(Iterable<?> segments) {
        this.segments.clear();

        if (segments != null) {
            for (Object s : segments) {
                if (s != null) {
                    // Each non-null item is stored as its toString text.
                    this.segments.add(s.toString());
                }
            }
        }

        refreshSegments();
    }

    /**
     * Integer and IntValue are read as string resource ids, and the string is then split like
     * plain text; any other type, including null, clears all segments.
     */
    public void setSegments(Object segments) {
        if (segments instanceof String) {
            setSegments((String) segments);
        } else if (segments instanceof Integer) {
            setSegments(AppResources.getString((Integer) segments));
        } else if (segments instanceof IntValue) {
            setSegments(AppResources.getString(((IntValue) segments).value));
        } else if (segments instanceof CharSequence[]) {
            setSegments((CharSequence[]) segments);
        } else if (segments instanceof Iterable<?>) {
            setSegments((Iterable<?>) segments);
        } else {
            setSegments("");
        }
    }

    /**
     * Picks a shape by position: with 3 segments, index 0 is LEFT_TOP, 1 is MIDDLE and 2 is
     * RIGHT_BOTTOM; with a single segment, index 0 is LEFT_TOP and is rounded on every corner.
     */
    protected Drawable createSegmentBackground(int index) {
        final int MIDDLE = 1;
        final int LEFT_TOP = 0;
        final int RIGHT_BOTTOM = 2;
        int type = MIDDLE;
        if (index <= 0) {
            type = LEFT_TOP;
        } else if (index + 1 >= getSegmentCount()) {
            type = RIGHT_BOTTOM;
        }

        Drawable selected;
        Drawable pressed;
        Drawable normal;

        if (type == MIDDLE) {
            // 中间的Segment
            selected = new ColorDrawable(backgroundSelected);
            pressed = new ColorDrawable(backgroundPressed);
            normal = new ColorDrawable(backgroundNormal);
        } else {
            // RoundRectShape takes x,y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, in that order.
            int radius = this.getResources().getDimensionPixelSize(DimenIds.iOS_segment_corner_radius);

            float[] radii;
            if (type == LEFT_TOP && getSegmentCount() <= 1) {
                // 只有一个Segment需要全圆角
                radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            } else if (type == LEFT_TOP) {
                // 多个Segment时，首个只需要某侧的圆角
                if (getOrientation() == VERTICAL) {
                    // In vertical mode the first segment rounds its top corners; in horizontal
                    // mode it rounds top-left and bottom-left.
                    radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                } else {
                    radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
                }
            } else {
                // 末端的Segment
                if (getOrientation() == VERTICAL) {
                    // The last segment rounds its bottom corners when vertical, and top-right and
                    // bottom-right when horizontal.
                    radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                } else {
                    radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
                }
            }

            // One shape is shared by all three drawables, but each ShapeDrawable has its own paint
            // color.
            RoundRectShape shape = new RoundRectShape(radii, null, null);

            ShapeDrawable selectedShape = new ShapeDrawable(shape);
            selectedShape.getPaint().setColor(backgroundSelected);
            selected = selectedShape;

            ShapeDrawable pressedShape = new ShapeDrawable(shape);
            pressedShape.getPaint().setColor(backgroundPressed);
            pressed = pressedShape;

            ShapeDrawable normalShape = new ShapeDrawable(shape);
            normalShape.getPaint().setColor(backgroundNormal);
            normal = normalShape;
        }

        // A StateListDrawable uses the first state that matches, so selected wins over pressed,
        // and the empty set matches any state.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(LinearLayout.SELECTED_STATE_SET, selected);
        sld.addState(LinearLayout.PRESSED_STATE_SET, pressed);
        sld.addState(LinearLayout.EMPTY_STATE_SET, normal);

        return sld;
    }

    protected Drawable createDefaultBackground() {
        int radius = this.getResources().getDimensionPixelSize(DimenIds.iOS_segment_corner_radius);
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        RoundRectShape shape = new RoundRectShape(radii, null, null);

        ShapeDrawable s = new ShapeDrawable(shape);
        s.getPaint().setColor(backgroundSelected);

        return s;
    }

    //子项辅助方法

    /**
     * 清除所有段
     */
    public void clearSegments() {
        // Clearing the list and refreshing also removes every child and drops the selection.
        segments.clear();
        refreshSegments();
    }

    /**
     * 添加一段，将子View的Tag直接置空
     *
     * @return 返回添加成功的View，其Tag直接为空。如果添加失败，则返回null
     */
    public IOSTextView addSegment(CharSequence content) {
        return addSegment(content, null);
    }

    /**
     * 添加一段，将新增的子View的Tag设置
     *
     * @return 返回添加成功的View，如果添加失败，则返回null
     */
    public IOSTextView addSegment(CharSequence content, Object tag) {
        // Appending means inserting at the current count.
        return insertSegment(getSegmentCount(), content, tag);
    }

    /**
     * Null content returns null and adds nothing. An index outside 0..count makes the list insert
     * throw before any child is added.
     */
    public IOSTextView insertSegment(int index, CharSequence content, Object tag) {
        if (content == null) {
            return null;
        }

        segments.add(index, content);

        IOSTextView label = createSegmentView(index);
        label.setTag(tag);

        // The child is added before refreshing so that the counts already match and
        // refreshSegments does not make a second view.
        addView(label, index);

        // Shifts the selection with its view; with index 1 selected, inserting at 0 moves it to 2.
        if (selectedIndex >= index) {
            selectedIndex++;
        }

        refreshSegments();

        return label;
    }

    /**
     * Returns null for an index with no child.
     */
    public IOSTextView getSegmentView(int index) {
        if (index >= 0 && index < getChildCount()) {
            return (IOSTextView) getChildAt(index);
        }

        return null;
    }

    /**
     * Disabling the selected segment clears the selection without notifying the listener.
     */
    public void setSegmentEnabled(int index, boolean enabled) {
        TextView v = getSegmentView(index);
        if (v != null) {
            v.setEnabled(enabled);

            if (!enabled) {
                int currSelect = getSelectedIndex();
                if (index == currSelect) {
                    // 改为无选中
                    setSelectedIndex(-1);
                }
            }
        }
    }

    /**
     * Indexes at or past the count are ignored, and any negative value means no selection. The
     * listener is not called from here.
     */
    public void setSelectedIndex(int value) {
        if (value >= getSegmentCount()) {
            return;
        }

        if (value < 0) {
            if (selectedIndex < 0) {
                // 已经无选中，无需处理
                return;
            }

            value = -1;
        } else if (selectedIndex == value) {
            return;
        }

        int sel = selectedIndex;
        if (sel >= 0) {
            setChildSelected(sel, false);
        }

        selectedIndex = value;
        if (selectedIndex >= 0) {
            setChildSelected(selectedIndex, true);
        }
    }
}
