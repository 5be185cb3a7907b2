/*
 * Holds integer ids for animation resources as public static final fields. Most fields carry
 * literal values that rise by one per field in declaration order. The eight fields from
 * ani_livetext_hide through ani_top_to_bottom_show are blank finals. The static initializer fills
 * them from R.anim, so they take whatever values that class holds when AnimRes is first
 * initialized.
 */
package app.config;

public final class AnimRes {
	/**
	 * A field with a literal initializer is a compile-time constant, so any class that reads it
	 * copies the number into its own bytecode. A changed value reaches that class only after it is
	 * recompiled.
	 */
	static public final int abc_fade_in = 2130771968;
	static public final int abc_fade_out = 2130771969;
	static public final int abc_grow_fade_in_from_bottom = 2130771970;
	static public final int abc_popup_enter = 2130771971;
	static public final int abc_popup_exit = 2130771972;
	static public final int abc_shrink_fade_out_from_bottom = 2130771973;
	static public final int abc_slide_in_bottom = 2130771974;
	static public final int abc_slide_in_top = 2130771975;
	static public final int abc_slide_out_bottom = 2130771976;
	static public final int abc_slide_out_top = 2130771977;
	static public final int abc_tooltip_enter = 2130771978;
	static public final int abc_tooltip_exit = 2130771979;
	static public final int ani_left_to_right_hide = 2130771980;
	static public final int ani_left_to_right_show = 2130771981;
	/**
	 * This is a blank final, so Java requires exactly one assignment to it in the static block
	 * below. It is not a compile-time constant, so it is read at run time and cannot be a switch
	 * case label. The literal sequence jumps from 2130771981 to 2130771990, which skips eight
	 * numbers, one for each blank field from here to ani_top_to_bottom_show.
	 */
	static public final int ani_livetext_hide;
	static public final int ani_livetext_show;
	static public final int ani_right_to_left_hide;
	static public final int ani_right_to_left_show;
	static public final int ani_side_close;
	static public final int ani_side_open;
	static public final int ani_top_to_bottom_hide;
	static public final int ani_top_to_bottom_show;
	/**
	 * Numbering resumes here and climbs by one per field, up to slide_out_right at 2130772023.
	 */
	static public final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771990;
	static public final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771991;
	static public final int btn_checkbox_to_checked_icon_null_animation = 2130771992;
	static public final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771993;
	static public final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771994;
	static public final int btn_checkbox_to_unchecked_icon_null_animation = 2130771995;
	static public final int btn_radio_to_off_mtrl_dot_group_animation = 2130771996;
	static public final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771997;
	static public final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771998;
	static public final int btn_radio_to_on_mtrl_dot_group_animation = 2130771999;
	static public final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772000;
	static public final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772001;
	static public final int design_bottom_sheet_slide_in = 2130772002;
	static public final int design_bottom_sheet_slide_out = 2130772003;
	static public final int design_snackbar_in = 2130772004;
	static public final int design_snackbar_out = 2130772005;
	static public final int fade_in = 2130772006;
	static public final int fade_out = 2130772007;
	static public final int fixed = 2130772008;
	static public final int fragment_close_enter = 2130772009;
	static public final int fragment_close_exit = 2130772010;
	static public final int fragment_fade_enter = 2130772011;
	static public final int fragment_fade_exit = 2130772012;
	static public final int fragment_fast_out_extra_slow_in = 2130772013;
	static public final int fragment_open_enter = 2130772014;
	static public final int fragment_open_exit = 2130772015;
	static public final int nav_default_enter_anim = 2130772016;
	static public final int nav_default_exit_anim = 2130772017;
	static public final int nav_default_pop_enter_anim = 2130772018;
	static public final int nav_default_pop_exit_anim = 2130772019;
	static public final int slide_in_bottom = 2130772020;
	static public final int slide_in_right = 2130772021;
	static public final int slide_out_bottom = 2130772022;
	static public final int slide_out_right = 2130772023;

	static {
		// Taken from R: Debian's aapt gives type 0x01 to attr, so anim ids cannot keep the
		// numbers above.
		ani_livetext_hide = com.quadaren.modagi.R.anim.ani_livetext_hide;
		ani_livetext_show = com.quadaren.modagi.R.anim.ani_livetext_show;
		ani_right_to_left_hide = com.quadaren.modagi.R.anim.ani_right_to_left_hide;
		ani_right_to_left_show = com.quadaren.modagi.R.anim.ani_right_to_left_show;
		ani_side_close = com.quadaren.modagi.R.anim.ani_side_close;
		ani_side_open = com.quadaren.modagi.R.anim.ani_side_open;
		ani_top_to_bottom_hide = com.quadaren.modagi.R.anim.ani_top_to_bottom_hide;
		ani_top_to_bottom_show = com.quadaren.modagi.R.anim.ani_top_to_bottom_show;
	}
}
