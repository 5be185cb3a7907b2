/*
 * Holds a flat table of named integer identifiers: 538 public static final int fields on one final
 * class, with no methods, no instance state and no call order to respect. Callers read a value by
 * name, such as ResourceIds.webview, and because each field is a compile-time constant it can also
 * serve as a switch case label. Values rise by exactly one from each field to the next in
 * declaration order, except at 30 skipped values spread over 20 places, so no two fields share a
 * value. Field names are sorted by character code: digits come first, then uppercase letters, then
 * the underscore, then lowercase letters.
 */
package app.config;

/**
 * Being final, the class cannot be subclassed, and every member is static, so no instance is
 * needed to read a value. Each field is a constant variable with a literal initializer, so reading
 * one does not by itself initialize the class. The fields are public, so any code can read them,
 * and final, so none can be reassigned. Because the values are distinct, any two of them can sit
 * in the same switch without a duplicate-label compile error.
 */
public final class ResourceIds {
    /**
     * ALT holds the lowest value, 2131296256, so every other field's value is 2131296256 plus its
     * zero-based position plus the number of values skipped above it. All values stay below
     * Integer.MAX_VALUE (2147483647), so every one is positive and fits in an int.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int META = 2131296259;
    public static final int NO_DEBUG = 2131296260;
    public static final int SHIFT = 2131296261;
    public static final int SHOW_ALL = 2131296262;
    public static final int SHOW_PATH = 2131296263;
    public static final int SHOW_PROGRESS = 2131296264;
    public static final int SYM = 2131296265;
    /**
     * Lowercase names start here because sorting is by character code: uppercase letters are codes
     * 65 to 90 and lowercase letters are codes 97 to 122. So SYM at 2131296265 comes before
     * accelerate at 2131296266, even though a case-insensitive order would put accelerate first.
     */
    public static final int accelerate = 2131296266;
    public static final int accessibility_action_clickable_span = 2131296267;
    /**
     * The numbered actions 0 to 31 are ordered as text, not as numbers, because characters are
     * compared one at a time. That places _10 through _19 between _1 and _2. Traced: _19 gets
     * 2131296279 and _2 gets the next value, 2131296280, because the first suffix character '1' is
     * lower than '2'.
     */
    public static final int accessibility_custom_action_0 = 2131296268;
    public static final int accessibility_custom_action_1 = 2131296269;
    public static final int accessibility_custom_action_10 = 2131296270;
    public static final int accessibility_custom_action_11 = 2131296271;
    public static final int accessibility_custom_action_12 = 2131296272;
    public static final int accessibility_custom_action_13 = 2131296273;
    public static final int accessibility_custom_action_14 = 2131296274;
    public static final int accessibility_custom_action_15 = 2131296275;
    public static final int accessibility_custom_action_16 = 2131296276;
    public static final int accessibility_custom_action_17 = 2131296277;
    public static final int accessibility_custom_action_18 = 2131296278;
    public static final int accessibility_custom_action_19 = 2131296279;
    public static final int accessibility_custom_action_2 = 2131296280;
    public static final int accessibility_custom_action_20 = 2131296281;
    public static final int accessibility_custom_action_21 = 2131296282;
    public static final int accessibility_custom_action_22 = 2131296283;
    public static final int accessibility_custom_action_23 = 2131296284;
    public static final int accessibility_custom_action_24 = 2131296285;
    public static final int accessibility_custom_action_25 = 2131296286;
    public static final int accessibility_custom_action_26 = 2131296287;
    public static final int accessibility_custom_action_27 = 2131296288;
    public static final int accessibility_custom_action_28 = 2131296289;
    public static final int accessibility_custom_action_29 = 2131296290;
    /**
     * The same text ordering puts _3 at 2131296291 after _29, then _30 and _31 at 2131296292 and
     * 2131296293, and only then _4 at 2131296294.
     */
    public static final int accessibility_custom_action_3 = 2131296291;
    public static final int accessibility_custom_action_30 = 2131296292;
    public static final int accessibility_custom_action_31 = 2131296293;
    public static final int accessibility_custom_action_4 = 2131296294;
    public static final int accessibility_custom_action_5 = 2131296295;
    public static final int accessibility_custom_action_6 = 2131296296;
    public static final int accessibility_custom_action_7 = 2131296297;
    public static final int accessibility_custom_action_8 = 2131296298;
    public static final int accessibility_custom_action_9 = 2131296299;
    /**
     * action0 at 2131296300 follows all thirty-two custom actions because the prefix acce sorts
     * before acti: at the fourth character, c (99) is lower than t (116).
     */
    public static final int action0 = 2131296300;
    /**
     * actionDown sorts before action_bar because uppercase D (68) is lower than the underscore
     * (95). The underscore is in turn lower than every lowercase letter, which is why action_text
     * at 2131296320 comes before actions at 2131296321.
     */
    public static final int actionDown = 2131296301;
    public static final int actionDownUp = 2131296302;
    public static final int actionUp = 2131296303;
    public static final int action_bar = 2131296304;
    public static final int action_bar_activity_content = 2131296305;
    public static final int action_bar_container = 2131296306;
    public static final int action_bar_root = 2131296307;
    public static final int action_bar_spinner = 2131296308;
    public static final int action_bar_subtitle = 2131296309;
    public static final int action_bar_title = 2131296310;
    public static final int action_container = 2131296311;
    public static final int action_context_bar = 2131296312;
    public static final int action_divider = 2131296313;
    public static final int action_image = 2131296314;
    public static final int action_menu_divider = 2131296315;
    public static final int action_menu_presenter = 2131296316;
    public static final int action_mode_bar = 2131296317;
    public static final int action_mode_bar_stub = 2131296318;
    public static final int action_mode_close_button = 2131296319;
    public static final int action_text = 2131296320;
    public static final int actions = 2131296321;
    public static final int activity_chooser_view_content = 2131296322;
    public static final int activity_main = 2131296323;
    public static final int add = 2131296324;
    public static final int adjust_height = 2131296325;
    public static final int adjust_width = 2131296326;
    public static final int alertTitle = 2131296327;
    public static final int aligned = 2131296328;
    public static final int all = 2131296329;
    public static final int allStates = 2131296330;
    public static final int always = 2131296331;
    public static final int animateToEnd = 2131296332;
    public static final int animateToStart = 2131296333;
    public static final int animate_visibility = 2131296334;
    public static final int antiClockwise = 2131296335;
    public static final int anticipate = 2131296336;
    /**
     * app_title comes before appbar_layout because, after the shared prefix app, the underscore
     * (95) is lower than b (98). The same underscore-before-lowercase rule recurs throughout, for
     * example buy_loading before buying_btn_layout.
     */
    public static final int app_title = 2131296337;
    public static final int appbar_layout = 2131296338;
    public static final int asConfigured = 2131296339;
    public static final int async = 2131296340;
    public static final int auto = 2131296341;
    public static final int autoComplete = 2131296342;
    public static final int autoCompleteToEnd = 2131296343;
    public static final int autoCompleteToStart = 2131296344;
    public static final int automatic = 2131296345;
    public static final int back = 2131296346;
    /**
     * Values start skipping here: back holds 2131296346 and baseline holds 2131296348, so no field
     * in this class holds 2131296347. Code that compares against a skipped value matches none of
     * these names.
     */
    public static final int baseline = 2131296348;
    /**
     * Another single value, 2131296349, is skipped between baseline and beginning. So beginning is
     * 2131296350, and the run then rises by one again through bounce at 2131296354.
     */
    public static final int beginning = 2131296350;
    public static final int bestChoice = 2131296351;
    public static final int blocking = 2131296352;
    public static final int bottom = 2131296353;
    public static final int bounce = 2131296354;
    /**
     * Three values, 2131296355 to 2131296357, are skipped before box_count at 2131296358. This gap
     * and the one just before display_always are the only three-value gaps in the class.
     */
    public static final int box_count = 2131296358;
    public static final int btn = 2131296359;
    public static final int btn_back = 2131296360;
    public static final int btn_bookmark = 2131296361;
    public static final int btn_forward = 2131296362;
    public static final int btn_home = 2131296363;
    public static final int btn_layout = 2131296364;
    public static final int btn_layout_overlay = 2131296365;
    public static final int btn_more_layout = 2131296366;
    public static final int btn_reload = 2131296367;
    public static final int btn_share = 2131296368;
    public static final int btn_urlgo = 2131296369;
    public static final int button = 2131296370;
    public static final int buttonPanel = 2131296371;
    public static final int buy_loading = 2131296372;
    public static final int buying_btn_layout = 2131296373;
    /**
     * 2131296374 is skipped, so callMeasure is 2131296375 rather than one past buying_btn_layout
     * at 2131296373.
     */
    public static final int callMeasure = 2131296375;
    public static final int cancel_action = 2131296376;
    public static final int carryVelocity = 2131296377;
    public static final int center = 2131296378;
    public static final int center_horizontal = 2131296379;
    public static final int center_vertical = 2131296380;
    public static final int chain = 2131296381;
    public static final int chain2 = 2131296382;
    /**
     * chain2 at 2131296382 is followed by check at 2131296384, so 2131296383 is not assigned.
     * chain comes before chain2 because a name that is a prefix of another always sorts first.
     */
    public static final int check = 2131296384;
    public static final int checkbox = 2131296385;
    public static final int checked = 2131296386;
    public static final int child = 2131296387;
    public static final int child_webview_close = 2131296388;
    public static final int child_webview_divider = 2131296389;
    public static final int child_webview_progress = 2131296390;
    public static final int child_webview_title = 2131296391;
    public static final int child_webview_title_line = 2131296392;
    public static final int child_webview_wrapper_layout = 2131296393;
    public static final int choice_permission = 2131296394;
    public static final int chronometer = 2131296395;
    public static final int clip_horizontal = 2131296396;
    public static final int clip_vertical = 2131296397;
    public static final int clockwise = 2131296398;
    public static final int closest = 2131296399;
    public static final int collapseActionView = 2131296400;
    public static final int column = 2131296401;
    public static final int column_reverse = 2131296402;
    public static final int com_facebook_body_frame = 2131296403;
    public static final int com_facebook_button_xout = 2131296404;
    public static final int com_facebook_fragment_container = 2131296405;
    public static final int com_facebook_login_activity_progress_bar = 2131296406;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296407;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296408;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296409;
    public static final int constraint = 2131296410;
    public static final int container = 2131296411;
    public static final int content = 2131296412;
    public static final int contentPanel = 2131296413;
    public static final int continuousVelocity = 2131296414;
    public static final int coordinator = 2131296415;
    public static final int cos = 2131296416;
    public static final int count = 2131296417;
    public static final int currentState = 2131296418;
    public static final int custom = 2131296419;
    public static final int customPanel = 2131296420;
    /**
     * The custom_notify_ names follow customPanel because uppercase P (80) is lower than the
     * underscore (95).
     */
    public static final int custom_notify_add_btn = 2131296421;
    public static final int custom_notify_btn = 2131296422;
    public static final int custom_notify_complete_layout = 2131296423;
    public static final int custom_notify_complete_setting = 2131296424;
    public static final int custom_notify_complete_shopping = 2131296425;
    public static final int custom_notify_complete_txt = 2131296426;
    public static final int custom_notify_layout = 2131296427;
    public static final int custom_notify_txt = 2131296428;
    public static final int dark = 2131296429;
    public static final int dataBinding = 2131296430;
    public static final int decelerate = 2131296431;
    public static final int decelerateAndComplete = 2131296432;
    public static final int decor_content_parent = 2131296433;
    public static final int default_activity_button = 2131296434;
    public static final int deltaRelative = 2131296435;
    /**
     * desc is 2131296437 because 2131296436, which falls after deltaRelative, is skipped.
     */
    public static final int desc = 2131296437;
    public static final int design_bottom_sheet = 2131296438;
    public static final int design_menu_item_action_area = 2131296439;
    public static final int design_menu_item_action_area_stub = 2131296440;
    public static final int design_menu_item_text = 2131296441;
    public static final int design_navigation_view = 2131296442;
    public static final int dh_menu_script = 2131296443;
    public static final int dialog_button = 2131296444;
    public static final int dim = 2131296445;
    /**
     * Two values, 2131296446 and 2131296447, are skipped after dim, so disableHome is 2131296448.
     * Three more, 2131296449 to 2131296451, are skipped before display_always at 2131296452.
     */
    public static final int disableHome = 2131296448;
    public static final int display_always = 2131296452;
    public static final int divider1 = 2131296453;
    public static final int divider2 = 2131296454;
    public static final int dragAnticlockwise = 2131296455;
    public static final int dragClockwise = 2131296456;
    public static final int dragDown = 2131296457;
    public static final int dragEnd = 2131296458;
    public static final int dragLeft = 2131296459;
    public static final int dragRight = 2131296460;
    public static final int dragStart = 2131296461;
    public static final int dragUp = 2131296462;
    public static final int dummy = 2131296463;
    public static final int easeIn = 2131296464;
    public static final int easeInOut = 2131296465;
    public static final int easeOut = 2131296466;
    public static final int east = 2131296467;
    public static final int edit_query = 2131296468;
    public static final int end = 2131296469;
    public static final int end_padder = 2131296470;
    /**
     * et_url is 2131296473 because 2131296471 and 2131296472 are skipped after end_padder.
     * 2131296474 is also skipped, so expand_activities_button lands on 2131296475. et_url sorts
     * between those two names because t (116) is higher than n (110) and lower than x (120).
     */
    public static final int et_url = 2131296473;
    /**
     * expand_activities_button comes before expanded_menu because, after the shared prefix expand,
     * the underscore (95) is lower than e (101).
     */
    public static final int expand_activities_button = 2131296475;
    public static final int expanded_menu = 2131296476;
    public static final int fill = 2131296477;
    public static final int fill_horizontal = 2131296478;
    public static final int fill_vertical = 2131296479;
    public static final int filled = 2131296480;
    public static final int fixed = 2131296481;
    public static final int flex_end = 2131296482;
    public static final int flex_start = 2131296483;
    public static final int flip = 2131296484;
    public static final int forever = 2131296485;
    public static final int fragment_container_view_tag = 2131296486;
    public static final int frameProc = 2131296487;
    public static final int frameShoppingmall = 2131296488;
    public static final int frost = 2131296489;
    public static final int ghost_view = 2131296490;
    public static final int glide_custom_view_target_tag = 2131296491;
    public static final int gone = 2131296492;
    /**
     * group_divider at 2131296495 has two skipped values on each side: 2131296493 and 2131296494
     * after gone, and 2131296496 and 2131296497 before guideline_left at 2131296498.
     */
    public static final int group_divider = 2131296495;
    public static final int guideline_left = 2131296498;
    public static final int guideline_right = 2131296499;
    public static final int guideline_top = 2131296500;
    /**
     * homeAsUp follows home because it extends it. honorRequest comes next because m (109) is
     * lower than n (110) at the third character.
     */
    public static final int home = 2131296501;
    public static final int homeAsUp = 2131296502;
    public static final int honorRequest = 2131296503;
    public static final int horizontal_only = 2131296504;
    public static final int icon = 2131296505;
    public static final int icon_frame = 2131296506;
    public static final int icon_group = 2131296507;
    public static final int icon_only = 2131296508;
    public static final int ifRoom = 2131296509;
    public static final int ignore = 2131296510;
    public static final int ignoreRequest = 2131296511;
    public static final int image = 2131296512;
    public static final int img = 2131296513;
    public static final int imgView = 2131296514;
    public static final int immediateStop = 2131296515;
    public static final int included = 2131296516;
    public static final int info = 2131296517;
    public static final int inline = 2131296518;
    public static final int intro = 2131296519;
    public static final int intro_logo = 2131296520;
    public static final int invisible = 2131296521;
    public static final int italic = 2131296522;
    public static final int item_touch_helper_previous_elevation = 2131296523;
    public static final int iv_gif = 2131296524;
    public static final int jumpToEnd = 2131296525;
    public static final int jumpToStart = 2131296526;
    public static final int labeled = 2131296527;
    public static final int large = 2131296528;
    public static final int largeLabel = 2131296529;
    public static final int layout = 2131296530;
    public static final int layoutGuide = 2131296531;
    public static final int left = 2131296532;
    /**
     * Worked offset check: light is at zero-based position 257, and 21 values are skipped above
     * it, the latest being 2131296533 after left. 257 plus 21 gives 278, and 2131296256 plus 278
     * is 2131296534, which is light's value.
     */
    public static final int light = 2131296534;
    public static final int line1 = 2131296535;
    public static final int line3 = 2131296536;
    public static final int linear = 2131296537;
    public static final int list = 2131296538;
    public static final int listMode = 2131296539;
    public static final int list_empty = 2131296540;
    public static final int list_item = 2131296541;
    public static final int live_text = 2131296542;
    public static final int live_text_wrap = 2131296543;
    public static final int ll_item01 = 2131296544;
    public static final int loading = 2131296545;
    public static final int masked = 2131296546;
    public static final int match_constraint = 2131296547;
    public static final int match_parent = 2131296548;
    public static final int media_actions = 2131296549;
    public static final int menu_img = 2131296550;
    public static final int message = 2131296551;
    public static final int messenger_send_button = 2131296552;
    public static final int middle = 2131296553;
    public static final int mini = 2131296554;
    public static final int more = 2131296555;
    public static final int motion_base = 2131296556;
    public static final int msg = 2131296557;
    public static final int msg_layout = 2131296558;
    public static final int mtrl_child_content_container = 2131296559;
    public static final int mtrl_internal_children_alpha_tag = 2131296560;
    public static final int multiply = 2131296561;
    public static final int name = 2131296562;
    public static final int name_title = 2131296563;
    public static final int nav_controller_view_tag = 2131296564;
    public static final int nav_host_fragment_container = 2131296565;
    public static final int navigation_header_container = 2131296566;
    public static final int negative = 2131296567;
    public static final int never = 2131296568;
    public static final int neverCompleteToEnd = 2131296569;
    public static final int neverCompleteToStart = 2131296570;
    public static final int never_display = 2131296571;
    /**
     * noState comes before none because uppercase S (83) is lower than n (110); a case-insensitive
     * order would reverse them. Their values, 2131296572 and 2131296573, are consecutive.
     */
    public static final int noState = 2131296572;
    public static final int none = 2131296573;
    public static final int normal = 2131296574;
    public static final int north = 2131296575;
    public static final int notification_background = 2131296576;
    public static final int notification_main_column = 2131296577;
    public static final int notification_main_column_container = 2131296578;
    public static final int nowrap = 2131296579;
    public static final int off = 2131296580;
    public static final int on = 2131296581;
    public static final int onAttachStateChangeListener = 2131296582;
    public static final int onDateChanged = 2131296583;
    /**
     * open_graph at 2131296585 follows onDateChanged at 2131296583, so 2131296584 is skipped. It
     * sorts after all the on-prefixed names because n (110) is lower than p (112) at the second
     * character.
     */
    public static final int open_graph = 2131296585;
    public static final int optional = 2131296586;
    public static final int optional_layout = 2131296587;
    public static final int outline = 2131296588;
    public static final int overshoot = 2131296589;
    public static final int packed = 2131296590;
    public static final int page = 2131296591;
    public static final int pager = 2131296592;
    public static final int parallax = 2131296593;
    public static final int parent = 2131296594;
    public static final int parentPanel = 2131296595;
    public static final int parentRelative = 2131296596;
    public static final int parent_matrix = 2131296597;
    public static final int path = 2131296598;
    public static final int pathRelative = 2131296599;
    public static final int pb_item01 = 2131296600;
    public static final int percent = 2131296601;
    public static final int permission_alert = 2131296602;
    public static final int permission_alert_icon = 2131296603;
    public static final int permission_desc = 2131296604;
    public static final int permission_edit1 = 2131296605;
    public static final int permission_edit2 = 2131296606;
    public static final int permission_edit3 = 2131296607;
    public static final int permission_img = 2131296608;
    public static final int permission_layout = 2131296609;
    public static final int permission_name = 2131296610;
    public static final int permission_text1_1 = 2131296611;
    public static final int permission_text1_2 = 2131296612;
    public static final int permission_text1_3 = 2131296613;
    public static final int permission_text2_1 = 2131296614;
    public static final int pin = 2131296615;
    /**
     * position (2131296616) comes before positive (2131296617) because the first difference, o
     * (111) against v (118), is at the seventh character. postLayout follows both because i is
     * lower than t at the fourth character.
     */
    public static final int position = 2131296616;
    public static final int positive = 2131296617;
    public static final int postLayout = 2131296618;
    public static final int progress = 2131296619;
    public static final int progress_circular = 2131296620;
    public static final int progress_horizontal = 2131296621;
    public static final int radio = 2131296622;
    /**
     * rectangles at 2131296624 follows radio at 2131296622, so 2131296623 has no name here.
     */
    public static final int rectangles = 2131296624;
    public static final int recycler = 2131296625;
    public static final int recycler_view = 2131296626;
    public static final int required = 2131296627;
    public static final int required_layout = 2131296628;
    public static final int restart = 2131296629;
    public static final int reverseSawtooth = 2131296630;
    public static final int right = 2131296631;
    public static final int right_icon = 2131296632;
    public static final int right_side = 2131296633;
    public static final int root = 2131296634;
    public static final int row = 2131296635;
    public static final int row_reverse = 2131296636;
    public static final int save_image_matrix = 2131296637;
    public static final int save_non_transition_alpha = 2131296638;
    public static final int save_scale_type = 2131296639;
    public static final int sawtooth = 2131296640;
    public static final int screen = 2131296641;
    public static final int scroll = 2131296642;
    public static final int scrollIndicatorDown = 2131296643;
    public static final int scrollIndicatorUp = 2131296644;
    public static final int scrollView = 2131296645;
    public static final int scrollView2 = 2131296646;
    public static final int scroll_layout = 2131296647;
    public static final int scrollable = 2131296648;
    public static final int search_badge = 2131296649;
    public static final int search_bar = 2131296650;
    public static final int search_button = 2131296651;
    public static final int search_close_btn = 2131296652;
    public static final int search_edit_frame = 2131296653;
    public static final int search_go_btn = 2131296654;
    public static final int search_mag_icon = 2131296655;
    public static final int search_plate = 2131296656;
    public static final int search_src_text = 2131296657;
    public static final int search_voice_btn = 2131296658;
    public static final int seekbar = 2131296659;
    public static final int seekbar_value = 2131296660;
    public static final int select_dialog_listview = 2131296661;
    /**
     * select_dialog_listview comes before selected because the underscore (95) is lower than e
     * (101) at the seventh character.
     */
    public static final int selected = 2131296662;
    public static final int share = 2131296663;
    public static final int sharedValueSet = 2131296664;
    public static final int sharedValueUnset = 2131296665;
    public static final int shopping = 2131296666;
    public static final int shopping_btn_layout = 2131296667;
    public static final int shortcut = 2131296668;
    public static final int showCustom = 2131296669;
    public static final int showHome = 2131296670;
    public static final int showTitle = 2131296671;
    public static final int sidemenu = 2131296672;
    public static final int sidemenu_back = 2131296673;
    public static final int sin = 2131296674;
    public static final int skipped = 2131296675;
    public static final int small = 2131296676;
    public static final int smallLabel = 2131296677;
    public static final int snackbar_action = 2131296678;
    public static final int snackbar_text = 2131296679;
    /**
     * south is 2131296682 because two values, 2131296680 and 2131296681, are skipped after
     * snackbar_text.
     */
    public static final int south = 2131296682;
    public static final int space_around = 2131296683;
    public static final int space_between = 2131296684;
    public static final int space_evenly = 2131296685;
    public static final int spacer = 2131296686;
    public static final int spinner = 2131296687;
    public static final int splash_bg = 2131296688;
    public static final int splash_progress1 = 2131296689;
    public static final int splash_progress2 = 2131296690;
    public static final int splash_text = 2131296691;
    public static final int spline = 2131296692;
    public static final int split_action_bar = 2131296693;
    /**
     * spread_inside follows spread because the shorter name is its prefix. spring comes next
     * because e (101) is lower than i (105) at the fourth character.
     */
    public static final int spread = 2131296694;
    public static final int spread_inside = 2131296695;
    public static final int spring = 2131296696;
    public static final int square = 2131296697;
    public static final int src_atop = 2131296698;
    public static final int src_in = 2131296699;
    public static final int src_over = 2131296700;
    public static final int standard = 2131296701;
    public static final int start = 2131296702;
    public static final int startHorizontal = 2131296703;
    public static final int startVertical = 2131296704;
    public static final int staticLayout = 2131296705;
    public static final int staticPostLayout = 2131296706;
    public static final int status_bar_latest_event_content = 2131296707;
    public static final int stop = 2131296708;
    public static final int stretch = 2131296709;
    public static final int sub_close = 2131296710;
    public static final int sub_progress = 2131296711;
    public static final int sub_title = 2131296712;
    public static final int sub_webview = 2131296713;
    public static final int sub_webview_layout = 2131296714;
    public static final int submenuarrow = 2131296715;
    public static final int submit = 2131296716;
    public static final int submit_area = 2131296717;
    /**
     * switchWidget is 2131296719 because 2131296718, which falls after submit_area, is skipped.
     */
    public static final int switchWidget = 2131296719;
    public static final int tabMode = 2131296720;
    public static final int tag_accessibility_actions = 2131296721;
    public static final int tag_accessibility_clickable_spans = 2131296722;
    public static final int tag_accessibility_heading = 2131296723;
    public static final int tag_accessibility_pane_title = 2131296724;
    public static final int tag_on_apply_window_listener = 2131296725;
    public static final int tag_on_receive_content_listener = 2131296726;
    public static final int tag_on_receive_content_mime_types = 2131296727;
    public static final int tag_screen_reader_focusable = 2131296728;
    public static final int tag_state_description = 2131296729;
    public static final int tag_transition_group = 2131296730;
    public static final int tag_unhandled_key_event_manager = 2131296731;
    public static final int tag_unhandled_key_listeners = 2131296732;
    public static final int tag_window_insets_animation_callback = 2131296733;
    /**
     * The text group shows digits ranking below letters: text2 at 2131296735 comes before
     * textSpacerNoButtons because 2 (50) is lower than S (83). It also shows textWatcher, then
     * text_input_password_toggle, then textinput_counter, following W (87), underscore (95) and i
     * (105).
     */
    public static final int text = 2131296734;
    public static final int text2 = 2131296735;
    public static final int textSpacerNoButtons = 2131296736;
    public static final int textSpacerNoTitle = 2131296737;
    /**
     * textWatcher is 2131296739 because 2131296738, which falls after textSpacerNoTitle, is
     * skipped.
     */
    public static final int textWatcher = 2131296739;
    public static final int text_input_password_toggle = 2131296740;
    public static final int textinput_counter = 2131296741;
    public static final int textinput_error = 2131296742;
    public static final int textinput_helper_text = 2131296743;
    public static final int time = 2131296744;
    public static final int tip_btn = 2131296745;
    public static final int tip_layout = 2131296746;
    public static final int tip_more = 2131296747;
    public static final int tip_txt = 2131296748;
    /**
     * title, titleDividerNoCustom and the title_ names run from 2131296749 to 2131296759 with no
     * skipped value. They are ordered prefix first, then uppercase D, then the underscore names.
     */
    public static final int title = 2131296749;
    public static final int titleDividerNoCustom = 2131296750;
    public static final int title_back = 2131296751;
    public static final int title_backward = 2131296752;
    public static final int title_close = 2131296753;
    public static final int title_forward = 2131296754;
    public static final int title_layout = 2131296755;
    public static final int title_logo = 2131296756;
    public static final int title_refresh = 2131296757;
    public static final int title_template = 2131296758;
    public static final int title_text = 2131296759;
    public static final int toast_txt = 2131296760;
    /**
     * toolbar_img is 2131296762 because 2131296761, which falls after toast_txt, is skipped.
     */
    public static final int toolbar_img = 2131296762;
    public static final int toolbar_layout = 2131296763;
    public static final int toolbar_page = 2131296764;
    public static final int toolbar_txt = 2131296765;
    public static final int top = 2131296766;
    public static final int topPanel = 2131296767;
    public static final int touch_outside = 2131296768;
    /**
     * transition_current_scene is 2131296771 because two values, 2131296769 and 2131296770, are
     * skipped after touch_outside. This is the last skip: from here to the final field, every
     * value is one more than the one before.
     */
    public static final int transition_current_scene = 2131296771;
    public static final int transition_layout_save = 2131296772;
    public static final int transition_position = 2131296773;
    public static final int transition_scene_layoutid_cache = 2131296774;
    public static final int transition_transform = 2131296775;
    public static final int triangle = 2131296776;
    public static final int txt = 2131296777;
    public static final int unchecked = 2131296778;
    public static final int uniform = 2131296779;
    public static final int unknown = 2131296780;
    public static final int unlabeled = 2131296781;
    public static final int up = 2131296782;
    public static final int url = 2131296783;
    public static final int url_title = 2131296784;
    public static final int useLogo = 2131296785;
    public static final int version = 2131296786;
    public static final int vertical_only = 2131296787;
    public static final int view_layout = 2131296788;
    public static final int view_offset_helper = 2131296789;
    public static final int view_transition = 2131296790;
    public static final int visible = 2131296791;
    public static final int visible_removing_fragment_view_tag = 2131296792;
    /**
     * webView0 at 2131296793 comes before webViewControl because 0 (48) is lower than C (67). The
     * lowercase webview at 2131296800 comes after every webView name because V (86) is lower than
     * v (118). Java identifiers are case-sensitive, so webview and the webView names are distinct
     * fields.
     */
    public static final int webView0 = 2131296793;
    public static final int webViewControl = 2131296794;
    public static final int webViewGuide = 2131296795;
    public static final int webViewPaynow = 2131296796;
    public static final int webViewProc = 2131296797;
    public static final int webViewShoppingmall = 2131296798;
    public static final int webViewSideMenu = 2131296799;
    public static final int webview = 2131296800;
    public static final int west = 2131296801;
    public static final int wide = 2131296802;
    public static final int withText = 2131296803;
    public static final int wpsFooter = 2131296804;
    public static final int wpsFooterButtonWrap = 2131296805;
    public static final int wpsHeader = 2131296806;
    public static final int wpsHeaderButtonWrap = 2131296807;
    /**
     * wps_back_button at 2131296808 follows wpsFooter, wpsFooterButtonWrap, wpsHeader and
     * wpsHeaderButtonWrap because every uppercase letter ranks below the underscore.
     */
    public static final int wps_back_button = 2131296808;
    public static final int wps_cart_button = 2131296809;
    public static final int wps_category_button = 2131296810;
    public static final int wps_close_button = 2131296811;
    public static final int wps_foawrd_button = 2131296812;
    public static final int wps_guide_button = 2131296813;
    public static final int wps_header_title = 2131296814;
    public static final int wps_home_button = 2131296815;
    /**
     * wrap, wrap_content, wrap_content_constrained and wrap_reverse take four consecutive values
     * starting at 2131296816. wrap_content_constrained is third because wrap_content is its
     * prefix, and wrap_reverse follows because c (99) is lower than r (114).
     */
    public static final int wrap = 2131296816;
    public static final int wrap_content = 2131296817;
    public static final int wrap_content_constrained = 2131296818;
    public static final int wrap_reverse = 2131296819;
    public static final int x_left = 2131296820;
    public static final int x_right = 2131296821;
    public static final int zero_loading = 2131296822;
    /**
     * zero_loading_text0 holds the highest value, 2131296823, which is 567 above ALT. That total
     * is 537 steps of one between consecutive fields plus the 30 skipped values.
     */
    public static final int zero_loading_text0 = 2131296823;
}
