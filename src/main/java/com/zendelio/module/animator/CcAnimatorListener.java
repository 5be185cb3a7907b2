package com.zendelio.module.animator;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks all do nothing, so a caller overrides only the ones it needs.
 */
public abstract class CcAnimatorListener extends AnimatorListenerAdapter {
}
