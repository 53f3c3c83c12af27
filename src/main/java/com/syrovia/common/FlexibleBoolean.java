/*
 * Wraps a boolean and converts text, numbers and wrapper types into it. All text goes through
 * parseBoolean(String, boolean), which looks only at the first non-blank character. The other
 * static parse methods call it with either a given default or false. equals accepts another
 * FlexibleBoolean, Boolean, DzString or String and compares by value. fromObject builds a new
 * instance, or returns null for null input, blank text or types it does not know.
 */
package com.syrovia.common;

import android.text.TextUtils;

/**
 * 支持从整型、字符串自动转为 boolean 的类型
 */
public class FlexibleBoolean {
    public boolean value;
    /**
     * 从字符串生成 boolean 值
     */
    public static boolean parseBooleanOr(String value, boolean defaultValue) { return parseBoolean(value, defaultValue); }

    /**
     * Blank or whitespace-only input returns the default; otherwise, after trimming, "on" gives
     * true, "off" false, "10" true, "0x1" false (first char '0'), "-5" false and "abc" the
     * default.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        value = value.trim();
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        switch (value.charAt(0)) {
            case '+':
            case 't':
            case 'T':
            case 'y':
            case 'Y':
                return true;
            case 'N':
            case 'n':
                // no
                return false;
            case 'o':
            case 'O':
                // on
                if (value.length() == 1) {
                    return false;
                } else if (value.charAt(1) == 'n' || value.charAt(1) == 'N') {
                    return true;
                } else {
                    return false;
                }
            case '-':
            case 'f':
            case 'F':
                // false
                return false;
            // Only the first digit is read, so "0", "01" and "0.9" are all false, while any text
            // starting with 1 to 9 is true.
            case '0':
                return false;
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                return true;
            // Any other first character, such as a letter outside these cases or a symbol like
            // '?', returns the caller's default.
            default:
                return defaultValue;
        }
    }

    /**
     * 从字符串生成 boolean 值
     * @see #parseBooleanOr(String, boolean)
     */
    public static boolean parseBoolean(String value) { return parseBooleanOr(value, false); }

    /**
     * 从字符串生成 boolean 值
     * @see #parseBoolean(String, boolean)
     */
    public static boolean parseBooleanOrFalse(String value) { return parseBoolean(value, false); }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof FlexibleBoolean) return equalsFlag((FlexibleBoolean) obj);
        if (obj instanceof Boolean) return equalsBoolean((Boolean) obj);
        if (obj instanceof DzString) return equalsString(((DzString) obj).value);
        if (obj instanceof String) return equalsString((String) obj);
        // Types not handled above compare by identity, as in Object.equals.
        return super.equals(obj);
    }

    /**
     * Returns the same numbers Boolean.hashCode gives: 1231 for true, 1237 for false.
     */
    @Override
    public int hashCode() { return (value ? 1231 : 1237); }

    public boolean equalsFlag(FlexibleBoolean other) { return other != null && value == other.value; }

    public boolean equalsBoolean(Boolean other) { return other != null && value == other; }

    /**
     * Empty text never matches; other text is parsed with a default of false, so unrecognised text
     * like "xyz" equals an instance holding false.
     */
    public boolean equalsString(String other) { return !TextUtils.isEmpty(other) && value == parseBoolean(other); }

    @Override
    public String toString() { return value ? "yes" : "no"; }

    /**
     * 默认构造函数
     */
    public FlexibleBoolean() {}
    public FlexibleBoolean(boolean value) { this.value = value; }
    /**
     * Integer and IntValue map nonzero to true; text is parsed with a false default, so
     * unrecognised words give false while blank String text gives null.
     */
    public static FlexibleBoolean fromObject(Object obj) {
        if (obj == null) return null;
        if (obj instanceof FlexibleBoolean) return new FlexibleBoolean(((FlexibleBoolean) obj).value);
        if (obj instanceof Boolean) return new FlexibleBoolean(((Boolean) obj).booleanValue());
        if (obj instanceof IntValue) return new FlexibleBoolean(((IntValue) obj).value != 0);
        if (obj instanceof Integer) return new FlexibleBoolean(((Integer) obj).intValue() != 0);
        if (obj instanceof DzString && !TextUtils.isEmpty(((DzString) obj).value)) return new FlexibleBoolean(parseBooleanOrFalse(((DzString) obj).value));
        if (obj instanceof String) {
            String trimmed = ((String) obj).trim();
            if (!TextUtils.isEmpty(trimmed)) return new FlexibleBoolean(parseBooleanOrFalse(trimmed));
        }
        return null;
    }
}
