/*
 * Opens child windows for a CcWebView as stacked overlays inside a given FrameLayout and removes
 * them again. onCreateWindow inflates a layout, places the child web view in its wrapper, links
 * the progress bar, title and close button, indents the title line by the current stack depth,
 * adds the layout to the parent and slides it in from the right. onDestroyWindow clears the
 * window's background and slides it out; only when that animation ends is the layout removed and
 * its web view destroyed. The parent FrameLayout is the only shared state, and its child count
 * sets the indentation of each new window.
 */
package com.zendelio.module.webview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.utils.CcDrawableUtils;
import com.zendelio.module.common.utils.CcImageUtils;
import com.zendelio.module.common.utils.CcViewUtils;

public abstract class CcCreateWindowListener implements CcWebView.CcCreateWindowListener {
    FrameLayout mParentView;

    public CcCreateWindowListener(FrameLayout parentView) {
        mParentView = parentView;
    }

    public Animation getCloseAnimation(final View layout) {
        // Moves the layout from its own position to one full width to the right over 200 ms, with
        // no vertical movement.
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the end of the animation so that the slide stays visible. The
                // web view is expected at index 0 of the wrapper because onCreateWindow adds it
                // there.
                mParentView.removeView(layout);

                ViewGroup wrapper = (ViewGroup) layout.findViewById(R.id.child_webview_wrapper_layout);
                View childView = wrapper.getChildAt(0);
                if (childView != null && childView instanceof WebView) {
                    ((WebView) childView).destroy();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return anim;
    }

    public Animation getOpenAnimation(final View layout) {
        // Starts one full width to the right and slides in to the layout's own position over 200
        // ms.
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dimmed background fades in only after the slide finishes, using a bitmap
                // made from a fixed ColorDrawable color.
                TransitionDrawable transitionDrawable = CcDrawableUtils.getFadeInDrawable(
                        CcImageUtils.drawableToBitmap(new ColorDrawable(0xaa000000)));
                ViewCompat.setBackground(layout, transitionDrawable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return anim;
    }

    @Override
    public View onCreateWindow(final WebView parentWebView, final CcWebView childWebView, String url) {
        // Inflated with a null root, so the layout gets its layout params when it is added to the
        // parent below.
        final View layout = LayoutInflater.from(mParentView.getContext()).inflate(R.layout.cc_child_webview_layout, null);

        ViewGroup wrapper = (ViewGroup) layout.findViewById(R.id.child_webview_wrapper_layout);
        ViewGroup.LayoutParams layoutParams = CcViewUtils.getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wrapper.addView(childWebView, layoutParams);
        childWebView.setProgressBar((ProgressBar) layout.findViewById(R.id.child_webview_progress));
        // The title shows the URL while a page loads and is replaced by the page title when
        // loading finishes, unless that title is empty.
        childWebView.setProgressListener(new CcWebView.CcProgressListener() {
            @Override
            public void onProgressChanged(int newProgress) {
            }

            @Override
            public void onPageStarted(String url) {
                ((TextView)layout.findViewById(R.id.child_webview_title)).setText(url);
            }

            @Override
            public void onPageFinished(String url) {
                String title = childWebView.getTitle();
                if (CcUtils.empty(title) == false) url = title;

                ((TextView)layout.findViewById(R.id.child_webview_title)).setText(url);
            }
        });

        // The close button only works when the parent is a CcWebView; with any other WebView a
        // click does nothing.
        layout.findViewById(R.id.child_webview_close).setOnClickListener(v -> {
            if(parentWebView instanceof CcWebView)
                ((CcWebView) parentWebView).closeChildWebView();
        });

        View line = layout.findViewById(R.id.child_webview_title_line);
        ViewGroup.MarginLayoutParams lineLayoutParams = CcViewUtils.getMarginLayoutParams(line);
        // Each new window's title line is indented by one more step than the last: with no
        // children the margin is 1 × dp2px(20), and with two open windows the third gets 3 ×
        // dp2px(20).
        lineLayoutParams.leftMargin = (mParentView.getChildCount() + 1) * CcUtils.dp2px(20);
        line.setLayoutParams(lineLayoutParams);

        mParentView.addView(layout);

        layout.startAnimation(getOpenAnimation(layout));
        return layout;
    }

    @Override
    public void onDestroyWindow(View window) {
        // A color value of 0 clears the dim background, so it disappears at once instead of
        // sliding out with the window.
        window.setBackgroundColor(0);
        window.startAnimation(getCloseAnimation(window));
    }

}
