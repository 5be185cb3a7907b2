/*
 * Defines the contract for UI side effects: a loading animation, short toasts and plain-text
 * clipboard copies.
 */
package app.script

import android.graphics.drawable.AnimationDrawable

interface UiHelper {
    fun createLoadingAnimation(): AnimationDrawable
    fun showToast(msg: String)
    fun copyToClipboard(text: String)
}
