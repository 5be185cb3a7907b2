/*
 * Holds a flat table of integer view-ID constants, each marked @IdRes. Entries appear in
 * character-code order of their names, so every uppercase name comes before every lowercase one,
 * and '_' sorts after digits and capitals but before lowercase letters. Read in that order, each
 * value is larger than the one above it, so no two constants share a value. The class has no
 * methods or mutable state; callers read the fields directly.
 */
package app.view;

import androidx.annotation.IdRes;

/**
 * Every field is a static final int with a literal initialiser, which makes it a compile-time
 * constant. Java copies the value into each class that reads it, so changing a value here takes
 * effect elsewhere only after those classes are recompiled. It also means any field can serve as a
 * switch case label. Lookups such as View.findViewById match on the exact int, so a value has to
 * equal the ID the target view carries; renaming a field does not affect that match.
 */
public final class ViewIds {
  /**
   * Hex literals print in decimal by default, so a log line shows this first value as 2131296256.
   * That is 0x7f000000 (2130706432) plus 0x90000 (589824). Integer.toHexString turns a logged
   * number back into the form used here.
   */
  public static final @IdRes int ALT = 0x7f090000;

  public static final @IdRes int CTRL = 0x7f090001;

  public static final @IdRes int FUNCTION = 0x7f090002;

  public static final @IdRes int META = 0x7f090003;

  public static final @IdRes int NO_DEBUG = 0x7f090004;

  /**
   * Uppercase names sort by their later letters once the first letters tie. SHIFT and SHOW_ALL
   * share 'S' and 'H', then compare 'I' (0x49) with 'O' (0x4f), so SHIFT gets 0x7f090005 and
   * SHOW_ALL gets 0x7f090006.
   */
  public static final @IdRes int SHIFT = 0x7f090005;

  public static final @IdRes int SHOW_ALL = 0x7f090006;

  public static final @IdRes int SHOW_PATH = 0x7f090007;

  public static final @IdRes int SHOW_PROGRESS = 0x7f090008;

  /**
   * SYM is the last uppercase entry. Its successor, accelerate, begins with 'a' (0x61), which
   * sorts after every capital, including 'S' (0x53). So the lowercase run starts at 0x7f09000a.
   */
  public static final @IdRes int SYM = 0x7f090009;

  public static final @IdRes int accelerate = 0x7f09000a;

  public static final @IdRes int accessibility_action_clickable_span = 0x7f09000b;

  /**
   * Digit suffixes compare as text, not as numbers. After _0 (0x7f09000c) and _1 (0x7f09000d) come
   * _10 to _19 (0x7f09000e to 0x7f090017), and only then _2 (0x7f090018). When looking for _n,
   * follow this string order rather than counting upward.
   */
  public static final @IdRes int accessibility_custom_action_0 = 0x7f09000c;

  public static final @IdRes int accessibility_custom_action_1 = 0x7f09000d;

  public static final @IdRes int accessibility_custom_action_10 = 0x7f09000e;

  public static final @IdRes int accessibility_custom_action_11 = 0x7f09000f;

  public static final @IdRes int accessibility_custom_action_12 = 0x7f090010;

  public static final @IdRes int accessibility_custom_action_13 = 0x7f090011;

  public static final @IdRes int accessibility_custom_action_14 = 0x7f090012;

  public static final @IdRes int accessibility_custom_action_15 = 0x7f090013;

  public static final @IdRes int accessibility_custom_action_16 = 0x7f090014;

  public static final @IdRes int accessibility_custom_action_17 = 0x7f090015;

  public static final @IdRes int accessibility_custom_action_18 = 0x7f090016;

  public static final @IdRes int accessibility_custom_action_19 = 0x7f090017;

  /**
   * This entry follows _19 at 0x7f090017 and precedes _20 at 0x7f090019. That is the string
   * ordering at work: "2" is shorter than "20", so it sorts first.
   */
  public static final @IdRes int accessibility_custom_action_2 = 0x7f090018;

  public static final @IdRes int accessibility_custom_action_20 = 0x7f090019;

  public static final @IdRes int accessibility_custom_action_21 = 0x7f09001a;

  public static final @IdRes int accessibility_custom_action_22 = 0x7f09001b;

  public static final @IdRes int accessibility_custom_action_23 = 0x7f09001c;

  public static final @IdRes int accessibility_custom_action_24 = 0x7f09001d;

  public static final @IdRes int accessibility_custom_action_25 = 0x7f09001e;

  public static final @IdRes int accessibility_custom_action_26 = 0x7f09001f;

