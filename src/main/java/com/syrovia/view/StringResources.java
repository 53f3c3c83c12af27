package com.syrovia.view;

/**
 * String resource IDs.
 */
public final class StringResources {

    /**
     * The string of resource 'DzCommon_actual_language'.
     */
    public static final int DzCommon_actual_language                   = 2131623936;
    /**
     * The string of resource 'DzCommon_app_path'.
     */
    public static final int DzCommon_app_path                          = 2131623937;
    /**
     * The string of resource 'DzCommon_autoCommit_format'.
     */
    public static final int DzCommon_autoCommit_format                 = 2131623938;
    /**
     * The string of resource 'DzCommon_debuggable'.
     */
    public static final int DzCommon_debuggable                        = 2131623939;
    /**
     * The string of resource 'DzCommon_language_ENGLISH'.
     */
    public static final int DzCommon_language_ENGLISH                  = 2131623940;
    /**
     * The string of resource 'DzCommon_language_SIMPLIFIED_CHINESE'.
     */
    public static final int DzCommon_language_SIMPLIFIED_CHINESE       = 2131623941;
    /**
     * The string of resource 'DzCommon_language_TRADITIONAL_CHINESE'.
     */
    public static final int DzCommon_language_TRADITIONAL_CHINESE      = 2131623942;
    /**
     * The string of resource 'DzCommon_language_auto'.
     */
    public static final int DzCommon_language_auto                     = 2131623943;
    /**
     * The string of resource 'DzCommon_old_path1'.
     */
    public static final int DzCommon_old_path1                         = 2131623944;
    /**
     * The string of resource 'DzCommon_old_path2'.
     */
    public static final int DzCommon_old_path2                         = 2131623945;
    /**
     * The string of resource 'DzCommon_old_path3'.
     */
    public static final int DzCommon_old_path3                         = 2131623946;
    /**
     * The string of resource 'DzCommon_pleaseInputSomething'.
     */
    public static final int DzCommon_pleaseInputSomething              = 2131623947;
    /**
     * The string of resource 'DzCommon_printer_default_dpi'.
     */
    public static final int DzCommon_printer_default_dpi               = 2131623948;
    /**
     * The string of resource 'DzCommon_readWriteExternalStorage'.
     */
    public static final int DzCommon_readWriteExternalStorage          = 2131623949;
    /**
     * The string of resource 'DzCommon_requestPermissions'.
     */
    public static final int DzCommon_requestPermissions                = 2131623950;
    /**
     * The string of resource 'DzCommon_setTagKey_content'.
     */
    public static final int DzCommon_setTagKey_content                 = 2131623951;
    /**
     * The string of resource 'DzCommon_shouldShowRequestPermissionRationale'.
     */
    public static final int DzCommon_shouldShowRequestPermissionRationale = 2131623952;
    /**
     * The string of resource 'DzCommon_uncaughtExceptionDetail'.
     */
    public static final int DzCommon_uncaughtExceptionDetail           = 2131623953;
    /**
     * The string of resource 'DzCommon_uncaughtExceptionMessage'.
     */
    public static final int DzCommon_uncaughtExceptionMessage          = 2131623954;
    /**
     * The string of resource 'DzCommon_unknownError'.
     */
    public static final int DzCommon_unknownError                      = 2131623955;
    /**
     * The string of resource 'DzNetData_user_agent'.
     */
    public static final int DzNetData_user_agent                       = 2131624155;
    /**
     * The string of resource 'abc_action_bar_home_description'.
     */
    public static final int abc_action_bar_home_description            = 2131624166;
    /**
     * The string of resource 'abc_action_bar_up_description'.
     */
    public static final int abc_action_bar_up_description              = 2131624167;
    /**
     * The string of resource 'abc_action_menu_overflow_description'.
     */
    public static final int abc_action_menu_overflow_description       = 2131624168;
    /**
     * The string of resource 'abc_action_mode_done'.
     */
    public static final int abc_action_mode_done                       = 2131624169;
    /**
     * The string of resource 'abc_activity_chooser_view_see_all'.
     */
    public static final int abc_activity_chooser_view_see_all          = 2131624170;
    /**
     * The string of resource 'abc_activitychooserview_choose_application'.
     */
    public static final int abc_activitychooserview_choose_application = 2131624171;
    /**
     * The string of resource 'abc_capital_off'.
     */
    public static final int abc_capital_off                            = 2131624172;
    /**
     * The string of resource 'abc_capital_on'.
     */
    public static final int abc_capital_on                             = 2131624173;
    /**
     * The string of resource 'abc_menu_alt_shortcut_label'.
     */
    public static final int abc_menu_alt_shortcut_label                = 2131624174;
    /**
     * The string of resource 'abc_menu_ctrl_shortcut_label'.
     */
    public static final int abc_menu_ctrl_shortcut_label               = 2131624175;
    /**
     * The string of resource 'abc_menu_delete_shortcut_label'.
     */
    public static final int abc_menu_delete_shortcut_label             = 2131624176;
    /**
     * The string of resource 'abc_menu_enter_shortcut_label'.
     */
    public static final int abc_menu_enter_shortcut_label              = 2131624177;
    /**
     * The string of resource 'abc_menu_function_shortcut_label'.
     */
    public static final int abc_menu_function_shortcut_label           = 2131624178;
    /**
     * The string of resource 'abc_menu_meta_shortcut_label'.
     */
    public static final int abc_menu_meta_shortcut_label               = 2131624179;
    /**
     * The string of resource 'abc_menu_shift_shortcut_label'.
     */
    public static final int abc_menu_shift_shortcut_label              = 2131624180;
    /**
     * The string of resource 'abc_menu_space_shortcut_label'.
     */
    public static final int abc_menu_space_shortcut_label              = 2131624181;
    /**
     * The string of resource 'abc_menu_sym_shortcut_label'.
     */
    public static final int abc_menu_sym_shortcut_label                = 2131624182;
    /**
     * The string of resource 'abc_prepend_shortcut_label'.
     */
    public static final int abc_prepend_shortcut_label                 = 2131624183;
    /**
     * The string of resource 'abc_search_hint'.
     */
    public static final int abc_search_hint                            = 2131624184;
    /**
     * The string of resource 'abc_searchview_description_clear'.
     */
    public static final int abc_searchview_description_clear           = 2131624185;
    /**
     * The string of resource 'abc_searchview_description_query'.
     */
    public static final int abc_searchview_description_query           = 2131624186;
    /**
     * The string of resource 'abc_searchview_description_search'.
     */
    public static final int abc_searchview_description_search          = 2131624187;
    /**
     * The string of resource 'abc_searchview_description_submit'.
     */
    public static final int abc_searchview_description_submit          = 2131624188;
    /**
     * The string of resource 'abc_searchview_description_voice'.
     */
    public static final int abc_searchview_description_voice           = 2131624189;
    /**
     * The string of resource 'abc_shareactionprovider_share_with'.
     */
    public static final int abc_shareactionprovider_share_with         = 2131624190;
    /**
     * The string of resource 'abc_shareactionprovider_share_with_application'.
     */
    public static final int abc_shareactionprovider_share_with_application = 2131624191;
    /**
     * The string of resource 'abc_toolbar_collapse_description'.
     */
    public static final int abc_toolbar_collapse_description           = 2131624192;
    /**
     * The string of resource 'app_name'.
     */
    public static final int app_name                                   = 2131624201;
    /**
     * The string of resource 'dzview_back_quit_toast'.
     */
    public static final int dzview_back_quit_toast                     = 2131624228;
    /**
     * The string of resource 'dzview_check_update_url'.
     */
    public static final int dzview_check_update_url                    = 2131624229;
    /**
     * The string of resource 'dzview_msg_check_update'.
     */
    public static final int dzview_msg_check_update                    = 2131624230;
    /**
     * The string of resource 'dzview_msg_client_need_upgrade'.
     */
    public static final int dzview_msg_client_need_upgrade             = 2131624231;
    /**
     * The string of resource 'dzview_msg_downloading'.
     */
    public static final int dzview_msg_downloading                     = 2131624232;
    /**
     * The string of resource 'dzview_msg_error_requesthttp'.
     */
    public static final int dzview_msg_error_requesthttp               = 2131624233;
    /**
     * The string of resource 'dzview_msg_no_update'.
     */
    public static final int dzview_msg_no_update                       = 2131624234;
    /**
     * The string of resource 'dzview_msg_no_wifi_info'.
     */
    public static final int dzview_msg_no_wifi_info                    = 2131624235;
    /**
     * The string of resource 'dzview_msg_not_open_network'.
     */
    public static final int dzview_msg_not_open_network                = 2131624236;
    /**
     * The string of resource 'dzview_msg_update_info'.
     */
    public static final int dzview_msg_update_info                     = 2131624237;
    /**
     * The string of resource 'dzview_prefer_iosstyle'.
     */
    public static final int dzview_prefer_iosstyle                     = 2131624238;
    /**
     * The string of resource 'dzview_setTagKey_itemBase'.
     */
    public static final int dzview_setTagKey_itemBase                  = 2131624240;
    /**
     * The string of resource 'dzview_share_dialog_bitmap'.
     */
    public static final int dzview_share_dialog_bitmap                 = 2131624241;
    /**
     * The string of resource 'dzview_share_dialog_label'.
     */
    public static final int dzview_share_dialog_label                  = 2131624242;
    /**
     * The string of resource 'dzview_share_dialog_tip'.
     */
    public static final int dzview_share_dialog_tip                    = 2131624243;
    /**
     * The string of resource 'dzview_share_dialog_title'.
     */
    public static final int dzview_share_dialog_title                  = 2131624244;
    /**
     * The string of resource 'dzview_show_busy_delay'.
     */
    public static final int dzview_show_busy_delay                     = 2131624245;
    /**
     * The string of resource 'dzview_splash_agreement'.
     */
    public static final int dzview_splash_agreement                    = 2131624246;
    /**
     * The string of resource 'dzview_splash_agreement_affirm'.
     */
    public static final int dzview_splash_agreement_affirm             = 2131624247;
    /**
     * The string of resource 'dzview_splash_agreement_agree'.
     */
    public static final int dzview_splash_agreement_agree              = 2131624248;
    /**
     * The string of resource 'dzview_splash_agreement_cancle'.
     */
    public static final int dzview_splash_agreement_cancle             = 2131624249;
    /**
     * The string of resource 'dzview_splash_agreement_content'.
     */
    public static final int dzview_splash_agreement_content            = 2131624250;
    /**
     * The string of resource 'dzview_start_download_title'.
     */
    public static final int dzview_start_download_title                = 2131624251;
    /**
     * The string of resource 'dzview_str_cancel_check'.
     */
    public static final int dzview_str_cancel_check                    = 2131624252;
    /**
     * The string of resource 'dzview_str_cancel_download'.
     */
    public static final int dzview_str_cancel_download                 = 2131624253;
    /**
     * The string of resource 'dzview_str_download_new'.
     */
    public static final int dzview_str_download_new                    = 2131624254;
    /**
     * The string of resource 'dzview_title_check_update'.
     */
    public static final int dzview_title_check_update                  = 2131624255;
    /**
     * The string of resource 'dzview_translucent_navigationbar'.
     */
    public static final int dzview_translucent_navigationbar           = 2131624256;
    /**
     * The string of resource 'dzview_translucent_statusbar'.
     */
    public static final int dzview_translucent_statusbar               = 2131624257;
    /**
     * The string of resource 'dzview_update_apk_name'.
     */
    public static final int dzview_update_apk_name                     = 2131624258;
    /**
     * The string of resource 'history_print_date'.
     */
    public static final int history_print_date                         = 2131624269;
    /**
     * The string of resource 'label_location'.
     */
    public static final int label_location                             = 2131624298;
    /**
     * The string of resource 'move_left_top'.
     */
    public static final int move_left_top                              = 2131624362;
    /**
     * The string of resource 'move_right_bottom'.
     */
    public static final int move_right_bottom                          = 2131624363;
    /**
     * The string of resource 'not_implemented'.
     */
    public static final int not_implemented                            = 2131624410;
    /**
     * The string of resource 'privacy_mail'.
     */
    public static final int privacy_mail                               = 2131624437;
    /**
     * The string of resource 'privacy_url'.
     */
    public static final int privacy_url                                = 2131624438;
    /**
     * The string of resource 'search_menu_title'.
     */
    public static final int search_menu_title                          = 2131624453;
    /**
     * The string of resource 'status_bar_notification_info_overflow'.
     */
    public static final int status_bar_notification_info_overflow      = 2131624454;
    /**
     * The string of resource 'str_back'.
     */
    public static final int str_back                                   = 2131624455;
    /**
     * The string of resource 'str_cancel'.
     */
    public static final int str_cancel                                 = 2131624456;
    /**
     * The string of resource 'str_close'.
     */
    public static final int str_close                                  = 2131624457;
    /**
     * The string of resource 'str_day'.
     */
    public static final int str_day                                    = 2131624458;
    /**
     * The string of resource 'str_days'.
     */
    public static final int str_days                                   = 2131624459;
    /**
     * The string of resource 'str_delete'.
     */
    public static final int str_delete                                 = 2131624460;
    /**
     * The string of resource 'str_download'.
     */
    public static final int str_download                               = 2131624461;
    /**
     * The string of resource 'str_empty'.
     */
    public static final int str_empty                                  = 2131624462;
    /**
     * The string of resource 'str_enquirement'.
     */
    public static final int str_enquirement                            = 2131624463;
    /**
     * The string of resource 'str_find'.
     */
    public static final int str_find                                   = 2131624464;
    /**
     * The string of resource 'str_finish'.
     */
    public static final int str_finish                                 = 2131624465;
    /**
     * The string of resource 'str_have'.
     */
    public static final int str_have                                   = 2131624466;
    /**
     * The string of resource 'str_information'.
     */
    public static final int str_information                            = 2131624467;
    /**
     * The string of resource 'str_m'.
     */
    public static final int str_m                                      = 2131624468;
    /**
     * The string of resource 'str_mm'.
     */
    public static final int str_mm                                     = 2131624469;
    /**
     * The string of resource 'str_more'.
     */
    public static final int str_more                                   = 2131624470;
    /**
     * The string of resource 'str_name'.
     */
    public static final int str_name                                   = 2131624471;
    /**
     * The string of resource 'str_new'.
     */
    public static final int str_new                                    = 2131624472;
    /**
     * The string of resource 'str_no'.
     */
    public static final int str_no                                     = 2131624473;
    /**
     * The string of resource 'str_none'.
     */
    public static final int str_none                                   = 2131624474;
    /**
     * The string of resource 'str_notsave'.
     */
    public static final int str_notsave                                = 2131624475;
    /**
     * The string of resource 'str_number'.
     */
    public static final int str_number                                 = 2131624476;
    /**
     * The string of resource 'str_ok'.
     */
    public static final int str_ok                                     = 2131624477;
    /**
     * The string of resource 'str_query'.
     */
    public static final int str_query                                  = 2131624480;
    /**
     * The string of resource 'str_refresh'.
     */
    public static final int str_refresh                                = 2131624481;
    /**
     * The string of resource 'str_retry'.
     */
    public static final int str_retry                                  = 2131624482;
    /**
     * The string of resource 'str_save'.
     */
    public static final int str_save                                   = 2131624483;
    /**
     * The string of resource 'str_search'.
     */
    public static final int str_search                                 = 2131624484;
    /**
     * The string of resource 'str_stop'.
     */
    public static final int str_stop                                   = 2131624485;
    /**
     * The string of resource 'str_thinking'.
     */
    public static final int str_thinking                               = 2131624486;
    /**
     * The string of resource 'str_value'.
     */
    public static final int str_value                                  = 2131624487;
    /**
     * The string of resource 'str_yes'.
     */
    public static final int str_yes                                    = 2131624488;

}
