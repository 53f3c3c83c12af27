/*
 * Holds int identifiers for drawable resources, one public static final field per name, with no
 * methods and no other state. Callers read a field to get the number for a drawable; nothing here
 * maps a number back to a name. The values are all distinct and rise from top to bottom, in the
 * same order as the names sort alphabetically, with gaps where numbers are skipped. All fields but
 * two get their value in the declaration; modifier_horizontal and modifier_vertical get theirs in
 * the static initializer at the end, which changes how other classes compile against them.
 */
package com.syrovia.editor.resource;

/**
 * Each field set in its declaration is a compile-time constant, so the Java compiler copies its
 * number into any class that reads it. If a number here changes, classes compiled against the old
 * one keep the old number until they are recompiled. The two fields set in the static block are
 * not copied this way.
 */
public final class DrawableIds {

    /**
     * The first 89 fields, from here through background_splash_en, take consecutive values from
     * 2131165184 to 2131165272. Their offsets follow declaration order, so abc_btn_check_material
     * at 2131165187 is 3 above this field.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131165184;

    public final static int abc_action_bar_item_background_material = 2131165185;

    public final static int abc_btn_borderless_material = 2131165186;

    public final static int abc_btn_check_material = 2131165187;

    public final static int abc_btn_check_material_anim = 2131165188;

    public final static int abc_btn_check_to_on_mtrl_000 = 2131165189;

    public final static int abc_btn_check_to_on_mtrl_015 = 2131165190;

    public final static int abc_btn_colored_material = 2131165191;

    public final static int abc_btn_default_mtrl_shape = 2131165192;

    public final static int abc_btn_radio_material = 2131165193;

    public final static int abc_btn_radio_material_anim = 2131165194;

    public final static int abc_btn_radio_to_on_mtrl_000 = 2131165195;

    public final static int abc_btn_radio_to_on_mtrl_015 = 2131165196;

    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131165197;

    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131165198;

    public final static int abc_cab_background_internal_bg = 2131165199;

    public final static int abc_cab_background_top_material = 2131165200;

    public final static int abc_cab_background_top_mtrl_alpha = 2131165201;

    public final static int abc_control_background_material = 2131165202;

    public final static int abc_dialog_material_background = 2131165203;

    public final static int abc_edit_text_material = 2131165204;

    public final static int abc_ic_ab_back_material = 2131165205;

    public final static int abc_ic_arrow_drop_right_black_24dp = 2131165206;

    public final static int abc_ic_clear_material = 2131165207;

    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131165208;

    public final static int abc_ic_go_search_api_material = 2131165209;

    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131165210;

    public final static int abc_ic_menu_cut_mtrl_alpha = 2131165211;

    public final static int abc_ic_menu_overflow_material = 2131165212;

    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131165213;

    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131165214;

    public final static int abc_ic_menu_share_mtrl_alpha = 2131165215;

    public final static int abc_ic_search_api_material = 2131165216;

    public final static int abc_ic_star_black_16dp = 2131165217;

    public final static int abc_ic_star_black_36dp = 2131165218;

    public final static int abc_ic_star_black_48dp = 2131165219;

    public final static int abc_ic_star_half_black_16dp = 2131165220;

    public final static int abc_ic_star_half_black_36dp = 2131165221;

    public final static int abc_ic_star_half_black_48dp = 2131165222;

    public final static int abc_ic_voice_search_api_material = 2131165223;

    public final static int abc_item_background_holo_dark = 2131165224;

    public final static int abc_item_background_holo_light = 2131165225;

    public final static int abc_list_divider_material = 2131165226;

    public final static int abc_list_divider_mtrl_alpha = 2131165227;

    public final static int abc_list_focused_holo = 2131165228;

    public final static int abc_list_longpressed_holo = 2131165229;

    public final static int abc_list_pressed_holo_dark = 2131165230;

    public final static int abc_list_pressed_holo_light = 2131165231;

    public final static int abc_list_selector_background_transition_holo_dark = 2131165232;

    public final static int abc_list_selector_background_transition_holo_light = 2131165233;

    public final static int abc_list_selector_disabled_holo_dark = 2131165234;

    public final static int abc_list_selector_disabled_holo_light = 2131165235;

    public final static int abc_list_selector_holo_dark = 2131165236;

    public final static int abc_list_selector_holo_light = 2131165237;

    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131165238;

    public final static int abc_popup_background_mtrl_mult = 2131165239;

    public final static int abc_ratingbar_indicator_material = 2131165240;

    public final static int abc_ratingbar_material = 2131165241;

    public final static int abc_ratingbar_small_material = 2131165242;

    public final static int abc_scrubber_control_off_mtrl_alpha = 2131165243;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;

    public final static int abc_scrubber_primary_mtrl_alpha = 2131165246;

    public final static int abc_scrubber_track_mtrl_alpha = 2131165247;

    public final static int abc_seekbar_thumb_material = 2131165248;

    public final static int abc_seekbar_tick_mark_material = 2131165249;

    public final static int abc_seekbar_track_material = 2131165250;

    public final static int abc_spinner_mtrl_am_alpha = 2131165251;

    public final static int abc_spinner_textfield_background_material = 2131165252;

    public final static int abc_switch_thumb_material = 2131165253;

    public final static int abc_switch_track_mtrl_alpha = 2131165254;

    public final static int abc_tab_indicator_material = 2131165255;

    public final static int abc_tab_indicator_mtrl_alpha = 2131165256;

    public final static int abc_text_cursor_material = 2131165257;

    public final static int abc_text_select_handle_left_mtrl_dark = 2131165258;

    public final static int abc_text_select_handle_left_mtrl_light = 2131165259;

    public final static int abc_text_select_handle_middle_mtrl_dark = 2131165260;

    public final static int abc_text_select_handle_middle_mtrl_light = 2131165261;

    public final static int abc_text_select_handle_right_mtrl_dark = 2131165262;

    public final static int abc_text_select_handle_right_mtrl_light = 2131165263;

    public final static int abc_textfield_activated_mtrl_alpha = 2131165264;

    public final static int abc_textfield_default_mtrl_alpha = 2131165265;

    public final static int abc_textfield_search_activated_mtrl_alpha = 2131165266;

    public final static int abc_textfield_search_default_mtrl_alpha = 2131165267;

    public final static int abc_textfield_search_material = 2131165268;

    public final static int abc_vector_test = 2131165269;

    public final static int app_icon = 2131165270;

    public final static int background_splash = 2131165271;

    public final static int background_splash_en = 2131165272;

    /**
     * The run breaks here: background_splash_en is 2131165272 and this field is 2131165291. The 18
     * numbers in between belong to no name in this class. So a field's value can't be found by
     * counting its position from the top.
     */
    public final static int bluetooth_connected = 2131165291;