  public static final @IdRes int accessibility_custom_action_27 = 0x7f090020;

  public static final @IdRes int accessibility_custom_action_28 = 0x7f090021;

  public static final @IdRes int accessibility_custom_action_29 = 0x7f090022;

  /**
   * _3 lands after _29 (0x7f090022), with value 0x7f090023. The same textual comparison continues
   * through _31, then _4 to _9.
   */
  public static final @IdRes int accessibility_custom_action_3 = 0x7f090023;

  public static final @IdRes int accessibility_custom_action_30 = 0x7f090024;

  public static final @IdRes int accessibility_custom_action_31 = 0x7f090025;

  public static final @IdRes int accessibility_custom_action_4 = 0x7f090026;

  public static final @IdRes int accessibility_custom_action_5 = 0x7f090027;

  public static final @IdRes int accessibility_custom_action_6 = 0x7f090028;

  public static final @IdRes int accessibility_custom_action_7 = 0x7f090029;

  public static final @IdRes int accessibility_custom_action_8 = 0x7f09002a;

  public static final @IdRes int accessibility_custom_action_9 = 0x7f09002b;

  /**
   * action0 sorts ahead of action_bar because '0' (0x30) is less than '_' (0x5f). That gives
   * action0 the lower value: 0x7f09002c against 0x7f090030.
   */
  public static final @IdRes int action0 = 0x7f09002c;

  public static final @IdRes int action_bar = 0x7f090030;

  public static final @IdRes int action_bar_activity_content = 0x7f090031;

  public static final @IdRes int action_bar_container = 0x7f090032;

  public static final @IdRes int action_bar_root = 0x7f090033;

  public static final @IdRes int action_bar_spinner = 0x7f090034;

  public static final @IdRes int action_bar_subtitle = 0x7f090035;

  public static final @IdRes int action_bar_title = 0x7f090036;

  public static final @IdRes int action_container = 0x7f090037;

  public static final @IdRes int action_context_bar = 0x7f090038;

  public static final @IdRes int action_divider = 0x7f090039;

  public static final @IdRes int action_image = 0x7f09003a;

  public static final @IdRes int action_menu_divider = 0x7f09003b;

  public static final @IdRes int action_menu_presenter = 0x7f09003c;

  public static final @IdRes int action_mode_bar = 0x7f09003d;

  public static final @IdRes int action_mode_bar_stub = 0x7f09003e;

  public static final @IdRes int action_mode_close_button = 0x7f09003f;

  public static final @IdRes int action_text = 0x7f090040;

  /**
   * actions follows action_text because 's' (0x73) is greater than '_' (0x5f). Its value,
   * 0x7f090041, is one above action_text's 0x7f090040.
   */
  public static final @IdRes int actions = 0x7f090041;

  public static final @IdRes int activity_chooser_view_content = 0x7f090042;

  public static final @IdRes int add = 0x7f090044;

  public static final @IdRes int adjust_height = 0x7f090045;

  public static final @IdRes int adjust_width = 0x7f090046;

  public static final @IdRes int alertTitle = 0x7f090047;

  public static final @IdRes int aligned = 0x7f090048;

  public static final @IdRes int always = 0x7f09004b;

  public static final @IdRes int animateToEnd = 0x7f09004c;

  public static final @IdRes int animateToStart = 0x7f09004d;

  public static final @IdRes int animate_visibility = 0x7f09004e;

  public static final @IdRes int app_title = 0x7f090051;

  public static final @IdRes int appbar_layout = 0x7f090052;

  /**
   * asConfigured sorts before async: after the shared "as", 'C' (0x43) is less than 'y' (0x79).
   * Capitals inside a camel-case name therefore pull it ahead of lowercase neighbours.
   */
  public static final @IdRes int asConfigured = 0x7f090053;

  public static final @IdRes int async = 0x7f090054;

  public static final @IdRes int auto = 0x7f090055;

  public static final @IdRes int autoComplete = 0x7f090056;

  public static final @IdRes int autoCompleteToEnd = 0x7f090057;

  public static final @IdRes int autoCompleteToStart = 0x7f090058;

  public static final @IdRes int back = 0x7f09005a;

  public static final @IdRes int baseline = 0x7f09005c;

  public static final @IdRes int beginning = 0x7f09005e;

  public static final @IdRes int blocking = 0x7f090060;

  public static final @IdRes int bottom = 0x7f090061;

  public static final @IdRes int bounce = 0x7f090062;

