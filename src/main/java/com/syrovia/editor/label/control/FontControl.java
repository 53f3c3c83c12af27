/*
 * Defines an abstract label control whose text appearance is stored as properties: font name,
 * height in millimetres, a style bit set, character and line spacing, wrap mode and automatic
 * height. Getters and setters read and write these through the inherited property store. Each
 * style flag is changed by reading the whole bit set and writing it back. createPaint turns the
 * properties into a TextPaint, picking a typeface through the label's font picker and raising the
 * size to a minimum. That paint then feeds line-spacing measurement and FontTextLayout
 * construction, which can convert millimetre values to pixels. A static font-name map is shared by
 * every instance.
 */
package com.syrovia.editor.label.control;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.syrovia.common.EnumUtils;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.PropConverter;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.manager.selector.FontPicker;
import com.syrovia.editor.label.utils.FontSizes;
import com.syrovia.editor.label.utils.TextLayout;

import java.util.Map;

public abstract class FontControl extends ContentControl {

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 常量定义
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 最小字体大小
     */
    public static final float MIN_TEXT_SIZE = FontSizes.pointsToMmValue(3.0);

    /**
     * Upper bound for the font size: 300 points converted to millimetres through FontSizes, the
     * same unit as the other size constants.
     */
    public static final float MAX_FONT_SIZE = FontSizes.pointsToMmValue(300.0);

    /**
     * 缺省字体名称
     */
    public static final String DEFAULT_FONT_NAME = LabelSettings.pendingText;

    /**
     * 缺省字体高度
     */
    public static final float DEFAULT_FONT_HEIGHT = FontSizes.pointsToMmValue(7.0);

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 属性定义
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 字体名称
     */
    public static final PropertyDef FONT_NAME_PROPERTY = new PropertyDef(FontControl.class, "fontName", DEFAULT_FONT_NAME, 4098);

    /**
     * 字体高度
     */
    public static final PropertyDef FONT_HEIGHT_PROPERTY = new PropertyDef(FontControl.class, "fontHeight", DEFAULT_FONT_HEIGHT, 4098);

    /**
     * 字体样式，是各样式位的位或组合。
     */
    public static final PropertyDef FONT_STYLE_PROPERTY = new PropertyDef(FontControl.class, "fontStyle", 0, 2050);

    /**
     * 字符间距。
     */
    public static final PropertyDef CHAR_SPACE_PROPERTY = new PropertyDef(FontControl.class, "charSpace", 0.0, 2);

    /**
     * 自动换行模式。
     */
    public static final PropertyDef AUTO_RETURN_PROPERTY = new PropertyDef(FontControl.class, "autoReturn", AutoReturnMode.values(), AutoReturnMode.None, 2);

    /**
     * 是否自动调整高度。
     */
    public static final PropertyDef AUTO_HEIGHT_PROPERTY = new PropertyDef(FontControl.class, "autoHeight", true, 4138);

    /**
     * 行间距。
     */
    public static final PropertyDef LINE_SPACE_PROPERTY = new PropertyDef(FontControl.class, "lineSpace", LineSpace.LineSpace_1_0, 2, new LineSpaceConverter());

    /**
     * 枚举描述。定义可以选择的各种行距值。
     */
    public enum LineSpace {
        /**
         * Each constant sets the extra space computeLineSpacing adds: nothing for 1_0, and 0.2,
         * 0.5 or 1.0 of the measured line height for the others.
         */
        LineSpace_1_0,
        LineSpace_1_2,
        LineSpace_1_5,
        LineSpace_2_0,
    }

    /**
     * 自动换行模式
     */
    public enum AutoReturnMode {
        /**
         * None is also the mode that the simplified createTextLayout overloads and the paint-based
         * overload fall back to.
         */
        None,
        Char,
        Word,
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 成员变量
    //
    //////////////////////////////////////////////////////////////////////////////////
    private static Map<String, String> fontNameMap = null;

    /**
     * 全局设置字体映射表，为 null 或空时不做修改
     *
     * @param fontMap : 字体映射表
     */
    public static void setFontMap(Map<String, String> fontMap) {
        // A null or empty map is ignored, so once a non-empty map is set it can only be replaced
        // by another non-empty one, never cleared.
        if (fontMap != null && fontMap.size() > 0) {
            // The reference is stored as passed, and the field is static, so every instance sees
            // the same map.
            fontNameMap = fontMap;
        }
    }

