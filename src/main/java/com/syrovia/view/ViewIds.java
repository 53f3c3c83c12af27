/*
 * Gathers resource ids from R.id into one class of public static int fields, each named exactly
 * like its R.id entry and holding that entry's value. Other code refers to ViewIds.title and
 * similar fields instead of R.id, for example in findViewById or when comparing against
 * View.getId(). Each field reads a different R.id name, and the resource tooling gives every id
 * name its own value, so no two fields here share a value. The class holds no state beyond these
 * fields.
 */
package com.syrovia.view;

/**
 * Final, so it cannot be subclassed; every member is static, so no instance is needed to read any
 * of them.
 */
public final class ViewIds {
    /**
     * Each field pairs with the R.id entry of the same name; removing or renaming that id in the
     * resources makes its line fail to compile, so the resource and the field must change
     * together.
     */
    public static final int path = R.id.path;
    public static final int pathRelative = R.id.pathRelative;
    public static final int parentRelative = R.id.parentRelative;
    /**
     * Resource ids are assigned when resources are built and can differ from one build to the
     * next, so the values are only meaningful inside the running app and should not be saved
     * expecting them to match later.
     */
    public static final int action_container = R.id.action_container;

    /**
     * Blank lines only group fields visually; order and grouping in this class have no effect on
     * any value.
     */
    public static final int edit_query = R.id.edit_query;

    /**
     * Similar names imply no numeric relation: line1 and line3 are separate ids, and neither can
     * be computed from the other.
     */
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;

    public static final int action_image = R.id.action_image;

    public static final int action_text = R.id.action_text;
    public static final int end_padder = R.id.end_padder;
    public static final int webview = R.id.webview;
    /**
     * findViewById with this id returns whichever view in the searched hierarchy carries it, typed
     * as View, so callers cast to the class they expect.
     */
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int image = R.id.image;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int cancel_action = R.id.cancel_action;
    public static final int message = R.id.message;
    public static final int text2 = R.id.text2;
    public static final int iv_container = R.id.iv_container;

    public static final int iv_top_divider = R.id.iv_top_divider;
    public static final int alertTitle = R.id.alertTitle;
    public static final int icon = R.id.icon;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int progress_circular = R.id.progress_circular;
    public static final int up = R.id.up;
    public static final int dragUp = R.id.dragUp;

    /**
     * none is a resource id, not View.NO_ID, so a view with no id never matches it.
     */
    public static final int none = R.id.none;
    public static final int screen = R.id.screen;

    public static final int dragDown = R.id.dragDown;

    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_bar_root = R.id.action_bar_root;

    public static final int ioslv_divider = R.id.ioslv_divider;
    public static final int end = R.id.end;
    /**
     * left, right, top and bottom hold resource ids, not pixel coordinates or Gravity flags;
     * passing them where a position or gravity is expected compiles but gives meaningless results.
     */
    public static final int left = R.id.left;
    public static final int right = R.id.right;
    /**
     * start and end are likewise ids, unrelated to Gravity.START or Gravity.END.
     */
    public static final int start = R.id.start;
    public static final int top = R.id.top;
    public static final int middle = R.id.middle;
    public static final int bottom = R.id.bottom;
    public static final int parent = R.id.parent;
    public static final int list_item = R.id.list_item;
    public static final int content = R.id.content;
    public static final int action_divider = R.id.action_divider;
    public static final int layout = R.id.layout;
    public static final int text = R.id.text;
    public static final int chronometer = R.id.chronometer;
    public static final int icon_group = R.id.icon_group;
    public static final int media_actions = R.id.media_actions;
    public static final int notification_background = R.id.notification_background;

    public static final int flip = R.id.flip;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int tv_message_hint = R.id.tv_message_hint;

