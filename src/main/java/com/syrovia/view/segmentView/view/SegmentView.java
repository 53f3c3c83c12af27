/*
 * Draws an iOS-style segmented control: a rounded background split into equal-width tabs, one
 * highlighted, with each tab's text centered in it. setTabTextList must run before layout, since
 * onLayout divides the width by the tab count and builds the bounds rectangle that onDraw clips
 * to, and onDraw walks the text list. onLayout fills the shared width, height and tab width fields
 * that both onDraw and onTouchEvent read. A touch or setSelectTab changes selectedTab, notifies
 * the listener and requests a redraw.
 */
package com.syrovia.view.segmentView.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrovia.view.segment.listener.OnTabSelectedListener;

import java.util.List;

/**
 * 类似IOS的 单选按钮
 */
public class SegmentView extends View {

    // 画笔
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 背景色
    private int backgroundColor = 0xFFf6f6f6;
    // 选中背景色
    private int selectedBackgroundColor = 0xFF00FFFF;
    //文字选中色
    private int selectedTextColor = 0xFFFFFFFF;
    //文字未选中色
    private int normalTextColor = 0xFF000000;
    //整体大小
    private int viewWidth;
    private int viewHeight;
    // 文本大小
    private float textSize = 16;
    // 圆角大小  ( 背景最外圈 )
    private float cornerRadius = 12;
    /**
     * Rounds only the inner top corners of the highlighted tab; its outer corners come from the
     * clip built with cornerRadius in onDraw.
     */
    private int tabCornerRadius = 12;
    // 总体绘制区域
    RectF bounds;
    // 分段数依存于TabTextList数量
    private int tabCount = 0;
    // Tab宽度
    private float tabWidth = 10;
    // 默认选中的时候
    private int selectedTab = 0;//默认0

    //高度
    private int desiredHeight = 50;

