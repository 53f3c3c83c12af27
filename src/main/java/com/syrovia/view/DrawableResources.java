/*
 * Holds int ids for drawable resources as static final fields of a class with no methods. Most
 * fields have a literal initializer, so they are compile-time constants: any class that reads one
 * gets its own copy of the value when that class is compiled. Six fields are blank finals filled
 * in by the static block at the end. Reads of those six go through the field at run time. Values
 * come in runs that rise by one, with gaps between runs, and the order in the source does not
 * always follow the numbers.
 */
package com.syrovia.view;

/**
 * Drawable resource ids.
 */
public final class DrawableResources {

    /**
     * Blank final with no value here, so it is not a constant expression. It cannot be a switch
     * case label, and classes that read it fetch 2131165270 from this class at run time instead of
     * keeping their own copy. The compiler requires the static block to assign it exactly once.
     */
    public static final int app_icon;

    /**
     * Starts an unbroken run from 2131165184 through abc_vector_test at 2131165269, 86 ids in all.
     * Because each next field is one higher, an offset works inside this run only. For example,
     * abc_ab_share_pack_mtrl_alpha + 3 gives 2131165187, which is abc_btn_check_material.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    public static final int abc_btn_check_material_anim = 2131165188;
    /**
     * The _000 and _015 suffixes are only part of the names: the two ids are adjacent, 2131165189
     * and 2131165190, not 15 apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
    public static final int abc_btn_colored_material = 2131165191;
    public static final int abc_btn_default_mtrl_shape = 2131165192;
    public static final int abc_btn_radio_material = 2131165193;
    public static final int abc_btn_radio_material_anim = 2131165194;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165197;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165198;
    public static final int abc_cab_background_internal_bg = 2131165199;
    public static final int abc_cab_background_top_material = 2131165200;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165201;
    public static final int abc_control_background_material = 2131165202;
    public static final int abc_dialog_material_background = 2131165203;
    public static final int abc_edit_text_material = 2131165204;
    public static final int abc_ic_ab_back_material = 2131165205;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165206;
    public static final int abc_ic_clear_material = 2131165207;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165208;
    public static final int abc_ic_go_search_api_material = 2131165209;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165210;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165211;
    public static final int abc_ic_menu_overflow_material = 2131165212;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165213;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165214;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165215;
    public static final int abc_ic_search_api_material = 2131165216;
    public static final int abc_ic_star_black_16dp = 2131165217;
    public static final int abc_ic_star_black_36dp = 2131165218;
    public static final int abc_ic_star_black_48dp = 2131165219;
    public static final int abc_ic_star_half_black_16dp = 2131165220;
    public static final int abc_ic_star_half_black_36dp = 2131165221;
    public static final int abc_ic_star_half_black_48dp = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    public static final int abc_switch_thumb_material = 2131165253;
    public static final int abc_switch_track_mtrl_alpha = 2131165254;
    public static final int abc_tab_indicator_material = 2131165255;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165256;
    public static final int abc_text_cursor_material = 2131165257;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165258;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165259;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165261;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165263;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165264;
    public static final int abc_textfield_default_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165267;
    public static final int abc_textfield_search_material = 2131165268;
    public static final int abc_vector_test = 2131165269;

    /**
     * The first run ends at 2131165269. Its next value, 2131165270, goes to app_icon in the static
     * block, so the literal ids pick up again here at 2131165271.
     */
    public static final int background_splash = 2131165271;
    public static final int background_splash_en = 2131165272;
    /**
     * The ids jump here from 2131165272 to 2131165294, so no offset arithmetic links this group to
     * background_splash_en.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165294;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165295;
    public static final int btn_checkbox_unchecked_mtrl = 2131165296;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165297;
    public static final int btn_radio_off_mtrl = 2131165298;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165299;
    public static final int btn_radio_on_mtrl = 2131165300;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165301;
    /**
     * Twelve adjacent ids run from busy_00 at 2131165302 to busy_11 at 2131165313, so each suffix
     * equals its offset: busy_00 + 5 is 2131165307, the value of busy_05. An index outside 0 to 11
     * lands on other fields; busy_00 + 12 is button_add_normal.
     */
    public static final int busy_00 = 2131165302;
    public static final int busy_01 = 2131165303;
    public static final int busy_02 = 2131165304;
    public static final int busy_03 = 2131165305;
    public static final int busy_04 = 2131165306;
    public static final int busy_05 = 2131165307;
    public static final int busy_06 = 2131165308;
    public static final int busy_07 = 2131165309;
    public static final int busy_08 = 2131165310;
    public static final int busy_09 = 2131165311;
    public static final int busy_10 = 2131165312;
    public static final int busy_11 = 2131165313;
    /**
     * The add and subtract pairs are not contiguous with each other: after 2131165315 the next id
     * here is 2131165319, for button_subtract_normal.
     */
    public static final int button_add_normal = 2131165314;
    public static final int button_add_pressed = 2131165315;
    public static final int button_subtract_normal = 2131165319;
    public static final int button_subtract_pressed = 2131165320;
    public static final int divider_horizontal_dark = 2131165322;
    public static final int divider_horizontal_light = 2131165323;
    public static final int divider_vertical_dark = 2131165324;
    public static final int divider_vertical_light = 2131165325;

