/*
 * Combines several (view, CcAnimator) pairs into one AnimatorSet, played together or one after
 * another depending on the factory used. start() reuses an animator that an entry has already
 * built. Otherwise it builds a new one for its view. If any view is not yet laid out, it posts a
 * retry of the whole start and plays nothing now.
 */
package com.zendelio.module.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;

public class CcAnimatorSet {
    boolean mTogether;
    ArrayList<Pair<View, CcAnimator>> mAnimators = new ArrayList<>();

    private CcAnimatorSet(boolean together) {
        mTogether = together;
    }
    public static final CcAnimatorSet playSequentially() {
        return new CcAnimatorSet(false);
    }
    public static final CcAnimatorSet playTogether() {
        return new CcAnimatorSet(true);
    }
    public CcAnimatorSet add(View target, CcAnimator animator) {
        mAnimators.add(Pair.create(target, animator));
        return this;
    }
    public void start() {
        ArrayList<Animator> animators = new ArrayList<>(mAnimators.size());
        for (int i = 0; i < mAnimators.size(); i++) {
            Pair<View, CcAnimator> pair = mAnimators.get(i);
            View target = pair.first;
            CcAnimator animator = pair.second;
            // Reuses the set cached by an earlier CcAnimator.start.
            Animator oldAnimator = animator.mAnimator;

            if (oldAnimator != null) {
                animators.add(oldAnimator);
            } else {
                if (!animator.isCreatable(target)) {
                    // Returns before starting anything, so no entry plays until every view can be
                    // measured.
                    target.post(this::start);
                    return;
                }
                Animator a = animator.createAnimator(target);
                animators.add(a);
            }
        }
        AnimatorSet s = new AnimatorSet();
        if (mTogether) {
            s.playTogether(animators);
        } else {
            s.playSequentially(animators);
        }
        s.start();
    }
}
