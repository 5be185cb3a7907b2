/*
 * Maps fixed names to int constants, one public static final field per name, grouped by name
 * prefix and listed in ascending numeric order. Nearly every field is a compile-time constant, so
 * code that reads it gets the value inlined at compile time. The two cc_system_alert fields are
 * the exception: they are assigned in the static initializer instead.
 */
package app.config;

/**
 * Holds only static fields; final, so it cannot be subclassed.
 */
public final class StringResources {

    /**
     * Values climb by one per field, so each name has a distinct value. For example,
     * abc_action_bar_home_description (2131558400) through abc_toolbar_collapse_description
     * (2131558426) cover 27 consecutive values.
     */
    public static final int abc_action_bar_home_description = 2131558400;
    public static final int abc_action_bar_up_description = 2131558401;
    public static final int abc_action_menu_overflow_description = 2131558402;
    public static final int abc_action_mode_done = 2131558403;
    public static final int abc_activity_chooser_view_see_all = 2131558404;
    public static final int abc_activitychooserview_choose_application = 2131558405;
    public static final int abc_capital_off = 2131558406;
    public static final int abc_capital_on = 2131558407;
    public static final int abc_menu_alt_shortcut_label = 2131558408;
    public static final int abc_menu_ctrl_shortcut_label = 2131558409;
    public static final int abc_menu_delete_shortcut_label = 2131558410;
    public static final int abc_menu_enter_shortcut_label = 2131558411;
    public static final int abc_menu_function_shortcut_label = 2131558412;
    public static final int abc_menu_meta_shortcut_label = 2131558413;
    public static final int abc_menu_shift_shortcut_label = 2131558414;
    public static final int abc_menu_space_shortcut_label = 2131558415;
    public static final int abc_menu_sym_shortcut_label = 2131558416;
    public static final int abc_prepend_shortcut_label = 2131558417;
    public static final int abc_search_hint = 2131558418;
    public static final int abc_searchview_description_clear = 2131558419;
    public static final int abc_searchview_description_query = 2131558420;
    public static final int abc_searchview_description_search = 2131558421;
    public static final int abc_searchview_description_submit = 2131558422;
    public static final int abc_searchview_description_voice = 2131558423;
    public static final int abc_shareactionprovider_share_with = 2131558424;
    public static final int abc_shareactionprovider_share_with_application = 2131558425;
    public static final int abc_toolbar_collapse_description = 2131558426;
    /**
     * The numbering skips a value here: no field holds 2131558427, so this field starts at
     * 2131558428.
     */
    public static final int app_name = 2131558428;
    public static final int appbar_scrolling_view_behavior = 2131558429;
    public static final int bottom_sheet_behavior = 2131558430;
    /**
     * The cc_ group runs without gaps from 2131558431 to 2131558467. That range includes the two
     * alert values supplied by the static block.
     */
    public static final int cc_empty_list = 2131558431;
    public static final int cc_exception_back = 2131558432;
    public static final int cc_exception_msg = 2131558433;
    public static final int cc_exception_restart = 2131558434;
    public static final int cc_exception_share = 2131558435;
    public static final int cc_exception_title = 2131558436;
    public static final int cc_form_resubmission_dont_resend = 2131558437;
    public static final int cc_imagepicker_camera = 2131558438;
    public static final int cc_imagepicker_choose = 2131558439;
    public static final int cc_imagepicker_failed_file = 2131558440;
    public static final int cc_imagepicker_gallery = 2131558441;
    public static final int cc_imagepicker_permission_camera = 2131558442;
    public static final int cc_imagepicker_permission_storage = 2131558443;
    public static final int cc_imagepicker_wait = 2131558444;
    public static final int cc_photogallery_all = 2131558445;
    public static final int cc_photogallery_confirm = 2131558446;
    public static final int cc_photogallery_failed_file = 2131558447;
    public static final int cc_photogallery_no_selected = 2131558448;
    public static final int cc_photogallery_permission_camera = 2131558449;
    public static final int cc_photogallery_permission_storage = 2131558450;
    public static final int cc_photogallery_wait = 2131558451;
    public static final int cc_ssl_date_invalid = 2131558452;
    public static final int cc_ssl_error = 2131558453;
    public static final int cc_ssl_expired = 2131558454;
    public static final int cc_ssl_idmismatch = 2131558455;
    public static final int cc_ssl_notyetvalid = 2131558456;
    public static final int cc_ssl_untrusted = 2131558457;
    /**
     * Has no initializer, so this is a blank final and not a compile-time constant. The static
     * block must assign it exactly once, its value is read when the class initializes rather than
     * inlined, and it cannot serve as a switch case label.
     */
    public static final int cc_system_alert_msg;
    /**
     * Same as cc_system_alert_msg: a blank final assigned only in the static block.
     */
    public static final int cc_system_alert_ok;
    public static final int cc_version_update_msg = 2131558460;
    public static final int cc_webview_dialog_cancel = 2131558461;
    public static final int cc_webview_dialog_continue = 2131558462;
    public static final int cc_webview_form_resubmission_message = 2131558463;
    public static final int cc_webview_form_resubmission_title = 2131558464;
    public static final int cc_webview_invalid_uri = 2131558465;
    public static final int cc_webview_ssl_error_message = 2131558466;
    public static final int cc_webview_ssl_error_title = 2131558467;
    public static final int character_counter_content_description = 2131558468;
    public static final int character_counter_pattern = 2131558469;
    /**
     * Value 2131558471 is skipped between this field and the next.
     */
    public static final int close = 2131558470;
    public static final int com_facebook_image_download_unknown_error = 2131558472;
    public static final int com_facebook_internet_permission_error_message = 2131558473;
    public static final int com_facebook_internet_permission_error_title = 2131558474;
    public static final int com_facebook_like_button_liked = 2131558475;
    public static final int com_facebook_like_button_not_liked = 2131558476;
    public static final int com_facebook_loading = 2131558477;
    public static final int com_facebook_loginview_cancel_action = 2131558478;
    public static final int com_facebook_loginview_log_in_button = 2131558479;
    public static final int com_facebook_loginview_log_in_button_long = 2131558480;
    public static final int com_facebook_loginview_log_out_action = 2131558481;
    public static final int com_facebook_loginview_log_out_button = 2131558482;
    public static final int com_facebook_loginview_logged_in_as = 2131558483;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131558484;
    public static final int com_facebook_send_button_text = 2131558485;
    public static final int com_facebook_share_button_text = 2131558486;
    public static final int com_facebook_tooltip_default = 2131558487;
    /**
     * The common_google_play_services group runs from 2131558488 to 2131558502, and the other
     * common_ fields continue to 2131558505.
     */
    public static final int common_google_play_services_enable_button = 2131558488;
    public static final int common_google_play_services_enable_text = 2131558489;
    public static final int common_google_play_services_enable_title = 2131558490;
    public static final int common_google_play_services_install_button = 2131558491;
    public static final int common_google_play_services_install_text = 2131558492;
    public static final int common_google_play_services_install_title = 2131558493;
    public static final int common_google_play_services_notification_channel_name = 2131558494;
    public static final int common_google_play_services_notification_ticker = 2131558495;
    public static final int common_google_play_services_unknown_issue = 2131558496;
    public static final int common_google_play_services_unsupported_text = 2131558497;
    public static final int common_google_play_services_update_button = 2131558498;
    public static final int common_google_play_services_update_text = 2131558499;
    public static final int common_google_play_services_update_title = 2131558500;
    public static final int common_google_play_services_updating_text = 2131558501;
    public static final int common_google_play_services_wear_update_text = 2131558502;
    public static final int common_open_on_phone = 2131558503;
    public static final int common_signin_button_text = 2131558504;
    public static final int common_signin_button_text_long = 2131558505;
    public static final int copy = 2131558506;
    /**
     * Value 2131558507 is skipped before this field.
     */
    public static final int expand_button_title = 2131558508;
    public static final int fab_transformation_scrim_behavior = 2131558509;
    public static final int fab_transformation_sheet_behavior = 2131558510;
    public static final int facebook_app_id = 2131558511;
    public static final int failed_connection = 2131558512;
    public static final int failed_connection_msg = 2131558513;
    public static final int failed_send_image = 2131558514;
    public static final int fcm_failed_msg = 2131558515;
    public static final int fcm_fallback_notification_channel_label = 2131558516;
    public static final int file_not_found = 2131558517;
    public static final int finish_msg = 2131558518;
    /**
     * Value 2131558519 is skipped before this field.
     */
    public static final int gcm_defaultSenderId = 2131558520;
    public static final int google_api_key = 2131558521;
    public static final int google_app_id = 2131558522;
    public static final int google_crash_reporting_api_key = 2131558523;
    /**
     * Value 2131558524 is skipped before this field.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131558525;
    public static final int loading = 2131558526;
    public static final int messenger_send_button_text = 2131558527;
    public static final int mtrl_chip_close_icon_content_description = 2131558528;
    public static final int nav_app_bar_navigate_up_description = 2131558529;
    public static final int nav_app_bar_open_drawer_description = 2131558530;
    public static final int not_set = 2131558531;
    public static final int password_toggle_content_description = 2131558532;
    public static final int path_password_eye = 2131558533;
    public static final int path_password_eye_mask_strike_through = 2131558534;
    public static final int path_password_eye_mask_visible = 2131558535;
    public static final int path_password_strike_through = 2131558536;
    public static final int preference_copied = 2131558537;
    /**
     * Value 2131558538 is skipped before this field.
     */
    public static final int search_menu_title = 2131558539;
    public static final int send_image_msg = 2131558540;
    public static final int status_bar_notification_info_overflow = 2131558541;
    public static final int string = 2131558542;
    public static final int summary_collapsed_preference_list = 2131558543;
    public static final int test = 2131558544;
    public static final int v7_preference_off = 2131558545;
    /**
     * Holds 2131558546, the highest value in the class.
     */
    public static final int v7_preference_on = 2131558546;

    static {
        // Runs once when the class initializes. These two values fill the slot between
        // cc_ssl_untrusted (2131558457) and cc_version_update_msg (2131558460), so the cc_
        // sequence stays unbroken.
        cc_system_alert_msg = 2131558458;
        cc_system_alert_ok = 2131558459;
    }
}
