/*
 * Stores Rect values and converts them to and from text of the form left,top,right,bottom, with
 * rectangles separated by semicolons. parse splits on ';' only and hands each piece to
 * RectUtils.parseRect. parseRect reads the piece through IntegerList.parse and keeps it only when
 * it has exactly four numbers. toString writes each Rect with RectUtils.formatRect.
 */
package com.syrovia.editor.label.parser;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;
import com.syrovia.editor.PropConverter;

import java.util.Collection;

/**
 * {@link Rect} 类型的列表。
 */
public class RectList extends DzArrayList<Rect> {
    private static final long serialVersionUID = 1L;

    /**
     * 此对象为 {@link RectList} 类型和字符串之间转换的工厂对象。
     */
    public static final Factory factory = new Factory();

    /**
     * 简单的构造函数。
     */
    public RectList() {
        super();
    }

    /**
     * 从指定的值解析出 {@link RectList} 对象。
     * <p>
     * 此函数为 {@link #factory} 对象解析字符串提供支持。
     *
     * @param value 指定的值。
     * @return 返回解析出来的 {@link RectList} 对象。
     */
    public static RectList parse(Object value) {
        if (value instanceof RectList) {
            return (RectList) value;
        }
        if (value == null) {
            return null;
        }

        RectList result = new RectList();
        // Only ';' separates rectangles here, because commas separate the numbers inside each one.
        String[] items = DzString.splitByChars(DzString.removeWhitespace(value.toString()), ";");
        if (items == null) {
            return result;
        }
        for (String item : items) {
            // For example, "0,0,10,20;5,5,15" keeps the first rectangle and drops the second,
            // which has only three numbers.
            Rect rect = RectUtils.parseRect(item);
            if (rect != null) {
                result.add(rect);
            }
        }

        return result;
    }

    @Override
    public Object clone() {
        return new RectList(this);
    }

    @Override
    public String toString() {
        // An empty list returns "" before substring(1) could run on an empty string.
        if (isEmpty()) {
            return "";
        }
        String result = "";
        for (Rect r : this) {
            // Each entry is prefixed with ';' and substring(1) drops the leading one, so two rects
            // give "0,0,10,20;1,2,3,4".
            result += ";" + RectUtils.formatRect(r);
        }
        return result.substring(1);
    }

    /**
     * 简单的构造函数。
     *
     * @param initialCapacity 指定列表的容量。
     */
    public RectList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * 简单的构造函数。
     *
     * @param listToCopy 指定需要复制的列表。
     */
    public RectList(Collection<Rect> listToCopy) {
        super(listToCopy);
    }

    /**
     * {@link RectUtils} 对象提供了 {@link Rect} 类型与字符串之间的转换功能。
     */
    public static class RectUtils {
        public static Rect parseRect(Object value) {
            IntegerList list = IntegerList.parse(value);
            // Null, or any count other than four, gives null, which parse then skips.
            if (list == null || list.size() != 4) {
                return null;
            }
            return new Rect(list.get(0).value, list.get(1).value, list.get(2).value, list.get(3).value);
        }

        @SuppressLint("DefaultLocale")
        public static String formatRect(Rect r) {
            // Values are written in the order left, top, right, bottom, matching the order
            // parseRect reads.
            return String.format("%d,%d,%d,%d", r.left, r.top, r.right, r.bottom);
        }
    }

    /**
     * {@link RectList} 类型和字符串之间转换的工厂对象。
     */
    public static class Factory extends PropConverter {
        @Override
        public Object parse(Object text) {
            return RectList.parse(text);
        }
    }
}
