/*
 * Maps drawable names to fixed int ids held in public static final fields, with no methods and no
 * state beyond these values. Fields are declared in strictly increasing value order, so no two
 * share an id, and the sequence has gaps where no field here takes a value. Most fields use
 * literal initializers and are compile-time constants. The six printer_rssi fields are assigned in
 * their own static blocks, which changes how callers compile against them and when this class is
 * initialized.
 */
package com.syrovia.printer.res;

/**
 * Final with no declared constructor, so it cannot be extended, but the default public constructor
 * still allows instances; every field is static, so an instance carries nothing.
 */
public final class DrawableIds {
    /**
     * The abc_ run goes without a break from 0x7f070000 to 0x7f070055, one value per field, which
     * gives its 86 fields; a new value placed inside this run would collide with an existing field
     * unless every later value moved up.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;

    public static final int abc_action_bar_item_background_material = 0x7f070001;

    /**
     * Literal-initialized fields like this one are constant variables, so their values are copied
     * into code that references them at compile time; changing a literal here does not reach
     * classes already compiled against it until they are recompiled.
     */
    public static final int abc_btn_borderless_material = 0x7f070002;

    public static final int abc_btn_check_material = 0x7f070003;

    public static final int abc_btn_check_material_anim = 0x7f070004;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070005;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070006;

    public static final int abc_btn_colored_material = 0x7f070007;

    public static final int abc_btn_default_mtrl_shape = 0x7f070008;

    public static final int abc_btn_radio_material = 0x7f070009;

    public static final int abc_btn_radio_material_anim = 0x7f07000a;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000b;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000c;

    /**
     * The names end in 00001 and 00012, yet the two fields take adjacent values 0x7f07000d and
     * 0x7f07000e, so the digits in a name say nothing about the spacing of ids.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000d;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000e;

    public static final int abc_cab_background_internal_bg = 0x7f07000f;

    public static final int abc_cab_background_top_material = 0x7f070010;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070011;

    public static final int abc_control_background_material = 0x7f070012;

    public static final int abc_dialog_material_background = 0x7f070013;

    public static final int abc_edit_text_material = 0x7f070014;

    public static final int abc_ic_ab_back_material = 0x7f070015;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070016;

    public static final int abc_ic_clear_material = 0x7f070017;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070018;

    public static final int abc_ic_go_search_api_material = 0x7f070019;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001a;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001b;

    public static final int abc_ic_menu_overflow_material = 0x7f07001c;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001d;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001e;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001f;

    public static final int abc_ic_search_api_material = 0x7f070020;

    /**
     * The star and star_half fields take six consecutive values from 0x7f070021 to 0x7f070026, all
     * three full sizes first and then all three half sizes.
     */
    public static final int abc_ic_star_black_16dp = 0x7f070021;

    public static final int abc_ic_star_black_36dp = 0x7f070022;

    public static final int abc_ic_star_black_48dp = 0x7f070023;

    public static final int abc_ic_star_half_black_16dp = 0x7f070024;

    public static final int abc_ic_star_half_black_36dp = 0x7f070025;

    public static final int abc_ic_star_half_black_48dp = 0x7f070026;

    public static final int abc_ic_voice_search_api_material = 0x7f070027;

    public static final int abc_item_background_holo_dark = 0x7f070028;

    public static final int abc_item_background_holo_light = 0x7f070029;

    public static final int abc_list_divider_material = 0x7f07002a;

    public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

    public static final int abc_list_focused_holo = 0x7f07002c;

    public static final int abc_list_longpressed_holo = 0x7f07002d;

    public static final int abc_list_pressed_holo_dark = 0x7f07002e;

    public static final int abc_list_pressed_holo_light = 0x7f07002f;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

    public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

    public static final int abc_list_selector_holo_dark = 0x7f070034;

    public static final int abc_list_selector_holo_light = 0x7f070035;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

    public static final int abc_popup_background_mtrl_mult = 0x7f070037;

    public static final int abc_ratingbar_indicator_material = 0x7f070038;

    public static final int abc_ratingbar_material = 0x7f070039;

    public static final int abc_ratingbar_small_material = 0x7f07003a;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

    public static final int abc_seekbar_thumb_material = 0x7f070040;

    public static final int abc_seekbar_tick_mark_material = 0x7f070041;

    public static final int abc_seekbar_track_material = 0x7f070042;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

    public static final int abc_spinner_textfield_background_material = 0x7f070044;

    public static final int abc_switch_thumb_material = 0x7f070045;

    public static final int abc_switch_track_mtrl_alpha = 0x7f070046;

    public static final int abc_tab_indicator_material = 0x7f070047;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070048;

    public static final int abc_text_cursor_material = 0x7f070049;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004a;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004b;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004c;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004d;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004e;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004f;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070050;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f070051;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070052;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070053;

    public static final int abc_textfield_search_material = 0x7f070054;

    /**
     * abc_vector_test at 0x7f070055 closes the abc_ run, and app_icon continues directly at
     * 0x7f070056 with no gap.
     */
    public static final int abc_vector_test = 0x7f070055;

    public static final int app_icon = 0x7f070056;

