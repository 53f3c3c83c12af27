/*
 * Integer resource identifiers stored as public static final int constants, grouped by name
 * prefix. Their values rise in the same order as the names are listed. Most are given inline,
 * while thirteen are blank finals filled in the static initializer at the end.
 */
package com.syrovia.printer;

/**
 * Final, with only static members; code reads the constants through the class name.
 */
public final class ResourceIds {
    /**
     * The DzCommon_ group takes twenty consecutive values, from the one ending 936 up to the one
     * ending 955; the value ending 948 is the one set in the static block.
     */
    public static final int DzCommon_actual_language = 2131623936;
    public static final int DzCommon_app_path = 2131623937;
    public static final int DzCommon_autoCommit_format = 2131623938;
    public static final int DzCommon_debuggable = 2131623939;
    public static final int DzCommon_language_ENGLISH = 2131623940;
    public static final int DzCommon_language_SIMPLIFIED_CHINESE = 2131623941;
    public static final int DzCommon_language_TRADITIONAL_CHINESE = 2131623942;
    public static final int DzCommon_language_auto = 2131623943;
    public static final int DzCommon_old_path1 = 2131623944;
    public static final int DzCommon_old_path2 = 2131623945;
    public static final int DzCommon_old_path3 = 2131623946;
    public static final int DzCommon_pleaseInputSomething = 2131623947;
    /**
     * Blank final: it is not a constant expression, so unlike the inline constants it cannot serve
     * as a switch case label or an annotation value. Reading it from another class first
     * initializes this class, so readers always see the assigned value.
     */
    public static final int DzCommon_printer_default_dpi;
    public static final int DzCommon_readWriteExternalStorage = 2131623949;
    public static final int DzCommon_requestPermissions = 2131623950;
    public static final int DzCommon_setTagKey_content = 2131623951;
    public static final int DzCommon_shouldShowRequestPermissionRationale = 2131623952;
    public static final int DzCommon_uncaughtExceptionDetail = 2131623953;
    public static final int DzCommon_uncaughtExceptionMessage = 2131623954;
    public static final int DzCommon_unknownError = 2131623955;
    /**
     * These ten blank finals, together with DzCommon_printer_default_dpi, follow the same rule;
     * their values, set below, run consecutively from the one ending 156 to the one ending 165.
     */
    public static final int DzPrinter_auto_bt_disconnect;
    public static final int DzPrinter_connect_prefer_ble;
    public static final int DzPrinter_discovery_prefer_ble;
    public static final int DzPrinter_dual_ble_mac_prefix;
    public static final int DzPrinter_dual_spp_mac_prefix;
    public static final int DzPrinter_legacy_printer_names;
    public static final int DzPrinter_support_old_package;
    public static final int DzPrinter_support_printer_names;
    public static final int DzPrinter_support_super_bitmap;
    public static final int DzPrinter_support_trade_names;
    /**
     * The abc_ group continues directly after the DzPrinter_ values, with consecutive values from
     * the one ending 166 to the one ending 192.
     */
    public static final int abc_action_bar_home_description = 2131624166;
    public static final int abc_action_bar_up_description = 2131624167;
    public static final int abc_action_menu_overflow_description = 2131624168;
    public static final int abc_action_mode_done = 2131624169;
    public static final int abc_activity_chooser_view_see_all = 2131624170;
    public static final int abc_activitychooserview_choose_application = 2131624171;
    public static final int abc_capital_off = 2131624172;
    public static final int abc_capital_on = 2131624173;
    public static final int abc_menu_alt_shortcut_label = 2131624174;
    public static final int abc_menu_ctrl_shortcut_label = 2131624175;
    public static final int abc_menu_delete_shortcut_label = 2131624176;
    public static final int abc_menu_enter_shortcut_label = 2131624177;
    public static final int abc_menu_function_shortcut_label = 2131624178;
    public static final int abc_menu_meta_shortcut_label = 2131624179;
    public static final int abc_menu_shift_shortcut_label = 2131624180;
    public static final int abc_menu_space_shortcut_label = 2131624181;
    public static final int abc_menu_sym_shortcut_label = 2131624182;
    public static final int abc_prepend_shortcut_label = 2131624183;
    public static final int abc_search_hint = 2131624184;
    public static final int abc_searchview_description_clear = 2131624185;
    public static final int abc_searchview_description_query = 2131624186;
    public static final int abc_searchview_description_search = 2131624187;
    public static final int abc_searchview_description_submit = 2131624188;
    public static final int abc_searchview_description_voice = 2131624189;
    public static final int abc_shareactionprovider_share_with = 2131624190;
    public static final int abc_shareactionprovider_share_with_application = 2131624191;
    public static final int abc_toolbar_collapse_description = 2131624192;
    public static final int app_name = 2131624201;
    public static final int not_implemented = 2131624410;
    /**
     * This blank final and the next one receive the values ending 415 and 417 in the static block,
     * placed just before the inline permission_shown_sdcard value.
     */
    public static final int permission_shown_bluetooth;
    public static final int permission_shown_location;
    public static final int permission_shown_sdcard = 2131624418;
    public static final int search_menu_title = 2131624453;
    public static final int status_bar_notification_info_overflow = 2131624454;
    /**
     * The str_ group runs in order from the value ending 455 to the one ending 488; the two values
     * between str_ok and str_query are not listed in this class.
     */
    public static final int str_back = 2131624455;
    public static final int str_cancel = 2131624456;
    public static final int str_close = 2131624457;
    public static final int str_day = 2131624458;
    public static final int str_days = 2131624459;
    public static final int str_delete = 2131624460;
    public static final int str_download = 2131624461;
    public static final int str_empty = 2131624462;
    public static final int str_enquirement = 2131624463;
    public static final int str_find = 2131624464;
    public static final int str_finish = 2131624465;
    public static final int str_have = 2131624466;
    public static final int str_information = 2131624467;
    public static final int str_m = 2131624468;
    public static final int str_mm = 2131624469;
    public static final int str_more = 2131624470;
    public static final int str_name = 2131624471;
    public static final int str_new = 2131624472;
    public static final int str_no = 2131624473;
    public static final int str_none = 2131624474;
    public static final int str_notsave = 2131624475;
    public static final int str_number = 2131624476;
    public static final int str_ok = 2131624477;
    public static final int str_query = 2131624480;
    public static final int str_refresh = 2131624481;
    public static final int str_retry = 2131624482;
    public static final int str_save = 2131624483;
    public static final int str_search = 2131624484;
    public static final int str_stop = 2131624485;
    public static final int str_thinking = 2131624486;
    public static final int str_value = 2131624487;
    public static final int str_yes = 2131624488;

    static {
        // Each blank final above must be assigned exactly once here; a missing or repeated
        // assignment is a compile error. Every value fits into a gap of the inline sequence, for
        // example the one ending 948 sits between its DzCommon_ neighbours.
        DzCommon_printer_default_dpi = 2131623948;
        DzPrinter_auto_bt_disconnect = 2131624156;
        DzPrinter_connect_prefer_ble = 2131624157;
        DzPrinter_discovery_prefer_ble = 2131624158;
        DzPrinter_dual_ble_mac_prefix = 2131624159;
        DzPrinter_dual_spp_mac_prefix = 2131624160;
        DzPrinter_legacy_printer_names = 2131624161;
        DzPrinter_support_old_package = 2131624162;
        DzPrinter_support_printer_names = 2131624163;
        DzPrinter_support_super_bitmap = 2131624164;
        DzPrinter_support_trade_names = 2131624165;
        permission_shown_bluetooth = 2131624415;
        permission_shown_location = 2131624417;
    }
}
