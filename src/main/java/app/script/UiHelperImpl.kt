/*
 * Implements UiHelper on a Context. It builds a frame animation from bundled PNG assets, shows
 * short toasts and copies plain text to the clipboard. Each call acts immediately and keeps no
 * state between calls.
 */
package app.script

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.widget.Toast
import com.zendelio.module.common.CcLog

class UiHelperImpl(private val context: Context) : UiHelper {
    override fun createLoadingAnimation(): AnimationDrawable {
        val options = BitmapFactory.Options()
        // Bitmaps are tagged as 320 dpi, so the BitmapDrawable built with resources sizes them for
        // the screen. On a 480 dpi screen, a 100 px frame draws at 150 px.
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT * 2 // xhdpi
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        val animationDrawable = AnimationDrawable()

        var allocatedSize = 0
        try {
            val outPadding = Rect()

            // Frames frame1.png through frame79.png are added in order at 30 ms each, so one cycle
            // lasts 2370 ms. A missing asset throws and ends the loop, keeping the frames already
            // added.
            for (i in 1..79) {
                context.assets.open("buy_loading/frame$i.png").use { inputStream ->
                    val bitmap = BitmapFactory.decodeStream(inputStream, outPadding, options)
                    // A frame that decodes to null is skipped without stopping the loop.
                    bitmap?.let {
                        val frame = BitmapDrawable(context.resources, it)
                        animationDrawable.addFrame(frame, 30)
                        // The byte count is used only for logging. A 200x200 ARGB_8888 frame adds
                        // 800 × 200 = 160000 bytes.
                        allocatedSize += bitmap.rowBytes * bitmap.height
                    }
                }
            }

            CcLog.d("Animation Drawable size: $allocatedSize")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return animationDrawable
    }

    override fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun copyToClipboard(text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is labelled "text" and replaces the current primary clip.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
