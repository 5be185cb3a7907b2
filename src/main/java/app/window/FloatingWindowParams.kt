/*
 * Layout parameters for a small overlay window. The window takes the size of its content, is
 * translucent, never takes key focus, and sits at the top-left corner offset by 20 pixels on each
 * axis.
 */
package app.window

import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager

class FloatingWindowParams : WindowManager.LayoutParams(
    WindowManager.LayoutParams.WRAP_CONTENT,
    WindowManager.LayoutParams.WRAP_CONTENT,
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        /**
         * From API 26 onward, an overlay window must use TYPE_APPLICATION_OVERLAY. Earlier
         * releases fall back to the deprecated TYPE_PHONE.
         */
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    } else {
        @Suppress("deprecation")
        WindowManager.LayoutParams.TYPE_PHONE
    },
    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
    PixelFormat.TRANSLUCENT,
) {
    init {
        gravity = Gravity.START or Gravity.TOP
        softInputMode = SOFT_INPUT_ADJUST_PAN
        x = 20
        y = 20
    }
}
