package app.view;

import com.quadaren.modagi.R;

/** Anim ids of the shopping and child screens' transitions. */
public final class AnimResources {
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_right = R.anim.slide_out_right;
    public static final int fixed = R.anim.fixed;
}
