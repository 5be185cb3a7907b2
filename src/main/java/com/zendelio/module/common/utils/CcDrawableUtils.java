/*
 * Builds StateListDrawables that switch between a normal look and a pressed or other state look,
 * made either from two colors drawn by CcBorderDrawable or from two bitmaps. It also builds a
 * TransitionDrawable that fades a bitmap in. Single-color and single-bitmap overloads derive the
 * second look and delegate to the two-value forms, and bitmap drawables use resources from
 * CcAppContext.
 */
package com.zendelio.module.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.graphics.CcBorderDrawable;

@SuppressWarnings("deprecation")
public class CcDrawableUtils {

    public static StateListDrawable getButtonDrawable(int color) {
        // The pressed color is read back from CcColorUtils.getPressedColor, with 0 as the fallback
        // when the state has no color.
        return getButtonDrawable(
                color,
                CcColorUtils.getPressedColor(color).getColorForState(new int[]{android.R.attr.state_pressed}, 0)
        );
    }

    public static TransitionDrawable getFadeInDrawable(Bitmap normal) {
        return getFadeInDrawable(normal, 300);
    }

    public static StateListDrawable getPressedDrawable(Bitmap normal) {
        return getStateDrawable(normal, android.R.attr.state_pressed);
    }

    public static StateListDrawable getRoundCornerButtonDrawable(int color, int radius) {
        return getRoundCornerButtonDrawable(
                color,
                CcColorUtils.getPressedColor(color).getColorForState(new int[]{android.R.attr.state_pressed}, radius),
                radius);
    }

    public static StateListDrawable getStateDrawable(Bitmap normal, int stateAttr) {
        // The derived bitmap has the source's size. The filter multiplies each channel by
        // 0xCC/0xFF and adds 1 to blue only, so white becomes 204,204,205 before it is stored at 4
        // bits per channel.
        Bitmap pressed = Bitmap.createBitmap(normal.getWidth(), normal.getHeight(), Bitmap.Config.ARGB_4444);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(0xFFCCCCCC, 1));

        Canvas c = new Canvas(pressed);
        c.drawBitmap(normal, 0, 0, paint);

        return getStateDrawable(normal, pressed, stateAttr);
    }

    public static TransitionDrawable getFadeInDrawable(Bitmap normal, int duration) {
        Resources res = CcAppContext.get().getResources();
        // The transition starts from a fully transparent color layer and begins at once, so the
        // bitmap fades in over duration milliseconds from creation.
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{
                new ColorDrawable(0), new BitmapDrawable(res, normal)
        });
        drawable.startTransition(duration);

        return drawable;
    }

    public static StateListDrawable getPressedDrawable(Bitmap normal, Bitmap pressed) {
        return getStateDrawable(normal, pressed, android.R.attr.state_pressed);
    }

    public static StateListDrawable getButtonDrawable(int normalColor, int pressedColor) {
        // A plain button is the rounded variant with a corner radius of 0.
        return getRoundCornerButtonDrawable(normalColor, pressedColor, 0);
    }

    public static StateListDrawable getRoundCornerButtonDrawable(int normalColor, int pressedColor, int cornerRadius) {
        CcBorderDrawable normal = new CcBorderDrawable(0, 0, normalColor, cornerRadius);
        CcBorderDrawable pressed = new CcBorderDrawable(0, 0, pressedColor, cornerRadius);

        StateListDrawable drawable = new StateListDrawable();
        // The negated attribute matches whenever the state is absent, so exactly one of the two
        // entries applies to any state set.
        drawable.addState(new int[]{-android.R.attr.state_pressed}, normal);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);

        return drawable;
    }

    public static StateListDrawable getStateDrawable(Bitmap normal, Bitmap pressed, int stateAttr) {
        Resources res = CcAppContext.get().getResources();
        StateListDrawable drawable = new StateListDrawable();
        // Uses the same two-entry layout, with each bitmap wrapped in a BitmapDrawable tied to the
        // app resources.
        drawable.addState(new int[]{-stateAttr}, new BitmapDrawable(res, normal));
        drawable.addState(new int[]{stateAttr}, new BitmapDrawable(res, pressed));

        return drawable;
    }
}