    public final static int bluetooth_connecting = 2131165292;

    public final static int bluetooth_disconnected = 2131165293;

    public final static int btn_checkbox_checked_mtrl = 2131165294;

    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165295;

    public final static int btn_checkbox_unchecked_mtrl = 2131165296;

    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165297;

    public final static int btn_radio_off_mtrl = 2131165298;

    public final static int btn_radio_off_to_on_mtrl_animation = 2131165299;

    public final static int btn_radio_on_mtrl = 2131165300;

    public final static int btn_radio_on_to_off_mtrl_animation = 2131165301;

    /**
     * busy_00 to busy_11 are twelve consecutive values, 2131165302 to 2131165313. So busy_00 + n
     * equals busy_n for n from 0 to 11. At n = 12 the sum is 2131165314, which is
     * button_add_normal and not another busy field.
     */
    public final static int busy_00 = 2131165302;

    public final static int busy_01 = 2131165303;

    public final static int busy_02 = 2131165304;

    public final static int busy_03 = 2131165305;

    public final static int busy_04 = 2131165306;

    public final static int busy_05 = 2131165307;

    public final static int busy_06 = 2131165308;

    public final static int busy_07 = 2131165309;

    public final static int busy_08 = 2131165310;

    public final static int busy_09 = 2131165311;

    public final static int busy_10 = 2131165312;

    public final static int busy_11 = 2131165313;

    public final static int button_add_normal = 2131165314;

    public final static int button_add_pressed = 2131165315;

