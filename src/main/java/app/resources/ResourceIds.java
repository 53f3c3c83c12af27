/*
 * Defines a flat table of named int constants in one final class, with no methods and no state
 * beyond the constants. Most fields get their value in the declaration and are compile-time
 * constants, which the Java compiler copies into every class that reads them. The rest are
 * declared blank and get their value in the static initializer at the end, so reads of those
 * fields go through the field at run time and first run that initializer. Read top to bottom,
 * names rise in character-code order and values climb from 2131623936 with occasional skips; only
 * the final field, webapi_font_type, breaks both orders.
 */
package app.resources;

/**
 * Because the class is final it cannot be subclassed. It declares no constructor, so Java supplies
 * a public no-argument one, but an instance would carry nothing because every member is static.
 * Every field is public static final int, so any code can read the values and none can reassign
 * them once class initialization has finished.
 */
public final class ResourceIds {
    /**
     * A field with a literal initializer like this one is a constant variable under the Java
     * language rules. A class that reads DzCommon_actual_language gets 2131623936 written into its
     * own compiled code, and that read does not initialize ResourceIds. Changing the literal here
     * therefore reaches only callers that are recompiled; a caller built earlier keeps 2131623936.
     * Fields of this kind can also serve as switch case labels and as annotation element values.
     */
    public static final int DzCommon_actual_language = 2131623936;
    /**
     * Declared without an initializer, this is a blank final and not a constant variable; the
     * static block below sets it to 2131623937. Its value is known only at run time, so it cannot
     * be a switch case label, and the first read of it triggers initialization of ResourceIds. The
     * compiler rejects the class if the static block assigns this field zero times or more than
     * once.
     */
    public static final int DzCommon_app_path;
    public static final int DzCommon_autoCommit_format = 2131623938;
    public static final int DzCommon_debuggable = 2131623939;
    public static final int DzCommon_language_ENGLISH = 2131623940;
    public static final int DzCommon_language_SIMPLIFIED_CHINESE = 2131623941;
    public static final int DzCommon_language_TRADITIONAL_CHINESE = 2131623942;
    public static final int DzCommon_language_auto = 2131623943;
    /**
     * The three old_path fields are blank finals. The static block gives them 2131623944,
     * 2131623945 and 2131623946, which fill the run between DzCommon_language_auto at 2131623943
     * and DzCommon_pleaseInputSomething at 2131623947. The declared order therefore still matches
     * the value order.
     */
    public static final int DzCommon_old_path1;
    public static final int DzCommon_old_path2;
    public static final int DzCommon_old_path3;
    public static final int DzCommon_pleaseInputSomething = 2131623947;
    public static final int DzCommon_printer_default_dpi = 2131623948;
    public static final int DzCommon_readWriteExternalStorage = 2131623949;
    public static final int DzCommon_requestPermissions = 2131623950;
    public static final int DzCommon_setTagKey_content = 2131623951;
    public static final int DzCommon_shouldShowRequestPermissionRationale = 2131623952;
    public static final int DzCommon_uncaughtExceptionDetail = 2131623953;
    public static final int DzCommon_uncaughtExceptionMessage = 2131623954;
    /**
     * This is another blank final, set to 2131623955 in the static block. That value sits between
     * DzCommon_uncaughtExceptionMessage at 2131623954 and the first DzLabelEditor_ field at
     * 2131623956, so the DzCommon_ run of 20 fields uses 2131623936 through 2131623955 with no
     * skip.
     */
    public static final int DzCommon_unknownError;
    /**
     * The DzLabelEditor_ run that starts here holds 199 fields with 199 consecutive values,
     * 2131623956 through 2131624154, once the blank DzLabelEditor_default_label_prefix is counted.
     * Each value is a literal, so a field inserted by name order does not renumber its neighbours;
     * a new value has to be picked by hand, and reusing one already present would give two names
     * the same number.
     */
    public static final int DzLabelEditor_adjustHorizontal_buttons = 2131623956;
    public static final int DzLabelEditor_adjustPosition_buttons = 2131623957;
    public static final int DzLabelEditor_adjustSpace_buttons = 2131623958;
    public static final int DzLabelEditor_adjustVertical_buttons = 2131623959;
    public static final int DzLabelEditor_antiPrint_footerHint = 2131623960;
    public static final int DzLabelEditor_antiPrint_prop_name = 2131623961;
    public static final int DzLabelEditor_autoHeight_footerHint = 2131623962;
    public static final int DzLabelEditor_autoHeight_prop_name = 2131623963;
    public static final int DzLabelEditor_autoReturnMode_values = 2131623964;
    public static final int DzLabelEditor_autoReturn_prop_name = 2131623965;
    public static final int DzLabelEditor_background_change = 2131623966;
    public static final int DzLabelEditor_background_clear = 2131623967;
    public static final int DzLabelEditor_background_none = 2131623968;
    public static final int DzLabelEditor_background_prop_name = 2131623969;
    public static final int DzLabelEditor_background_select = 2131623970;
    public static final int DzLabelEditor_barcodeType_commodity = 2131623971;
    public static final int DzLabelEditor_barcodeType_general = 2131623972;
    public static final int DzLabelEditor_barcodeType_others = 2131623973;
    public static final int DzLabelEditor_barcodeType_prop_name = 2131623974;
    public static final int DzLabelEditor_base_directory = 2131623975;
    public static final int DzLabelEditor_charSpace_prop_name = 2131623976;
    public static final int DzLabelEditor_colCount_input_hint = 2131623977;
    public static final int DzLabelEditor_colCount_input_title = 2131623978;
    public static final int DzLabelEditor_colCount_prop_name = 2131623979;
    public static final int DzLabelEditor_colCount_prop_value = 2131623980;
    public static final int DzLabelEditor_colWidthN_prop_name = 2131623981;
    public static final int DzLabelEditor_colorMode_prop_name = 2131623982;
    public static final int DzLabelEditor_colorMode_values = 2131623983;
    public static final int DzLabelEditor_contentType_prop_name = 2131623984;
    public static final int DzLabelEditor_contentType_values = 2131623985;
    public static final int DzLabelEditor_content_cant_degree_e = 2131623986;
    public static final int DzLabelEditor_content_cant_degree_i = 2131623987;
    public static final int DzLabelEditor_content_prop_id = 2131623988;
    public static final int DzLabelEditor_content_prop_name = 2131623989;
    public static final int DzLabelEditor_cornerWidth_prop_name = 2131623990;
    public static final int DzLabelEditor_dashGap_prop_name = 2131623991;
    public static final int DzLabelEditor_dataColumn_prop_name = 2131623992;
    public static final int DzLabelEditor_dataFile_change = 2131623993;
    public static final int DzLabelEditor_dataFile_clear = 2131623994;
    public static final int DzLabelEditor_dataFile_none = 2131623995;
    public static final int DzLabelEditor_dataFile_prop_name = 2131623996;
    public static final int DzLabelEditor_dataFile_select = 2131623997;
    public static final int DzLabelEditor_dataName_prop_name = 2131623998;
    public static final int DzLabelEditor_dataSheet_prop_name = 2131623999;
    public static final int DzLabelEditor_dateFormat_prop_name = 2131624000;
    /**
     * Each offset group repeats the same five name endings in the same order: after_1, after_n,
     * before_1, before_n, prop_name. The date, hour, minute and second groups each take five
     * consecutive values; the date group, for example, runs from 2131624001 to 2131624005.
     */
    public static final int DzLabelEditor_dateOffset_after_1 = 2131624001;
    public static final int DzLabelEditor_dateOffset_after_n = 2131624002;
    public static final int DzLabelEditor_dateOffset_before_1 = 2131624003;
    public static final int DzLabelEditor_dateOffset_before_n = 2131624004;
    public static final int DzLabelEditor_dateOffset_prop_name = 2131624005;
    /**
     * This blank final gets 2131624006 in the static block. That fills the one slot between
     * DzLabelEditor_dateOffset_prop_name at 2131624005 and DzLabelEditor_degreeOffset_prop_name at
     * 2131624007, which keeps the DzLabelEditor_ run unbroken.
     */
    public static final int DzLabelEditor_default_label_prefix;
    public static final int DzLabelEditor_degreeOffset_prop_name = 2131624007;
    public static final int DzLabelEditor_eccLevel_prop_name = 2131624008;
    public static final int DzLabelEditor_eccLevel_values = 2131624009;
    public static final int DzLabelEditor_empty_barcode_hint = 2131624010;
    public static final int DzLabelEditor_empty_qrcode_hint = 2131624011;
    public static final int DzLabelEditor_empty_text_hint = 2131624012;
    public static final int DzLabelEditor_expandToLabel_buttons = 2131624013;
    public static final int DzLabelEditor_filled_prop_name = 2131624014;
    public static final int DzLabelEditor_fontBold_prop_name = 2131624015;
    public static final int DzLabelEditor_fontItalic_prop_name = 2131624016;
    public static final int DzLabelEditor_fontName_prop_name = 2131624017;
    public static final int DzLabelEditor_fontSize_prop_name = 2131624018;
    public static final int DzLabelEditor_fontStrikeout_prop_name = 2131624019;
    public static final int DzLabelEditor_fontUnderline_prop_name = 2131624020;
    /**
     * The font_pound fields follow plain string order of their suffixes, not numeric order. For
     * example, 54_0 comes before 5_0 because the character '4' sorts before '_', and 9_0 comes
     * last. Their values, 2131624021 through 2131624037, follow that same order, so the numeric
     * size named in a field cannot be read off from its value's position.
     */
    public static final int DzLabelEditor_font_pound_10_5 = 2131624021;
    public static final int DzLabelEditor_font_pound_12_0 = 2131624022;
    public static final int DzLabelEditor_font_pound_14_0 = 2131624023;
    public static final int DzLabelEditor_font_pound_15_0 = 2131624024;
    public static final int DzLabelEditor_font_pound_16_0 = 2131624025;
    public static final int DzLabelEditor_font_pound_18_0 = 2131624026;
    public static final int DzLabelEditor_font_pound_22_0 = 2131624027;
    public static final int DzLabelEditor_font_pound_24_0 = 2131624028;
    public static final int DzLabelEditor_font_pound_26_0 = 2131624029;
    public static final int DzLabelEditor_font_pound_36_0 = 2131624030;
    public static final int DzLabelEditor_font_pound_42_0 = 2131624031;
    public static final int DzLabelEditor_font_pound_54_0 = 2131624032;
    public static final int DzLabelEditor_font_pound_5_0 = 2131624033;
    public static final int DzLabelEditor_font_pound_5_5 = 2131624034;
    public static final int DzLabelEditor_font_pound_6_5 = 2131624035;
    public static final int DzLabelEditor_font_pound_7_5 = 2131624036;
    public static final int DzLabelEditor_font_pound_9_0 = 2131624037;
    public static final int DzLabelEditor_general_hint_mm = 2131624038;
    public static final int DzLabelEditor_height_input_title = 2131624039;
    public static final int DzLabelEditor_height_prop_name = 2131624040;
    public static final int DzLabelEditor_horAlignment_prop_name = 2131624041;
    public static final int DzLabelEditor_horAlignment_values = 2131624042;
    public static final int DzLabelEditor_horOffset_inputHint = 2131624043;
    public static final int DzLabelEditor_horOffset_left = 2131624044;
    public static final int DzLabelEditor_horOffset_prop_name = 2131624045;
    public static final int DzLabelEditor_horOffset_right = 2131624046;
    public static final int DzLabelEditor_hourOffset_after_1 = 2131624047;
    public static final int DzLabelEditor_hourOffset_after_n = 2131624048;
    public static final int DzLabelEditor_hourOffset_before_1 = 2131624049;
    public static final int DzLabelEditor_hourOffset_before_n = 2131624050;
    public static final int DzLabelEditor_hourOffset_prop_name = 2131624051;
    public static final int DzLabelEditor_imageContent_none = 2131624052;
    public static final int DzLabelEditor_imageContent_prop_name = 2131624053;
    public static final int DzLabelEditor_input_value_cant_empty = 2131624054;
    public static final int DzLabelEditor_insertACol_buttons = 2131624055;
    public static final int DzLabelEditor_insertARow_buttons = 2131624056;
    public static final int DzLabelEditor_invalid_value = 2131624057;
    public static final int DzLabelEditor_isFlagLabel_prop_name = 2131624058;
    public static final int DzLabelEditor_isTile_prop_name = 2131624059;
    public static final int DzLabelEditor_label_name_already_exist = 2131624060;
    public static final int DzLabelEditor_label_name_cant_empty = 2131624061;
    public static final int DzLabelEditor_length_range_hint = 2131624062;
    public static final int DzLabelEditor_length_range_hint_f = 2131624063;
    public static final int DzLabelEditor_lineSpace_prop_name = 2131624064;
    public static final int DzLabelEditor_lineSpace_values = 2131624065;
    public static final int DzLabelEditor_lineType_prop_name = 2131624066;
    public static final int DzLabelEditor_lineType_values = 2131624067;
    public static final int DzLabelEditor_lineWidth_prop_name = 2131624068;
    public static final int DzLabelEditor_lockLabel_prop_name = 2131624069;
    public static final int DzLabelEditor_lockMovement_children_locked = 2131624070;
    public static final int DzLabelEditor_lockMovement_children_unlocked = 2131624071;
    public static final int DzLabelEditor_lockMovement_is_locked = 2131624072;
    public static final int DzLabelEditor_lockMovement_is_locked_object = 2131624073;
    public static final int DzLabelEditor_lockMovement_is_unlocked = 2131624074;
    public static final int DzLabelEditor_lockMovement_prop_name = 2131624075;
    public static final int DzLabelEditor_logoContent_prop_name = 2131624076;
    public static final int DzLabelEditor_mergeCells_buttons = 2131624077;
    public static final int DzLabelEditor_min_bar_dots = 2131624078;
    public static final int DzLabelEditor_minuteOffset_after_1 = 2131624079;
    public static final int DzLabelEditor_minuteOffset_after_n = 2131624080;
    public static final int DzLabelEditor_minuteOffset_before_1 = 2131624081;
    public static final int DzLabelEditor_minuteOffset_before_n = 2131624082;
    public static final int DzLabelEditor_minuteOffset_prop_name = 2131624083;
    public static final int DzLabelEditor_mirrorMode_prop_name = 2131624084;
    public static final int DzLabelEditor_pageNo_hint_info = 2131624085;
    public static final int DzLabelEditor_pageNo_prop_name = 2131624086;
    public static final int DzLabelEditor_printing_prop_name = 2131624087;
    public static final int DzLabelEditor_propHeaderHint_background = 2131624088;
    public static final int DzLabelEditor_propHeaderHint_barcode = 2131624089;
    public static final int DzLabelEditor_propHeaderHint_content = 2131624090;
    public static final int DzLabelEditor_propHeaderHint_dataFile = 2131624091;
    public static final int DzLabelEditor_propHeaderHint_date = 2131624092;
    public static final int DzLabelEditor_propHeaderHint_flagLabel = 2131624093;
    public static final int DzLabelEditor_propHeaderHint_font = 2131624094;
    public static final int DzLabelEditor_propHeaderHint_image = 2131624095;
    public static final int DzLabelEditor_propHeaderHint_label = 2131624096;
    public static final int DzLabelEditor_propHeaderHint_layout = 2131624097;
    public static final int DzLabelEditor_propHeaderHint_line = 2131624098;
    public static final int DzLabelEditor_propHeaderHint_logo = 2131624099;
    public static final int DzLabelEditor_propHeaderHint_orientation = 2131624100;
    public static final int DzLabelEditor_propHeaderHint_others = 2131624101;
    public static final int DzLabelEditor_propHeaderHint_position = 2131624102;
    public static final int DzLabelEditor_propHeaderHint_printOffset = 2131624103;
    public static final int DzLabelEditor_propHeaderHint_printParam = 2131624104;
    public static final int DzLabelEditor_propHeaderHint_qrcode = 2131624105;
    public static final int DzLabelEditor_propHeaderHint_rectangle = 2131624106;
    public static final int DzLabelEditor_propHeaderHint_size = 2131624107;
    public static final int DzLabelEditor_propHeaderHint_table = 2131624108;
    public static final int DzLabelEditor_propHeaderHint_tableCell = 2131624109;
    public static final int DzLabelEditor_propHeaderHint_text = 2131624110;
    public static final int DzLabelEditor_rectangleType_prop_name = 2131624111;
    public static final int DzLabelEditor_rectangleType_values = 2131624112;
    public static final int DzLabelEditor_rowCount_input_hint = 2131624113;
    public static final int DzLabelEditor_rowCount_input_title = 2131624114;
    public static final int DzLabelEditor_rowCount_prop_name = 2131624115;
    public static final int DzLabelEditor_rowCount_prop_value = 2131624116;
    public static final int DzLabelEditor_rowHeightN_prop_name = 2131624117;
    public static final int DzLabelEditor_secondOffset_after_1 = 2131624118;
    public static final int DzLabelEditor_secondOffset_after_n = 2131624119;
    public static final int DzLabelEditor_secondOffset_before_1 = 2131624120;
    public static final int DzLabelEditor_secondOffset_before_n = 2131624121;
    public static final int DzLabelEditor_secondOffset_prop_name = 2131624122;
    public static final int DzLabelEditor_selectTable_buttons = 2131624123;
    public static final int DzLabelEditor_select_dataFile_first = 2131624124;
    public static final int DzLabelEditor_selectionMode_is_multiple = 2131624125;
    public static final int DzLabelEditor_selectionMode_is_single = 2131624126;
    public static final int DzLabelEditor_showStartStop_prop_name = 2131624127;
    public static final int DzLabelEditor_showText_prop_name = 2131624128;
    public static final int DzLabelEditor_tailDirection_prop_name = 2131624129;
    public static final int DzLabelEditor_tailDirection_values = 2131624130;
    public static final int DzLabelEditor_tailLength_footerHint = 2131624131;
    public static final int DzLabelEditor_tailLength_inputHint = 2131624132;
    public static final int DzLabelEditor_tailLength_invalidHeight = 2131624133;
    public static final int DzLabelEditor_tailLength_invalidWidth = 2131624134;
    public static final int DzLabelEditor_tailLength_prop_name = 2131624135;
    public static final int DzLabelEditor_textAlignment_prop_name = 2131624136;
    public static final int DzLabelEditor_textPosition_prop_name = 2131624137;
    public static final int DzLabelEditor_textPosition_values = 2131624138;
    public static final int DzLabelEditor_timeFormat_prop_name = 2131624139;
    public static final int DzLabelEditor_timeOffset_inputHint = 2131624140;
    public static final int DzLabelEditor_verAlignment_prop_name = 2131624141;
    public static final int DzLabelEditor_verAlignment_values = 2131624142;
    public static final int DzLabelEditor_verOffset_down = 2131624143;
    public static final int DzLabelEditor_verOffset_inputHint = 2131624144;
    public static final int DzLabelEditor_verOffset_prop_name = 2131624145;
    public static final int DzLabelEditor_verOffset_up = 2131624146;
    public static final int DzLabelEditor_width_input_title = 2131624147;
    public static final int DzLabelEditor_width_prop_name = 2131624148;
    public static final int DzLabelEditor_x_input_title = 2131624149;
    public static final int DzLabelEditor_x_prop_name = 2131624150;
    public static final int DzLabelEditor_y_input_title = 2131624151;
    public static final int DzLabelEditor_y_prop_name = 2131624152;
    public static final int DzLabelEditor_zoneSize_prop_name = 2131624153;
    public static final int DzLabelEditor_zoneSize_values = 2131624154;
    /**
     * The single DzNetData_ field at 2131624155 joins the DzLabelEditor_ run to the ten DzPrinter_
     * fields. Those ten use 2131624156 through 2131624165. Every field in this stretch has a
     * literal initializer, so each is inlined into the classes that read it.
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
     * The 27 abc_ fields take 2131624166 through 2131624192 with no skip, all as literal
     * constants. The value after the last of them, 2131624193, belongs to the first blank
     * api_error_ field below, so the climb continues without a break across the change in
     * declaration style.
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
     * The eight api_error_ fields and app_name are all blank finals. The static block gives them
     * 2131624193 through 2131624201 in declared order. Because they are not constant variables,
     * none of these nine can appear as a case label, and code that reads one of them loads the
     * field when it runs instead of carrying a copy of the number.
     */
    public static final int api_error_duplicate_name;
    public static final int api_error_invalid_file;
    public static final int api_error_invalid_obj;
    public static final int api_error_need_factory;
    public static final int api_error_need_relogin;
    public static final int api_error_no_public_visit;
    public static final int api_error_same_password;
    public static final int api_error_wrong_password;
    public static final int app_name;
    public static final int btn_close = 2131624202;
    public static final int button_background_print = 2131624203;
    public static final int button_cancel_print = 2131624204;
    public static final int button_clean_all_bond = 2131624205;
    public static final int button_keep_3_history = 2131624206;
    /**
     * cloud_url is a blank final set to 2131624208. The values 2131624207, 2131624209 and
     * 2131624210 belong to no field in this class: button_keep_3_history holds 2131624206, and
     * dzp_label_gaplength resumes at 2131624211.
     */
    public static final int cloud_url;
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
    /**
     * This blank final is set to 2131624231 in the static block, and dzview_msg_not_open_network a
     * few fields below is set to 2131624236. Both sit in order between their literal neighbours,
     * so the dzview_ values still climb by one at each of these steps.
     */
    public static final int dzview_msg_client_need_upgrade;
    public static final int dzview_msg_downloading = 2131624232;
    public static final int dzview_msg_error_requesthttp = 2131624233;
    public static final int dzview_msg_no_update = 2131624234;
    public static final int dzview_msg_no_wifi_info = 2131624235;
    public static final int dzview_msg_not_open_network;
    public static final int dzview_msg_update_info = 2131624237;
    public static final int dzview_prefer_iosstyle = 2131624238;
    /**
     * The value jumps from 2131624238 on dzview_prefer_iosstyle to 2131624240 here, and 2131624239
     * belongs to no field in this class. The later blank dzview_share_dialog_tip is set to
     * 2131624243, which fits between dzview_share_dialog_label at 2131624242 and
     * dzview_share_dialog_title at 2131624244.
     */
    public static final int dzview_setTagKey_itemBase = 2131624240;
    public static final int dzview_share_dialog_bitmap = 2131624241;
    public static final int dzview_share_dialog_label = 2131624242;
    public static final int dzview_share_dialog_tip;
    public static final int dzview_share_dialog_title = 2131624244;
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
    public static final int factory_name = 2131624259;
    /**
     * From file_download_net_error at 2131624260 through general_net_error at 2131624267, six
     * blank finals sit between two literal constants. The sequence skips 2131624261 and 2131624262
     * before font_refresh_count at 2131624263, and it skips 2131624268 before history_print_date
     * at 2131624269.
     */
    public static final int file_download_net_error;
    public static final int font_refresh_count;
    public static final int font_refresh_none;
    public static final int font_refresh_now;
    public static final int font_refresh_over;
    public static final int general_net_error;
    public static final int history_print_date = 2131624269;
    public static final int img_decode_img = 2131624270;
    public static final int img_switch_flash = 2131624271;
    public static final int info_isavailable = 2131624272;
    /**
     * The skips widen from this point. info_isavailable at 2131624272 is followed by
     * item_connect_time at 2131624276, and that field is followed by item_printer_address at
     * 2131624286. Later, label_location at 2131624298 is followed by logo_refresh_count at
     * 2131624320, so a value cannot be found by counting lines from a known field.
     */
    public static final int item_connect_time = 2131624276;
    public static final int item_printer_address = 2131624286;
    public static final int item_printer_hardversion = 2131624287;
    public static final int item_printer_name = 2131624288;
    public static final int item_printer_softversion = 2131624289;
    public static final int item_printer_type = 2131624290;
    public static final int label_location = 2131624298;
    /**
     * The four logo_refresh_ fields are blank finals set to 2131624320 through 2131624323. They
     * mirror the four font_refresh_ fields above in name endings and in kind, but not in value
     * spacing: the font_refresh_ values start at 2131624263.
     */
    public static final int logo_refresh_count;
    public static final int logo_refresh_none;
    public static final int logo_refresh_now;
    public static final int logo_refresh_over;
    /**
     * main_func_share, a blank final, is set to 2131624333 after logo_refresh_over at 2131624323.
     * It directly precedes message_print_copysuccess at 2131624334, so the message_ run that
     * follows continues one by one from it.
     */
    public static final int main_func_share;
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
    public static final int msg_camera_framework_bug = 2131624364;
    public static final int msg_decode_image_fail = 2131624372;
    public static final int msg_default_format = 2131624373;
    public static final int msg_default_meta = 2131624374;
    public static final int msg_default_time = 2131624375;
    public static final int msg_default_type = 2131624376;
    /**
     * Within the msg_ prefix the two declaration styles alternate. msg_delete_message (2131624377)
     * and msg_delete_title (2131624379) are blank, while msg_delete_success_message (2131624378)
     * and msg_deleting_message (2131624380) are literal. Whether a field may be used as a case
     * label therefore cannot be told from its prefix; only its declaration shows it.
     */
    public static final int msg_delete_message;
    public static final int msg_delete_success_message = 2131624378;
    public static final int msg_delete_title;
    public static final int msg_deleting_message = 2131624380;
    public static final int msg_file_not_exist = 2131624382;
    public static final int msg_function_not_open = 2131624383;
    /**
     * The msg_label_ and msg_login_ fields are all blank finals, and their values skip three
     * times. After msg_label_delete_online at 2131624386, 2131624387 is skipped; after
     * msg_label_refresh_now at 2131624389, 2131624390 to 2131624392 are skipped;
     * msg_login_success_sync ends the run at 2131624399.
     */
    public static final int msg_label_delete_online;
    public static final int msg_label_refresh_none;
    public static final int msg_label_refresh_now;
    public static final int msg_label_sync_begin;
    public static final int msg_label_sync_end;
    public static final int msg_label_sync_end2;
    public static final int msg_label_sync_ongoing;
    public static final int msg_login_ongoing;
    public static final int msg_login_success_only;
    public static final int msg_login_success_sync;
    /**
     * The five blank msg_upload_ fields use 2131624401 through 2131624405, after a skip of
     * 2131624400. msg_uploading_message, a literal, takes 2131624406. It sorts after them because
     * "upload_" is followed by '_', which is a lower character code than the 'i' in "uploading".
     */
    public static final int msg_upload_failed_message;
    public static final int msg_upload_message;
    public static final int msg_upload_self_message;
    public static final int msg_upload_success_message;
    public static final int msg_upload_title;
    public static final int msg_uploading_message = 2131624406;
    /**
     * net_request_timeout is a blank final set to 2131624409, after a skip of 2131624407 and
     * 2131624408. The literal not_implemented follows at 2131624410, and the next skip, from
     * 2131624411 to 2131624414, comes before permission_shown_bluetooth at 2131624415.
     */
    public static final int net_request_timeout;
    public static final int not_implemented = 2131624410;
    public static final int permission_shown_bluetooth = 2131624415;
    public static final int permission_shown_camera = 2131624416;
    public static final int permission_shown_location = 2131624417;
    public static final int permission_shown_sdcard = 2131624418;
    public static final int press_to_light_off = 2131624420;
    public static final int press_to_light_on = 2131624421;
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
    public static final int result_unbond_printers_2 = 2131624442;
    public static final int scam_tip = 2131624443;
    public static final int scan_title = 2131624444;
    public static final int scankit_confirm = 2131624445;
    public static final int scankit_light = 2131624446;
    public static final int scankit_light_off = 2131624447;
    public static final int scankit_no_code_tip = 2131624448;
    public static final int scankit_scan_tip = 2131624449;
    public static final int scankit_talkback_back = 2131624450;
    public static final int scankit_talkback_photo = 2131624451;
    public static final int scankit_title = 2131624452;
    public static final int search_menu_title = 2131624453;
    public static final int status_bar_notification_info_overflow = 2131624454;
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
    public static final int title_album = 2131624489;
    public static final int title_decode_fail = 2131624490;
    public static final int title_decode_success = 2131624491;
    public static final int title_layout_title = 2131624492;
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
    public static final int toast_discovery_stoped = 2131624505;

