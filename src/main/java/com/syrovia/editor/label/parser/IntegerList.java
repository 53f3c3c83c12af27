/*
 * Holds a list of IntValue entries parsed from text separated by commas, semicolons or vertical
 * bars, and writes it back joined by commas. Factory lets PropConverter call parse, and RectList
 * uses parse to read each rectangle's four numbers.
 */
package com.syrovia.editor.label.parser;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;
import com.syrovia.editor.PropConverter;

/**
 * 整数类型列表。列表元素为 {@link IntValue} 对象。
 */
public class IntegerList extends DzArrayList<IntValue> {
    private static final long serialVersionUID = 1L;

    /**
     * 此对象为 {@link IntegerList} 类型和字符串之间转换的工厂对象。
     */
    public static final Factory factory = new Factory();

    /**
     * 从指定的值解析出 {@link IntegerList} 对象。
     * <p>
     * 此函数为 {@link #factory} 对象解析字符串提供支持。
     *
     * @param value 指定的值。
     * @return 返回解析出来的 {@link IntegerList} 对象。
     */
    public static IntegerList parse(Object value) {
        if (value instanceof IntegerList) {
            // An existing IntegerList is returned itself, and null stays null.
            return (IntegerList) value;
        }
        if (value == null) {
            return null;
        }

        IntegerList result = new IntegerList();
        String[] items = DzString.splitByChars(DzString.removeWhitespace(value.toString()), ",;|");
        // A null split result yields an empty list rather than null.
        if (items == null) {
            return result;
        }

        for (String item : items) {
            IntValue v = IntValue.parse(item.trim());
            // Entries for which IntValue.parse returns null are dropped, so the size can be less
            // than the item count.
            if (v != null) {
                result.add(v);
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return DzString.joinIterable(",", this);
    }

    /**
     * {@link IntegerList} 类型和字符串之间转换的工厂对象。
     */
    public static class Factory extends PropConverter {
        @Override
        public Object parse(Object text) {
            return IntegerList.parse(text);
        }
    }
}
