/*
 * Maps names to fixed int IDs through public static final fields of one holder class, with no
 * methods and no state that changes after class initialization. Most fields take their value in
 * the declaration, which makes them compile-time constants that javac copies into every class
 * reading them. The rest are blank finals filled by the static block, so reads of them stay field
 * loads resolved at run time and cause this class to be initialized. Within each name prefix the
 * values rise by one in the order the names are listed.
 */
package app.resources;

/**
 * Holds only static final int fields and one static initializer, so nothing here depends on an
 * instance; callers read the fields directly, for example Dimen.tooltip_margin yields 2131165787.
 */
public final class Dimen
{
    /**
     * The abc_ run climbs by exactly one per field in listed order, from 2131165536 here to
     * 2131165613 at the last abc_ entry, counting each blank final at the slot where it is
     * declared; because initialized fields are copied into callers, changing one of these numbers
     * means recompiling every class that reads it.
     */
    public static final int abc_action_bar_content_inset_material = 2131165536;
    public static final int abc_action_bar_content_inset_with_nav = 2131165537;
    public static final int abc_action_bar_default_height_material = 2131165538;
    public static final int abc_action_bar_default_padding_end_material = 2131165539;
    public static final int abc_action_bar_default_padding_start_material = 2131165540;
    public static final int abc_action_bar_elevation_material = 2131165541;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165542;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165543;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165544;
    /**
     * Blank final declared without a value, so it is not a constant expression: it cannot serve as
     * a switch case label, and its value 2131165545, set in the static block, is read from this
     * class at run time rather than inlined into callers.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165547;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165548;
    public static final int abc_action_button_min_height_material = 2131165549;
    public static final int abc_action_button_min_width_material = 2131165550;
    public static final int abc_action_button_min_width_overflow_material = 2131165551;
    public static final int abc_alert_dialog_button_bar_height = 2131165552;
    public static final int abc_alert_dialog_button_dimen = 2131165553;
    public static final int abc_button_inset_horizontal_material = 2131165554;
    public static final int abc_button_inset_vertical_material = 2131165555;
    public static final int abc_button_padding_horizontal_material = 2131165556;
    public static final int abc_button_padding_vertical_material = 2131165557;
    /**
     * These two blank finals take 2131165558 and 2131165559 in the static block, filling the slots
     * between 2131165557 above and 2131165560 below, so the abc_ run has no holes.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165560;
    public static final int abc_control_inset_material = 2131165561;
    public static final int abc_control_padding_material = 2131165562;
    public static final int abc_dialog_corner_radius_material = 2131165563;
    public static final int abc_dialog_fixed_height_major = 2131165564;
    public static final int abc_dialog_fixed_height_minor = 2131165565;
    public static final int abc_dialog_fixed_width_major = 2131165566;
    public static final int abc_dialog_fixed_width_minor = 2131165567;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165568;
    public static final int abc_dialog_list_padding_top_no_title = 2131165569;
    public static final int abc_dialog_min_width_major = 2131165570;
    public static final int abc_dialog_min_width_minor = 2131165571;
    public static final int abc_dialog_padding_material = 2131165572;
    public static final int abc_dialog_padding_top_material = 2131165573;
    public static final int abc_dialog_title_divider_material = 2131165574;
    public static final int abc_disabled_alpha_material_dark = 2131165575;
    public static final int abc_disabled_alpha_material_light = 2131165576;
    /**
     * Like the other blank finals, these two get 2131165577 and 2131165578 only when the static
     * block runs, between 2131165576 above and 2131165579 below.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165579;
    public static final int abc_edit_text_inset_bottom_material = 2131165580;
    public static final int abc_edit_text_inset_horizontal_material = 2131165581;
    public static final int abc_edit_text_inset_top_material = 2131165582;
    public static final int abc_floating_window_z = 2131165583;
    public static final int abc_list_item_height_large_material = 2131165584;
    public static final int abc_list_item_height_material = 2131165585;
    public static final int abc_list_item_height_small_material = 2131165586;
    public static final int abc_list_item_padding_horizontal_material = 2131165587;
    public static final int abc_panel_menu_list_width = 2131165588;
    public static final int abc_progress_bar_height_material = 2131165589;
    /**
     * 2131165590 and 2131165591 arrive from the static block, between 2131165589 and 2131165592.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131165592;
    public static final int abc_seekbar_track_progress_height_material = 2131165593;
    public static final int abc_select_dialog_padding_start_material = 2131165594;
    public static final int abc_switch_padding = 2131165595;
    public static final int abc_text_size_body_1_material = 2131165596;
    public static final int abc_text_size_body_2_material = 2131165597;
    public static final int abc_text_size_button_material = 2131165598;
    public static final int abc_text_size_caption_material = 2131165599;
    public static final int abc_text_size_display_1_material = 2131165600;
    public static final int abc_text_size_display_2_material = 2131165601;
    public static final int abc_text_size_display_3_material = 2131165602;
    public static final int abc_text_size_display_4_material = 2131165603;
    public static final int abc_text_size_headline_material = 2131165604;
    public static final int abc_text_size_large_material = 2131165605;
    public static final int abc_text_size_medium_material = 2131165606;
    public static final int abc_text_size_menu_header_material = 2131165607;
    public static final int abc_text_size_menu_material = 2131165608;
    public static final int abc_text_size_small_material = 2131165609;
    public static final int abc_text_size_subhead_material = 2131165610;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165611;
    public static final int abc_text_size_title_material = 2131165612;
    public static final int abc_text_size_title_material_toolbar = 2131165613;
    /**
     * The compat_ run starts at 2131165639, twenty-six above the last abc_ value 2131165613, so an
     * ID cannot be derived by adding an offset to a field across prefix boundaries; within this
     * run the values step by one up to 2131165645.
     */
    public static final int compat_button_inset_horizontal_material = 2131165639;
    public static final int compat_button_inset_vertical_material = 2131165640;
    public static final int compat_button_padding_horizontal_material = 2131165641;
    public static final int compat_button_padding_vertical_material = 2131165642;
    public static final int compat_control_corner_material = 2131165643;
    public static final int compat_notification_large_icon_max_height = 2131165644;
    public static final int compat_notification_large_icon_max_width = 2131165645;
    /**
     * disabled_alpha_ values end at 2131165692 and highlight_alpha_ resumes at 2131165696, after
     * which the highlight_, hint_ and hint_pressed_ fields share one unbroken sequence up to
     * 2131165702.
     */
    public static final int disabled_alpha_material_dark = 2131165691;
    public static final int disabled_alpha_material_light = 2131165692;
    public static final int highlight_alpha_material_colored = 2131165696;
    public static final int highlight_alpha_material_dark = 2131165697;
    public static final int highlight_alpha_material_light = 2131165698;
    public static final int hint_alpha_material_dark = 2131165699;
    public static final int hint_alpha_material_light = 2131165700;
    public static final int hint_pressed_alpha_material_dark = 2131165701;
    public static final int hint_pressed_alpha_material_light = 2131165702;
    /**
     * notification_ fields run unbroken from 2131165756 to 2131165770, fifteen values for fifteen
     * names.
     */
    public static final int notification_action_icon_size = 2131165756;
    public static final int notification_action_text_size = 2131165757;
    public static final int notification_big_circle_margin = 2131165758;
    public static final int notification_content_margin_start = 2131165759;
    public static final int notification_large_icon_height = 2131165760;
    public static final int notification_large_icon_width = 2131165761;
    public static final int notification_main_column_padding_top = 2131165762;
    public static final int notification_media_narrow_margin = 2131165763;
    public static final int notification_right_icon_size = 2131165764;
    public static final int notification_right_side_padding_top = 2131165765;
    public static final int notification_small_icon_background_padding = 2131165766;
    public static final int notification_small_icon_size_as_large = 2131165767;
    public static final int notification_subtext_size = 2131165768;
    public static final int notification_top_pad = 2131165769;
    public static final int notification_top_pad_large_text = 2131165770;
    /**
     * The tooltip_ run from 2131165785 to 2131165792 mixes initialized fields with four blank
     * finals; the four take 2131165788, 2131165789, 2131165791 and 2131165792 from the static
     * block, which keeps the listed order strictly ascending.
     */
    public static final int tooltip_corner_radius = 2131165785;
    public static final int tooltip_horizontal_padding = 2131165786;
    public static final int tooltip_margin = 2131165787;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131165790;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    /**
     * Runs once, when the class is first initialized, and must assign each blank final exactly
     * once or the class does not compile; the assignments do not read one another, so their order
     * here matters only for keeping the numbers easy to check.
     */
    static
    {
        // Worked slot: 2131165545 lies between abc_action_bar_overflow_padding_start_material
        // (2131165544) and abc_action_bar_subtitle_bottom_margin_material (2131165547), with
        // 2131165546 on the next line taking the remaining slot.
        abc_action_bar_stacked_max_height = 2131165545;
        abc_action_bar_stacked_tab_max_width = 2131165546;
        abc_cascading_menus_min_smallest_width = 2131165558;
        abc_config_prefDialogWidth = 2131165559;
        abc_dropdownitem_icon_width = 2131165577;
        abc_dropdownitem_text_padding_left = 2131165578;
        abc_search_view_preferred_height = 2131165590;
        abc_search_view_preferred_width = 2131165591;
        // These tooltip_ assignments close out the class; 2131165792 on tooltip_y_offset_touch is
        // its largest value, and 2131165790 between them belongs to the initialized
        // tooltip_vertical_padding.
        tooltip_precise_anchor_extra_offset = 2131165788;
        tooltip_precise_anchor_threshold = 2131165789;
        tooltip_y_offset_non_touch = 2131165791;
        tooltip_y_offset_touch = 2131165792;
    }
}
