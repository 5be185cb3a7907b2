/*
 * Contract for animating a view in and out, with a callback when each animation ends.
 */
package com.zendelio.module.webview2.delegate

import android.view.View

interface AnimationDelegate {
  fun openAnimation(view: View, endAnimation: () -> Unit)
  fun closeAnimation(view: View, endAnimation: (() -> Unit))
}
