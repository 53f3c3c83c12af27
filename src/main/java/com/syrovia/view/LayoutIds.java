/*
 * Collects layout resource ids from this package's R under identical names, so inflation calls can
 * name them through one class. Each value is an id to pass to a LayoutInflater or setContentView,
 * not a view.
 */
package com.syrovia.view;

/**
 * Layout ids, each copied from R.layout of the same name.
 */
public final class LayoutIds {
    /**
     * All constants are assigned when the class initializes. A name that R lacks stops compilation
     * here rather than failing at inflation time.
     */
    public static final int activity_splash = R.layout.activity_splash;
    public static final int layout_checkable_item = R.layout.layout_checkable_item;
    public static final int layout_dialog_loading = R.layout.layout_dialog_loading;
    public static final int layout_dialog_web = R.layout.layout_dialog_web;
    public static final int layout_dialog_yinsi = R.layout.layout_dialog_yinsi;
    /**
     * The 2 and 4 suffixes belong to the resource names and are kept as they stand.
     */
    public static final int layout_item_buttons_2_ios = R.layout.layout_item_buttons_2_ios;
    public static final int layout_item_buttons_4_ios = R.layout.layout_item_buttons_4_ios;
    public static final int layout_item_list_divider_ios = R.layout.layout_item_list_divider_ios;
    public static final int layout_item_list_footer_ios = R.layout.layout_item_list_footer_ios;
    public static final int layout_item_list_header_ios = R.layout.layout_item_list_header_ios;
    public static final int layout_item_list_hinter_ios = R.layout.layout_item_list_hinter_ios;
    public static final int layout_item_list_margin_ios = R.layout.layout_item_list_margin_ios;
    public static final int layout_item_movevalue = R.layout.layout_item_movevalue;
    public static final int layout_item_namevalue_ios = R.layout.layout_item_namevalue_ios;
    public static final int layout_item_segmentvalue = R.layout.layout_item_segmentvalue;
    /**
     * layout_item_segmentvalue and layout_item_segmentvalue_2 are distinct resources; nothing here
     * chooses between them.
     */
    public static final int layout_item_segmentvalue_2 = R.layout.layout_item_segmentvalue_2;
    public static final int layout_item_steppervalue = R.layout.layout_item_steppervalue;
    public static final int layout_item_switchervalue = R.layout.layout_item_switchervalue;
    public static final int layout_item_text_button = R.layout.layout_item_text_button;
    public static final int layout_progressbar = R.layout.layout_progressbar;
    public static final int popup_view_busy_animation = R.layout.popup_view_busy_animation;
    public static final int popup_view_list_confirm = R.layout.popup_view_list_confirm;
    public static final int view_checkable_text_ios = R.layout.view_checkable_text_ios;
}
