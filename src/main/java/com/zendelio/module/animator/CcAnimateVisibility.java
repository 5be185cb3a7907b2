/*
 * Shows and hides one view, optionally playing an in or out CcAnimator, binding show, hide and
 * toggle actions to other views' clicks and mirroring the state into an optional CheckBox. Builder
 * collects the settings, and the constructor copies them and installs the click handlers. Every
 * action funnels into setVisible. Showing makes the view VISIBLE at once and then animates. Hiding
 * animates first and applies the hide visibility only when the out animation ends; mIsHiding marks
 * that window so isVisible already reports false.
 */
package com.zendelio.module.animator;

import android.animation.Animator;
import android.view.View;
import android.widget.CheckBox;

public class CcAnimateVisibility {
    /**
     * For a show, onToggle fires before the in animation; for an animated hide, it fires only
     * after the view's visibility has actually changed.
     */
    public interface Listener {
        void onToggle(boolean show);
        void onAnimationStart(boolean show);
        void onAnimationEnd(boolean show);
    }
    /**
     * No-op base so callers override only the callbacks they need.
     */
    public static class SimpleListener implements Listener {
        @Override
        public void onToggle(boolean show) {

        }

        @Override
        public void onAnimationStart(boolean show) {

        }

        @Override
        public void onAnimationEnd(boolean show) {

        }
    }
    public static class Builder {
        CcAnimator mInAnimator;
        CcAnimator mOutAnimator;
        Listener mListener;
        View mAnimateView;
        View mShowView;
        View mHideView;
        View mToggleView;
        CheckBox mCheckBox;
        /**
         * GONE frees the view's layout space when hidden; invisible() switches to INVISIBLE, which
         * keeps it.
         */
        int mHideType = View.GONE;
        public Builder(View animateView) {
            mAnimateView = animateView;
        }
        public Builder in(CcAnimator animator) {
            mInAnimator = animator;
            return this;
        }
        public Builder out(CcAnimator animator) {
            mOutAnimator = animator;
            return this;
        }
        public Builder listener(Listener listener) {
            mListener = listener;
            return this;
        }
        public Builder show(View v) { // Show view when click
            mShowView = v;
            return this;
        }
        public Builder hide(View v) { // Hide view when click
            mHideView = v;
            return this;
        }
        public Builder toggle(View v) { // Toggle(show/hide) view when click
            mToggleView = v;
            return this;
        }
        public Builder check(CheckBox chk) {
            mCheckBox = chk;
            return this;
        }
        public Builder invisible() {
            mHideType = View.INVISIBLE;
            return this;
        }
        public CcAnimateVisibility create() {
            return new CcAnimateVisibility(this);
        }
    }
    /**
     * True from the start of an out animation until its end handler runs, or until a show clears
     * it.
     */
    boolean mIsHiding;
    int mHideType;
    View mAnimateView;
    CcAnimator mInAnimator;
    CcAnimator mOutAnimator;
    CheckBox mCheckBox;
    Listener mListener;
    public CcAnimateVisibility(Builder b) {
        mInAnimator = b.mInAnimator;
        mOutAnimator = b.mOutAnimator;
        mListener = b.mListener;
        mAnimateView = b.mAnimateView;
        mCheckBox = b.mCheckBox;
        mHideType = b.mHideType;
        // setOnClickListener replaces any click listener these views already had.
        if(b.mShowView != null) {
            b.mShowView.setOnClickListener(v -> show());
        }
        if(b.mHideView != null) {
            b.mHideView.setOnClickListener(v -> hide());
        }
        if(b.mToggleView != null) {
            b.mToggleView.setOnClickListener(v -> toggle());
        }
    }
    public void hide() {
        setVisible(false);
    }
    public boolean isVisible() {
        // While an out animation runs, the view is still VISIBLE but mIsHiding is set, so this
        // returns false and toggle() will show again.
        return mAnimateView.getVisibility() == View.VISIBLE && !mIsHiding;
    }
    void onToggle(boolean show) {
        if(mListener != null) {
            mListener.onToggle(show);
        }
    }
    void onToggleAnimationEnd(boolean show) {
        if(mListener != null) {
            mListener.onAnimationEnd(show);
        }
    }
    void onToggleAnimationStart(boolean show) {
        if(mListener != null) {
            mListener.onAnimationStart(show);
        }
    }
    public void setVisible(boolean visible) {
        // Requests that match the current state do nothing, so repeated show() calls never restart
        // the in animation.
        if(visible && !isVisible()) {
            // The pending out animation's end handler checks this flag, so clearing it keeps the
            // view visible.
            mIsHiding = false;
            // The view must be visible before the in animation starts, otherwise nothing would be
            // drawn while it plays.
            mAnimateView.setVisibility(View.VISIBLE);
            onToggle(true);
            if(mInAnimator != null) {
                // The listener must be set before the first start, because CcAnimator attaches it
                // only when it builds its AnimatorSet.
                mInAnimator.listener(new CcAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        onToggleAnimationStart(true);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onToggleAnimationEnd(true);
                    }
                });
                mInAnimator.start(mAnimateView);
            }
            if(mCheckBox != null) {
                mCheckBox.setChecked(true);
            }
        } else if(!visible && isVisible()) {
            if(mOutAnimator != null) {
                // Set before starting, so isVisible is false for the whole out animation.
                mIsHiding = true;
                mOutAnimator.listener(new CcAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        onToggleAnimationStart(false);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(!mIsHiding) {
                            // show() ran during the out animation, so the view stays shown.
                            onToggleAnimationEnd(false);
                            return;
                        }
                        mIsHiding = false;
                        mAnimateView.setVisibility(mHideType);
                        onToggleAnimationEnd(false);
                        onToggle(false);
                    }
                });
                mOutAnimator.start(mAnimateView);
            } else {
                mAnimateView.setVisibility(mHideType);
                onToggle(false);
            }
            if(mCheckBox != null) {
                mCheckBox.setChecked(false);
            }
        }
    }
    public void show() {
        setVisible(true);
    }
    public void toggle() {
        setVisible(!isVisible());
    }
}
