package com.zendelio.module.common;

import android.widget.Toast;

/**
 * All context-based helpers here read CcAppContext.get(), so CcAppContext.set must have run first.
 */
public class CcUtils
{
    public static boolean empty(String string)
    {
        return string == null || string.isEmpty();
    }

    /**
     * Convert dp to px
     *
     * @param dp dpi
     * @return pixcel
     */
    public static int dp2px(float dp)
    {
        final float scale = CcAppContext.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int)(dp * scale + 0.5f);
    }

    /**
     * Convert px to dp
     *
     * @param px pixcel
     * @return dp
     */
    public static int px2dp(float px)
    {
        final float scale = CcAppContext.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 28px at density 2.75 gives 10.18 + 0.5, truncated to 10dp.
        return (int)(px / scale + 0.5f);
    }

    /**
     * string을 int형으로 변환한다. 파싱 에러시 0를 반환한다.
     *
     * @param value int형 변환할 String값
     * @return parsing된 int값. 에러시 0
     */
    public static int parseInt(String value) {
        try {
            // Null, non-numeric and out-of-range input all return 0 after printing the stack
            // trace, so an error looks the same as a parsed "0".
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * string을 long형으로 변환한다. 파싱 에러시 0를 반환한다.
     *
     * @param value long형 변환할 String값
     * @return parsing된 long값. 에러시 0
     */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Show short toast message
     *
     * @param message toast string
     */
    public static void toast(final String message)
    {
        // Toasts must be shown from a thread with a Looper, normally the main thread.
        Toast.makeText(CcAppContext.get(), message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Show short toast message
     *
     * @param resId R.string.XXX
     */
    public static void toast(final int resId)
    {
        Toast.makeText(CcAppContext.get(), resId, Toast.LENGTH_SHORT).show();
    }
}