  /**
   * A name that is a prefix of another sorts first. btn (0x7f090067) therefore comes before
   * btn_back (0x7f090068) and the other btn_ entries.
   */
  public static final @IdRes int btn = 0x7f090067;

  public static final @IdRes int btn_back = 0x7f090068;

  public static final @IdRes int btn_bookmark = 0x7f090069;

  public static final @IdRes int btn_forward = 0x7f09006a;

  public static final @IdRes int btn_home = 0x7f09006b;

  public static final @IdRes int btn_layout = 0x7f09006c;

  public static final @IdRes int btn_layout_overlay = 0x7f09006d;

  public static final @IdRes int btn_more_layout = 0x7f09006e;

  public static final @IdRes int btn_reload = 0x7f09006f;

  public static final @IdRes int btn_share = 0x7f090070;

  public static final @IdRes int buttonPanel = 0x7f090073;

  public static final @IdRes int buy_loading = 0x7f090074;

  /**
   * buying_btn_layout comes after buy_loading. The two names first differ at their fourth
   * characters, '_' (0x5f) and 'i' (0x69). So the values run 0x7f090074 then 0x7f090075.
   */
  public static final @IdRes int buying_btn_layout = 0x7f090075;

  public static final @IdRes int cancel_action = 0x7f090078;

  public static final @IdRes int center = 0x7f09007a;

  public static final @IdRes int center_vertical = 0x7f09007c;

  public static final @IdRes int chain = 0x7f09007d;

  public static final @IdRes int check = 0x7f090080;

  public static final @IdRes int checkbox = 0x7f090081;

  public static final @IdRes int checked = 0x7f090082;

  public static final @IdRes int child = 0x7f090083;

  public static final @IdRes int child_webview_close = 0x7f090084;

  public static final @IdRes int child_webview_divider = 0x7f090085;

  public static final @IdRes int child_webview_progress = 0x7f090086;

  public static final @IdRes int child_webview_title = 0x7f090087;

  public static final @IdRes int child_webview_title_line = 0x7f090088;

  public static final @IdRes int child_webview_wrapper_layout = 0x7f090089;

  public static final @IdRes int choice_permission = 0x7f09008a;

  public static final @IdRes int chronometer = 0x7f09008b;

  /**
   * collapseActionView sorts before column, since after "col" the letter 'l' is less than 'u'. A
   * camel-case name is ordered by its letters as written, not by its words.
   */
  public static final @IdRes int collapseActionView = 0x7f090090;

  public static final @IdRes int column = 0x7f090091;

  public static final @IdRes int column_reverse = 0x7f090092;

  public static final @IdRes int container = 0x7f09009b;

  public static final @IdRes int content = 0x7f09009c;

  public static final @IdRes int contentPanel = 0x7f09009d;

  public static final @IdRes int coordinator = 0x7f09009f;

  public static final @IdRes int cos = 0x7f0900a0;

  public static final @IdRes int count = 0x7f0900a1;

  public static final @IdRes int custom = 0x7f0900a3;

  public static final @IdRes int customPanel = 0x7f0900a4;

  /**
   * customPanel (0x7f0900a4) precedes the custom_notify_ entries because 'P' (0x50) is less than
   * '_' (0x5f).
   */
  public static final @IdRes int custom_notify_add_btn = 0x7f0900a5;

  public static final @IdRes int custom_notify_btn = 0x7f0900a6;

  public static final @IdRes int custom_notify_complete_layout = 0x7f0900a7;

  public static final @IdRes int custom_notify_complete_setting = 0x7f0900a8;

  public static final @IdRes int custom_notify_complete_shopping = 0x7f0900a9;

  public static final @IdRes int custom_notify_complete_txt = 0x7f0900aa;

  public static final @IdRes int custom_notify_layout = 0x7f0900ab;

  public static final @IdRes int custom_notify_txt = 0x7f0900ac;

  public static final @IdRes int dark = 0x7f0900ad;

  public static final @IdRes int dataBinding = 0x7f0900ae;

  public static final @IdRes int decelerate = 0x7f0900af;

  public static final @IdRes int decelerateAndComplete = 0x7f0900b0;

  public static final @IdRes int decor_content_parent = 0x7f0900b1;

  public static final @IdRes int default_activity_button = 0x7f0900b2;

  public static final @IdRes int deltaRelative = 0x7f0900b3;

  public static final @IdRes int desc = 0x7f0900b5;

  public static final @IdRes int design_bottom_sheet = 0x7f0900b6;

  public static final @IdRes int design_menu_item_action_area = 0x7f0900b7;

