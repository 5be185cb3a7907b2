/*
 * Builds view property animations as a chain of steps (Animate), each holding float
 * PropertyValuesHolders plus its own duration, interpolator, repeat and start delay. The steps
 * play one after another in an AnimatorSet. animate() opens a chain, after() closes the current
 * step and opens the next, and create() closes the last and returns the owning CcAnimator.
 * "Relative" properties are stored as fractions of the view's width or height and converted to
 * pixels when the AnimatorSet is first built, which needs a laid-out view. start() posts itself
 * until then and reuses the built set afterwards.
 */
package com.zendelio.module.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public class CcAnimator {
    /**
     * Keeps the holder together with its fractional values so measureProperty can rewrite the
     * holder in pixels once the view's size is known.
     */
    static class MeasureProperty {
        PropertyValuesHolder mHolder;
        float[] mValues;
        public MeasureProperty(PropertyValuesHolder holder, float... values) {
            mHolder = holder;
            mValues = values;
        }
        public PropertyValuesHolder getHolder() {
            return mHolder;
        }
        public float[] getValues() {
            return mValues;
        }
    }
    /**
     * Passed unchanged to setRepeatCount and setRepeatMode; the values match ValueAnimator's
     * INFINITE, RESTART and REVERSE.
     */
    public static final int INFINITE = -1;
    public static final int RESTART = 1;
    public static final int REVERSE = 2;

    /**
     * Bit flags that may be combined, e.g. LEFT | TOP = 5.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 4;
    public static final int BOTTOM = 8;
    public static final int VERTICAL = 16;
    public static final int HORIZONTAL = 32;

    ArrayList<Animate> mAnimates = new ArrayList<>();
    ArrayList<MeasureProperty> mMeasureProperties = new ArrayList<>();

    Animator.AnimatorListener mListener;
    /**
     * The built AnimatorSet, null until the first successful start or build.
     */
    Animator mAnimator;
    /**
     * Duration in milliseconds given to each new step.
     */
    long mDefaultDuration;
    public static class Animate {
        long mDuration;
        TimeInterpolator mInterpolator = new AccelerateDecelerateInterpolator();
        ValueAnimator.AnimatorUpdateListener mUpdateListener;
        ArrayList<PropertyValuesHolder> mProperties = new ArrayList<>();
        Animator.AnimatorListener mListener;
        CcAnimator mAnimator;
        int mRepeatMode = RESTART;
        int mRepeatCount = 0;
        long mStartDelay = 0;
        public Animate(CcAnimator v) {
            mAnimator = v;
            mDuration = v.mDefaultDuration;
        }
        /**
         * Registers the holder with the owning CcAnimator so its values are scaled to pixels at
         * build time.
         */
        Animate addMeasureProperty(String key, float... values) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(key, values);
            mProperties.add(holder);
            mAnimator.addMeasureProperty(new MeasureProperty(holder, values));
            return this;
        }
        Animate addProperty(String key, float... values) {
            mProperties.add(PropertyValuesHolder.ofFloat(key, values));
            return this;
        }
        /**
         * Appends this step and returns a fresh one on the same CcAnimator, so steps play in the
         * order after() is called.
         */
        public Animate after() {
            mAnimator.addAnimate(this);
            return new Animate(mAnimator);
        }
        public Animate alpha(float... values) {
            return addProperty("alpha", values);
        }
        public Animate accelerate() {
            return interpolator(new AccelerateInterpolator());
        }
        public Animate accelerateDecelerate() {
            return interpolator(new AccelerateDecelerateInterpolator());
        }
        public Animate anticipate() {
            return interpolator(new AnticipateInterpolator());
        }
        public Animate anticipateOvershoot() {
            return interpolator(new AnticipateOvershootInterpolator());
        }
        public Animate bounce() {
            return interpolator(new BounceInterpolator());
        }
        /**
         * Appends this step; calling create() or after() twice on one Animate adds it twice.
         */
        public CcAnimator create() {
            mAnimator.addAnimate(this);
            return mAnimator;
        }
        public Animate decelerate() {
            return interpolator(new DecelerateInterpolator());
        }
        public Animate duration(long duration) {
            mDuration = duration;
            return this;
        }
        public Animate fadeIn() {
            alpha(0f, 1f);
            return this;
        }
        public Animate fadeOut() {
            alpha(1f, 0f);
            return this;
        }
        public Animate interpolator(TimeInterpolator value) {
            mInterpolator = value;
            return this;
        }
        public Animate linear() {
            return interpolator(new LinearInterpolator());
        }
        public Animate listener(Animator.AnimatorListener listener) {
            mListener = listener;
            return this;
        }
        public Animate overshoot() {
            return interpolator(new OvershootInterpolator());
        }
        public Animate pivotX(float... values) {
            return addProperty("pivotX", values);
        }
        public Animate pivotY(float... values) {
            return addProperty("pivotY", values);
        }
        /**
         * The fraction is repeated as both start and end so the pivot stays fixed, e.g. 0.5 on a
         * 200 px wide view becomes 100 to 100.
         */
        public Animate relativePivotX(float value) {
            addMeasureProperty("pivotX", value, value);
            return this;
        }
        public Animate relativePivotY(float value) {
            addMeasureProperty("pivotY", value, value);
            return this;
        }
        public Animate relativeTranslationX(float from, float to) {
            addMeasureProperty("translationX", from, to);
            return this;
        }
        public Animate relativeTranslationY(float from, float to) {
            addMeasureProperty("translationY", from, to);
            return this;
        }
        public Animate repeatCount(int value) {
            mRepeatCount = value;
            return this;
        }
        public Animate repeatMode(int value) {
            mRepeatMode = value;
            return this;
        }
        /**
         * Adds constant holders for alpha, scale, translation and pivot.
         */
        public Animate reset() {
            resetAlpha();
            resetScale();
            resetTranslation();
            resetPivot();
            return this;
        }
        public Animate resetAlpha() {
            return alpha(1f, 1f);
        }
        public Animate resetPivot() {
            relativePivotX(0.5f);
            relativePivotY(0.5f);
            return this;
        }
        public Animate resetScale() {
            scaleX(1f, 1f);
            scaleY(1f, 1f);
            return this;
        }
        public Animate resetTranslation() {
            translationX(0f, 0f);
            translationY(0f, 0f);
            return this;
        }
        /**
         * LEFT wins over RIGHT, TOP over BOTTOM, and VERTICAL over HORIZONTAL. For example, LEFT |
         * TOP scales X and Y from 0 to 1 with pivot (0, 0), so the view grows out of its top-left
         * corner. VERTICAL scales X and HORIZONTAL scales Y, both about the centre.
         */
        public Animate resizeIn(int direction) {
            resetScale();
            resetPivot();
            if((direction & LEFT) > 0) {
                scaleX(0f, 1f);
                relativePivotX(0f);
            } else if((direction & RIGHT) > 0) {
                scaleX(0f, 1f);
                relativePivotX(1f);
            }
            if((direction & TOP) > 0) {
                scaleY(0f, 1f);
                relativePivotY(0f);
            } else if((direction & BOTTOM) > 0) {
                scaleY(0f, 1f);
                relativePivotY(1f);
            }
            if((direction & VERTICAL) > 0) {
                scaleX(0f, 1f);
                relativePivotX(0.5f);
                relativePivotY(0.5f);
            } else if((direction & HORIZONTAL) > 0) {
                scaleY(0f, 1f);
                relativePivotX(0.5f);
                relativePivotY(0.5f);
            }
            return this;
        }
        /**
         * Mirror of resizeIn with scale going from 1 to 0; the same precedence applies.
         */
        public Animate resizeOut(int direction) {
            resetScale();
            resetPivot();
            if((direction & LEFT) > 0) {
                scaleX(1f, 0f);
                relativePivotX(0f);
            } else if((direction & RIGHT) > 0) {
                scaleX(1f, 0f);
                relativePivotX(1f);
            }
            if((direction & TOP) > 0) {
                scaleY(1f, 0f);
                relativePivotY(0f);
            } else if((direction & BOTTOM) > 0) {
                scaleY(1f, 0f);
                relativePivotY(1f);
            }
            if((direction & VERTICAL) > 0) {
                scaleX(1f, 0f);
                relativePivotX(0.5f);
                relativePivotY(0.5f);
            } else if((direction & HORIZONTAL) > 0) {
                scaleY(1f, 0f);
                relativePivotX(0.5f);
                relativePivotY(0.5f);
            }
            return this;
        }
        public Animate rotation(float... values) {
            return addProperty("rotation", values);
        }
        public Animate rotationX(float... values) {
            return addProperty("rotationX", values);
        }
        public Animate rotationY(float... values) {
            return addProperty("rotationY", values);
        }
        public Animate scaleX(float... values) {
            return addProperty("scaleX", values);
        }
        public Animate scaleY(float... values) {
            return addProperty("scaleY", values);
        }
        /**
         * Shortcut that appends this step as the last one and starts the whole chain.
         */
        public void start(View v) {
            create().start(v);
        }
        public Animate startDelay(long value) {
            mStartDelay = value;
            return this;
        }
        /**
         * Offsets are whole view sizes, e.g. LEFT on a 300 px wide view gives translationX from
         * -300 to 0; the precedence rules match resizeIn.
         */
        public Animate translationIn(int direction) {
            resetTranslation();
            if((direction & LEFT) > 0) {
                relativeTranslationX(-1, 0);
            } else if((direction & RIGHT) > 0) {
                relativeTranslationX(1, 0);
            }
            if((direction & TOP) > 0) {
                relativeTranslationY(-1, 0);
            } else if((direction & BOTTOM) > 0) {
                relativeTranslationY(1, 0);
            }
            return this;
        }
        /**
         * Reverse of translationIn, e.g. BOTTOM on a 120 px tall view gives translationY from 0 to
         * 120.
         */
        public Animate translationOut(int direction) {
            resetTranslation();
            if((direction & LEFT) > 0) {
                relativeTranslationX(0, -1);
            } else if((direction & RIGHT) > 0) {
                relativeTranslationX(0, 1);
            }
            if((direction & TOP) > 0) {
                relativeTranslationY(0, -1);
            } else if((direction & BOTTOM) > 0) {
                relativeTranslationY(0, 1);
            }
            return this;
        }
        public Animate translationX(float... values) {
            return addProperty("translationX", values);
        }
        public Animate translationY(float... values) {
            return addProperty("translationY", values);
        }
        public Animate updateListener(ValueAnimator.AnimatorUpdateListener listener) {
            mUpdateListener = listener;
            return this;
        }
        public Animate zoomIn() {
            scaleX(0f, 1f);
            scaleY(0f, 1f);
            relativePivotX(0.5f);
            relativePivotY(0.5f);
            return this;
        }
        public Animate zoomOut() {
            scaleX(1f, 0f);
            scaleY(1f, 0f);
            relativePivotX(0.5f);
            relativePivotY(0.5f);
            return this;
        }
    }
    public CcAnimator(long defaultDuration) {
        mDefaultDuration = defaultDuration;
    }
    /**
     * Default step duration of 300 ms.
     */
    public static final Animate animate() {
        return animate(300);
    }
    public static final Animate animate(long defaultDuration) {
        CcAnimator a = new CcAnimator(defaultDuration);
        return new Animate(a);
    }
    void addAnimate(Animate animate) {
        mAnimates.add(animate);
    }
    void addMeasureProperty(MeasureProperty property) {
        mMeasureProperties.add(property);
    }
    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
    /**
     * Throws if relative properties exist and the view is not laid out; start and CcAnimatorSet
     * check isCreatable first.
     */
    Animator createAnimator(View target) {
        if(mMeasureProperties.size() > 0) {
            if(!ViewCompat.isLaidOut(target)) {
                throw new IllegalStateException("measure properties failed");
            } else {
                measureProperty(target);
            }
        }
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < mAnimates.size(); i++) {
            Animate v = mAnimates.get(i);
            animators.add(createChildAnimator(v, target));
        }
        AnimatorSet r = new AnimatorSet();
        // mListener is attached to the whole set, so its start fires before the first step and its
        // end after the last.
        r.playSequentially(animators);
        if(mListener != null) {
            r.addListener(mListener);
        }
        return r;
    }

    Animator createChildAnimator(Animate v, View target) {
        // Each step becomes one ObjectAnimator driving all of that step's holders on the target at
        // once.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, v.mProperties.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(v.mDuration);
        animator.setStartDelay(v.mStartDelay);
        animator.setRepeatMode(v.mRepeatMode);
        animator.setRepeatCount(v.mRepeatCount);
        animator.setInterpolator(v.mInterpolator);
        if(v.mListener != null) {
            animator.addListener(v.mListener);
        }
        if(v.mUpdateListener != null) {
            animator.addUpdateListener(v.mUpdateListener);
        }
        return animator;
    }
    /**
     * Buildable now if there is nothing to measure or the view already has a size.
     */
    boolean isCreatable(View target) {
        return mMeasureProperties.size() <= 0 || ViewCompat.isLaidOut(target);
    }
    public CcAnimator listener(Animator.AnimatorListener listener) {
        mListener = listener;
        return this;
    }
    /**
     * A property name containing "X" is scaled by width, otherwise one containing "Y" by height;
     * all properties added this way are pivot or translation properties. Values are multiplied in
     * place in the stored array, e.g. translationX fractions -1 and 0 on a 300 px wide view become
     * -300 and 0.
     */
    void measureProperty(View target) {
        for (MeasureProperty property : mMeasureProperties) {
            PropertyValuesHolder holder = property.getHolder();
            if(holder.getPropertyName().contains("X")) {
                int w = target.getWidth();
                float[] values = property.getValues();
                for (int i = 0; i < values.length; i++) {
                    values[i] *= w;
                }
                holder.setFloatValues(values);
            } else if(holder.getPropertyName().contains("Y")) {
                int h = target.getHeight();
                float[] values = property.getValues();
                for (int i = 0; i < values.length; i++) {
                    values[i] *= h;
                }
                holder.setFloatValues(values);
            }
        }
    }
    public void start(View target) {
        // The built set is tied to the view it was first built for, so a different target here is
        // ignored; cancel then start replays it from the beginning.
        if(mAnimator != null) {
            mAnimator.cancel();
            mAnimator.start();
        } else {
            if(isCreatable(target)) {
                mAnimator = createAnimator(target);
                mAnimator.start();
            } else {
                // Retries later from the view's message queue until the view is laid out.
                target.post(()-> start(target));
            }
        }
    }
}
