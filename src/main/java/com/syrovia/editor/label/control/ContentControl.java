/*
 * Base for label controls whose text comes from one of three sources chosen by the content-type
 * property: typed input, an auto-incrementing serial number, or a column of the document's Excel
 * data. getDisplayText resolves the text to draw for the current source. The inner DegreeParts
 * class splits content into a prefix, a number of up to nine digits and a suffix, and advances
 * that number for dragging, drawing and the page indicator. Setting the content, or switching to
 * the serial source, re-parses the content through updateDegreeFields and stores the derived
 * length and serial type. Changes to content-related properties make the document reset its page
 * information.
 */
package com.syrovia.editor.label.control;

import android.text.TextUtils;

import com.syrovia.common.IntValue;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.content.ContentDisplayProperty;
import com.syrovia.editor.sheet.ExcelSource;
import com.syrovia.editor.sheet.PageIndicator;

/**
 * 文本内容控件，用于标签编辑界面内的文本显示控件
 */
public abstract class ContentControl extends BaseControl {
    /**
     * 文本控件内容
     */
    public static final PropertyDef contentProp = new PropertyDef(ContentControl.class, "content", null, 4098);

    /**
     * 数据列内容：为空，设计时显示数据列名称。
     */
    public static final String DATA_CONTENT = "";

    /**
     * 文本控件内容类型的枚举类型定义
     */
    public enum ContentType {
        Input,      // 直接输入内容
        Degree,     // 递增内容
        Excel       // Excel数据
    }

    /**
     * 文本控件内容类型定义
     */
    public static final PropertyDef contentTypeProp = new PropertyDef(ContentControl.class, "contentType", ContentType.values(), ContentType.Input, 34);

    /**
     * 递增内容的偏移值
     */
    public static final PropertyDef degreeOffsetProp = new PropertyDef(ContentControl.class, "degreeOffset", 1, 2);

    /**
     * 递增内容的长度
     */
    public static final PropertyDef degreeLengthProp = new PropertyDef(ContentControl.class, "degreeLength", 0, 2);

    /**
     * 递增内容的类型的枚举类型定义
     */
    public enum DegreeType {
        OnePart,        // 单一字符串
        BigLeading,     // 包含起始大数字
        BigTailing      // 包含终止大数字
    }

    /**
     * 递增内容的类型
     */
    public static final PropertyDef degreeTypeProp = new PropertyDef(ContentControl.class, "degreeType", DegreeType.values(), DegreeType.OnePart, 2);

    /**
     * Excel 数据所在的列号
     */
    public static final PropertyDef dataColumnProp = new PropertyDef(ContentControl.class, "dataColumn", 0, 2);

    /**
     * Excel 数据所在的列名
     */
    public static final PropertyDef dataColumnNameProp = new PropertyDef(ContentControl.class, "dataColumnName;dataName", null, 2);

    /**
     * 控件构造函数
     * 
     * @param settings
     */
    public ContentControl(LabelSettings settings) {
        super(settings);
    }

    /**
     * 获取序号指示信息
     * 
     * @return
     */
    @Override
    public PageIndicator getImageInfo() {
        if (getContentType() != ContentType.Degree)
            return null;

        // Parses the stored content with the stored offset, length and type. An invalid parse
        // (empty content, no digit, or a zero offset) yields no indicator.
        DegreeParts p = new DegreeParts();
        if (!p.isValid())
            return null;

        // 计算序号指示器样式
        return new PageIndicator(this, p.number, p.maxValue, p.width);
    }