    public static final int title = R.id.title;
    public static final int tv_title = R.id.tv_title;
    public static final int info = R.id.info;
    public static final int dialog_button = R.id.dialog_button;
    /**
     * visible, invisible and gone are resource ids, not View.VISIBLE, View.INVISIBLE or View.GONE;
     * setVisibility needs the View constants.
     */
    public static final int visible = R.id.visible;
    public static final int invisible = R.id.invisible;
    public static final int gone = R.id.gone;
    /**
     * on is a nonzero resource id, not a boolean or a 1/0 flag; the same holds for off further
     * down.
     */
    public static final int on = R.id.on;
    public static final int topPanel = R.id.topPanel;
    public static final int customPanel = R.id.customPanel;
    public static final int search_bar = R.id.search_bar;
    public static final int search_badge = R.id.search_badge;
    public static final int search_button = R.id.search_button;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int submit_area = R.id.submit_area;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_voice_btn = R.id.search_voice_btn;

    public static final int dzview_progressbar = R.id.dzview_progressbar;
    public static final int dzview_progresshint = R.id.dzview_progresshint;
    public static final int checkbox = R.id.checkbox;
    public static final int shortcut = R.id.shortcut;

    public static final int move_left = R.id.move_left;
    public static final int move_right = R.id.move_right;
    public static final int move_up = R.id.move_up;
    public static final int move_bottom = R.id.move_bottom;
    public static final int ioslv_header_hint = R.id.ioslv_header_hint;
    public static final int ioslv_header_sep = R.id.ioslv_header_sep;
    public static final int ioslv_footer_hint = R.id.ioslv_footer_hint;
    public static final int ioslv_footer_sep = R.id.ioslv_footer_sep;

    public static final int listitem_icon_begin = R.id.listitem_icon_begin;
    public static final int listitem_name = R.id.listitem_name;
    public static final int listitem_icon_end = R.id.listitem_icon_end;
    public static final int listitem_segment = R.id.listitem_segment;
    public static final int listitem_sep = R.id.listitem_sep;
    /**
     * listitem_sep_3 and listitem_sep_4 sit here while listitem_sep_2 is declared later; placement
     * in the class does not affect their values.
     */
    public static final int listitem_sep_3 = R.id.listitem_sep_3;
    public static final int listitem_sep_4 = R.id.listitem_sep_4;
    public static final int listitem_stepper = R.id.listitem_stepper;
    public static final int listitem_switcher = R.id.listitem_switcher;
    public static final int listitem_value = R.id.listitem_value;

    /**
     * center is a resource id, not Gravity.CENTER.
     */
    public static final int center = R.id.center;
    public static final int position = R.id.position;
    public static final int view_center = R.id.view_center;
    public static final int right_side = R.id.right_side;
    public static final int title_template = R.id.title_template;

    public static final int title_main = R.id.title_main;
    public static final int title_main_ios = R.id.title_main_ios;
    public static final int title_main_left = R.id.title_main_left;
    public static final int title_mainicon = R.id.title_mainicon;
    public static final int title_mainname = R.id.title_mainname;
    public static final int title_backicon = R.id.title_backicon;
    public static final int title_backtext = R.id.title_backtext;
    public static final int title_opticon = R.id.title_opticon;
    public static final int title_opticon_2 = R.id.title_opticon_2;
    public static final int title_opttext = R.id.title_opttext;
    public static final int title_opttext_2 = R.id.title_opttext_2;
    public static final int title_option = R.id.title_option;
    public static final int title_option_2 = R.id.title_option_2;
    /**
     * The accessibility_custom_action_ series continues with 8 to 31 further down; nothing here
     * makes the ids consecutive, so each must be read through its own field rather than by adding
     * an index to the _0 id.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

    public static final int label_details_close = R.id.label_details_close;
    public static final int label_details_content = R.id.label_details_content;
    public static final int label_details_title = R.id.label_details_title;
    public static final int tv_content = R.id.tv_content;
    public static final int lv_group = R.id.lv_group;
    public static final int lv_listview = R.id.lv_listview;
    public static final int tv_bottom_right = R.id.tv_bottom_right;
    public static final int iv_checkable = R.id.iv_checkable;
    /**
     * listitem_button_1 to 3 are declared here and listitem_button_4 later; each is an independent
     * id.
     */
    public static final int listitem_button_1 = R.id.listitem_button_1;
    public static final int listitem_button_2 = R.id.listitem_button_2;
    public static final int listitem_button_3 = R.id.listitem_button_3;
    public static final int listitem_sep_2 = R.id.listitem_sep_2;
    public static final int rl_bottom_right = R.id.rl_bottom_right;
    public static final int popup_view_back = R.id.popup_view_back;
    public static final int popup_view_view = R.id.popup_view_view;

