/*
 * Re-exports the splash, camera and shopping footer and header drawable ids as plain int
 * constants, so other code can name them without importing R. Footer icons follow a naming grid: a
 * tab name, then an optional state suffix such as _active, _dotted or _dh, then an optional _jp or
 * _vn locale suffix. The header arrows have only a normal and an active form, with no locale
 * variants.
 */
package app.config;

import com.quadaren.modagi.R;

/** Drawable ids of the splash, camera and shopping-mall footer and header images. */
public final class WpsGuideResources {
    /**
     * Camera has a single id, while splash comes in three forms: default, _jp and _vn.
     */
    public static final int camera = R.drawable.camera;
    public static final int splash = R.drawable.splash;
    public static final int splash_jp = R.drawable.splash_jp;
    public static final int splash_vn = R.drawable.splash_vn;
    /**
     * Cart, category and home each carry six ids: plain and _active, each in default, _jp and _vn
     * forms.
     */
    public static final int wps_footer_cart = R.drawable.wps_footer_cart;
    public static final int wps_footer_cart_active = R.drawable.wps_footer_cart_active;
    public static final int wps_footer_cart_active_jp = R.drawable.wps_footer_cart_active_jp;
    public static final int wps_footer_cart_active_vn = R.drawable.wps_footer_cart_active_vn;
    public static final int wps_footer_cart_jp = R.drawable.wps_footer_cart_jp;
    public static final int wps_footer_cart_vn = R.drawable.wps_footer_cart_vn;
    public static final int wps_footer_category = R.drawable.wps_footer_category;
    public static final int wps_footer_category_active = R.drawable.wps_footer_category_active;
    public static final int wps_footer_category_active_jp = R.drawable.wps_footer_category_active_jp;
    public static final int wps_footer_category_active_vn = R.drawable.wps_footer_category_active_vn;
    public static final int wps_footer_category_jp = R.drawable.wps_footer_category_jp;
    public static final int wps_footer_category_vn = R.drawable.wps_footer_category_vn;
    /**
     * Guide is the largest group, with eighteen ids: six states (plain, _active, _dotted,
     * _active_dotted, _dh, _dh_active), each in default, _jp and _vn forms.
     */
    public static final int wps_footer_guide = R.drawable.wps_footer_guide;
    public static final int wps_footer_guide_active = R.drawable.wps_footer_guide_active;
    /**
     * The dotted forms add a marker on top of the guide icon's normal and active states.
     */
    public static final int wps_footer_guide_active_dotted = R.drawable.wps_footer_guide_active_dotted;
    public static final int wps_footer_guide_active_dotted_jp = R.drawable.wps_footer_guide_active_dotted_jp;
    public static final int wps_footer_guide_active_dotted_vn = R.drawable.wps_footer_guide_active_dotted_vn;
    public static final int wps_footer_guide_active_jp = R.drawable.wps_footer_guide_active_jp;
    public static final int wps_footer_guide_active_vn = R.drawable.wps_footer_guide_active_vn;
    /**
     * The _dh forms are a separate pair of guide states, each with its own active version and
     * locale variants.
     */
    public static final int wps_footer_guide_dh = R.drawable.wps_footer_guide_dh;
    public static final int wps_footer_guide_dh_active = R.drawable.wps_footer_guide_dh_active;
    public static final int wps_footer_guide_dh_active_jp = R.drawable.wps_footer_guide_dh_active_jp;
    public static final int wps_footer_guide_dh_active_vn = R.drawable.wps_footer_guide_dh_active_vn;
    public static final int wps_footer_guide_dh_jp = R.drawable.wps_footer_guide_dh_jp;
    public static final int wps_footer_guide_dh_vn = R.drawable.wps_footer_guide_dh_vn;
    public static final int wps_footer_guide_dotted = R.drawable.wps_footer_guide_dotted;
    public static final int wps_footer_guide_dotted_jp = R.drawable.wps_footer_guide_dotted_jp;
    public static final int wps_footer_guide_dotted_vn = R.drawable.wps_footer_guide_dotted_vn;
    public static final int wps_footer_guide_jp = R.drawable.wps_footer_guide_jp;
    public static final int wps_footer_guide_vn = R.drawable.wps_footer_guide_vn;
    public static final int wps_footer_home = R.drawable.wps_footer_home;
    public static final int wps_footer_home_active = R.drawable.wps_footer_home_active;
    public static final int wps_footer_home_active_jp = R.drawable.wps_footer_home_active_jp;
    public static final int wps_footer_home_active_vn = R.drawable.wps_footer_home_active_vn;
    public static final int wps_footer_home_jp = R.drawable.wps_footer_home_jp;
    public static final int wps_footer_home_vn = R.drawable.wps_footer_home_vn;
    /**
     * The back and forward header arrows are one pair each, a normal and an active form, with no
     * _jp or _vn variants.
     */
    public static final int wps_header_back = R.drawable.wps_header_back;
    public static final int wps_header_back_active = R.drawable.wps_header_back_active;
    public static final int wps_header_forward = R.drawable.wps_header_forward;
    public static final int wps_header_forward_active = R.drawable.wps_header_forward_active;
}
