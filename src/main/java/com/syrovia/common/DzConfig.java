/*
 * Reads configuration from app string and integer resources through AppResources and parses it
 * into booleans, ints, floats, strings, enums and a three-way state. When a string is missing or
 * does not parse, the caller's default is used.
 */
package com.syrovia.common;

import android.text.TextUtils;

import com.syrovia.view.AppResources;

public abstract class DzConfig {

    public enum TripleState {
        No, // 资源中配置 == 0
        Yes, // 资源中配置 == 1
        Triple // 资源中配置 == 2
    }

    public static boolean getBoolean(int res_id) {
        return FlexibleBoolean.parseBooleanOrFalse(AppResources.getString(res_id));
    }

    /**
     * Unlike getIntOrDefault, this reads an integer resource directly rather than parsing a
     * string.
     */
    public static int getInt(int res_id) {
        return AppResources.getInteger(res_id);
    }

    public static String getString(int res_id) {
        return getStringOrDefault(res_id, (String) null);
    }

    public static boolean getBooleanOrDefault(int res_id, boolean defaultValue) {
        return FlexibleBoolean.parseBoolean(AppResources.getString(res_id), defaultValue);
    }

    public static TripleState getTripleState(int res_id, TripleState defaultValue) {
        String valueStr = AppResources.getString(res_id);

        if (!TextUtils.isEmpty(valueStr)) {
            // Only the first character decides a numeric value, so "12" gives Yes. A leading digit
            // from 3 to 9 falls through to defaultValue. Other text is matched as a constant name
            // by EnumUtils.parseEnum.
            if (Character.isDigit(valueStr.charAt(0))) {
                switch (valueStr.charAt(0) - '0') {
                    case 0:
                        return TripleState.No;
                    case 1:
                        return TripleState.Yes;
                    case 2:
                        return TripleState.Triple;
                }
            } else {
                return EnumUtils.parseEnum(TripleState.class, valueStr, defaultValue);
            }
        }
        return defaultValue;
    }

    public static String getStringOrDefault(int res_id, String defaultValue) {
        String r = AppResources.getString(res_id);
        if (r == null) {
            r = defaultValue;
        }
        return r;
    }

    public static int getIntOrDefault(int res_id, int defaultValue) {
        // Parsed with IntValue.parse, so 0x (hexadecimal) and 0b (binary) prefixes are accepted.
        // An empty or unparsable string keeps defaultValue.
        String str = AppResources.getString(res_id);
        int v = defaultValue;
        if (!TextUtils.isEmpty(str)) {
            IntValue out = IntValue.parse(str);
            if (out != null) {
                v = out.value;
            }
        }
        return v;
    }

    public static float getFloatOrDefault(int res_id, float defaultValue) {
        String str = AppResources.getString(res_id);
        float v = defaultValue;
        if (!TextUtils.isEmpty(str)) {
            FloatValue out = FloatValue.valueOf((Object) str);
            if (out != null) {
                v = out.value;
            }
        }
        return v;
    }

    public static <T extends Enum<T>> T getEnumOrDefault(T[] vals, int res_id, T defaultValue) {
        // A missing string is replaced by the default's name, which is then parsed by
        // EnumUtils.parseEnum with that same default.
        String str = getStringOrDefault(res_id, defaultValue == null ? null : defaultValue.toString());
        return EnumUtils.parseEnum(vals, str, defaultValue);
    }

}
