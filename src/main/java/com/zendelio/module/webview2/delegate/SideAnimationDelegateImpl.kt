/*
 * Slides a view in from its right edge and back out over 250 ms, calling endAnimation once each
 * slide finishes.
 */
package com.zendelio.module.webview2.delegate

import android.animation.Animator
import android.view.View

import com.zendelio.module.webview2.tools.SimpleAnimator

class SideAnimationDelegateImpl : AnimationDelegate {
    override fun closeAnimation(view: View, endAnimation: () -> Unit) {
        // Moving by the full width puts the view just past its right edge.
        val animator = view.animate().translationX(view.width.toFloat())

        animator.duration = 250
        animator.setListener(object : SimpleAnimator() { override fun onAnimationEnd(animation:Animator) {
            endAnimation()
        }})
        animator.start()
    }

    override fun openAnimation(view:View, endAnimation: () -> Unit) {
        // Hidden until the posted block runs, so the view never shows at rest before being moved
        // off-screen.
        view.visibility     = View.INVISIBLE

        view.post({ // Posted so the view's width is known
            view.visibility = View.VISIBLE
            view.translationX = view.width.toFloat()

            view.visibility = View.VISIBLE

            val animator            = view.animate().translationX(0f)
            animator.duration       = 250
            animator.setListener(object: SimpleAnimator() { override fun onAnimationEnd(animation: Animator) {
                endAnimation()
            }})

            animator.start()
        })
    }

}