  public static final @IdRes int design_menu_item_action_area_stub = 0x7f0900b8;

  public static final @IdRes int design_menu_item_text = 0x7f0900b9;

  public static final @IdRes int design_navigation_view = 0x7f0900ba;

  /**
   * dh_menu_script sits between the design_ entries and dialog_button, since its second letter 'h'
   * falls between 'e' and 'i'. Its value is 0x7f0900bb.
   */
  public static final @IdRes int dh_menu_script = 0x7f0900bb;

  public static final @IdRes int dialog_button = 0x7f0900bc;

  public static final @IdRes int dim = 0x7f0900bd;

  public static final @IdRes int disableHome = 0x7f0900c0;

  public static final @IdRes int divider1 = 0x7f0900c5;

  public static final @IdRes int divider2 = 0x7f0900c6;

  /**
   * The drag entries are ordered by the capital after "drag": D, E, L, R, S, U. That yields
   * consecutive values from 0x7f0900c9 to 0x7f0900ce.
   */
  public static final @IdRes int dragDown = 0x7f0900c9;

  public static final @IdRes int dragEnd = 0x7f0900ca;

  public static final @IdRes int dragLeft = 0x7f0900cb;

  public static final @IdRes int dragRight = 0x7f0900cc;

  public static final @IdRes int dragStart = 0x7f0900cd;

  public static final @IdRes int dragUp = 0x7f0900ce;

  public static final @IdRes int dummy = 0x7f0900cf;

  public static final @IdRes int easeIn = 0x7f0900d0;

  /**
   * easeInOut falls between easeIn and easeOut. Its prefix easeIn sorts first, and within
   * "easeI..." versus "easeO..." the 'I' (0x49) is less than 'O' (0x4f).
   */
  public static final @IdRes int easeInOut = 0x7f0900d1;

  public static final @IdRes int easeOut = 0x7f0900d2;

  public static final @IdRes int edit_query = 0x7f0900d4;

  public static final @IdRes int end = 0x7f0900d5;

  public static final @IdRes int end_padder = 0x7f0900d6;

  public static final @IdRes int expand_activities_button = 0x7f0900db;

  public static final @IdRes int expanded_menu = 0x7f0900dc;

  public static final @IdRes int fill = 0x7f0900dd;

  public static final @IdRes int filled = 0x7f0900e0;

  public static final @IdRes int fixed = 0x7f0900e1;

  public static final @IdRes int flex_end = 0x7f0900e2;

  public static final @IdRes int flex_start = 0x7f0900e3;

  public static final @IdRes int flip = 0x7f0900e4;

  public static final @IdRes int forever = 0x7f0900e5;

  public static final @IdRes int fragment_container_view_tag = 0x7f0900e6;

  public static final @IdRes int ghost_view = 0x7f0900ea;

  public static final @IdRes int glide_custom_view_target_tag = 0x7f0900eb;

  public static final @IdRes int gone = 0x7f0900ec;

  public static final @IdRes int group_divider = 0x7f0900ef;

  public static final @IdRes int guideline_left = 0x7f0900f2;

  public static final @IdRes int guideline_right = 0x7f0900f3;

  public static final @IdRes int guideline_top = 0x7f0900f4;

  public static final @IdRes int home = 0x7f0900f5;

  /**
   * homeAsUp follows home because of the shared prefix. It precedes honorRequest because "hom"
   * sorts before "hon" ('m' is less than 'n').
   */
  public static final @IdRes int homeAsUp = 0x7f0900f6;

  public static final @IdRes int honorRequest = 0x7f0900f7;

  public static final @IdRes int icon = 0x7f0900f9;

  public static final @IdRes int icon_frame = 0x7f0900fa;

  public static final @IdRes int icon_group = 0x7f0900fb;

  public static final @IdRes int icon_only = 0x7f0900fc;

  public static final @IdRes int ifRoom = 0x7f0900fd;

  public static final @IdRes int ignore = 0x7f0900fe;

  public static final @IdRes int ignoreRequest = 0x7f0900ff;

  public static final @IdRes int image = 0x7f090100;

  /**
   * img follows image because the names first differ at their third characters, 'a' and 'g'. The
   * values are 0x7f090100 and 0x7f090101.
   */
  public static final @IdRes int img = 0x7f090101;

  public static final @IdRes int info = 0x7f090105;

  public static final @IdRes int intro = 0x7f090107;

  public static final @IdRes int intro_logo = 0x7f090108;

  public static final @IdRes int invisible = 0x7f090109;

  public static final @IdRes int italic = 0x7f09010a;

