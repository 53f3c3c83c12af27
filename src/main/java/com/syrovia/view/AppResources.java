/*
 * Resolves resources through the application context's Resources, which it fetches again on each
 * call. The plain string aliases all end in getString(int), which turns
 * Resources.NotFoundException into null. The formatting aliases all end in
 * DzString.formatResource. getString(Object) chooses between an id lookup and toString. Colour and
 * integer lookups give 0 for a missing id, and string arrays give an empty array.
 */
package com.syrovia.view;

import android.content.res.Resources;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;
import com.syrovia.common.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the app's resources by id. A missing resource gives null (strings) or 0, never an exception,
 * so DzConfig can fall back to its defaults.
 */
public final class AppResources {
    private static final Logger LOG = Logger.get("AppResources");

    private AppResources() {
    }

    public static Resources get() {
        return DzApplication.getContext().getResources();
    }

    public static Resources getResources() {
        return get();
    }

    public static String getString(int resId) {
        try {
            return get().getString(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * An Integer or IntValue is a string id, any other object gives its text; null stays null.
     */
    public static String getString(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof Integer) {
            // The value is unboxed so that the int overload does the lookup; passing the Integer
            // itself would recurse into getString(Object).
            return getString(((Integer) value).intValue());
        } else if (value instanceof IntValue) {
            return getString(((IntValue) value).value);
        }
        return value.toString();
    }

    public static String getString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static String getStringById(Integer resId) {
        // An Integer argument binds to getString(Object), because that overload needs no unboxing,
        // so a null id returns null instead of throwing.
        return getString(resId);
    }

    public static String loadString(int resId) {
        return getString(resId);
    }

    public static String getResourceString(int resId) {
        return getString(resId);
    }

    public static String toText(int resId) {
        return getString(resId);
    }

    public static CharSequence toCharSequence(Object value) {
        // A CharSequence, such as styled text, is returned as it is so its spans survive; any
        // other value goes through getString(Object).
        return value instanceof CharSequence ? (CharSequence) value : getString(value);
    }

    public static String formatString(int resId, Object... args) {
        return DzString.formatResource(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static String formatResource(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static String format(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static int getColor(int resId) {
        try {
            return get().getColor(resId, null);
        } catch (Resources.NotFoundException e) {
            // 0 is transparent black in ARGB, so a missing colour draws nothing.
            LOG.warn("", "no colour 0x%08x", resId);
            return 0;
        }
    }

    public static int getInteger(int resId) {
        try {
            return get().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static String[] getStringArray(int resId) {
        return getStringArray(resId, 0);
    }

    /**
     * The entries from index start on; a missing array gives an empty one.
     */
    public static String[] getStringArray(int resId, int start) {
        try {
            String[] all = get().getStringArray(resId);
            // Math.min keeps start within bounds: with 3 entries and start 5 the range is [3, 3),
            // and the result is empty.
            return Arrays.copyOfRange(all, Math.min(start, all.length), all.length);
        } catch (Resources.NotFoundException e) {
            return new String[0];
        }
    }

    public static List<String> getTextList(int resId, int start) {
        // The entries are copied into an ArrayList because Arrays.asList is fixed-size, so the
        // returned list can grow or shrink.
        return new ArrayList<>(Arrays.asList(getStringArray(resId, start)));
    }
}
