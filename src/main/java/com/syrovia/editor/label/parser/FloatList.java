/*
 * Holds a list of EditorLength values and converts it to and from text. parse accepts an existing
 * FloatList as is, or splits the value's text on commas, semicolons and vertical bars and wraps
 * each number that FloatValue accepts. toString joins the elements with commas, and Factory
 * exposes parse through PropConverter.
 */
package com.syrovia.editor.label.parser;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.PropConverter;
import com.syrovia.editor.label.utils.EditorLength;

import java.util.Collection;

/**
 * 浮点类型列表。列表元素为 {@link EditorLength} 对象。
 */
public class FloatList extends DzArrayList<EditorLength> {
    private static final long serialVersionUID = 1L;

    /**
     * 此对象为 {@link FloatList} 类型和字符串之间转换的工厂对象。
     */
    public static final Factory factory = new Factory();

    /**
     * 简单的构造函数。
     */
    public FloatList() {
        super();
    }

    /**
     * 从指定的值解析出 {@link FloatList} 对象。
     * <p>
     * 此函数为 {@link #factory} 对象解析字符串提供支持。
     *
     * @param value 指定的值。
     * @return 返回解析出来的 {@link FloatList} 对象。
     */
    public static FloatList parse(Object value) {
        if (value instanceof FloatList) {
            // The same instance is returned, not a copy.
            return (FloatList) value;
        }
        if (value == null) {
            return null;
        }

        FloatList result = new FloatList();
        // Whitespace is removed before splitting, so "1.5; 2|3" becomes "1.5;2|3" and yields three
        // items.
        String[] items = DzString.splitByChars(DzString.removeWhitespace(value.toString()), ",;|");
        if (items == null) {
            return result;
        }

        for (String item : items) {
            FloatValue fv = FloatValue.valueOf(item.trim());
            // Items for which FloatValue.valueOf returns null are skipped rather than failing the
            // whole parse.
            if (fv != null) {
                result.add(new EditorLength(fv));
            }
        }

        return result;
    }

    @Override
    public Object clone() {
        // Builds a new FloatList from this list's elements through the collection constructor.
        return new FloatList(this);
    }

    @Override
    public String toString() {
        return DzString.joinIterable(",", this);
    }

    /**
     * 简单的构造函数。
     *
     * @param listToCopy 指定需要复制的列表。
     */
    public FloatList(Collection<? extends EditorLength> listToCopy) {
        super(listToCopy);
    }

    /**
     * {@link FloatList} 类型和字符串之间转换的工厂对象。
     */
    public static class Factory extends PropConverter {
        @Override
        public Object parse(Object text) {
            return FloatList.parse(text);
        }
    }
}