  public static final @IdRes int item_touch_helper_previous_elevation = 0x7f09010b;

  public static final @IdRes int iv_gif = 0x7f09010c;

  public static final @IdRes int jumpToEnd = 0x7f09010d;

  public static final @IdRes int jumpToStart = 0x7f09010e;

  public static final @IdRes int labeled = 0x7f09010f;

  public static final @IdRes int largeLabel = 0x7f090111;

  public static final @IdRes int layout = 0x7f090112;

  public static final @IdRes int left = 0x7f090114;

  public static final @IdRes int light = 0x7f090116;

  public static final @IdRes int line1 = 0x7f090117;

  /**
   * line1 and line3 hold the adjacent values 0x7f090117 and 0x7f090118. The digit in a name
   * therefore says nothing about the size of the value.
   */
  public static final @IdRes int line3 = 0x7f090118;

  public static final @IdRes int linear = 0x7f090119;

  public static final @IdRes int list = 0x7f09011a;

  /**
   * listMode sorts before list_empty because 'M' (0x4d) is less than '_' (0x5f). Both follow the
   * bare list at 0x7f09011a.
   */
  public static final @IdRes int listMode = 0x7f09011b;

  public static final @IdRes int list_empty = 0x7f09011c;

  public static final @IdRes int list_item = 0x7f09011d;

  public static final @IdRes int masked = 0x7f090122;

  public static final @IdRes int match_parent = 0x7f090124;

  public static final @IdRes int media_actions = 0x7f090125;

  public static final @IdRes int menu_img = 0x7f090126;

  public static final @IdRes int message = 0x7f090127;

  public static final @IdRes int middle = 0x7f090129;

  public static final @IdRes int mini = 0x7f09012a;

  public static final @IdRes int more = 0x7f09012b;

  public static final @IdRes int motion_base = 0x7f09012c;

  public static final @IdRes int msg = 0x7f09012d;

  public static final @IdRes int msg_layout = 0x7f09012e;

  public static final @IdRes int mtrl_child_content_container = 0x7f09012f;

  public static final @IdRes int mtrl_internal_children_alpha_tag = 0x7f090130;

  public static final @IdRes int multiply = 0x7f090131;

  public static final @IdRes int name = 0x7f090132;

  public static final @IdRes int name_title = 0x7f090133;

  public static final @IdRes int nav_controller_view_tag = 0x7f090134;

  public static final @IdRes int nav_host_fragment_container = 0x7f090135;

  /**
   * navigation_header_container comes after the nav_ entries because '_' (0x5f) is less than 'i'
   * (0x69) at the fourth character.
   */
  public static final @IdRes int navigation_header_container = 0x7f090136;

  public static final @IdRes int negative = 0x7f090137;

  public static final @IdRes int never = 0x7f090138;

  public static final @IdRes int none = 0x7f09013d;

  public static final @IdRes int normal = 0x7f09013e;

  public static final @IdRes int notification_background = 0x7f090140;

  public static final @IdRes int notification_main_column = 0x7f090141;

  public static final @IdRes int notification_main_column_container = 0x7f090142;

  public static final @IdRes int nowrap = 0x7f090143;

  public static final @IdRes int off = 0x7f090144;

  public static final @IdRes int on = 0x7f090145;

  /**
   * onAttachStateChangeListener follows on and precedes onDateChanged, since after "on" the
   * capital 'A' is less than 'D'.
   */
  public static final @IdRes int onAttachStateChangeListener = 0x7f090146;

  public static final @IdRes int onDateChanged = 0x7f090147;

  public static final @IdRes int optional = 0x7f09014a;

  public static final @IdRes int optional_layout = 0x7f09014b;

  public static final @IdRes int outline = 0x7f09014c;

  public static final @IdRes int packed = 0x7f09014e;

  public static final @IdRes int pager = 0x7f090150;

  public static final @IdRes int parallax = 0x7f090151;

  public static final @IdRes int parent = 0x7f090152;

  public static final @IdRes int parentPanel = 0x7f090153;

  public static final @IdRes int parentRelative = 0x7f090154;

  /**
   * parentPanel, parentRelative and parent_matrix follow parent in that order, by 'P' (0x50), then
   * 'R' (0x52), then '_' (0x5f). Their values are 0x7f090153 to 0x7f090155.
   */
  public static final @IdRes int parent_matrix = 0x7f090155;

  public static final @IdRes int path = 0x7f090156;

  public static final @IdRes int pathRelative = 0x7f090157;

  public static final @IdRes int percent = 0x7f090159;