    /**
     * button_subtract_normal is 5 above button_add_normal (2131165319 - 2131165314), not 2,
     * because 2131165316 to 2131165318 are skipped. The add and subtract pairs therefore don't
     * share a fixed spacing.
     */
    public final static int button_subtract_normal = 2131165319;

    public final static int button_subtract_pressed = 2131165320;

    /**
     * 2131165321 is skipped before this field. The four divider values, 2131165322 to 2131165325,
     * are consecutive among themselves.
     */
    public final static int divider_horizontal_dark = 2131165322;

    public final static int divider_horizontal_light = 2131165323;

    public final static int divider_vertical_dark = 2131165324;

    public final static int divider_vertical_light = 2131165325;

    /**
     * hotkey is 2131165327, so 2131165326 is skipped after divider_vertical_light.
     */
    public final static int hotkey = 2131165327;

    public final static int hotkey_background = 2131165328;

    /**
     * The icon_ fields form a run of twenty consecutive values, 2131165329 through 2131165348
     * (icon_xlsx). After that run, the numbers 2131165349 to 2131165354 are skipped before
     * modifier_horizontal.
     */
    public final static int icon_action_scan = 2131165329;

    public final static int icon_cancel = 2131165330;

    public final static int icon_checked_normal = 2131165331;

    public final static int icon_checked_pressed = 2131165332;

    public final static int icon_csv = 2131165333;

    public final static int icon_listview_normal_end = 2131165334;

    public final static int icon_load_bg = 2131165335;

    public final static int icon_next = 2131165336;

    public final static int icon_page_left = 2131165337;

    public final static int icon_page_right = 2131165338;

    public final static int icon_prev = 2131165339;

    public final static int icon_refresh = 2131165340;

    public final static int icon_search = 2131165341;

    public final static int icon_switcher_off = 2131165342;

    public final static int icon_switcher_on = 2131165343;

    public final static int icon_title_back = 2131165344;

    public final static int icon_unchecked_normal = 2131165345;

    public final static int icon_unchecked_pressed = 2131165346;

    public final static int icon_xls = 2131165347;

    public final static int icon_xlsx = 2131165348;

    /**
     * This field and modifier_vertical have no initializer, so they are blank finals and not
     * constant variables. Readers load them at run time instead of having the number copied in,
     * and they can't be used as switch case labels. Their values, 2131165355 and 2131165356, come
     * from the static block and still fit the rising order between icon_xlsx and
     * notification_action_background.
     */
    public final static int modifier_horizontal;

    public final static int modifier_vertical;

    /**
     * notification_action_background (2131165357) follows modifier_vertical (2131165356) with no
     * gap. It starts twelve consecutive values ending at notify_panel_notification_icon_bg
     * (2131165368).
     */
    public final static int notification_action_background = 2131165357;

    public final static int notification_bg = 2131165358;

    public final static int notification_bg_low = 2131165359;

    public final static int notification_bg_low_normal = 2131165360;

    public final static int notification_bg_low_pressed = 2131165361;

    public final static int notification_bg_normal = 2131165362;

    public final static int notification_bg_normal_pressed = 2131165363;

    public final static int notification_icon_background = 2131165364;

    public final static int notification_template_icon_bg = 2131165365;

    public final static int notification_template_icon_low_bg = 2131165366;

    public final static int notification_tile_bg = 2131165367;

    public final static int notify_panel_notification_icon_bg = 2131165368;

    /**
     * The four orientation_ values, 2131165369 to 2131165372, are assigned in alphabetical order
     * of the names. Their order does not follow any sequence of angles the names might suggest.
     */
    public final static int orientation_left90 = 2131165369;

    public final static int orientation_normal = 2131165370;

    public final static int orientation_right90 = 2131165371;

    public final static int orientation_rotate180 = 2131165372;

    public final static int print_fenye_112233 = 2131165373;

    public final static int print_fenye_123123 = 2131165374;

    /**
     * printer_rssi_0 to printer_rssi_5 are six consecutive values, 2131165375 to 2131165380. So
     * printer_rssi_0 + n equals printer_rssi_n for n from 0 to 5. At n = 6 the sum is 2131165381,
     * which no field here holds.
     */
    public final static int printer_rssi_0 = 2131165375;

    public final static int printer_rssi_1 = 2131165376;

    public final static int printer_rssi_2 = 2131165377;