    public static final int background_splash = 0x7f070057;

    /**
     * After background_splash_en at 0x7f070058 the next field jumps to 0x7f07006b, so the 18
     * values from 0x7f070059 to 0x7f07006a belong to no field in this class.
     */
    public static final int background_splash_en = 0x7f070058;

    public static final int bluetooth_connected = 0x7f07006b;

    public static final int bluetooth_connecting = 0x7f07006c;

    public static final int bluetooth_disconnected = 0x7f07006d;

    /**
     * The eight btn_ fields from 0x7f07006e to 0x7f070075 alternate a state field with its
     * matching _animation field, the checkbox pair first, then the radio pair.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f07006e;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006f;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f070070;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070071;

    public static final int btn_radio_off_mtrl = 0x7f070072;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070073;

    public static final int btn_radio_on_mtrl = 0x7f070074;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070075;

    /**
     * busy_00 to busy_11 are twelve consecutive values from 0x7f070076 to 0x7f070081, so busy_00 +
     * n equals the field for frame n when n is 0 to 11; for example, busy_00 + 10 is 0x7f070080,
     * the value of busy_10. Nothing in the class checks this, so a reorder or gap here would make
     * such arithmetic land on the wrong field.
     */
    public static final int busy_00 = 0x7f070076;

    public static final int busy_01 = 0x7f070077;

    public static final int busy_02 = 0x7f070078;

    public static final int busy_03 = 0x7f070079;

    public static final int busy_04 = 0x7f07007a;

    public static final int busy_05 = 0x7f07007b;

    public static final int busy_06 = 0x7f07007c;

    public static final int busy_07 = 0x7f07007d;

    public static final int busy_08 = 0x7f07007e;

    public static final int busy_09 = 0x7f07007f;

    public static final int busy_10 = 0x7f070080;

    public static final int busy_11 = 0x7f070081;

    public static final int button_add_normal = 0x7f070082;

    public static final int button_add_pressed = 0x7f070083;

    /**
     * button_subtract_normal starts at 0x7f070087, three values past button_add_pressed at
     * 0x7f070083, so the add and subtract ids are not adjacent.
     */
    public static final int button_subtract_normal = 0x7f070087;

    public static final int button_subtract_pressed = 0x7f070088;

    /**
     * Starts at 0x7f07008a, one value past button_subtract_pressed; 0x7f070089 belongs to no field
     * here.
     */
    public static final int divider_horizontal_dark = 0x7f07008a;

    public static final int divider_horizontal_light = 0x7f07008b;

    public static final int divider_vertical_dark = 0x7f07008c;

    public static final int divider_vertical_light = 0x7f07008d;

    /**
     * icon_cancel at 0x7f070092 follows divider_vertical_light at 0x7f07008d, leaving the four
     * values 0x7f07008e to 0x7f070091 unused in this class.
     */
    public static final int icon_cancel = 0x7f070092;

    public static final int icon_checked_normal = 0x7f070093;

    public static final int icon_checked_pressed = 0x7f070094;

    /**
     * One value, 0x7f070095, is skipped here, and the checked and unchecked icon pairs sit apart,
     * at 0x7f070093–0x7f070094 and 0x7f0700a1–0x7f0700a2.
     */
    public static final int icon_listview_normal_end = 0x7f070096;

    public static final int icon_load_bg = 0x7f070097;

    public static final int icon_next = 0x7f070098;

    public static final int icon_page_left = 0x7f070099;

    public static final int icon_page_right = 0x7f07009a;

    public static final int icon_prev = 0x7f07009b;

    public static final int icon_refresh = 0x7f07009c;

    public static final int icon_search = 0x7f07009d;

    public static final int icon_switcher_off = 0x7f07009e;

    public static final int icon_switcher_on = 0x7f07009f;

    public static final int icon_title_back = 0x7f0700a0;

    public static final int icon_unchecked_normal = 0x7f0700a1;

    public static final int icon_unchecked_pressed = 0x7f0700a2;

    /**
     * The notification_ group begins at 0x7f0700ad after ten unused values from 0x7f0700a3 to
     * 0x7f0700ac.
     */
    public static final int notification_action_background = 0x7f0700ad;

    public static final int notification_bg = 0x7f0700ae;

    public static final int notification_bg_low = 0x7f0700af;

    public static final int notification_bg_low_normal = 0x7f0700b0;

    public static final int notification_bg_low_pressed = 0x7f0700b1;

    public static final int notification_bg_normal = 0x7f0700b2;

    public static final int notification_bg_normal_pressed = 0x7f0700b3;

    public static final int notification_icon_background = 0x7f0700b4;

    public static final int notification_template_icon_bg = 0x7f0700b5;

    public static final int notification_template_icon_low_bg = 0x7f0700b6;

    public static final int notification_tile_bg = 0x7f0700b7;

    public static final int notify_panel_notification_icon_bg = 0x7f0700b8;

    /**
     * Starts at 0x7f0700bd, leaving 0x7f0700b9 to 0x7f0700bc free after
     * notify_panel_notification_icon_bg.
     */
    public static final int print_fenye_112233 = 0x7f0700bd;