    public static final int lv_opt_container = R.id.lv_opt_container;
    public static final int tv_top_left = R.id.tv_top_left;
    public static final int iv_value_hint = R.id.iv_value_hint;
    public static final int iv_value_edit = R.id.iv_value_edit;
    public static final int dialog_view = R.id.dialog_view;
    public static final int iv_busy_animation = R.id.iv_busy_animation;
    public static final int iv_busy_cancel = R.id.iv_busy_cancel;
    public static final int tv_busy_hint = R.id.tv_busy_hint;
    public static final int tv_top_left_t = R.id.tv_top_left_t;
    public static final int tv_bottom_right_t = R.id.tv_bottom_right_t;
    public static final int background_splash = R.id.background_splash;


    /**
     * Declared apart from listitem_button_1 to 3, with a value that bears no arithmetic relation
     * to theirs.
     */
    public static final int listitem_button_4 = R.id.listitem_button_4;
    public static final int toolbar_view = R.id.toolbar_view;
    public static final int toolbar_func1 = R.id.toolbar_func1;
    public static final int toolbar_func1_icon = R.id.toolbar_func1_icon;
    public static final int toolbar_func1_name = R.id.toolbar_func1_name;
    public static final int toolbar_func2 = R.id.toolbar_func2;
    public static final int toolbar_func2_icon = R.id.toolbar_func2_icon;
    public static final int toolbar_func2_name = R.id.toolbar_func2_name;
    public static final int toolbar_func3 = R.id.toolbar_func3;
    public static final int toolbar_func3_icon = R.id.toolbar_func3_icon;
    public static final int toolbar_func3_name = R.id.toolbar_func3_name;
    public static final int listview_item = R.id.listview_item;
    public static final int listview_item_line1 = R.id.listview_item_line1;
    public static final int listview_item_line2 = R.id.listview_item_line2;
    public static final int listview_title = R.id.listview_title;
    public static final int listview_title_icon = R.id.listview_title_icon;
    public static final int listview_title_name = R.id.listview_title_name;



    /**
     * These four are distinct resource ids, not bit flags, so combining them with | or & produces
     * a number that matches none of them.
     */
    public static final int NO_DEBUG = R.id.NO_DEBUG;
    public static final int SHOW_ALL = R.id.SHOW_ALL;
    public static final int SHOW_PATH = R.id.SHOW_PATH;
    public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;

    /**
     * blocking, async, forever and standard are resource ids and carry no threading or timing
     * behaviour of their own.
     */
    public static final int blocking = R.id.blocking;
    public static final int async = R.id.async;
    public static final int forever = R.id.forever;
    public static final int standard = R.id.standard;
    public static final int action_mode_bar = R.id.action_mode_bar;

    public static final int submenuarrow = R.id.submenuarrow;
    public static final int group_divider = R.id.group_divider;

    public static final int square = R.id.square;
    public static final int rectangles = R.id.rectangles;
    public static final int custom = R.id.custom;
    /**
     * accelerate, decelerate and linear are ids, not Interpolator objects; the same applies to
     * easeIn, easeInOut and easeOut below.
     */
    public static final int accelerate = R.id.accelerate;
    public static final int decelerate = R.id.decelerate;
    public static final int linear = R.id.linear;
    public static final int postLayout = R.id.postLayout;
    public static final int staticLayout = R.id.staticLayout;
    public static final int staticPostLayout = R.id.staticPostLayout;

