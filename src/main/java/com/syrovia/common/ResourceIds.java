/*
 * Collects Android string resource ids as int fields: the DzCommon_ strings, AppCompat's abc_
 * strings and a set of generic labels and words. Fields given a value in their declaration are
 * compile-time constants, which the compiler copies into any class that reads them and which may
 * serve as switch case labels. Fields declared without a value are blank finals assigned in the
 * static block at the end. Those are read from this class at run time and cannot be used as case
 * labels.
 */
package com.syrovia.common;

/**
 * 标准字符串资源 ID 定义
 */
public final class ResourceIds {

    /**
     * Blank final: its value comes from the static block below, so it is not a constant expression
     * and code reading it loads this class first.
     */
    public static final int DzCommon_app_path;

    public static final int DzCommon_actual_language;

    /**
     * Constant expression: classes that read it hold their own copy of the number, so changing it
     * here needs those classes recompiled too.
     */
    public static final int DzCommon_autoCommit_format = 2131623938;

    public static final int DzCommon_debuggable;

    public static final int DzCommon_language_ENGLISH;

    public static final int DzCommon_language_SIMPLIFIED_CHINESE;

    public static final int DzCommon_language_TRADITIONAL_CHINESE;

    public static final int DzCommon_language_auto;

    public static final int DzCommon_old_path1;

    public static final int DzCommon_old_path2;

    public static final int DzCommon_old_path3;

    public static final int DzCommon_pleaseInputSomething;

    public static final int DzCommon_printer_default_dpi = 2131623948;

    public static final int DzCommon_readWriteExternalStorage = 2131623949;

    public static final int DzCommon_requestPermissions = 2131623950;

    public static final int DzCommon_setTagKey_content;

    public static final int DzCommon_shouldShowRequestPermissionRationale;

    public static final int DzCommon_uncaughtExceptionDetail;

    public static final int DzCommon_uncaughtExceptionMessage;

    public static final int DzCommon_unknownError = 2131623955;

    // 几个标准的字符串 ID
    public static final int app_name;

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // APPCOMPAT:
    //
    // AppCompat 字符串资源
    // /////////////////////////////////////////////////////////////////////////////////////////////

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

    public static final int not_implemented = 2131624410;

    public static final int search_menu_title = 2131624453;

    public static final int status_bar_notification_info_overflow = 2131624454;

    public static final int str_back = 2131624455;

    /**
     * str_cancel, str_enquirement and str_ok are the only str_ fields left as blank finals, so
     * unlike their neighbours they cannot appear as switch case labels.
     */
    public static final int str_cancel;

    public static final int str_close = 2131624457;

    public static final int str_day = 2131624458;

    public static final int str_days = 2131624459;

    public static final int str_delete = 2131624460;

    public static final int str_download = 2131624461;

    public static final int str_empty = 2131624462;

    public static final int str_enquirement;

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

    public static final int str_ok;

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
        // The compiler requires every blank final above to be assigned exactly once in this block;
        // a new field declared without a value must get its assignment here or the class does not
        // compile. The order of assignments has no effect, since other classes only see these
        // fields after initialization has finished.
        DzCommon_actual_language = 2131623936;
        DzCommon_app_path = 2131623937;
        DzCommon_debuggable = 2131623939;
        DzCommon_language_ENGLISH = 2131623940;
        DzCommon_language_SIMPLIFIED_CHINESE = 2131623941;
        DzCommon_language_TRADITIONAL_CHINESE = 2131623942;
        DzCommon_language_auto = 2131623943;
        DzCommon_old_path1 = 2131623944;
        DzCommon_old_path2 = 2131623945;
        DzCommon_old_path3 = 2131623946;
        DzCommon_pleaseInputSomething = 2131623947;
        DzCommon_setTagKey_content = 2131623951;
        DzCommon_shouldShowRequestPermissionRationale = 2131623952;
        DzCommon_uncaughtExceptionDetail = 2131623953;
        DzCommon_uncaughtExceptionMessage = 2131623954;
        app_name = 2131624201;
        str_cancel = 2131624456;
        str_enquirement = 2131624463;
        str_ok = 2131624477;
    }

}