  public static final @IdRes int permission_alert = 0x7f09015a;

  public static final @IdRes int permission_alert_icon = 0x7f09015b;

  public static final @IdRes int permission_desc = 0x7f09015c;

  public static final @IdRes int permission_edit1 = 0x7f09015d;

  public static final @IdRes int permission_edit2 = 0x7f09015e;

  public static final @IdRes int permission_edit3 = 0x7f09015f;

  public static final @IdRes int permission_img = 0x7f090160;

  public static final @IdRes int permission_layout = 0x7f090161;

  public static final @IdRes int permission_name = 0x7f090162;

  /**
   * Among the permission_text entries, the digit before the underscore is compared first. So 1_1,
   * 1_2 and 1_3 all come before 2_1, with values 0x7f090163 to 0x7f090166.
   */
  public static final @IdRes int permission_text1_1 = 0x7f090163;

  public static final @IdRes int permission_text1_2 = 0x7f090164;

  public static final @IdRes int permission_text1_3 = 0x7f090165;

  public static final @IdRes int permission_text2_1 = 0x7f090166;

  public static final @IdRes int pin = 0x7f090167;

  public static final @IdRes int position = 0x7f090168;

  public static final @IdRes int positive = 0x7f090169;

  public static final @IdRes int postLayout = 0x7f09016a;

  public static final @IdRes int progress = 0x7f09016b;

  public static final @IdRes int progress_circular = 0x7f09016c;

  public static final @IdRes int progress_horizontal = 0x7f09016d;

  public static final @IdRes int radio = 0x7f09016e;

  public static final @IdRes int rectangles = 0x7f090170;

  public static final @IdRes int recycler = 0x7f090171;

  public static final @IdRes int recycler_view = 0x7f090172;

  public static final @IdRes int required = 0x7f090173;

  public static final @IdRes int required_layout = 0x7f090174;

  public static final @IdRes int restart = 0x7f090175;

  public static final @IdRes int reverseSawtooth = 0x7f090176;

  public static final @IdRes int right = 0x7f090177;

  public static final @IdRes int right_icon = 0x7f090178;

  public static final @IdRes int right_side = 0x7f090179;

  public static final @IdRes int root = 0x7f09017a;

  public static final @IdRes int row = 0x7f09017b;

  public static final @IdRes int row_reverse = 0x7f09017c;

  public static final @IdRes int save_image_matrix = 0x7f09017d;

  public static final @IdRes int save_non_transition_alpha = 0x7f09017e;

  public static final @IdRes int save_scale_type = 0x7f09017f;

  /**
   * sawtooth follows the save_ entries because "sav" sorts before "saw" ('v' is less than 'w').
   */
  public static final @IdRes int sawtooth = 0x7f090180;

  public static final @IdRes int screen = 0x7f090181;

  public static final @IdRes int scroll = 0x7f090182;

  public static final @IdRes int scrollIndicatorDown = 0x7f090183;

  public static final @IdRes int scrollIndicatorUp = 0x7f090184;

  public static final @IdRes int scrollView = 0x7f090185;

  /**
   * scrollView2 follows scrollView by the prefix rule. Both precede scroll_layout because 'V'
   * (0x56) is less than '_' (0x5f). Then scrollable follows because 'a' (0x61) is greater than
   * '_'.
   */
  public static final @IdRes int scrollView2 = 0x7f090186;

  public static final @IdRes int scroll_layout = 0x7f090187;

  public static final @IdRes int scrollable = 0x7f090188;

  public static final @IdRes int search_badge = 0x7f090189;

  public static final @IdRes int search_bar = 0x7f09018a;

  public static final @IdRes int search_button = 0x7f09018b;

  public static final @IdRes int search_close_btn = 0x7f09018c;

  public static final @IdRes int search_edit_frame = 0x7f09018d;

  public static final @IdRes int search_go_btn = 0x7f09018e;

  public static final @IdRes int search_mag_icon = 0x7f09018f;

  public static final @IdRes int search_plate = 0x7f090190;

  public static final @IdRes int search_src_text = 0x7f090191;

  public static final @IdRes int search_voice_btn = 0x7f090192;

  public static final @IdRes int seekbar = 0x7f090193;

  public static final @IdRes int seekbar_value = 0x7f090194;

  public static final @IdRes int select_dialog_listview = 0x7f090195;

  public static final @IdRes int selected = 0x7f090196;

  public static final @IdRes int share = 0x7f090197;

  public static final @IdRes int shopping = 0x7f09019a;

