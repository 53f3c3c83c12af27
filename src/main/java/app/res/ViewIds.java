/*
 * Holds a flat table of named int constants that other code reads by name instead of by literal
 * value. Every value shares the upper half 0x7f08 and differs only in its low sixteen bits, which
 * run from 0x0004 to 0x0227. The values rise with each declaration, so all of them are distinct
 * and all are positive ints. There is no state or behaviour: callers read the fields statically.
 * Each field is a compile-time constant, so the Java compiler copies its value into every class
 * that uses it, and a changed value reaches only classes that are recompiled against this table.
 */
package app.res;

/**
 * Declared final, so it cannot be subclassed, and it has no instance fields or methods, so each
 * member is read as ViewIds.NAME. The 509 fields are static final ints with literal initialisers,
 * which makes each one usable as a case label in a switch. No two values are equal, so such a
 * switch never has clashing labels, and a reverse lookup from a value back to a name gives at most
 * one name.
 */
public final class ViewIds {
    /**
     * Names are ordered by character code, so capitalised names such as this one and the SHOW_
     * names come before any name that starts with a lowercase letter. The values follow the same
     * order, starting here at 0x7f080004, which is 2131230724 as a signed decimal int.
     */
    public static final int NO_DEBUG = 0x7f080004;
    public static final int SHOW_ALL = 0x7f080006;
    public static final int SHOW_PATH = 0x7f080007;
    public static final int SHOW_PROGRESS = 0x7f080008;
    /**
     * The value climbs by two here, from 0x7f080008 to 0x7f08000a, and similar jumps recur further
     * down, so the table is not a dense range. Code must not derive one id from another by adding
     * or subtracting an offset; it should refer to each id only by its name.
     */
    public static final int a_back_img_out = 0x7f08000a;
    public static final int accelerate = 0x7f08000b;
    public static final int accessibility_action_clickable_span = 0x7f08000c;
    /**
     * The numbered accessibility_custom_action names sort as text, not as numbers. So _0, _1 and
     * _10 through _19 take 0x7f08000d to 0x7f080018 before _2 appears, while the values stay
     * consecutive across the whole run up to _9 at 0x7f08002c.
     */
    public static final int accessibility_custom_action_0 = 0x7f08000d;
    public static final int accessibility_custom_action_1 = 0x7f08000e;
    public static final int accessibility_custom_action_10 = 0x7f08000f;
    public static final int accessibility_custom_action_11 = 0x7f080010;
    public static final int accessibility_custom_action_12 = 0x7f080011;
    public static final int accessibility_custom_action_13 = 0x7f080012;
    public static final int accessibility_custom_action_14 = 0x7f080013;
    public static final int accessibility_custom_action_15 = 0x7f080014;
    public static final int accessibility_custom_action_16 = 0x7f080015;
    public static final int accessibility_custom_action_17 = 0x7f080016;
    public static final int accessibility_custom_action_18 = 0x7f080017;
    public static final int accessibility_custom_action_19 = 0x7f080018;
    /**
     * Worked example of the text ordering: _19 holds 0x7f080018, _2 holds the next value
     * 0x7f080019, and _20 follows at 0x7f08001a. A loop that built these ids as the _0 value plus
     * the numeric suffix would get _0 and _1 right, but for suffix 2 it would reach 0x7f08000f,
     * which is _10.
     */
    public static final int accessibility_custom_action_2 = 0x7f080019;
    public static final int accessibility_custom_action_20 = 0x7f08001a;
    public static final int accessibility_custom_action_21 = 0x7f08001b;
    public static final int accessibility_custom_action_22 = 0x7f08001c;
    public static final int accessibility_custom_action_23 = 0x7f08001d;
    public static final int accessibility_custom_action_24 = 0x7f08001e;
    public static final int accessibility_custom_action_25 = 0x7f08001f;
    public static final int accessibility_custom_action_26 = 0x7f080020;
    public static final int accessibility_custom_action_27 = 0x7f080021;
    public static final int accessibility_custom_action_28 = 0x7f080022;
    public static final int accessibility_custom_action_29 = 0x7f080023;
    public static final int accessibility_custom_action_3 = 0x7f080024;
    public static final int accessibility_custom_action_30 = 0x7f080025;
    public static final int accessibility_custom_action_31 = 0x7f080026;
    public static final int accessibility_custom_action_4 = 0x7f080027;
    public static final int accessibility_custom_action_5 = 0x7f080028;
    public static final int accessibility_custom_action_6 = 0x7f080029;
    public static final int accessibility_custom_action_7 = 0x7f08002a;
    public static final int accessibility_custom_action_8 = 0x7f08002b;
    public static final int accessibility_custom_action_9 = 0x7f08002c;
    /**
     * The digit is part of this name only; action0 is not a member of the
     * accessibility_custom_action series, and it simply takes the next value after that series,
     * 0x7f08002d.
     */
    public static final int action0 = 0x7f08002d;
    public static final int action_bar = 0x7f08002e;
    public static final int action_bar_activity_content = 0x7f08002f;
    public static final int action_bar_container = 0x7f080030;
    public static final int action_bar_root = 0x7f080031;
    public static final int action_bar_spinner = 0x7f080032;
    public static final int action_bar_subtitle = 0x7f080033;
    public static final int action_bar_title = 0x7f080034;
    public static final int action_container = 0x7f080035;
    public static final int action_context_bar = 0x7f080036;
    public static final int action_divider = 0x7f080037;
    public static final int action_image = 0x7f080038;
    public static final int action_menu_divider = 0x7f080039;
    public static final int action_menu_presenter = 0x7f08003a;
    public static final int action_mode_bar = 0x7f08003b;
    public static final int action_mode_bar_stub = 0x7f08003c;
    public static final int action_mode_close_button = 0x7f08003d;
    public static final int action_text = 0x7f08003e;
    public static final int actions = 0x7f08003f;
    public static final int activity_chooser_view_content = 0x7f080040;
    public static final int add = 0x7f080041;
    public static final int album_button = 0x7f080042;
    public static final int alertTitle = 0x7f080043;
    public static final int aligned = 0x7f080044;
    /**
     * The step from aligned at 0x7f080044 to animateToEnd at 0x7f080047 is three, another place
     * where neighbouring names do not hold neighbouring values.
     */
    public static final int animateToEnd = 0x7f080047;
    public static final int animateToStart = 0x7f080048;
    public static final int asConfigured = 0x7f080049;
    public static final int async = 0x7f08004a;
    public static final int autoComplete = 0x7f08004b;
    public static final int autoCompleteToEnd = 0x7f08004c;
    public static final int autoCompleteToStart = 0x7f08004d;
    /**
     * auto_focus and mlkit_camera_auto_focus further down are separate constants with separate
     * values, 0x7f08004e and 0x7f080129, so matching one never matches the other.
     */
    public static final int auto_focus = 0x7f08004e;
    public static final int back_img_in = 0x7f08004f;
    public static final int back_view = 0x7f080050;
    public static final int background_splash = 0x7f080051;
    public static final int baseline = 0x7f080053;
    public static final int blocking = 0x7f080056;
    public static final int bottom = 0x7f080057;
    public static final int bounce = 0x7f080058;
    public static final int btn_flash = 0x7f080059;
    public static final int btn_flash_img = 0x7f08005a;
    public static final int btn_flash_txt = 0x7f08005b;
    public static final int buttonPanel = 0x7f08005c;
    public static final int camera_view = 0x7f08005e;
    public static final int cancel_action = 0x7f08005f;
    public static final int cancel_button = 0x7f080060;
    public static final int center = 0x7f080061;
    /**
     * chain follows center with a step of three, 0x7f080061 to 0x7f080064, and checkbox follows
     * chain with a step of two.
     */
    public static final int chain = 0x7f080064;
    public static final int checkbox = 0x7f080066;
    public static final int checked = 0x7f080067;
    public static final int chronometer = 0x7f080068;
    public static final int close_button = 0x7f08006b;
    public static final int confirm_button = 0x7f08006d;
    public static final int confirm_result_container = 0x7f08006e;
    public static final int cont_list_user = 0x7f08006f;
    public static final int cont_user_info = 0x7f080070;
    public static final int container = 0x7f080071;
    public static final int content = 0x7f080072;
    public static final int contentPanel = 0x7f080073;
    public static final int cos = 0x7f080074;
    public static final int crop_container = 0x7f080075;
    public static final int crop_mask_view = 0x7f080076;
    public static final int crop_view = 0x7f080077;
    public static final int crop_view_container = 0x7f080078;
    public static final int custom = 0x7f080079;
    public static final int customPanel = 0x7f08007a;
    public static final int decelerate = 0x7f08007b;
    public static final int decelerateAndComplete = 0x7f08007c;
    /**
     * decode, decode_bitmap, decode_failed and decode_succeeded hold four consecutive values,
     * 0x7f08007d to 0x7f080080. The scankit_decode, scankit_decode_failed and
     * scankit_decode_succeeded constants later on hold different numbers, so a switch that handles
     * one set does not handle the other.
     */
    public static final int decode = 0x7f08007d;
    public static final int decode_bitmap = 0x7f08007e;
    public static final int decode_failed = 0x7f08007f;
    public static final int decode_succeeded = 0x7f080080;
    public static final int decor_content_parent = 0x7f080081;
    public static final int default_activity_button = 0x7f080082;
    public static final int deltaRelative = 0x7f080083;
    public static final int dialog_button = 0x7f080085;
    public static final int dialog_rotate_img = 0x7f080086;
    public static final int dialog_sure_btn = 0x7f080087;
    public static final int dialog_tilte = 0x7f080088;
    public static final int dialog_tip_conent = 0x7f080089;
    public static final int dialog_view = 0x7f08008a;
    /**
     * From dialog_view at 0x7f08008a the next value is 0x7f080090, a step of six, wider than any
     * other step between neighbours in this table.
     */
    public static final int display_image_view = 0x7f080090;
    public static final int dragDown = 0x7f080091;
    public static final int dragEnd = 0x7f080092;
    public static final int dragLeft = 0x7f080093;
    public static final int dragRight = 0x7f080094;
    public static final int dragStart = 0x7f080095;
    public static final int dragUp = 0x7f080096;
    public static final int dzview_progressbar = 0x7f080097;
    public static final int dzview_progresscon = 0x7f080098;
    public static final int dzview_progresshint = 0x7f080099;
    public static final int easeIn = 0x7f08009a;
    public static final int easeInOut = 0x7f08009b;
    public static final int easeOut = 0x7f08009c;
    public static final int edit_query = 0x7f08009d;
    public static final int edit_search = 0x7f08009e;
    public static final int editor_tool_zone_container = 0x7f08009f;
    public static final int end = 0x7f0800a0;
    public static final int end_padder = 0x7f0800a1;
    public static final int et_text = 0x7f0800a2;
    public static final int execute_delay = 0x7f0800a3;
    public static final int expand_activities_button = 0x7f0800a4;
    public static final int expanded_menu = 0x7f0800a5;
    /**
     * btn_flash, btn_flash_img, btn_flash_txt, ivFlash, flash_light_ll and flash_light_text are
     * six separate constants; a shared word in their names gives them no shared value.
     */
    public static final int flash_light_ll = 0x7f0800a9;
    public static final int flash_light_text = 0x7f0800aa;
    public static final int flip = 0x7f0800ab;
    public static final int forever = 0x7f0800ac;
    public static final int full = 0x7f0800ad;
    public static final int gone = 0x7f0800ae;
    public static final int grid = 0x7f0800b1;
    public static final int group_divider = 0x7f0800b2;
    public static final int home = 0x7f0800b5;
    public static final int honorRequest = 0x7f0800b7;
    public static final int icon = 0x7f0800b8;
    public static final int icon_group = 0x7f0800b9;
    public static final int ignore = 0x7f0800bb;
    public static final int ignoreRequest = 0x7f0800bc;
    public static final int image = 0x7f0800bd;
    public static final int image_clear = 0x7f0800be;
    public static final int img_btn = 0x7f0800bf;
    public static final int img_item_printer_rssi = 0x7f0800c0;
    public static final int info = 0x7f0800c1;
    public static final int input_cancel_button = 0x7f0800c2;
    public static final int input_content_editor = 0x7f0800c3;
    public static final int input_finish_button = 0x7f0800c4;
    public static final int invisible = 0x7f0800c5;
    /**
     * The five ioslv_ constants take consecutive values from 0x7f0800c6 to 0x7f0800ca. divider
     * comes first, then the footer pair, then the header pair, because the words after the prefix
     * sort as text.
     */
    public static final int ioslv_divider = 0x7f0800c6;
    public static final int ioslv_footer_hint = 0x7f0800c7;
    public static final int ioslv_footer_sep = 0x7f0800c8;
    public static final int ioslv_header_hint = 0x7f0800c9;
    public static final int ioslv_header_sep = 0x7f0800ca;
    public static final int italic = 0x7f0800cb;
    /**
     * The nine item_label_ names hold consecutive values from 0x7f0800cc to 0x7f0800d4. With the
     * current values, a range check from item_label_buttons to item_label_upload covers exactly
     * these nine, but that holds only while they stay contiguous.
     */
    public static final int item_label_buttons = 0x7f0800cc;
    public static final int item_label_delete = 0x7f0800cd;
    public static final int item_label_more = 0x7f0800ce;
    public static final int item_label_name = 0x7f0800cf;
    public static final int item_label_orientation = 0x7f0800d0;
    public static final int item_label_position = 0x7f0800d1;
    public static final int item_label_root = 0x7f0800d2;
    public static final int item_label_share = 0x7f0800d3;
    public static final int item_label_upload = 0x7f0800d4;
    /**
     * ivFlash sorts ahead of iv_busy_animation because the capital F has a lower character code
     * than the underscore. The two names share the iv prefix and take adjacent values, 0x7f0800d5
     * and 0x7f0800d6.
     */
    public static final int ivFlash = 0x7f0800d5;
    public static final int iv_busy_animation = 0x7f0800d6;
    public static final int iv_busy_cancel = 0x7f0800d7;
    public static final int iv_checkable = 0x7f0800d8;
    public static final int iv_container = 0x7f0800d9;
    public static final int iv_pageleft = 0x7f0800da;
    public static final int iv_pageright = 0x7f0800db;
    public static final int iv_press = 0x7f0800dc;
    public static final int iv_printer_state = 0x7f0800dd;
    public static final int iv_top_divider = 0x7f0800de;
    public static final int iv_value_edit = 0x7f0800df;
    public static final int iv_value_hint = 0x7f0800e0;
    public static final int jumpToEnd = 0x7f0800e1;
    public static final int jumpToStart = 0x7f0800e2;
    public static final int label_details_close = 0x7f0800e3;
    public static final int label_details_content = 0x7f0800e4;
    public static final int label_details_title = 0x7f0800e5;
    public static final int label_view_editor = 0x7f0800e6;
    public static final int layout = 0x7f0800e7;
    public static final int left = 0x7f0800e8;
    public static final int light_button = 0x7f0800e9;
    public static final int line = 0x7f0800ea;
    public static final int line1 = 0x7f0800eb;
    public static final int line3 = 0x7f0800ec;
    public static final int linear = 0x7f0800ed;
    /**
     * listMode, list_item and then the listitem_ series follow one another because M sorts before
     * the underscore, and the underscore sorts before lowercase i. Java names are case-sensitive,
     * so inner capitals such as those in listitem_managerPassword, listitem_noPhone and
     * listitem_publicVisit must be written exactly as declared.
     */
    public static final int listMode = 0x7f0800ee;
    public static final int list_item = 0x7f0800ef;
    /**
     * The listitem_ constants run without a break from 0x7f0800f0 to 0x7f08010a, twenty-seven
     * values in all.
     */
    public static final int listitem_button_1 = 0x7f0800f0;
    public static final int listitem_button_2 = 0x7f0800f1;
    public static final int listitem_button_3 = 0x7f0800f2;
    public static final int listitem_button_4 = 0x7f0800f3;
    public static final int listitem_download = 0x7f0800f4;
    public static final int listitem_downloaded = 0x7f0800f5;
    public static final int listitem_icon_begin = 0x7f0800f6;
    public static final int listitem_icon_end = 0x7f0800f7;
    public static final int listitem_icon_scan = 0x7f0800f8;
    public static final int listitem_image = 0x7f0800f9;
    public static final int listitem_managerPassword = 0x7f0800fa;
    public static final int listitem_name = 0x7f0800fb;
    public static final int listitem_noPhone = 0x7f0800fc;
    public static final int listitem_opened = 0x7f0800fd;
    public static final int listitem_percent = 0x7f0800fe;
    public static final int listitem_phone = 0x7f0800ff;
    public static final int listitem_progressbar = 0x7f080100;
    public static final int listitem_progressinfo = 0x7f080101;
    public static final int listitem_publicVisit = 0x7f080102;
    public static final int listitem_segment = 0x7f080103;
    public static final int listitem_sep = 0x7f080104;
    public static final int listitem_sep_2 = 0x7f080105;
    public static final int listitem_sep_3 = 0x7f080106;
    public static final int listitem_sep_4 = 0x7f080107;
    public static final int listitem_stepper = 0x7f080108;
    public static final int listitem_switcher = 0x7f080109;
    public static final int listitem_value = 0x7f08010a;
    public static final int listview_item = 0x7f08010b;
    public static final int listview_item_line1 = 0x7f08010c;
    public static final int listview_item_line2 = 0x7f08010d;
    public static final int listview_title = 0x7f08010e;
    public static final int listview_title_icon = 0x7f08010f;
    public static final int listview_title_name = 0x7f080110;
    public static final int ll_top = 0x7f080111;
    public static final int login_factory = 0x7f080112;
    public static final int login_login = 0x7f080113;
    public static final int login_name = 0x7f080114;
    public static final int login_password = 0x7f080115;
    public static final int logo_list_container = 0x7f080116;
    public static final int lv_group = 0x7f080117;
    public static final int lv_listview = 0x7f080118;
    public static final int lv_logo_group = 0x7f080119;
    public static final int lv_logo_list = 0x7f08011a;
    public static final int lv_opt_container = 0x7f08011b;
    /**
     * main_container_fragment through main_container_page hold 0x7f08011c to 0x7f080121, and the
     * main_func_ names and main_label_viewer continue straight on to 0x7f080125. new_label_viewer,
     * further down, has its own value, 0x7f080136.
     */
    public static final int main_container_fragment = 0x7f08011c;
    public static final int main_container_label_browser = 0x7f08011d;
    public static final int main_container_label_editor = 0x7f08011e;
    public static final int main_container_label_viewer = 0x7f08011f;
    public static final int main_container_main_alert = 0x7f080120;
    public static final int main_container_page = 0x7f080121;
    public static final int main_func_labels = 0x7f080122;
    public static final int main_func_newlabel = 0x7f080123;
    public static final int main_func_print = 0x7f080124;
    public static final int main_label_viewer = 0x7f080125;
    public static final int media_actions = 0x7f080126;
    public static final int message = 0x7f080127;
    public static final int middle = 0x7f080128;
    /**
     * The six mlkit_camera_ names are consecutive from 0x7f080129 to 0x7f08012e. picture sorts
     * before preview because of the letters after pi, and the values follow that text order.
     */
    public static final int mlkit_camera_auto_focus = 0x7f080129;
    public static final int mlkit_camera_ha_quit = 0x7f08012a;
    public static final int mlkit_camera_picture_ha_begin = 0x7f08012b;
    public static final int mlkit_camera_picture_ha_end = 0x7f08012c;
    public static final int mlkit_camera_preview_ha_begin = 0x7f08012d;
    public static final int mlkit_camera_preview_ha_end = 0x7f08012e;
    public static final int motion_base = 0x7f08012f;
    public static final int move_bottom = 0x7f080130;
    public static final int move_left = 0x7f080131;
    public static final int move_right = 0x7f080132;
    public static final int move_up = 0x7f080133;
    public static final int multiply = 0x7f080134;
    /**
     * new_label_viewer follows multiply with a step of two, 0x7f080134 to 0x7f080136.
     */
    public static final int new_label_viewer = 0x7f080136;
    public static final int none = 0x7f080137;
    public static final int normal = 0x7f080138;
    public static final int notification_background = 0x7f080139;
    public static final int notification_main_column = 0x7f08013a;
    public static final int notification_main_column_container = 0x7f08013b;
    /**
     * off and on sit on adjacent values, 0x7f08013c and 0x7f08013d, only because of their sort
     * order; compare against each by name rather than treating one as the other plus one.
     */
    public static final int off = 0x7f08013c;
    public static final int on = 0x7f08013d;
    public static final int overlay_view = 0x7f08013e;
    public static final int packed = 0x7f08013f;
    public static final int pager_bar = 0x7f080140;
    /**
     * The six pager_radio_ names hold consecutive values in text order of their last word, from
     * cloud through property, and pager_bar sits just before them at 0x7f080140.
     */
    public static final int pager_radio_cloud = 0x7f080141;
    public static final int pager_radio_content = 0x7f080142;
    public static final int pager_radio_insert = 0x7f080143;
    public static final int pager_radio_label = 0x7f080144;
    public static final int pager_radio_local = 0x7f080145;
    public static final int pager_radio_property = 0x7f080146;
    public static final int parent = 0x7f080147;
    public static final int parentPanel = 0x7f080148;
    public static final int parentRelative = 0x7f080149;
    /**
     * path, pathRelative and SHOW_PATH are three separate constants, 0x7f08014a, 0x7f08014b and
     * 0x7f080007; case and prefix alone keep them apart.
     */
    public static final int path = 0x7f08014a;
    public static final int pathRelative = 0x7f08014b;
    public static final int pbar_container = 0x7f08014c;
    public static final int percent = 0x7f08014d;
    public static final int popup_view_back = 0x7f08014e;
    public static final int popup_view_root = 0x7f08014f;
    public static final int popup_view_view = 0x7f080150;
    public static final int position = 0x7f080151;
    public static final int postLayout = 0x7f080152;
    public static final int preview_view = 0x7f080153;
    public static final int progress_circular = 0x7f080154;
    public static final int progress_horizontal = 0x7f080155;
    public static final int quit = 0x7f080156;
    public static final int radio = 0x7f080157;
    /**
     * rectangles follows radio with a step of two, 0x7f080157 to 0x7f080159.
     */
    public static final int rectangles = 0x7f080159;
    public static final int reverseSawtooth = 0x7f08015a;
    public static final int right = 0x7f08015b;
    public static final int right_icon = 0x7f08015c;
    public static final int right_side = 0x7f08015d;
    public static final int rl_bottom_right = 0x7f08015e;
    public static final int rotate_button = 0x7f08015f;
    public static final int sawtooth = 0x7f080160;
    public static final int scan_area = 0x7f080161;
    public static final int scan_off_back_img_out = 0x7f080162;
    public static final int scan_off_corn = 0x7f080163;
    public static final int scan_title = 0x7f080164;
    public static final int scan_touch_view = 0x7f080165;
    /**
     * The seven scankit_ constants run from 0x7f080166 to 0x7f08016c, right after scan_touch_view
     * at 0x7f080165. None of them equals decode, decode_failed, decode_succeeded, quit or
     * mlkit_camera_ha_quit, which keep their own values elsewhere in the table.
     */
    public static final int scankit_decode = 0x7f080166;
    public static final int scankit_decode_failed = 0x7f080167;
    public static final int scankit_decode_succeeded = 0x7f080168;
    public static final int scankit_launch_product_query = 0x7f080169;
    public static final int scankit_quit = 0x7f08016a;
    public static final int scankit_restart_preview = 0x7f08016b;
    public static final int scankit_return_scan_result = 0x7f08016c;
    public static final int screen = 0x7f08016d;
    public static final int scrollIndicatorDown = 0x7f08016e;
    public static final int scrollIndicatorUp = 0x7f08016f;
    public static final int scrollView = 0x7f080170;
    public static final int search_badge = 0x7f080171;
    public static final int search_bar = 0x7f080172;
    public static final int search_button = 0x7f080173;
    public static final int search_close_btn = 0x7f080174;
    public static final int search_edit_frame = 0x7f080175;
    public static final int search_go_btn = 0x7f080176;
    public static final int search_mag_icon = 0x7f080177;
    public static final int search_plate = 0x7f080178;
    public static final int search_src_text = 0x7f080179;
    public static final int search_start = 0x7f08017a;
    public static final int search_voice_btn = 0x7f08017b;
    public static final int searched_label_list = 0x7f08017c;
    public static final int select_dialog_listview = 0x7f08017d;
    public static final int shortcut = 0x7f08017e;
    /**
     * sin follows shortcut with a step of four, 0x7f08017e to 0x7f080182, one of the larger jumps
     * in the table.
     */
    public static final int sin = 0x7f080182;
    public static final int spacer = 0x7f080183;
    public static final int spline = 0x7f080184;
    public static final int split_action_bar = 0x7f080185;
    public static final int spread = 0x7f080186;
    public static final int spread_inside = 0x7f080187;
    public static final int square = 0x7f080188;
    public static final int src_atop = 0x7f080189;
    public static final int src_in = 0x7f08018a;
    public static final int src_over = 0x7f08018b;
    public static final int standard = 0x7f08018c;
    public static final int start = 0x7f08018d;
    public static final int startHorizontal = 0x7f08018e;
    public static final int startVertical = 0x7f08018f;
    public static final int staticLayout = 0x7f080190;
    public static final int staticPostLayout = 0x7f080191;
    public static final int status_bar_latest_event_content = 0x7f080192;
    public static final int stop = 0x7f080193;
    public static final int submenuarrow = 0x7f080194;
    public static final int submit_area = 0x7f080195;
    public static final int surfaceView = 0x7f080196;
    public static final int tabMode = 0x7f080197;
    /**
     * The eight tag_ names hold consecutive values from 0x7f080198 to 0x7f08019f.
     */
    public static final int tag_accessibility_actions = 0x7f080198;
    public static final int tag_accessibility_clickable_spans = 0x7f080199;
    public static final int tag_accessibility_heading = 0x7f08019a;
    public static final int tag_accessibility_pane_title = 0x7f08019b;
    public static final int tag_screen_reader_focusable = 0x7f08019c;
    public static final int tag_transition_group = 0x7f08019d;
    public static final int tag_unhandled_key_event_manager = 0x7f08019e;
    public static final int tag_unhandled_key_listeners = 0x7f08019f;
    public static final int take_photo_button = 0x7f0801a0;
    public static final int take_picture_container = 0x7f0801a1;
    public static final int temp_list_cloud = 0x7f0801a2;
    public static final int temp_list_user = 0x7f0801a3;
    public static final int temp_pager = 0x7f0801a4;
    public static final int temp_panel_cloud = 0x7f0801a5;
    public static final int temp_panel_local = 0x7f0801a6;
    public static final int temp_panel_login = 0x7f0801a7;
    /**
     * text2 precedes textSpacerNoButtons because the digit 2 has a lower character code than the
     * capital S. text and text2 are separate constants, 0x7f0801a8 and 0x7f0801a9.
     */
    public static final int text = 0x7f0801a8;
    public static final int text2 = 0x7f0801a9;
    public static final int textSpacerNoButtons = 0x7f0801aa;
    public static final int textSpacerNoTitle = 0x7f0801ab;
    public static final int time = 0x7f0801ac;
    public static final int title = 0x7f0801ad;
    /**
     * titleDividerNoCustom sits between title and title_backicon because the capital D sorts
     * before the underscore.
     */
    public static final int titleDividerNoCustom = 0x7f0801ae;
    /**
     * The title_ names from title_backicon to title_zoom_out fill 0x7f0801af through 0x7f0801c6
     * with no break, twenty-four values. title_opticon_2, title_option_2 and title_opttext_2 each
     * sit right after their unnumbered forms.
     */
    public static final int title_backicon = 0x7f0801af;
    public static final int title_backtext = 0x7f0801b0;
    public static final int title_delete = 0x7f0801b1;
    public static final int title_input = 0x7f0801b2;
    public static final int title_main = 0x7f0801b3;
    public static final int title_main_ios = 0x7f0801b4;
    public static final int title_main_left = 0x7f0801b5;
    public static final int title_main_toolbar = 0x7f0801b6;
    public static final int title_mainicon = 0x7f0801b7;
    public static final int title_mainname = 0x7f0801b8;
    public static final int title_multiple = 0x7f0801b9;
    public static final int title_opticon = 0x7f0801ba;
    public static final int title_opticon_2 = 0x7f0801bb;
    public static final int title_option = 0x7f0801bc;
    public static final int title_option_2 = 0x7f0801bd;
    public static final int title_opttext = 0x7f0801be;
    public static final int title_opttext_2 = 0x7f0801bf;
    public static final int title_print = 0x7f0801c0;
    public static final int title_redo = 0x7f0801c1;
    public static final int title_scan = 0x7f0801c2;
    public static final int title_template = 0x7f0801c3;
    public static final int title_undo = 0x7f0801c4;
    public static final int title_zoom_in = 0x7f0801c5;
    public static final int title_zoom_out = 0x7f0801c6;
    /**
     * tool_action_barcode starts two above title_zoom_out. The tool_action_ names then run
     * unbroken to tool_action_upload at 0x7f0801e4, twenty-nine values in all, and the _lock,
     * _unlock and _multiple variants are each a separate constant.
     */
    public static final int tool_action_barcode = 0x7f0801c8;
    public static final int tool_action_copy = 0x7f0801c9;
    public static final int tool_action_date = 0x7f0801ca;
    public static final int tool_action_degree = 0x7f0801cb;
    public static final int tool_action_image = 0x7f0801cc;
    public static final int tool_action_image_lock = 0x7f0801cd;
    public static final int tool_action_image_multiple = 0x7f0801ce;
    public static final int tool_action_image_unlock = 0x7f0801cf;
    public static final int tool_action_line = 0x7f0801d0;
    public static final int tool_action_lock = 0x7f0801d1;
    public static final int tool_action_logo = 0x7f0801d2;
    public static final int tool_action_multiple = 0x7f0801d3;
    public static final int tool_action_new = 0x7f0801d4;
    public static final int tool_action_ocr = 0x7f0801d5;
    public static final int tool_action_open = 0x7f0801d6;
    public static final int tool_action_print = 0x7f0801d7;
    public static final int tool_action_qrcode = 0x7f0801d8;
    public static final int tool_action_rectangle = 0x7f0801d9;
    public static final int tool_action_save = 0x7f0801da;
    public static final int tool_action_saveas = 0x7f0801db;
    public static final int tool_action_scan = 0x7f0801dc;
    public static final int tool_action_speech = 0x7f0801dd;
    public static final int tool_action_table = 0x7f0801de;
    public static final int tool_action_text = 0x7f0801df;
    public static final int tool_action_text_lock = 0x7f0801e0;
    public static final int tool_action_text_multiple = 0x7f0801e1;
    public static final int tool_action_text_unlock = 0x7f0801e2;
    public static final int tool_action_unlock = 0x7f0801e3;
    public static final int tool_action_upload = 0x7f0801e4;
    public static final int tool_expand_user_list = 0x7f0801e5;
    public static final int tool_zone_content = 0x7f0801e6;
    public static final int tool_zone_insert = 0x7f0801e7;
    public static final int tool_zone_label = 0x7f0801e8;
    public static final int tool_zone_pager = 0x7f0801e9;
    public static final int tool_zone_property = 0x7f0801ea;
    /**
     * The toolbar_func names come in three groups of three, each a bare name followed by its _icon
     * and _name forms, on consecutive values from 0x7f0801eb to 0x7f0801f3.
     */
    public static final int toolbar_func1 = 0x7f0801eb;
    public static final int toolbar_func1_icon = 0x7f0801ec;
    public static final int toolbar_func1_name = 0x7f0801ed;
    public static final int toolbar_func2 = 0x7f0801ee;
    public static final int toolbar_func2_icon = 0x7f0801ef;
    public static final int toolbar_func2_name = 0x7f0801f0;
    public static final int toolbar_func3 = 0x7f0801f1;
    public static final int toolbar_func3_icon = 0x7f0801f2;
    public static final int toolbar_func3_name = 0x7f0801f3;
    public static final int toolbar_view = 0x7f0801f4;
    public static final int top = 0x7f0801f5;
    public static final int topPanel = 0x7f0801f6;
    /**
     * The tr_item_ names and the later txt_item_ names share suffixes but hold distinct values.
     * For example, tr_item_printer_name is 0x7f0801fa while txt_item_printer_name is 0x7f080216,
     * and of the two families only txt_item_ has a printer_bttype entry.
     */
    public static final int tr_item_connect_time = 0x7f0801f7;
    public static final int tr_item_printer_address = 0x7f0801f8;
    public static final int tr_item_printer_hardversion = 0x7f0801f9;
    public static final int tr_item_printer_name = 0x7f0801fa;
    public static final int tr_item_printer_softversion = 0x7f0801fb;
    public static final int tr_item_printer_type = 0x7f0801fc;
    /**
     * triangle follows tr_item_printer_type with a step of three, 0x7f0801fc to 0x7f0801ff.
     */
    public static final int triangle = 0x7f0801ff;
    public static final int trigger = 0x7f080200;
    public static final int tv_agree = 0x7f080201;
    public static final int tv_bottom_right = 0x7f080202;
    public static final int tv_bottom_right_t = 0x7f080203;
    public static final int tv_busy_hint = 0x7f080204;
    public static final int tv_cancel = 0x7f080205;
    public static final int tv_confirm_cancel = 0x7f080206;
    public static final int tv_confirm_ok = 0x7f080207;
    public static final int tv_confirm_title = 0x7f080208;
    public static final int tv_content = 0x7f080209;
    public static final int tv_message_hint = 0x7f08020a;
    public static final int tv_pageinfo = 0x7f08020b;
    public static final int tv_printer_name = 0x7f08020c;
    public static final int tv_printlabel_name = 0x7f08020d;
    public static final int tv_text = 0x7f08020e;
    public static final int tv_title = 0x7f08020f;
    public static final int tv_top_left = 0x7f080210;
    public static final int tv_top_left_t = 0x7f080211;
    public static final int txt_item_connect_time = 0x7f080212;
    public static final int txt_item_printer_address = 0x7f080213;
    public static final int txt_item_printer_bttype = 0x7f080214;
    public static final int txt_item_printer_hardversion = 0x7f080215;
    public static final int txt_item_printer_name = 0x7f080216;
    public static final int txt_item_printer_softversion = 0x7f080217;
    public static final int txt_item_printer_type = 0x7f080218;
    /**
     * unchecked at 0x7f080219 is far from checked at 0x7f080067; the pair is related only by name,
     * and their values are not ordered or spaced by meaning.
     */
    public static final int unchecked = 0x7f080219;
    public static final int uniform = 0x7f08021a;
    public static final int up = 0x7f08021b;
    /**
     * vg_printer_name follows up with a step of two, 0x7f08021b to 0x7f08021d.
     */
    public static final int vg_printer_name = 0x7f08021d;
    public static final int view_center = 0x7f08021e;
    /**
     * viewfinderView and viewfinder_view are two fields with adjacent values, 0x7f08021f and
     * 0x7f080220. Using the wrong spelling still compiles and yields the other value.
     */
    public static final int viewfinderView = 0x7f08021f;
    public static final int viewfinder_view = 0x7f080220;
    public static final int visible = 0x7f080221;
    public static final int vp_label_browser = 0x7f080222;
    /**
     * webView and webview differ only in case, and Java treats them as two fields with the values
     * 0x7f080223 and 0x7f080224. Using the wrong spelling compiles and quietly gives the other id.
     */
    public static final int webView = 0x7f080223;
    public static final int webview = 0x7f080224;
    public static final int wrap = 0x7f080226;
    /**
     * wrap_content holds the last and largest value, 0x7f080227, which is 2131231271 as a signed
     * decimal int. That is still below Integer.MAX_VALUE, so no value in the table is negative.
     */
    public static final int wrap_content = 0x7f080227;
}