    /**
     * 设置文本内容类型
     * @param value
     * @return {@hide}
     */
    public boolean setContentType(ContentType value) {
        if (!setProp(contentTypeProp, value))
            return false;
        switch (value) {
            case Excel:
                // 切换到Excel数据源时，如果当前列名为空且列号无效，则设置成默认列
                if (TextUtils.isEmpty(getDataColumnName()) && getDocument().isDataAvailable(true)) {
                    ExcelSource excel = getDocument().getExcelSource();
                    if (getDataColumn() <= 0 || getDataColumn() > excel.sheet.headers.size()) {
                        int columnCount = excel.sheet.headers.size();
                        if (columnCount > 0) {
                            // Picks the last column. For example, with 3 headers the column
                            // becomes 3 and the name becomes headers.get(2).
                            setDataColumn(columnCount);
                            setDataColumnName(excel.sheet.headers.get(columnCount - 1));
                        }
                    }
                }
                break;
            case Degree:
                // 切换到自动递增数据源时，如果当前偏移量为0，则设置成默认值，同时更新自动递增序号属性值
                if (getDegreeOffset() == 0)
                    setDegreeOffset(1);
                // Re-derives the stored digit width and serial type from the current content now
                // that the type is Degree. While the type is anything else, updateDegreeFields
                // returns without effect.
                updateDegreeFields();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 设置只读状态，同时修正自动递增序号的相关属性
     * @param value
     */
    @Override
    public void setReadOnly(boolean value) {
        super.setReadOnly(value);
        // After the base read-only change, a zero offset is removed from the control's properties,
        // and a non-positive length is recomputed from the content.
        if (getDegreeOffset() == 0)
            removePropOf(degreeOffsetProp);
        if (getDegreeLength() <= 0)
            updateDegreeFields();
    }

    /**
     * 设置自动递增序号的偏移量
     *
     * @param value
     * @return {@hide}
     */
    public boolean setDegreeOffset(int value) {
        return setIntProp(degreeOffsetProp, value);
    }

    /**
     * 自动递增序号的长度
     *
     * @param value
     * @return {@hide}
     */
    public boolean setDegreeLength(int value) {
        return setIntProp(degreeLengthProp, value);
    }

    /**
     * 设置「自动递增序号」的「序号类型」
     * @param value
     * @return
     */
    public boolean setDegreeType(DegreeType value) {
        return setProp(degreeTypeProp, value);
    }

    /**
     * 设置使用的「Excel数据」的数据列号
     * @param value
     * @return {@hide}
     */
    public boolean setDataColumn(int value) {
        return setIntProp(dataColumnProp, value);
    }

    /**
     * 设置使用的「Excel数据」的数据列名
     * @param value
     * @return {@hide}
     */
    public boolean setDataColumnName(String value) {
        return setPropString(dataColumnNameProp, value);
    }

    /**
     * 文本内容
     * @return
     */
    public String getContent() {
        return getPropString(contentProp);
    }

    /**
     * 文本内容类型
     * @return
     */
    public ContentType getContentType() {
        return getEnumPropFromArray(ContentType.values(), contentTypeProp);
    }

    /**
     * 自动递增序号的偏移量
     * @return
     */
    public int getDegreeOffset() {
        return getIntProp(degreeOffsetProp);
    }

    /**
     * 自动递增序号的长度
     * @return
     */
    public int getDegreeLength() {
        return getIntProp(degreeLengthProp);
    }

    /**
     * 读取「自动递增序号」的「序号类型」
     * @return
     */
    public DegreeType getDegreeType() {
        return getEnumProp(DegreeType.class, degreeTypeProp);
    }

    /**
     * 获取使用的「Excel数据」的数据列号
     * @return
     */
    public int getDataColumn() {
        return getIntProp(dataColumnProp);
    }

    /**
     * 获取使用的「Excel数据」的数据列名
     * @return
     */
    public String getDataColumnName() {
        return getPropString(dataColumnNameProp);
    }

    /**
     * @param p
     * @return {@hide}
     * @see com.syrovia.editor.label.control.BaseControl#isPropVisible(PropertyDef)
     */
    @Override
    protected boolean isPropVisible(PropertyDef p) {
        // Serial settings are visible only for the Degree source and column settings only for
        // Excel, so the panel hides fields the current source ignores.
        if (p == degreeOffsetProp || p == degreeLengthProp || p == degreeTypeProp)
            return getContentType() == ContentType.Degree;
        if (p == dataColumnProp || p == dataColumnNameProp)
            return getContentType() == ContentType.Excel;
        return super.isPropVisible(p);
    }

    /**
     * 获取文本内容控件的显示文本
     *
     * @return
     */
    public String getDisplayText() {
        String text;
        switch (getContentType()) {
            case Excel: { // 读取指定Excel列中当前行对应的数据内容
                String dataColumnName = getDataColumnName();
                // resolveText looks up the current row's value by column number and name. A
                // non-null result is also written back through setContent before being returned.
                text = getDocument().resolveText(getDataColumn(), dataColumnName);
                if (text != null) {
                    setContent(text);
                    return text;
                }
                text = getContent();
                // With no resolved value and empty content, the column name is shown as a
                // placeholder while there is a selection. This branch never falls back to
                // getEmptyText.
                if (TextUtils.isEmpty(text) && getLabelManager().hasSelection())
                    return dataColumnName;
                return text;
            }
            case Degree:// 添加「提前量」至文本
                text = getContent();
                // drawVersion shifts the serial for display only: a parsed copy is advanced and
                // the stored content is untouched. For example, content "A-12" with offset 1 and
                // drawVersion 3 draws "A-15".
                if (getLabelManager().drawVersion != 0) {
                    DegreeParts p = new DegreeParts(text);
                    if (p.isValid())
                        text = p.advance(getLabelManager().drawVersion);
                }
                break;
            default:
                text = getContent();
                break;
        }
        // Empty input or serial text falls back to the subclass placeholder.
        return TextUtils.isEmpty(text) ? getEmptyText() : text;
    }

    /**
     * 获取Excel数据的实际行索引
     *
     * @return
     */
    public int getDataRowIndex() {
        return getDocument().findRowIndex(getDataColumn(), getDataColumnName());
    }

    /**
     * 判断此控件的当前有效内容是否为空
     *
     * @return
     */
    public boolean isContentEmpty() {
        switch (getContentType()) {
            case Excel:
                // Excel content always counts as non-empty because its value comes from the data
                // row at display time.
                return false;
            default:
                return TextUtils.isEmpty(getContent());
        }
    }

    /**
     * 判断控件是否包含有序号，可以自动增量
     *
     * @return
     */
    public boolean hasDegree() {
        // True only when the current content has a digit and the stored offset is nonzero.
        return new DegreeParts().isValid();
    }

    /**
     * 根据当前的内容设置相关内容的属性值
     */
    protected void updateDegreeFields() {
        if (getContentType() != ContentType.Degree)
            return;
        // 更新自动递增的序号长度和类型；如果没有序号，删除相关属性
        DegreeParts p = new DegreeParts(0);
        if (p.isValid()) {
            setDegreeLength(p.width);
            setDegreeType(p.type);
        } else {
            // Without a usable digit run, or with a zero offset, the derived length and type
            // properties are removed.
            removePropOf(degreeLengthProp);
            removePropOf(degreeTypeProp);
        }
    }

    /**
     * 获取“内容”为空时的缺省显示文本/占位提示文本，由各自的子类来实现
     *
     * @return
     */
    public abstract String getEmptyText();

    /**
     * @return {@hide}
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return super.toString() + ", " + getContent();
    }

    /**
     * 自动递增内容时，按指定的次数递增序号并更新内容
     *
     * @param cmd
     * @return {@hide}
     * @see com.syrovia.editor.label.control.BaseControl#canDrag(int)
     */
    @Override
    public boolean canDrag(int cmd) {
        boolean ret = super.canDrag(cmd);
        // Command 0 and non-serial content keep the base result. Otherwise the content is advanced
        // by cmd steps and stored, and the method returns what that store returns.
        if (cmd == 0)
            return ret;
        if (getContentType() != ContentType.Degree)
            return ret;
        DegreeParts p = new DegreeParts();
        if (!p.isValid())
            return ret;
        return setPropString(contentProp, p.advance(cmd));
    }

    /**
     * @param pg 属性组
     * @return
     */
    public ContentDisplayProperty createDegreeEditor(PropertyGroup pg) {
        return new ContentDisplayProperty(pg);
    }

    /**
     * 判断内容是否可编辑
     *
     * @return
     */
    public boolean isContentEditable() {
        // Excel content is editable only while the document reports no data available.
        return getContentType() != ContentType.Excel || !getDocument().isDataAvailable(false);
    }

    /**
     * 内容相关属性改变时，通知Excel数据刷新
     */
    @Override
    protected void onPropertyChanged(PropertyDef p, Object oldValue, Object newValue, DzProvider.ChangedType type) {
        super.onPropertyChanged(p, oldValue, newValue, type);
        // Changes to the content, its source type, the serial offset or the data column reset the
        // document's page information; other properties do not.
        if (p == contentTypeProp || p == degreeOffsetProp || p == dataColumnProp || p == dataColumnNameProp
                || p == contentProp) {
            getDocument().resetPageInfo();
        }
    }

    /**
     * 为 true 时序号按单位步长递增，不乘以偏移量
     */
    public static boolean useUnitStep = false;

    /**
     * 内部类，用于“递增”内容的拆分/生成
     */
    public class DegreeParts {
        /** 序号的类型 */
        protected DegreeType type;
        /** 序号的数字部分的数值 */
        protected int number;
        /** 序号的数字部分的最大值 */
        protected int maxValue;
        /** 序号的数字部分的长度 */
        protected int width;
        /** 递增的偏移量 */
        protected int length;
        /** 序号的数字部分的前缀字符串 */
        protected String prefix;
        /** 序号的数字部分的后缀字符串 */
        protected String suffix;

        /**
         * 内部类的默认构造方法
         */
        public DegreeParts() {
            // Uses the stored content, offset, length and serial type.
            this(getContent(), getDegreeOffset(), getDegreeLength(), getDegreeType());
        }

        /**
         * 内部类的传入内容构造方法，偏移值、长度和序号类型均取当前属性值
         * 
         * @param text
         */
        public DegreeParts(String text) {
            this(text, getDegreeOffset(), getDegreeLength(), getDegreeType());
        }

        /**
         * 内部类的传入宽度构造方法，内容和偏移值取当前属性值，序号类型为单一字符串
         * 
         * @param width
         */
        public DegreeParts(int width) {
            this(getContent(), getDegreeOffset(), width, DegreeType.OnePart);
        }

        /**
         * 内部类解析文本行内容
         * 
         * @param text 文本行内容
         * @param length 递增的偏移量
         * @param width 序号的数字位数
         * @param type 文本序号类型
         */
        public DegreeParts(String text, int length, int width, DegreeType type) {
            // Empty text leaves length at 0, so the object reports invalid; the same happens below
            // when no digit is found.
            if (TextUtils.isEmpty(text))
                return;

            int numberStart, numberEnd, prefixEnd;

            // 从末尾向前查找最后一个数字字符
            for (numberEnd = text.length() - 1; numberEnd >= 0; --numberEnd) {
                if (Character.isDigit(text.charAt(numberEnd)))
                    break;
            }
            if (numberEnd < 0)
                return;

            // 向前查找数字字符，确定序号位置
            for (numberStart = numberEnd - 1; numberStart >= 0 //
                    && numberEnd - numberStart < 9 // 最多取9个字符
                    && Character.isDigit(text.charAt(numberStart)); --numberStart) {
            }
            // The leftward scan stops one position past the digit run, or at the nine-digit limit,
            // so this step moves numberStart back onto the run. For example, "1234567890" keeps
            // "234567890" as the number and "1" as the prefix, which keeps the value within int
            // range.
            ++numberStart;

            // 检查序号前面的分隔符，分隔符必须是同一个字符，空白字符被跳过
            char separator = '\0';
            // Scans leftward over whitespace and separator characters. A second, different
            // separator clears the separator and stops the scan, so "5-/12" is treated as having
            // no separator.
            scan:
            for (prefixEnd = numberStart - 1; prefixEnd >= 0; --prefixEnd) {
                switch (text.charAt(prefixEnd)) {
                case '\t':
                case '\n':
                case '\r':
                case ' ':
                    break;
                // # 半角:U+0023  全角：U+FF03 * 半角:U+002A 全角:U+FF0A
                // - 半角:U+002D  全角:U+FF0D  / 半角:U+002F 全角:U+FF0F
                // \ 半角:U+005C  全角:U+FF3C  _ 半角:U+005F 全角:U+FF3F
                // | 半角:U+007C  全角:U+FF5C  ~ 半角:U+007E 全角:U+FF5E
                // ‖ 全角:U+2016  ∥ 全角:U+2225  — 全角:U+2014 ※ 全角:U+203B
                case '#':
                case '\uFF03': // 半角/全角
                case '*':
                case '\uFF0A':
                case '-':
                case '\uFF0D':
                case '/':
                case '\uFF0F':
                case '\\':
                case '\uFF3C':
                case '_':
                case '\uFF3F':
                case '|':
                case '\uFF5C':
                case '~':
                case '\uFF5E':
                case '\u203B': // 全角
                case '\u2014':
                case '\u2225':
                case '\u2016':
                    if (separator != '\0' && separator != text.charAt(prefixEnd)) {
                        separator = '\0';
                        break scan;
                    }
                    separator = text.charAt(prefixEnd);
                    break;
                default:
                    break scan;
                }
            }

            // A digit directly before the separator run marks a big leading number. For example,
            // "12-0005" stops prefixEnd on '2' and gives number 5, prefix "12-", width 4 and type
            // BigLeading.
            if (separator != '\0' && prefixEnd >= 0 && Character.isDigit(text.charAt(prefixEnd))) {
                // 分隔符前面还有数字，说明是大数字
                int internalLeadingStart;
                for (internalLeadingStart = prefixEnd - 1; //
                        internalLeadingStart >= 0 //
                                && prefixEnd - internalLeadingStart < 9 // 最多取9个字符
                                && Character.isDigit(text.charAt(internalLeadingStart)); --internalLeadingStart) {
                }
                ++internalLeadingStart;
                ++prefixEnd;

                Integer.parseInt(text.substring(internalLeadingStart, prefixEnd));
                this.number = Integer.parseInt(text.substring(numberStart, numberEnd + 1));
                // 999,999,999 is the largest nine-digit value, which matches the nine-character
                // limit of the digit scan.
                this.maxValue = 999_999_999;
                this.type = DegreeType.BigLeading;
            } else {
                // 最长9位长度
                this.number = Integer.parseInt(text.substring(numberStart, numberEnd + 1));
                this.maxValue = 999_999_999;
                this.type = DegreeType.OnePart;
            }
            this.prefix = text.substring(0, numberStart);
            // An explicit width is capped at nine digits; otherwise the width is the digit count
            // found, e.g. 4 for "0005".
            if (width > 0) {
                if (width > 9)
                    width = 9;
            } else {
                width = numberEnd - numberStart + 1;
            }
            this.width = width; // 长度修正
            this.suffix = text.substring(numberEnd + 1);
            // The offset is stored last. Because isValid tests it, a zero offset marks the parse
            // invalid even when digits were found.
            this.length = length;
        }

        /**
         * 内部类打包返回文本内容
         * @return
         */
        public String toString() {
            if (!isValid())
                return super.toString();
            return prefix + formatNumber() + suffix;
        }

        /**
         * 内部类判断序号是否有效
         * 
         * @return
         */
        public boolean isValid() {
            return length != 0;
        }

        /**
         * 内部类格式化序号的数字部分
         * 
         * @return
         */
        public String formatNumber() {
            if (!isValid())
                return null;
            return IntValue.padLeft(number, width);
        }

        /**
         * 内部类修正序号数字
         * 
         * @param number
         * @return
         */
        protected int clamp(int number) {
            // Keeps the serial within 1..maxValue, so stepping below 1 stops at 1 and stepping
            // past nine digits stops at 999,999,999.
            if (number > maxValue)
                number = maxValue;
            else if (number < 1)
                number = 1;
            return number;
        }

        /**
         * 内部类增量处理
         * 
         * @param offset
         * @return
         */
        public String advance(int offset) {
            // With useUnitStep each step adds 1; otherwise each step adds the offset, e.g. number
            // 5, offset 2 and advance(3) give 11. The object itself is changed, so repeated calls
            // accumulate.
            number = clamp(useUnitStep ? (number + offset) : (number + length * offset));
            return toString();
        }
    }

    /**
     * 设置文本内容，同时更新自动递增序号的相关属性
     *
     * @param text
     * @return
     */
    public boolean setContent(String text) {
        if (!setPropString(contentProp, text))
            return false;
        // Re-derives the serial width and type from the new text; this has an effect only under
        // the Degree source.
        updateDegreeFields();
        return true;
    }

}