  public static final @IdRes int shopping_btn_layout = 0x7f09019b;

  public static final @IdRes int shortcut = 0x7f09019c;

  /**
   * The show entries follow shortcut because "shor" sorts before "show" ('r' is less than 'w').
   * Among themselves they are ordered by the capital after "show": C, H, T.
   */
  public static final @IdRes int showCustom = 0x7f09019d;

  public static final @IdRes int showHome = 0x7f09019e;

  public static final @IdRes int showTitle = 0x7f09019f;

  public static final @IdRes int sin = 0x7f0901a2;

  public static final @IdRes int smallLabel = 0x7f0901a5;

  public static final @IdRes int snackbar_action = 0x7f0901a6;

  public static final @IdRes int snackbar_text = 0x7f0901a7;

  public static final @IdRes int space_around = 0x7f0901ab;

  public static final @IdRes int space_between = 0x7f0901ac;

  public static final @IdRes int space_evenly = 0x7f0901ad;

  /**
   * spacer comes after all three space_ entries, since '_' (0x5f) is less than 'r' (0x72). Its
   * value is 0x7f0901ae.
   */
  public static final @IdRes int spacer = 0x7f0901ae;

  public static final @IdRes int spinner = 0x7f0901af;

  public static final @IdRes int spline = 0x7f0901b4;

  public static final @IdRes int split_action_bar = 0x7f0901b5;

  public static final @IdRes int spread = 0x7f0901b6;

  public static final @IdRes int spread_inside = 0x7f0901b7;

  public static final @IdRes int square = 0x7f0901b9;

  public static final @IdRes int src_atop = 0x7f0901ba;

  public static final @IdRes int src_in = 0x7f0901bb;

  public static final @IdRes int src_over = 0x7f0901bc;

  public static final @IdRes int standard = 0x7f0901bd;

  public static final @IdRes int start = 0x7f0901be;

  public static final @IdRes int startHorizontal = 0x7f0901bf;

  public static final @IdRes int startVertical = 0x7f0901c0;

  /**
   * staticLayout and staticPostLayout follow the start entries because "star" sorts before "stat".
   */
  public static final @IdRes int staticLayout = 0x7f0901c1;

  public static final @IdRes int staticPostLayout = 0x7f0901c2;

  public static final @IdRes int status_bar_latest_event_content = 0x7f0901c3;

  public static final @IdRes int stop = 0x7f0901c4;

  public static final @IdRes int stretch = 0x7f0901c5;

  public static final @IdRes int sub_close = 0x7f0901c6;

  public static final @IdRes int sub_progress = 0x7f0901c7;

  public static final @IdRes int sub_title = 0x7f0901c8;

  public static final @IdRes int sub_webview = 0x7f0901c9;

  public static final @IdRes int sub_webview_layout = 0x7f0901ca;

  public static final @IdRes int submenuarrow = 0x7f0901cb;

  public static final @IdRes int submit = 0x7f0901cc;

  public static final @IdRes int submit_area = 0x7f0901cd;

  public static final @IdRes int switchWidget = 0x7f0901cf;

  public static final @IdRes int tabMode = 0x7f0901d0;

  /**
   * The tag_ entries are ordered by the word after "tag_". This gives the consecutive range
   * 0x7f0901d1 to 0x7f0901dd for the twelve of them.
   */
  public static final @IdRes int tag_accessibility_actions = 0x7f0901d1;

  public static final @IdRes int tag_accessibility_clickable_spans = 0x7f0901d2;

  public static final @IdRes int tag_accessibility_heading = 0x7f0901d3;

  public static final @IdRes int tag_accessibility_pane_title = 0x7f0901d4;

  public static final @IdRes int tag_on_apply_window_listener = 0x7f0901d5;

  public static final @IdRes int tag_on_receive_content_listener = 0x7f0901d6;

  public static final @IdRes int tag_on_receive_content_mime_types = 0x7f0901d7;

  public static final @IdRes int tag_screen_reader_focusable = 0x7f0901d8;

  public static final @IdRes int tag_state_description = 0x7f0901d9;

  public static final @IdRes int tag_transition_group = 0x7f0901da;

  public static final @IdRes int tag_unhandled_key_event_manager = 0x7f0901db;

  public static final @IdRes int tag_unhandled_key_listeners = 0x7f0901dc;

  public static final @IdRes int tag_window_insets_animation_callback = 0x7f0901dd;

  public static final @IdRes int text = 0x7f0901de;

