/*
 * Holds integer identifiers for string resources, which are looked up elsewhere by id, as
 * RequestConfigurer does with AppResources.getString and DzNetData_user_agent. Every field is a
 * static final int. All but one are set from literals, which makes them compile-time constants
 * that Java copies into each class that uses them, so changing a value means recompiling those
 * classes.
 */
package app.res.strings;

public final class StringIds
{
    /**
     * The DzCommon ids are grouped by purpose, not sorted by value, so adding one means checking
     * the whole group to keep every value distinct.
     */
    public final static int DzCommon_actual_language = 2131623936;
    public final static int DzCommon_language_auto = 2131623943;
    public final static int DzCommon_language_ENGLISH = 2131623940;
    public final static int DzCommon_language_SIMPLIFIED_CHINESE = 2131623941;
    public final static int DzCommon_language_TRADITIONAL_CHINESE = 2131623942;

    public final static int DzCommon_old_path1 = 2131623944;
    public final static int DzCommon_old_path2 = 2131623945;
    public final static int DzCommon_old_path3 = 2131623946;

    public final static int DzCommon_app_path = 2131623937;
    public final static int DzCommon_debuggable = 2131623939;
    public final static int DzCommon_autoCommit_format = 2131623938;

    public final static int DzCommon_printer_default_dpi = 2131623948;

    public final static int DzCommon_requestPermissions = 2131623950;
    public final static int DzCommon_readWriteExternalStorage = 2131623949;
    public final static int DzCommon_shouldShowRequestPermissionRationale = 2131623952;

    public final static int DzCommon_setTagKey_content = 2131623951;

    public final static int DzCommon_unknownError = 2131623955;
    public final static int DzCommon_uncaughtExceptionMessage = 2131623954;
    public final static int DzCommon_uncaughtExceptionDetail = 2131623953;
    
    public final static int DzCommon_pleaseInputSomething = 2131623947;


    /**
     * Blank final with no initialiser here: it is assigned exactly once in the static block at the
     * end, so it is not a compile-time constant and is read from this class at run time.
     */
    public final static int DzNetData_user_agent;               // 用于网络请求的 User-Agent 标记串

    /**
     * The abc_ and str_ ids below are plain literals like the DzCommon ones, so they are copied
     * into the classes that read them.
     */
    public final static int abc_action_bar_home_description = 2131624166;
    public final static int abc_action_bar_up_description = 2131624167;
    public final static int abc_action_menu_overflow_description = 2131624168;
    public final static int abc_action_mode_done = 2131624169;
    public final static int abc_activity_chooser_view_see_all = 2131624170;
    public final static int abc_activitychooserview_choose_application = 2131624171;
    public final static int abc_capital_off = 2131624172;
    public final static int abc_capital_on = 2131624173;
    public final static int abc_menu_alt_shortcut_label = 2131624174;
    public final static int abc_menu_ctrl_shortcut_label = 2131624175;
    public final static int abc_menu_delete_shortcut_label = 2131624176;
    public final static int abc_menu_enter_shortcut_label = 2131624177;
    public final static int abc_menu_function_shortcut_label = 2131624178;
    public final static int abc_menu_meta_shortcut_label = 2131624179;
    public final static int abc_menu_shift_shortcut_label = 2131624180;
    public final static int abc_menu_space_shortcut_label = 2131624181;
    public final static int abc_menu_sym_shortcut_label = 2131624182;
    public final static int abc_prepend_shortcut_label = 2131624183;
    public final static int abc_search_hint = 2131624184;
    public final static int abc_searchview_description_clear = 2131624185;
    public final static int abc_searchview_description_query = 2131624186;
    public final static int abc_searchview_description_search = 2131624187;
    public final static int abc_searchview_description_submit = 2131624188;
    public final static int abc_searchview_description_voice = 2131624189;
    public final static int abc_shareactionprovider_share_with = 2131624190;
    public final static int abc_shareactionprovider_share_with_application = 2131624191;
    public final static int abc_toolbar_collapse_description = 2131624192;
    public final static int app_name = 2131624201;
    public final static int not_implemented = 2131624410;
    public final static int search_menu_title = 2131624453;
    public final static int status_bar_notification_info_overflow = 2131624454;
    public final static int str_back = 2131624455;
    public final static int str_cancel = 2131624456;
    public final static int str_close = 2131624457;
    public final static int str_day = 2131624458;
    public final static int str_days = 2131624459;
    public final static int str_delete = 2131624460;
    public final static int str_download = 2131624461;
    public final static int str_empty = 2131624462;
    public final static int str_enquirement = 2131624463;
    public final static int str_find = 2131624464;
    public final static int str_finish = 2131624465;
    public final static int str_have = 2131624466;
    public final static int str_information = 2131624467;
    public final static int str_m = 2131624468;
    public final static int str_mm = 2131624469;
    public final static int str_more = 2131624470;
    public final static int str_name = 2131624471;
    public final static int str_new = 2131624472;
    public final static int str_no = 2131624473;
    public final static int str_none = 2131624474;
    public final static int str_notsave = 2131624475;
    public final static int str_number = 2131624476;
    public final static int str_ok = 2131624477;
    public final static int str_query = 2131624480;
    public final static int str_refresh = 2131624481;
    public final static int str_retry = 2131624482;
    public final static int str_save = 2131624483;
    public final static int str_search = 2131624484;
    public final static int str_stop = 2131624485;
    public final static int str_thinking = 2131624486;
    public final static int str_value = 2131624487;
    public final static int str_yes = 2131624488;

    static {
        // Runs during class initialisation, before any code can read the field; Java requires
        // exactly one assignment here for the blank final declared above.
        DzNetData_user_agent = 2131624155;
    }
}
