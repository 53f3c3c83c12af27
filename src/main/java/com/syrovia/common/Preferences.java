/*
 * Wraps one SharedPreferences file with chainable getters and setters. Puts go to a single Editor
 * made on first need and kept until commit(), which writes synchronously and drops it. Reads go
 * straight to the file, so an uncommitted put is not yet visible. getInstance returns a shared
 * instance for a fixed default file.
 */
package com.syrovia.common;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    protected static Preferences instance;

    public static Preferences getInstance() {
        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    instance = new Preferences();
                }
            }
        }

        return instance;
    }

    protected final SharedPreferences prefs;
    /**
     * Null whenever no edits are pending.
     */
    protected SharedPreferences.Editor editor;

    private Preferences() {
        this("DzPrefConfig");
    }

    public Preferences(String filename) {
        prefs = DzApplication.getApplication().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        if (editor == null) editor = prefs.edit();
        return editor;
    }

    public Preferences commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
        return this;
    }

    public String getString(String key, String dftValue) {
        return prefs.getString(key, dftValue);
    }

    public Preferences putString(String key, String value) {
        getEditor().putString(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean dftValue) {
        return prefs.getBoolean(key, dftValue);
    }

    public Preferences putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return this;
    }

    public <T extends Enum<T>> T getEnum(T[] values, String key, T defaultValue) {
        // Enums are kept as their toString() text and parsed back against values. A missing key
        // yields the default's text.
        return EnumUtils.parseEnum(values, getString(key, defaultValue == null ? null : defaultValue.toString()), defaultValue);
    }

    public <T extends Enum<T>> Preferences putEnum(String key, T value) {
        // A null enum is stored as a null string.
        putString(key, value == null ? null : value.toString());
        return this;
    }
}