    public static final int triangle = R.id.triangle;
    /**
     * Together with the earlier block, accessibility_custom_action_ covers 0 to 31 through 32
     * separate fields; the ids are looked up by name, never by position in the series.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    /**
     * The tag_ fields are ids like the rest; their values come only from R.id, and this class
     * attaches nothing to any view.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

    /**
     * baseline, spline, sin and cos are resource ids, not math functions or text metrics.
     */
    public static final int baseline = R.id.baseline;
    public static final int spline = R.id.spline;
    public static final int sin = R.id.sin;
    public static final int cos = R.id.cos;

    public static final int packed = R.id.packed;

    public static final int action0 = R.id.action0;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int actions = R.id.actions;
    /**
     * add and multiply are resource ids, not PorterDuff.Mode values; src_atop, src_in and src_over
     * further down are the same.
     */
    public static final int add = R.id.add;
    public static final int aligned = R.id.aligned;
    public static final int animateToEnd = R.id.animateToEnd;
    public static final int animateToStart = R.id.animateToStart;
    public static final int asConfigured = R.id.asConfigured;
    public static final int autoComplete = R.id.autoComplete;
    public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;
    public static final int autoCompleteToStart = R.id.autoCompleteToStart;
    public static final int bounce = R.id.bounce;
    public static final int chain = R.id.chain;
    /**
     * checked and unchecked are resource ids, not check states; a view's checked state must still
     * be read from the view.
     */
    public static final int checked = R.id.checked;
    public static final int contentPanel = R.id.contentPanel;
    public static final int decelerateAndComplete = R.id.decelerateAndComplete;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int deltaRelative = R.id.deltaRelative;
    public static final int dialog_rotate_img = R.id.dialog_rotate_img;
    public static final int dialog_tip_conent = R.id.dialog_tip_conent;
    public static final int dragEnd = R.id.dragEnd;
    public static final int dragLeft = R.id.dragLeft;
    public static final int dragRight = R.id.dragRight;
    public static final int dragStart = R.id.dragStart;
    public static final int dzview_progresscon = R.id.dzview_progresscon;
    public static final int easeIn = R.id.easeIn;
    public static final int easeInOut = R.id.easeInOut;
    public static final int easeOut = R.id.easeOut;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int home = R.id.home;
    public static final int honorRequest = R.id.honorRequest;
    public static final int ignore = R.id.ignore;
    public static final int ignoreRequest = R.id.ignoreRequest;
    /**
     * italic and normal are resource ids, not Typeface style constants.
     */
    public static final int italic = R.id.italic;
    public static final int jumpToEnd = R.id.jumpToEnd;
    public static final int jumpToStart = R.id.jumpToStart;
    public static final int listMode = R.id.listMode;
    public static final int motion_base = R.id.motion_base;
    public static final int multiply = R.id.multiply;
    public static final int normal = R.id.normal;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int off = R.id.off;
    public static final int parentPanel = R.id.parentPanel;
    /**
     * percent is a resource id, not a ratio or a value from 0 to 100.
     */
    public static final int percent = R.id.percent;
    public static final int popup_view_root = R.id.popup_view_root;
    public static final int radio = R.id.radio;
    public static final int reverseSawtooth = R.id.reverseSawtooth;
    public static final int right_icon = R.id.right_icon;
    public static final int sawtooth = R.id.sawtooth;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    /**
     * src_atop, src_in and src_over hold ids, so they cannot be passed where a PorterDuff.Mode is
     * required.
     */
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int startHorizontal = R.id.startHorizontal;
    public static final int startVertical = R.id.startVertical;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int stop = R.id.stop;
    public static final int tabMode = R.id.tabMode;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    /**
     * time is a resource id, not a timestamp.
     */
    public static final int time = R.id.time;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int tv_agree = R.id.tv_agree;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_confirm_cancel = R.id.tv_confirm_cancel;
    public static final int tv_confirm_ok = R.id.tv_confirm_ok;
    public static final int tv_confirm_title = R.id.tv_confirm_title;
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int wrap = R.id.wrap;
    /**
     * wrap_content is a resource id, not ViewGroup.LayoutParams.WRAP_CONTENT, so it must not be
     * used as a width or height.
     */
    public static final int wrap_content = R.id.wrap_content;

}