    /**
     * Five more blank finals, assigned in the static block along with app_icon. In the source they
     * read next, prev, title_back, switcher_on, switcher_off, but their values rise in the order
     * next, prev, switcher_off, switcher_on, title_back.
     */
    public static final int icon_next;
    public static final int icon_prev;
    public static final int icon_title_back;
    public static final int icon_switcher_on;
    public static final int icon_switcher_off;

    /**
     * These literal ids interleave with the blank finals. icon_load_bg is 2131165335 and
     * icon_page_left is 2131165337, and between them icon_next, set in the static block, takes
     * 2131165336.
     */
    public static final int icon_cancel = 2131165330;
    public static final int icon_checked_normal = 2131165331;
    public static final int icon_checked_pressed = 2131165332;
    /**
     * Listed before icon_listview_normal_end but numerically later. This field and the next take
     * 2131165345 and 2131165346, right after icon_title_back's 2131165344, while
     * icon_listview_normal_end is 2131165334. Code that depends on neighbouring values must follow
     * the numbers, not the source order.
     */
    public static final int icon_unchecked_normal = 2131165345;
    public static final int icon_unchecked_pressed = 2131165346;
    public static final int icon_listview_normal_end = 2131165334;
    public static final int icon_load_bg = 2131165335;
    public static final int icon_page_left = 2131165337;
    public static final int icon_page_right = 2131165338;
    public static final int icon_refresh = 2131165340;
    public static final int icon_search = 2131165341;
    /**
     * Twelve adjacent ids, from 2131165357 through notify_panel_notification_icon_bg at
     * 2131165368.
     */
    public static final int notification_action_background = 2131165357;
    public static final int notification_bg = 2131165358;
    public static final int notification_bg_low = 2131165359;
    public static final int notification_bg_low_normal = 2131165360;
    public static final int notification_bg_low_pressed = 2131165361;
    public static final int notification_bg_normal = 2131165362;
    public static final int notification_bg_normal_pressed = 2131165363;
    public static final int notification_icon_background = 2131165364;
    public static final int notification_template_icon_bg = 2131165365;
    public static final int notification_template_icon_low_bg = 2131165366;
    public static final int notification_tile_bg = 2131165367;
    public static final int notify_panel_notification_icon_bg = 2131165368;
    /**
     * Four adjacent ids, 2131165382 to 2131165385. The 1 in round_corner_border_search1 is only
     * part of the name and says nothing about the value.
     */
    public static final int round_corner_border_button = 2131165382;
    public static final int round_corner_border_search = 2131165383;
    public static final int round_corner_border_search1 = 2131165384;
    public static final int round_corner_border_text = 2131165385;
    /**
     * Seven adjacent ids, 2131165400 to 2131165406.
     */
    public static final int selector_button_add = 2131165400;
    public static final int selector_button_subtract = 2131165401;
    public static final int selector_check_state = 2131165402;
    public static final int selector_header_bg = 2131165403;
    public static final int selector_listitem_bg = 2131165404;
    public static final int selector_title_opt_bg = 2131165405;
    public static final int selector_toolbar_bg = 2131165406;
    /**
     * Unbroken run from shape_dialog at 2131165417 through tool_move_up at 2131165435, 19 ids. The
     * suffixes of shape_round_rectangle1 to 4 match offsets 1 to 4 from shape_round_rectangle's
     * 2131165424, but only because these ids are adjacent.
     */
    public static final int shape_dialog = 2131165417;
    public static final int shape_dialog_title = 2131165418;
    public static final int shape_header_checked = 2131165419;
    public static final int shape_header_normal = 2131165420;
    public static final int shape_header_pressed = 2131165421;
    public static final int shape_listview_bg = 2131165422;
    public static final int shape_round_line = 2131165423;
    public static final int shape_round_rectangle = 2131165424;
    public static final int shape_round_rectangle1 = 2131165425;
    public static final int shape_round_rectangle2 = 2131165426;
    public static final int shape_round_rectangle3 = 2131165427;
    public static final int shape_round_rectangle4 = 2131165428;
    public static final int shape_title_opt_normal = 2131165429;
    public static final int shape_title_opt_pressed = 2131165430;
    public static final int theme_background = 2131165431;
    public static final int tool_move_down = 2131165432;
    public static final int tool_move_left = 2131165433;
    public static final int tool_move_right = 2131165434;
    public static final int tool_move_up = 2131165435;
    /**
     * Five adjacent ids, 2131165459 to 2131165463.
     */
    public static final int toolbar_icon_back = 2131165459;
    public static final int toolbar_icon_close = 2131165460;
    public static final int toolbar_icon_delete = 2131165461;
    public static final int toolbar_icon_more = 2131165462;
    public static final int toolbar_icon_new = 2131165463;
    /**
     * The last two ids, 2131165475 and 2131165476, are the highest values in the class.
     */
    public static final int tooltip_frame_dark = 2131165475;
    public static final int tooltip_frame_light = 2131165476;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // Runs once, when the class is initialized, before any of the six blank finals can be
        // read. Each blank final must be assigned exactly once here, so adding or removing an
        // unset field above needs a matching line. The order of these six assignments has no
        // effect on the values.
        app_icon = 2131165270;
        icon_next = 2131165336;
        icon_prev = 2131165339;
        icon_switcher_off = 2131165342;
        icon_switcher_on = 2131165343;
        icon_title_back = 2131165344;
    }

}