    public final static int printer_rssi_3 = 2131165378;

    public final static int printer_rssi_4 = 2131165379;

    public final static int printer_rssi_5 = 2131165380;

    /**
     * 2131165381 is skipped, so this field is 2 above printer_rssi_5 (2131165380).
     */
    public final static int round_corner_border_button = 2131165382;

    public final static int round_corner_border_search = 2131165383;

    public final static int round_corner_border_search1 = 2131165384;

    public final static int round_corner_border_text = 2131165385;

    public final static int scan_area = 2131165386;

    public final static int scan_close_light = 2131165387;

    public final static int scan_line = 2131165388;

    public final static int scan_open_light = 2131165389;

    /**
     * The scankit_ fields run consecutively from 2131165390 to 2131165399. The selector_ fields
     * that follow continue the run to 2131165406.
     */
    public final static int scankit_back = 2131165390;

    public final static int scankit_dialog_bg = 2131165391;

    public final static int scankit_flash_selected_selector2 = 2131165392;

    public final static int scankit_flashlight_layer_off = 2131165393;

    public final static int scankit_flashlight_layer_on = 2131165394;

    public final static int scankit_flashlight_off = 2131165395;

    public final static int scankit_flashlight_on = 2131165396;

    public final static int scankit_off_scan_lebal = 2131165397;

    public final static int scankit_off_scan_lebal_unselect = 2131165398;

    public final static int scankit_photo = 2131165399;

    public final static int selector_button_add = 2131165400;

    public final static int selector_button_subtract = 2131165401;

    public final static int selector_check_state = 2131165402;

    public final static int selector_header_bg = 2131165403;

    public final static int selector_listitem_bg = 2131165404;

    public final static int selector_title_opt_bg = 2131165405;

    public final static int selector_toolbar_bg = 2131165406;

    /**
     * The numbers 2131165407 through 2131165416 are skipped here: ten values with no name in this
     * class. The shape_ fields then run without gaps from 2131165417 to 2131165430.
     * theme_background and the tool_move_ fields continue the run up to 2131165435.
     */
    public final static int shape_dialog = 2131165417;

    public final static int shape_dialog_title = 2131165418;

    public final static int shape_header_checked = 2131165419;

    public final static int shape_header_normal = 2131165420;

    public final static int shape_header_pressed = 2131165421;

    public final static int shape_listview_bg = 2131165422;

    public final static int shape_round_line = 2131165423;

    public final static int shape_round_rectangle = 2131165424;

    public final static int shape_round_rectangle1 = 2131165425;

    public final static int shape_round_rectangle2 = 2131165426;

    public final static int shape_round_rectangle3 = 2131165427;

    public final static int shape_round_rectangle4 = 2131165428;

    public final static int shape_title_opt_normal = 2131165429;

    public final static int shape_title_opt_pressed = 2131165430;

    public final static int theme_background = 2131165431;

    public final static int tool_move_down = 2131165432;

    public final static int tool_move_left = 2131165433;

    public final static int tool_move_right = 2131165434;

    public final static int tool_move_up = 2131165435;

    /**
     * The numbers 2131165436 through 2131165458 are skipped: twenty-three values between
     * tool_move_up and toolbar_icon_back. The toolbar_icon_ fields are consecutive, 2131165459 to
     * 2131165464.
     */
    public final static int toolbar_icon_back = 2131165459;

    public final static int toolbar_icon_close = 2131165460;

    public final static int toolbar_icon_delete = 2131165461;

    public final static int toolbar_icon_more = 2131165462;

    public final static int toolbar_icon_new = 2131165463;

    public final static int toolbar_icon_print = 2131165464;

    /**
     * The numbers 2131165465 through 2131165474 are skipped. tooltip_frame_dark and
     * tooltip_frame_light, at 2131165475 and 2131165476, hold the two highest values in the class.
     */
    public final static int tooltip_frame_dark = 2131165475;

    public final static int tooltip_frame_light = 2131165476;

    static {
        // Each blank final must be assigned exactly once before this static initializer finishes,
        // or the class does not compile. These assignments run during class initialization, which
        // happens before the first read of either field.
        modifier_horizontal = 2131165355;
        modifier_vertical = 2131165356;
    }
}
