/*
 * Holds a flat table of named int constants that other code reads straight from the class, with no
 * methods or instance state. The names are sorted in ASCII order, so names starting with an
 * upper-case letter come before lower-case ones, and the values rise strictly along with them, so
 * no two fields share a value. Each field is a static final int with a literal initializer, which
 * makes it a compile-time constant: javac copies the value into every class that uses it, and
 * those classes keep the old number until they are recompiled.
 */
package com.syrovia.printer.res;

/**
 * 字符串资源 ID 定义
 */
public final class ResourceIds {

    /**
     * The first run is 20 fields with consecutive values, from 2131623936 here to 2131623955 on
     * DzCommon_unknownError. Since the values are constant expressions, any of them can be a case
     * label in a switch; because they are all distinct, such a switch will not fail to compile
     * with duplicate labels.
     */
    public static final int DzCommon_actual_language = 2131623936;
    public static final int DzCommon_app_path = 2131623937;
    public static final int DzCommon_autoCommit_format = 2131623938;
    public static final int DzCommon_debuggable = 2131623939;
    public static final int DzCommon_language_ENGLISH = 2131623940;
    public static final int DzCommon_language_SIMPLIFIED_CHINESE = 2131623941;
    public static final int DzCommon_language_TRADITIONAL_CHINESE = 2131623942;
    public static final int DzCommon_language_auto = 2131623943;
    /**
     * The three DzCommon_old_path fields take consecutive values 2131623944, 2131623945 and
     * 2131623946, matching their numeric suffixes in order.
     */
    public static final int DzCommon_old_path1 = 2131623944;
    public static final int DzCommon_old_path2 = 2131623945;
    public static final int DzCommon_old_path3 = 2131623946;
    public static final int DzCommon_pleaseInputSomething = 2131623947;
    public static final int DzCommon_printer_default_dpi = 2131623948;
    public static final int DzCommon_readWriteExternalStorage = 2131623949;
    public static final int DzCommon_requestPermissions = 2131623950;
    public static final int DzCommon_setTagKey_content = 2131623951;
    public static final int DzCommon_shouldShowRequestPermissionRationale = 2131623952;
    public static final int DzCommon_uncaughtExceptionDetail = 2131623953;
    public static final int DzCommon_uncaughtExceptionMessage = 2131623954;
    /**
     * This is the last value of the first run; the next field starts 200 higher, at 2131624155.
     * Code that loops from this value to the next one by adding 1 would step through numbers that
     * no field here holds.
     */
    public static final int DzCommon_unknownError = 2131623955;
    /**
     * A second consecutive run starts here and goes through abc_toolbar_collapse_description at
     * 2131624192. That is 38 fields, since 2131624192 - 2131624155 + 1 = 38.
     */
    public static final int DzNetData_user_agent = 2131624155;
    public static final int DzPrinter_auto_bt_disconnect = 2131624156;
    public static final int DzPrinter_connect_prefer_ble = 2131624157;
    public static final int DzPrinter_discovery_prefer_ble = 2131624158;
    public static final int DzPrinter_dual_ble_mac_prefix = 2131624159;
    public static final int DzPrinter_dual_spp_mac_prefix = 2131624160;
    public static final int DzPrinter_legacy_printer_names = 2131624161;
    public static final int DzPrinter_support_old_package = 2131624162;
    public static final int DzPrinter_support_printer_names = 2131624163;
    public static final int DzPrinter_support_super_bitmap = 2131624164;
    public static final int DzPrinter_support_trade_names = 2131624165;
    /**
     * The abc_ fields continue the same consecutive run without a break, so adding or removing one
     * in the middle would shift every later value if the run were kept gap-free.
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
    /**
     * After the run ends at 2131624192, values jump to 2131624201 here and then to 2131624203 on
     * the next line. From this point on, the table no longer promises consecutive numbers between
     * neighbouring names.
     */
    public static final int app_name = 2131624201;
    public static final int button_background_print = 2131624203;
    public static final int button_cancel_print = 2131624204;
    public static final int button_clean_all_bond = 2131624205;
    public static final int button_keep_3_history = 2131624206;
    public static final int dzp_label_gaplength = 2131624211;
    public static final int dzp_label_gaptype = 2131624212;
    public static final int dzp_label_height = 2131624213;
    public static final int dzp_label_name = 2131624214;
    public static final int dzp_label_width = 2131624215;
    public static final int dzp_print_direction = 2131624216;
    public static final int dzp_print_orientation = 2131624217;
    public static final int dzp_printer_state_conn_failed = 2131624218;
    public static final int dzp_printer_state_connected = 2131624219;
    public static final int dzp_printer_state_connecting = 2131624220;
    public static final int dzp_printer_state_disconnected = 2131624221;
    public static final int dzp_progress_info_bonded = 2131624222;
    public static final int dzp_progress_info_bonding = 2131624223;
    public static final int dzp_progress_info_disabled = 2131624224;
    public static final int dzp_progress_info_enabled = 2131624225;
    public static final int dzp_progress_info_enabling = 2131624226;
    public static final int dzp_progress_info_unbonded = 2131624227;
    public static final int dzview_back_quit_toast = 2131624228;
    public static final int dzview_check_update_url = 2131624229;
    public static final int dzview_msg_check_update = 2131624230;
    public static final int dzview_msg_client_need_upgrade = 2131624231;
    public static final int dzview_msg_downloading = 2131624232;
    public static final int dzview_msg_error_requesthttp = 2131624233;
    public static final int dzview_msg_no_update = 2131624234;
    public static final int dzview_msg_no_wifi_info = 2131624235;
    public static final int dzview_msg_not_open_network = 2131624236;
    public static final int dzview_msg_update_info = 2131624237;
    /**
     * The next field is 2131624240, two above this one's 2131624238, so 2131624239 belongs to none
     * of the fields in this class.
     */
    public static final int dzview_prefer_iosstyle = 2131624238;
    public static final int dzview_setTagKey_itemBase = 2131624240;
    public static final int dzview_share_dialog_bitmap = 2131624241;
    public static final int dzview_share_dialog_label = 2131624242;
    public static final int dzview_share_dialog_tip = 2131624243;
    public static final int dzview_share_dialog_title = 2131624244;
    /**
     * The value is one ID among the rest; any delay it names has to be read through whatever
     * lookup the caller performs with this number, not from the int itself.
     */
    public static final int dzview_show_busy_delay = 2131624245;
    public static final int dzview_splash_agreement = 2131624246;
    public static final int dzview_splash_agreement_affirm = 2131624247;
    public static final int dzview_splash_agreement_agree = 2131624248;
    public static final int dzview_splash_agreement_cancle = 2131624249;
    public static final int dzview_splash_agreement_content = 2131624250;
    public static final int dzview_start_download_title = 2131624251;
    public static final int dzview_str_cancel_check = 2131624252;
    public static final int dzview_str_cancel_download = 2131624253;
    public static final int dzview_str_download_new = 2131624254;
    public static final int dzview_title_check_update = 2131624255;
    public static final int dzview_translucent_navigationbar = 2131624256;
    public static final int dzview_translucent_statusbar = 2131624257;
    public static final int dzview_update_apk_name = 2131624258;
    /**
     * The gaps grow in this part of the table: 2131624258 before this field, then 2131624269 here
     * and 2131624276 on the next field. Ordering by name still matches ordering by value.
     */
    public static final int history_print_date = 2131624269;
    public static final int item_connect_time = 2131624276;
    public static final int item_printer_address = 2131624286;
    public static final int item_printer_hardversion = 2131624287;
    public static final int item_printer_name = 2131624288;
    public static final int item_printer_softversion = 2131624289;
    public static final int item_printer_type = 2131624290;
    public static final int label_location = 2131624298;
    /**
     * A consecutive block of 30 fields runs from here (2131624334) to message_unbond_printer
     * (2131624363). These include the print-failure and printer-connection message names.
     */
    public static final int message_print_copysuccess = 2131624334;
    public static final int message_print_failed_cancelled = 2131624335;
    public static final int message_print_failed_cover_opened = 2131624336;
    public static final int message_print_failed_general = 2131624337;
    public static final int message_print_failed_isprinting = 2131624338;
    public static final int message_print_failed_isrotating = 2131624339;
    public static final int message_print_failed_label_can_opend = 2131624340;
    public static final int message_print_failed_no_paper = 2131624341;
    public static final int message_print_failed_no_ribbon = 2131624342;
    public static final int message_print_failed_ribbon_can_opened = 2131624343;
    public static final int message_print_failed_tphnotfound = 2131624344;
    public static final int message_print_failed_tphtoocold = 2131624345;
    public static final int message_print_failed_tphtoohot = 2131624346;
    public static final int message_print_failed_unmatched_ribbon = 2131624347;
    public static final int message_print_failed_usedup_ribbon = 2131624348;
    /**
     * The suffix 2 gives a second, separate value, 2131624349, next to
     * message_print_failed_usedup_ribbon at 2131624348. The two are not interchangeable when
     * compared as ints.
     */
    public static final int message_print_failed_usedup_ribbon2 = 2131624349;
    public static final int message_print_failed_voltoohigh = 2131624350;
    public static final int message_print_failed_voltoolow = 2131624351;
    public static final int message_print_startcopy = 2131624352;
    public static final int message_print_success = 2131624353;
    public static final int message_printer_connect_failed = 2131624354;
    public static final int message_printer_connect_success = 2131624355;
    public static final int message_printer_connect_timeout = 2131624356;
    public static final int message_printer_connected = 2131624357;
    public static final int message_printer_connecting = 2131624358;
    public static final int message_printer_notconnected = 2131624359;
    public static final int message_printer_reconnecting = 2131624360;
    public static final int message_unbond_printer = 2131624361;
    public static final int move_left_top = 2131624362;
    public static final int move_right_bottom = 2131624363;
    /**
     * The value is 2131624410, 47 above the previous field's 2131624363, which is the widest step
     * between neighbours after the first gap of 200.
     */
    public static final int not_implemented = 2131624410;
    public static final int permission_shown_bluetooth = 2131624415;
    /**
     * 2131624416 is skipped between this field and permission_shown_bluetooth at 2131624415, while
     * permission_shown_sdcard follows on directly at 2131624418.
     */
    public static final int permission_shown_location = 2131624417;
    public static final int permission_shown_sdcard = 2131624418;
    /**
     * This run is consecutive from here (2131624422) through privacy_url (2131624438), which
     * covers the print_, printer_ and privacy_ fields.
     */
    public static final int print_collateCopies = 2131624422;
    public static final int print_collateCopies_off = 2131624423;
    public static final int print_collateCopies_on = 2131624424;
    public static final int print_directions = 2131624425;
    public static final int print_param_default = 2131624426;
    public static final int print_param_default_s = 2131624427;
    public static final int print_printCopies = 2131624428;
    public static final int print_printDarkness = 2131624429;
    public static final int print_printNumber = 2131624430;
    public static final int print_printSpeed = 2131624431;
    public static final int printer_not_connected = 2131624432;
    public static final int printer_type_other_device = 2131624433;
    public static final int printer_type_otp_writer = 2131624434;
    public static final int printer_type_thermal_sensitive = 2131624435;
    public static final int printer_type_thermal_transfer = 2131624436;
    public static final int privacy_mail = 2131624437;
    public static final int privacy_url = 2131624438;
    public static final int result_unbond_printers = 2131624441;
    /**
     * This field and result_unbond_printers are a pair of separate values, 2131624441 and
     * 2131624442, in the same pattern as the numbered ribbon message above.
     */
    public static final int result_unbond_printers_2 = 2131624442;
    public static final int search_menu_title = 2131624453;
    /**
     * The str_ block that follows is consecutive, from 2131624455 to 2131624488. Because the names
     * are sorted alphabetically, a new str_ name would land inside this block rather than at its
     * end.
     */
    public static final int status_bar_notification_info_overflow = 2131624454;
    public static final int str_back = 2131624455;
    public static final int str_cancel = 2131624456;
    public static final int str_close = 2131624457;
    public static final int str_day = 2131624458;
    /**
     * This value is distinct from str_day (2131624458 versus 2131624459). Any choice between the
     * two has to happen at the call site, since nothing in this class links them.
     */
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
    public static final int str_print = 2131624478;
    public static final int str_printer = 2131624479;
    public static final int str_query = 2131624480;
    public static final int str_refresh = 2131624481;
    public static final int str_retry = 2131624482;
    public static final int str_save = 2131624483;
    public static final int str_search = 2131624484;
    public static final int str_stop = 2131624485;
    public static final int str_thinking = 2131624486;
    public static final int str_value = 2131624487;
    public static final int str_yes = 2131624488;
    /**
     * The title_ block skips 2131624502: it runs 2131624494 through 2131624501, then
     * title_unbond_printers takes 2131624503.
     */
    public static final int title_print_state_failed = 2131624494;
    public static final int title_print_state_monitor = 2131624495;
    public static final int title_print_state_success = 2131624496;
    public static final int title_printer_bonded = 2131624497;
    public static final int title_printer_connected = 2131624498;
    public static final int title_printer_history = 2131624499;
    public static final int title_printer_list = 2131624500;
    public static final int title_printer_searched = 2131624501;
    public static final int title_unbond_printers = 2131624503;
    public static final int toast_discovery_started = 2131624504;
    /**
     * This is the highest value in the class, 2131624505, and the last field in both name order
     * and value order. The class has no other members after it.
     */
    public static final int toast_discovery_stoped = 2131624505;
}
