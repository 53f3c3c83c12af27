/*
 * Holds int constants, one per named animation, whose values rise by one in declaration order from
 * abc_fade_in to push_bottom_out, except that popup_view_close_back jumps two values past
 * dialog_loading_anim. The class has only these fields and a static initializer, and callers read
 * them as static constants.
 */
package com.syrovia.view;

public final class AnimationResources {
    /**
     * Fields given a constant value where they are declared are compile-time constants, so javac
     * copies the value into every class that reads them, and changing one means recompiling those
     * callers.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int activity_close_enter = 2130771980;
    public static final int activity_close_exit = 2130771981;
    public static final int activity_open_enter = 2130771982;
    public static final int activity_open_exit = 2130771983;
    public static final int app_close_enter = 2130771984;
    public static final int app_close_exit = 2130771985;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771986;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771987;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771988;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771989;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771990;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771991;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771992;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771993;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771994;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771995;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771996;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771997;
    public static final int busy_animation = 2130771998;
    /**
     * These six are blank finals that get their values in the static block below, so they are not
     * compile-time constants: readers load them at run time, and they cannot be used as switch
     * case labels.
     */
    public static final int dialog_loading_anim;
    public static final int popup_view_close_back;
    public static final int popup_view_close_view;
    public static final int popup_view_open_back;
    public static final int popup_view_open_busy;
    public static final int popup_view_open_view;
    public static final int push_bottom_in = 2130772007;
    public static final int push_bottom_out = 2130772008;

    static {
        // The order of these assignments does not matter, but each blank final must be set exactly
        // once before class initialization ends, or javac rejects the class.
        dialog_loading_anim = 2130771999;
        popup_view_close_back = 2130772002;
        popup_view_close_view = 2130772003;
        popup_view_open_back = 2130772004;
        popup_view_open_busy = 2130772005;
        popup_view_open_view = 2130772006;
    }
}
