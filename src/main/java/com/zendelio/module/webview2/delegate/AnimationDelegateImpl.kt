/*
 * Animates a view in or out over 250 ms with a fade, a scale between 0.9 and 1 and a small
 * vertical slide, then calls the caller's callback when the animation ends.
 */
package com.zendelio.module.webview2.delegate

import android.animation.Animator
import android.view.View
import com.zendelio.module.webview2.tools.SimpleAnimator

class AnimationDelegateImpl : AnimationDelegate {
  override fun closeAnimation(view: View, endAnimation: () -> Unit) {
    // The slide distance is a twentieth of the view height, e.g. 40 px for an 800 px view.
    view.animate()
        .alpha(0f)
        .scaleX(0.9f)
        .scaleY(0.9f)
        .translationY(view.height.toFloat() / 20)
        .setDuration(250)
        .setListener(object : SimpleAnimator() {
          override fun onAnimationEnd(animation: Animator) = endAnimation()
        })
        .start()
  }

  override fun openAnimation(view: View, endAnimation: () -> Unit) {
    view.visibility = View.INVISIBLE
    // The start state is set in a posted runnable so the view is laid out and its height is known
    // when the offset is computed.
    view.post(object : Runnable {
      override fun run() {
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.scaleX = 0.9f
        view.scaleY = 0.9f
        view.translationY = view.height.toFloat() / 20

        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .translationY(0f)
            .setDuration(250)
            .setListener(object : SimpleAnimator() {
              override fun onAnimationEnd(animation: Animator) = endAnimation()
            })
            .start()
      }
    })
  }

}