    /**
     * 取全局字体映射表，未设置时返回 null
     */
    public Map<String, String> getFontMap() {
        Map<String, String> fontMap = fontNameMap;
        // An empty map gives null just as an unset one does, so callers only need a null check.
        if (fontMap != null && fontMap.size() > 0) {
            return fontNameMap;
        }
        return null;
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 实例方法
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 构造函数
     *
     * @param labelManager
     */
    public FontControl(LabelSettings labelManager) {
        super(labelManager);
    }

    /**
     * 行距属性的文本转换器。
     */
    public static class LineSpaceConverter extends PropConverter {

        /**
         * Enum values become the short tokens 1_0, 1_2, 1_5 and 2_0 that parse accepts back. Any
         * other value, such as a number stored by setLineSpacing, is left to the base converter.
         */
        @Override
        public String toText(Object value) {
            if (value instanceof LineSpace) {
                switch ((LineSpace) value) {
                    case LineSpace_1_0:
                        return "1_0";
                    case LineSpace_1_2:
                        return "1_2";
                    case LineSpace_1_5:
                        return "1_5";
                    case LineSpace_2_0:
                        return "2_0";
                }
            }
            return super.toText(value);
        }

        @Override
        public Object parse(Object value) {
            // Enum and FloatValue inputs pass through unchanged, and other boxed numbers are
            // wrapped as FloatValue, so the property holds either a LineSpace or a FloatValue, the
            // two cases computeLineSpacing handles.
            if (value instanceof LineSpace) return value;
            // 返回浮点值
            if (value instanceof FloatValue) return value;
            if (value instanceof Float) return new FloatValue((float) value);
            if (value instanceof Double) return new FloatValue((double) value);
            if (value instanceof Integer) return new FloatValue((int) value);
            if (value instanceof String) {
                String text = (String) value;
                // Token matching ignores case, and it runs before any enum-name parsing; for
                // example "1_5" maps to LineSpace_1_5.
                if (text.compareToIgnoreCase("1_0") == 0) {
                    return LineSpace.LineSpace_1_0;
                } else if (text.compareToIgnoreCase("1_2") == 0) {
                    return LineSpace.LineSpace_1_2;
                } else if (text.compareToIgnoreCase("1_5") == 0) {
                    return LineSpace.LineSpace_1_5;
                } else if (text.compareToIgnoreCase("2_0") == 0) {
                    return LineSpace.LineSpace_2_0;
                }
                // A string that is not a token is tried as an enum constant name through
                // EnumUtils; if that gives null it falls through to FloatValue.valueOf with the
                // original value.
                LineSpace result = EnumUtils.parseEnum(LineSpace.class, value);
                if (result != null) return result;
            }
            return FloatValue.valueOf(value);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 属性读取
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 取指定属性值。
     *
     * @return 属性值
     */
    public float getCharSpace() {
        return getFloatProp(CHAR_SPACE_PROPERTY);
    }

    /**
     * 取指定属性值。
     *
     * @return 属性值
     */
    public Object getLineSpace() {
        // Returns Object because the property can hold either a LineSpace or a numeric spacing;
        // computeLineSpacing branches on which one it is.
        return getPropValue(LINE_SPACE_PROPERTY);
    }

    /**
     * 取指定属性值。
     *
     * @return 属性值
     */
    public boolean isAutoHeight() {
        return isPropTrue(AUTO_HEIGHT_PROPERTY);
    }

    /**
     * 取指定属性值。
     *
     * @return 属性值
     */
    public AutoReturnMode getAutoReturn() {
        return getEnumPropFromArray(AutoReturnMode.values(), AUTO_RETURN_PROPERTY);
    }

    /**
     * 取指定属性值。
     *
     * @return 属性值
     */
    public int getFontStyle() {
        // The result is a bit set: 1 bold, 2 italic, 4 underline, 8 strike-through, the masks used
        // by the setters and is-methods below.
        return getIntProp(FONT_STYLE_PROPERTY);
    }

    /**
     * 取指定属性值。
     *
     * @return 属性值
     */
    public float getFontHeight() {
        // The value is in millimetres; getScaledFontHeight converts it to points for display.
        return getFloatProp(FONT_HEIGHT_PROPERTY);
    }

    /**
     * 取指定属性值。
     *
     * @return 属性值
     */
    public String getFontName() {
        return getPropString(FONT_NAME_PROPERTY);
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 属性访问
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 设置指定属性值。
     *
     * @return 设置是否成功
     */
    public boolean setAutoReturn(AutoReturnMode autoReturn) {
        return setProp(AUTO_RETURN_PROPERTY, autoReturn);
    }

    /**
     * 设置指定属性值。
     *
     * @return 设置是否成功
     */
    public boolean setCharSpace(float charSpace) {
        return setFloatProp(CHAR_SPACE_PROPERTY, charSpace);
    }

    /**
     * 设置指定属性值。
     */
    public boolean setLineSpace(LineSpace lineSpace) {
        return setProp(LINE_SPACE_PROPERTY, lineSpace);
    }

    /**
     * 设置指定属性值。
     *
     * @return 设置是否成功
     */
    public boolean setAutoHeight(boolean b) {
        return setBoolProp(AUTO_HEIGHT_PROPERTY, b);
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 基于属性的扩充访问
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 修改字体样式
     */
    public boolean setFontStyle(int style) {
        return setIntProp(FONT_STYLE_PROPERTY, style);
    }

    /**
     * 修改字体样式中的粗体属性
     */
    public boolean setBold(boolean bold) {
        // Read-modify-write that sets or clears only bit 1 and keeps the other style bits. For
        // example, style 6 with bold true becomes 7, and style 7 with bold false becomes 6.
        int style = getFontStyle();

        return setFontStyle(bold ? (style | 1) : (style & ~1));
    }

    /**
     * 修改字体高度
     */
    public boolean setFontHeight(float fontHeight) {
        return setFloatProp(FONT_HEIGHT_PROPERTY, fontHeight);
    }

    /**
     * 修改字体样式中的斜体属性
     */
    public boolean setItalic(boolean italic) {
        int style = getFontStyle();

        // Same read-modify-write on bit 2; for example, style 1 with italic true becomes 3.
        return setFontStyle(italic ? (style | 2) : (style & ~2));
    }

    /**
     * 修改字体样式中的删除线属性
     */
    public boolean setStrikeThrough(boolean strikeThrough) {
        int style = getFontStyle();

        // Same read-modify-write on bit 8; for example, style 12 with false becomes 4.
        return setFontStyle(strikeThrough ? (style | 8) : (style & ~8));
    }

    /**
     * 修改字体样式中的下划线属性
     */
    public boolean setUnderline(boolean underline) {
        int style = getFontStyle();

        // Same read-modify-write on bit 4; for example, style 2 with true becomes 6.
        return setFontStyle(underline ? (style | 4) : (style & ~4));
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // 字体相关接口
    //
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 取指定属性值。
     *
     * @return 属性值
     */
    public boolean isBold() {
        // Each is-method tests one bit of getFontStyle, using the same masks as the matching
        // setter.
        return (getFontStyle() & 1) != 0;
    }

    public boolean isItalic() {
        return (getFontStyle() & 2) != 0;
    }

    public boolean isUnderline() {
        return (getFontStyle() & 4) != 0;
    }

    public boolean isStrikeThrough() {
        return (getFontStyle() & 8) != 0;
    }

    /**
     * 修改字体名称
     */
    public boolean setFontName(String fontName) {
        return setPropString(FONT_NAME_PROPERTY, fontName);
    }

    /**
     * 获取用于显示的字号
     */
    public float getScaledFontHeight() {
        // The stored millimetre height is converted to points, the unit that FontSizes formats and
        // steps through.
        return FontSizes.mmToPoints(getFloatProp(FONT_HEIGHT_PROPERTY));
    }

    /**
     * 获取字号的显示文本
     */
    public String getFontHeightText() {
        return FontSizes.formatSize(getScaledFontHeight());
    }

    public boolean isBelowMinFontSize() {
        return FontSizes.isBelowMaxSize(getScaledFontHeight());
    }

    public boolean isAboveMaxFontSize() {
        return FontSizes.isAboveMinSize(getScaledFontHeight());
    }

    @Override
    public String toString() {
        return super.toString() + ", " + getFontName() + ", " + getFontHeightText();
    }

    // 切换到下一档字号
    public boolean fitFontToWidth() {
        // The current height goes to points, FontSizes picks the next size in its list, and the
        // result goes back to millimetres. It is stored through applyFontSize, which subclasses
        // may override, and the return value tells whether the property changed.
        float charSpace = getFontSize();
        return applyFontSize(charSpace, FontSizes.pointsToMm(FontSizes.nextSize(FontSizes.mmToPoints(charSpace))));
    }

    // 切换到上一档字号
    public boolean fitFontToHeight() {
        float charSpace = getFontSize();
        // Same round trip as fitFontToWidth, but stepping to the previous size in the FontSizes
        // list.
        return applyFontSize(charSpace, FontSizes.pointsToMm(FontSizes.previousSize(FontSizes.mmToPoints(charSpace))));
    }

    // 获取字体尺寸
    public float getFontSize() {
        return getFontHeight();
    }

    // 获取打印时的行间距
    public float getLineHeight() {
        // A print-mode paint is built so the spacing follows the printed font metrics rather than
        // screen ones.
        if (getVerAlignment() == VerticalAlignment.Stretch) return 0;
        return measureLineSpacing(createPaint(DrawResult.Print));
    }

    /**
     * 根据画笔的行高计算行间距
     */
    protected float measureLineSpacing(Paint paint) {
        // The paint's measured line height, in pixels, is passed to computeLineSpacing, which
        // converts it to millimetres.
        return computeLineSpacing(TextLayout.measureLineHeight(paint));
    }

    /**
     * 计算行间距
     */
    protected float computeLineSpacing(float fontHeight) {
        // Stretch alignment gives no line spacing, whatever the property holds.
        if (getVerAlignment() == VerticalAlignment.Stretch) return 0;
        Object lineSpace = getLineSpace();
        // A LineSpace adds a fraction of the line height after converting it from pixels to
        // millimetres. For example, a line that converts to 4 mm gives 2 mm with LineSpace_1_5 and
        // 0 with LineSpace_1_0.
        if (lineSpace instanceof LineSpace) {
            switch ((LineSpace) lineSpace) {
                case LineSpace_1_2:
                    return (float) (labelManager.pixelsToMm(fontHeight) * 0.2);
                case LineSpace_1_5:
                    return (float) (labelManager.pixelsToMm(fontHeight) * 0.5);
                case LineSpace_2_0:
                    return (float) (labelManager.pixelsToMm(fontHeight) * 1.0);
            }
            return 0;
        } else {
            // Any other stored value is returned directly as the spacing, or 0 when it cannot be
            // read as a float.
            return FloatValue.toFloatOr(lineSpace, 0.0f);
        }
    }

    public boolean setLineSpacing(float lineSpacing) {
        // Stores a plain number instead of a LineSpace, so computeLineSpacing returns it as is
        // rather than as a fraction of the line height.
        return setFloatProp(LINE_SPACE_PROPERTY, lineSpacing);
    }

    /**
     * 应用字体大小
     *
     * @param fontHeightValue : 新的字体高度
     * @return 字体属性是否做了修改
     */
    protected boolean applyFontSize(float charSpaceValue, float fontHeightValue) {
        // Here only the new height is applied; the current size is passed as well so overrides can
        // compare the two.
        return setFontHeight(fontHeightValue);
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 文本布局
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 创建文本布局对象，简化版本。
     *
     * @param context  绘制上下文
     * @param content  文本内容
     * @param bounds   文本区域
     * @param horAlign 水平对齐方式
     * @return 文本布局对象
     */

    public <T extends FontTextLayout> T createTextLayout(DrawContext context, String content, RectF bounds, HorizontalAlignment horAlign) {
        // Delegates with zero spacing, no wrapping and top alignment; like the full overload, it
        // draws the text as it builds the layout.
        return createTextLayout(context, content, bounds, 0, 0, AutoReturnMode.None, horAlign, VerticalAlignment.Top);
    }

    /**
     * 创建文本布局对象，简化版本。
     *
     * @param context     绘制上下文
     * @param content     文本内容
     * @param bounds      文本区域
     * @param autoReturn  自动换行模式
     * @param horAlign    水平对齐方式
     * @return 文本布局对象
     */

    public <T extends FontTextLayout> T createTextLayout(DrawContext context, String content, RectF bounds, AutoReturnMode autoReturn, HorizontalAlignment horAlign) {
        return createTextLayout(context, content, bounds,  0, 0, autoReturn, horAlign, VerticalAlignment.Top);
    }

    /**
     * 创建文本布局对象，并在文本区域的左上角绘制。
     *
     * @param context     绘制上下文
     * @param content     文本内容
     * @param bounds      文本区域
     * @param charSpace   字符间距
     * @param lineSpace   行间距
     * @param autoReturn  自动换行模式
     * @param horAlign    水平对齐方式
     * @param verAlign    垂直对齐方式
     * @return 文本布局对象
     */

    public <T extends FontTextLayout> T createTextLayout(DrawContext context, String content, RectF bounds, float charSpace, float lineSpace, AutoReturnMode autoReturn, HorizontalAlignment horAlign, VerticalAlignment verAlign) {
        // Bounds and spacings are used as given, without the millimetre-to-pixel conversion the
        // LabelSettings constructor applies. The layout is drawn at the top-left corner of bounds
        // before it is returned.
        FontTextLayout textLayout = new FontTextLayout(context.paint, content, charSpace, lineSpace, autoReturn, horAlign, verAlign, bounds.width(), bounds.height());
        textLayout.draw(context.canvas, context.paint, bounds.left, bounds.top);
        return (T) textLayout;
    }

    @SuppressWarnings("unchecked")
    public <T extends FontTextLayout> T createTextLayout(Paint paint, String content, boolean useCharSpace, boolean useLineSpace, boolean useAutoReturn, boolean useHAlign, boolean useVAlign, boolean useWidth, boolean useHeight) {
        // Each flag picks either the control's own setting or a neutral value. The chosen
        // millimetre values are converted to pixels by the LabelSettings constructor, and unlike
        // the context overloads this one draws nothing.
        FontTextLayout textLayout = new FontTextLayout(
                getLabelManager(),
                paint,
                content,
                useCharSpace ? getCharSpace() : 0.0f,
                useLineSpace ? measureLineSpacing(paint) : 0.0f,
                useAutoReturn ? getAutoReturn() : AutoReturnMode.None,
                useHAlign ? getHorAlignment() : HorizontalAlignment.Left,
                useVAlign ? getVerAlignment() : VerticalAlignment.Top,
                useWidth ? getDisplayWidth() : 0,
                useHeight ? getDisplayHeight() : 0);
        return (T) textLayout;
    }

    @Override
    protected Paint createPaint(DrawResult drawResult) {
        // Base paint settings are applied first, so the font settings below override them.
        Paint paint = new TextPaint();
        super.initPaint(paint, drawResult);
        FontPicker fontPicker = getLabelManager().getManagerListener();
        if (fontPicker != null) {
            // The named font is looked up first. If that fails and the name differs from
            // DEFAULT_FONT_NAME, the default font is tried; if both fail, the paint keeps the
            // typeface it already has.
            Typeface typeface = fontPicker.getFontTypeface(this, getFontName());
            if (typeface == null && DEFAULT_FONT_NAME != null && !DEFAULT_FONT_NAME.equalsIgnoreCase(getFontName())) {
                typeface = fontPicker.getFontTypeface(this, DEFAULT_FONT_NAME);
            }
            if (typeface != null) {
                // 设置字体
                paint.setTypeface(typeface);
            }
        }

        // The height is converted to pixels and raised to at least the pixel size of
        // MIN_TEXT_SIZE, so a zero or negative height still gives that minimum text size.
        float minTextSize = getLabelManager()
                .mmToPixels(MIN_TEXT_SIZE);
        float textSize = Math.max(getLabelManager()
                .mmToPixels(getFontHeight()), minTextSize);

        paint.setTextSize(textSize);
        // Bold and italic are simulated on the paint: fake bold, and a horizontal skew of -0.25
        // for italic.
        paint.setFakeBoldText(isBold());
        paint.setTextSkewX(isItalic() ? -0.25f : 0);
        paint.setUnderlineText(isUnderline());
        paint.setStrikeThruText(isStrikeThrough());
        paint.setLinearText(true);

        // Alignment is fixed to LEFT because the layout receives the horizontal alignment
        // separately and positions the lines itself.
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    /**
     * 文本布局处理类。
     */

    public static class FontTextLayout extends TextLayout {

        // 按标签设置换算数值，超出浮点范围的值原样返回
        public static float convertToPixels(LabelSettings labelManager, float value) {
            // For a float, only positive infinity is greater than Float.MAX_VALUE, so an unbounded
            // size passes through unconverted. All other values, NaN included, go through
            // mmToPixels.
            if (value > Float.MAX_VALUE) {
                return value;
            }
            return labelManager.mmToPixels(value);
        }

        public FontTextLayout(LabelSettings labelManager, Paint paint, String content, float charSpace, float lineSpace, AutoReturnMode autoReturn, HorizontalAlignment horAlign, VerticalAlignment verAlign, float width, float height) {
            // Every millimetre argument, including the minimum text size, is converted to pixels
            // before the base TextLayout receives it.
            super(paint, content, convertToPixels(labelManager, MIN_TEXT_SIZE), convertToPixels(labelManager, charSpace), convertToPixels(labelManager, lineSpace), autoReturn, horAlign, verAlign, convertToPixels(labelManager, width), convertToPixels(labelManager, height));
        }

        public FontTextLayout(Paint paint, String content, float charSpace, float lineSpace, AutoReturnMode autoReturn, HorizontalAlignment horAlign, VerticalAlignment verAlign, float width, float height) {
            // Arguments pass straight through to TextLayout without any unit conversion.
            super(paint, content, MIN_TEXT_SIZE, charSpace, lineSpace, autoReturn, horAlign, verAlign, width, height);
        }

    }
}