  /**
   * Around text, the order runs text, text2, textSpacerNoButtons, textSpacerNoTitle, textWatcher,
   * text_input_password_toggle, textinput_counter. That follows the characters after "text": '2'
   * (0x32), 'S' (0x53), 'W' (0x57), '_' (0x5f), then 'i' (0x69).
   */
  public static final @IdRes int text2 = 0x7f0901df;

  public static final @IdRes int textSpacerNoButtons = 0x7f0901e0;

  public static final @IdRes int textSpacerNoTitle = 0x7f0901e1;

  public static final @IdRes int textWatcher = 0x7f0901e3;

  public static final @IdRes int text_input_password_toggle = 0x7f0901e4;

  public static final @IdRes int textinput_counter = 0x7f0901e5;

  public static final @IdRes int textinput_error = 0x7f0901e6;

  public static final @IdRes int textinput_helper_text = 0x7f0901e7;

  public static final @IdRes int time = 0x7f0901e8;

  public static final @IdRes int tip_btn = 0x7f0901e9;

  public static final @IdRes int tip_layout = 0x7f0901ea;

  public static final @IdRes int tip_more = 0x7f0901eb;

  public static final @IdRes int tip_txt = 0x7f0901ec;

  public static final @IdRes int title = 0x7f0901ed;

  /**
   * titleDividerNoCustom precedes the title_ entries because 'D' (0x44) is less than '_' (0x5f).
   * It follows the bare title at 0x7f0901ed.
   */
  public static final @IdRes int titleDividerNoCustom = 0x7f0901ee;

  public static final @IdRes int title_back = 0x7f0901ef;

  public static final @IdRes int title_backward = 0x7f0901f0;

  public static final @IdRes int title_close = 0x7f0901f1;

  public static final @IdRes int title_forward = 0x7f0901f2;

  public static final @IdRes int title_layout = 0x7f0901f3;

  public static final @IdRes int title_logo = 0x7f0901f4;

  public static final @IdRes int title_refresh = 0x7f0901f5;

  public static final @IdRes int title_template = 0x7f0901f6;

  public static final @IdRes int title_text = 0x7f0901f7;

  public static final @IdRes int toast_txt = 0x7f0901f8;

  public static final @IdRes int toolbar_img = 0x7f0901fa;

  public static final @IdRes int toolbar_layout = 0x7f0901fb;

  public static final @IdRes int toolbar_page = 0x7f0901fc;

  public static final @IdRes int toolbar_txt = 0x7f0901fd;

  public static final @IdRes int top = 0x7f0901fe;

  public static final @IdRes int topPanel = 0x7f0901ff;

  public static final @IdRes int touch_outside = 0x7f090200;

  public static final @IdRes int transition_current_scene = 0x7f090203;

  public static final @IdRes int transition_layout_save = 0x7f090204;

  public static final @IdRes int transition_position = 0x7f090205;

  public static final @IdRes int transition_scene_layoutid_cache = 0x7f090206;

  public static final @IdRes int transition_transform = 0x7f090207;

  public static final @IdRes int triangle = 0x7f090208;

  public static final @IdRes int txt = 0x7f090209;

  public static final @IdRes int unchecked = 0x7f09020a;

  public static final @IdRes int uniform = 0x7f09020b;

  public static final @IdRes int unlabeled = 0x7f09020d;

  public static final @IdRes int up = 0x7f09020e;

  public static final @IdRes int url = 0x7f09020f;

  public static final @IdRes int url_title = 0x7f090210;

  public static final @IdRes int useLogo = 0x7f090211;

  public static final @IdRes int version = 0x7f090212;

  public static final @IdRes int view_layout = 0x7f090214;

  public static final @IdRes int view_offset_helper = 0x7f090215;

  public static final @IdRes int visible = 0x7f090217;

  public static final @IdRes int visible_removing_fragment_view_tag = 0x7f090218;

  public static final @IdRes int webview = 0x7f090220;

  public static final @IdRes int wide = 0x7f090222;

  /**
   * withText sorts before wrap since 'i' is less than 'r'. Both follow wide, which shares the
   * leading 'wi' and then compares 'd' against 't'.
   */
  public static final @IdRes int withText = 0x7f090223;

  public static final @IdRes int wrap = 0x7f090230;

  public static final @IdRes int wrap_content = 0x7f090231;

  /**
   * This is the last and largest value. In decimal it is 2131296256 + 0x233 (563) = 2131296819.
   * Like every other entry it stays below Integer.MAX_VALUE, so it always prints as a positive
   * number.
   */
  public static final @IdRes int wrap_reverse = 0x7f090233;
}
