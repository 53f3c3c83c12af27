package com.syrovia.common;

import android.annotation.SuppressLint;

import java.util.UUID;

/**
 * A class of utilities for UUID.
 */
public abstract class Uuids {
    /**
     * Generates a new UUID based on random number.
     */
    @SuppressLint("DefaultLocale")
    public static String generate() {
        // Always 36 characters: upper-case hex digits and four hyphens.
        return UUID.randomUUID().toString().toUpperCase();
    }

}