    public static final int print_fenye_123123 = 0x7f0700be;

    /**
     * Declared blank and assigned in a static block, so this field is not a constant variable: a
     * reference reads it at run time and triggers initialization of DrawableIds, and it cannot be
     * a switch case label or annotation element, unlike the literal fields around it. Each blank
     * final must be assigned exactly once in a static block, or the class does not compile.
     */
    public static final int printer_rssi_0;
    static {
        printer_rssi_0 = 0x7f0700bf;
    }

    /**
     * printer_rssi_0 through printer_rssi_5 take consecutive values from 0x7f0700bf to 0x7f0700c4,
     * so printer_rssi_0 + level gives the field for levels 0 to 5; for level 3 that is 0x7f0700c2,
     * matching printer_rssi_3. Level 6 would give 0x7f0700c5, which no field here holds.
     */
    public static final int printer_rssi_1;
    static {
        printer_rssi_1 = 0x7f0700c0;
    }

    public static final int printer_rssi_2;
    static {
        printer_rssi_2 = 0x7f0700c1;
    }

    /**
     * Static blocks run in textual order during class initialization, so each rssi field is set
     * before code outside the class can read it.
     */
    public static final int printer_rssi_3;
    static {
        printer_rssi_3 = 0x7f0700c2;
    }

    public static final int printer_rssi_4;
    static {
        printer_rssi_4 = 0x7f0700c3;
    }

    public static final int printer_rssi_5;
    static {
        printer_rssi_5 = 0x7f0700c4;
    }

    /**
     * Takes 0x7f0700c6; the value 0x7f0700c5 just above printer_rssi_5 is left unused.
     */
    public static final int round_corner_border_button = 0x7f0700c6;

    public static final int round_corner_border_search = 0x7f0700c7;

    public static final int round_corner_border_search1 = 0x7f0700c8;

    public static final int round_corner_border_text = 0x7f0700c9;

    /**
     * The selector_ group starts at 0x7f0700d8, skipping the 14 values from 0x7f0700ca to
     * 0x7f0700d7.
     */
    public static final int selector_button_add = 0x7f0700d8;

    public static final int selector_button_subtract = 0x7f0700d9;

    public static final int selector_check_state = 0x7f0700da;

    public static final int selector_header_bg = 0x7f0700db;

    public static final int selector_listitem_bg = 0x7f0700dc;

    public static final int selector_title_opt_bg = 0x7f0700dd;

    public static final int selector_toolbar_bg = 0x7f0700de;

    /**
     * shape_dialog at 0x7f0700e9 follows selector_toolbar_bg at 0x7f0700de, so ten values go
     * unused in between.
     */
    public static final int shape_dialog = 0x7f0700e9;

    public static final int shape_dialog_title = 0x7f0700ea;

    public static final int shape_header_checked = 0x7f0700eb;

    public static final int shape_header_normal = 0x7f0700ec;

    public static final int shape_header_pressed = 0x7f0700ed;

    public static final int shape_listview_bg = 0x7f0700ee;

    public static final int shape_round_line = 0x7f0700ef;

    public static final int shape_round_rectangle = 0x7f0700f0;

    /**
     * The numbered rectangles follow the unnumbered one without gaps, so shape_round_rectangle + n
     * gives rectangle n for n from 1 to 4; for example, 0x7f0700f0 + 3 is 0x7f0700f3,
     * shape_round_rectangle3.
     */
    public static final int shape_round_rectangle1 = 0x7f0700f1;

    public static final int shape_round_rectangle2 = 0x7f0700f2;

    public static final int shape_round_rectangle3 = 0x7f0700f3;

    public static final int shape_round_rectangle4 = 0x7f0700f4;

    public static final int shape_title_opt_normal = 0x7f0700f5;

    public static final int shape_title_opt_pressed = 0x7f0700f6;

    public static final int theme_background = 0x7f0700f7;

    /**
     * The four tool_move_ values run down, left, right, up from 0x7f0700f8, alphabetical rather
     * than by direction; tool_move_down + 3 is tool_move_up.
     */
    public static final int tool_move_down = 0x7f0700f8;

    public static final int tool_move_left = 0x7f0700f9;

    public static final int tool_move_right = 0x7f0700fa;

    public static final int tool_move_up = 0x7f0700fb;

    /**
     * toolbar_icon_back at 0x7f070113 follows tool_move_up at 0x7f0700fb, leaving the 23 values
     * from 0x7f0700fc to 0x7f070112 unused.
     */
    public static final int toolbar_icon_back = 0x7f070113;

    public static final int toolbar_icon_close = 0x7f070114;

    public static final int toolbar_icon_delete = 0x7f070115;

    public static final int toolbar_icon_more = 0x7f070116;

    public static final int toolbar_icon_new = 0x7f070117;

    public static final int toolbar_icon_print = 0x7f070118;

    /**
     * The two tooltip_ fields hold the highest values here, 0x7f070123 and 0x7f070124, after ten
     * unused values from 0x7f070119 to 0x7f070122.
     */
    public static final int tooltip_frame_dark = 0x7f070123;

    public static final int tooltip_frame_light = 0x7f070124;
}
