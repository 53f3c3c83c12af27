package com.syrovia.view;

/**
 * Style ids, each copied from R.style of the same name.
 */
public final class StyleIds {
    public static final int loading_dialog = R.style.loading_dialog;
}
