package com.zendelio.module.webview2.tools

import android.animation.AnimatorListenerAdapter

/**
 * An Animator listener with empty bodies, so callers override only the callbacks they need.
 */
open class SimpleAnimator : AnimatorListenerAdapter()