    /**
     * Called with the new index both from setSelectTab and on a touch down inside a tab.
     */
    public OnTabSelectedListener selectListener;
    //分段文案
    private List<String> tabTexts;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = widthMeasureSpec; //宽度直接使用传进来的宽度即可
        int height = measureHeight(heightMeasureSpec); //高度需要自己计算
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 从测量规范中获取的高度测量值
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        // For example an AT_MOST spec of 40 gives min(50, 40) = 40, while UNSPECIFIED always gives
        // desiredHeight, 50.
        if (specMode == MeasureSpec.EXACTLY) {
            //明确指定了父布局的大小，子布局直接使用即可
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                //不能超过布局中设置的fill_parent/match_parent的值
                result = Math.min(desiredHeight, specSize);
            } else if (specMode == MeasureSpec.UNSPECIFIED) {
                //任意长度，直接为计算值
                result = desiredHeight;
            }
        }
        return result;
    }

    public SegmentView(Context context) {
        super(context);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //setter & getter
    public int getSelectTab() {
        return selectedTab;
    }

    public void setSelectTab(int selectInt) {
        // Indices at or above tabCount are ignored; the listener fires even when the index equals
        // the current selection.
        if (selectInt < tabCount) {
            this.selectedTab = selectInt;
            invalidate();
            if (selectListener != null) {
                selectListener.onTabSelected(selectInt);
            }
        }
    }

    public void setTabTextList(List<String> mTexts) {
        this.tabTexts = mTexts;
        // Only updates the list and count; it does not request layout or redraw, so tabWidth keeps
        // its old value until the next onLayout.
        tabCount = tabTexts.size();
    }

    /**
     * 设置style
     *
     * @param style Typeface.NORMAL （普通）
     *              Typeface.BOLD （粗体）
     *              Typeface.ITALIC （斜体）
     *              Typeface.BOLD_ITALIC （粗斜体）
     */
    public void setTabTextStyle(int style) {
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, style);
        textPaint.setTypeface(typeface);
        invalidate();
    }

    //绘制
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制总体背景
        fillPaint.setColor(backgroundColor);
        Path pathP = new Path();
        pathP.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Clipping to the rounded outline gives the outer corners of the background and of the
        // highlighted first or last tab their rounding.
        canvas.clipPath(pathP);
        //描绘上面的内容
        canvas.drawRect(bounds, fillPaint);

        //绘制当前选中项，背景
        if (selectedTab == 0) {
            Path pathA = new Path();
            // The radii array holds x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so the first tab is rounded only at its top-right corner.
            pathA.addRoundRect(new RectF(0, 0, tabWidth, viewHeight), new float[]{0, 0, tabCornerRadius, tabCornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
            fillPaint.setColor(selectedBackgroundColor);
            canvas.drawPath(pathA, fillPaint);
        } else if (selectedTab == tabCount - 1) {
            Path pathC = new Path();
            // The last tab runs to viewWidth rather than to a multiple of tabWidth, so it also
            // covers the pixels lost when onLayout truncates the division.
            pathC.addRoundRect(new RectF(tabWidth * selectedTab, 0, viewWidth, viewHeight), new float[]{tabCornerRadius, tabCornerRadius, 0, 0, 0, 0, 0, 0}, Path.Direction.CW);
            fillPaint.setColor(selectedBackgroundColor);
            canvas.drawPath(pathC, fillPaint);
        } else {
            Path pathB = new Path();
            pathB.addRoundRect(new RectF(tabWidth * selectedTab, 0, tabWidth * (selectedTab + 1), viewHeight), new float[]{tabCornerRadius, tabCornerRadius, tabCornerRadius, tabCornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
            fillPaint.setColor(selectedBackgroundColor);
            canvas.drawPath(pathB, fillPaint);
        }
        //写字
        for (int i = 0; i < tabTexts.size(); i++) {
            String text = tabTexts.get(i);
            //获取写字的区域
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            int textWidth = rect.width();
            int textHeight = rect.height();
            //选中的时候字的颜色
            if (i == selectedTab) {
                textPaint.setColor(selectedTextColor);
            } else {
                textPaint.setColor(normalTextColor);
            }
            if (i == 0) {
                // The baseline is half the height plus half the text bounds height: with height 50
                // and text height 12 it sits at 25 + 6 = 31.
                canvas.drawText(text, tabWidth / 2 - textWidth / 2, viewHeight / 2 + textHeight / 2, textPaint);
            } else if (i == tabTexts.size() - 1) {
                // The last label is centered in the final tabWidth before viewWidth, matching the
                // last tab's highlight that ends at viewWidth.
                canvas.drawText(text, viewWidth - tabWidth / 2 - textWidth / 2, viewHeight / 2 + textHeight / 2, textPaint);
            } else {
                canvas.drawText(text, i * tabWidth + tabWidth / 2 - textWidth / 2, viewHeight / 2 + textHeight / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                for (int i = 0; i < tabCount; i++) {
                    // Picks the first tab whose right edge is at or past x: with tabWidth 100, x =
                    // 150 fails 100 and passes 200, selecting tab 1.
                    if (x <= (i + 1) * tabWidth) {
                        selectedTab = i;

                        //执行回调函数
                        if (selectListener != null) {
                            selectListener.onTabSelected(selectedTab);

                        }
                        invalidate();
                        return true;
                    }
                }
                // 按下位置不在任何分段内
                return false;
            }
        }

        // Every action other than ACTION_DOWN is handed to View's default handling.
        return super.onTouchEvent(event);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = right - left;
        this.viewHeight = bottom - top;

        // Integer division: a width of 301 with 3 tabs gives a tabWidth of 100, leaving 1 pixel
        // that only the last tab's highlight covers.
        tabWidth = viewWidth / tabCount;
        bounds = new RectF(0, 0, viewWidth, viewHeight);
        // Configure the default UI characteristics
        textPaint.setTextSize(textSize);
        textPaint.setColor(normalTextColor);
    }

}