    /**
     * tutorial_url at 2131624532 follows toast_discovery_stoped at 2131624505. The 26 values from
     * 2131624506 to 2131624531 belong to no field in this class. This is the largest skip in the
     * table, and it separates the literal constants from the final three blank fields.
     */
    public static final int tutorial_url = 2131624532;
    /**
     * The three webapi_ fields are blank finals, declared in the order language, logo_type,
     * font_type, with values 2131624534, 2131624535 and 2131624533. webapi_font_type is declared
     * last yet holds the lowest of the three values, and its name sorts before the other two. It
     * is the one place where neither name order nor value order matches declaration order.
     */
    public static final int webapi_language;
    public static final int webapi_logo_type;
    public static final int webapi_font_type;

    static {
        // The static block runs once, when ResourceIds is first initialized, for example on the
        // first read of a blank field such as this one. It only assigns literals and calls no
        // code, so it cannot fail or start another class's initialization partway through. Every
        // read made after it finishes sees these values.
        DzCommon_app_path = 2131623937;
        DzCommon_old_path1 = 2131623944;
        DzCommon_old_path2 = 2131623945;
        DzCommon_old_path3 = 2131623946;
        DzCommon_unknownError = 2131623955;
        DzLabelEditor_default_label_prefix = 2131624006;
        // The assignments in this block follow declaration order, apart from the webapi_ trio at
        // its end. Their order has no effect on the result, because each line stores an
        // independent literal and none reads another field.
        api_error_duplicate_name = 2131624193;
        api_error_invalid_file = 2131624194;
        api_error_invalid_obj = 2131624195;
        api_error_need_factory = 2131624196;
        api_error_need_relogin = 2131624197;
        api_error_no_public_visit = 2131624198;
        api_error_same_password = 2131624199;
        api_error_wrong_password = 2131624200;
        app_name = 2131624201;
        cloud_url = 2131624208;
        dzview_msg_client_need_upgrade = 2131624231;
        dzview_msg_not_open_network = 2131624236;
        dzview_share_dialog_tip = 2131624243;
        file_download_net_error = 2131624260;
        font_refresh_count = 2131624263;
        font_refresh_none = 2131624264;
        font_refresh_now = 2131624265;
        font_refresh_over = 2131624266;
        general_net_error = 2131624267;
        logo_refresh_count = 2131624320;
        logo_refresh_none = 2131624321;
        logo_refresh_now = 2131624322;
        logo_refresh_over = 2131624323;
        main_func_share = 2131624333;
        msg_delete_message = 2131624377;
        msg_delete_title = 2131624379;
        msg_label_delete_online = 2131624386;
        msg_label_refresh_none = 2131624388;
        msg_label_refresh_now = 2131624389;
        msg_label_sync_begin = 2131624393;
        msg_label_sync_end = 2131624394;
        msg_label_sync_end2 = 2131624395;
        msg_label_sync_ongoing = 2131624396;
        msg_login_ongoing = 2131624397;
        msg_login_success_only = 2131624398;
        msg_login_success_sync = 2131624399;
        msg_upload_failed_message = 2131624401;
        msg_upload_message = 2131624402;
        msg_upload_self_message = 2131624403;
        msg_upload_success_message = 2131624404;
        msg_upload_title = 2131624405;
        net_request_timeout = 2131624409;
        // webapi_font_type is assigned first here, although it is declared after webapi_language
        // and webapi_logo_type. Swapping these lines changes nothing, but removing any one of them
        // stops the class from compiling, because Java requires every blank static final to be
        // assigned exactly once in a static initializer.
        webapi_font_type = 2131624533;
        webapi_language = 2131624534;
        // This is the last assignment. Once it runs, every blank final in the class has its value:
        // 56 fields set in this block, all of them between 2131623937 and 2131624535.
        webapi_logo_type = 2131624535;
    }
}
