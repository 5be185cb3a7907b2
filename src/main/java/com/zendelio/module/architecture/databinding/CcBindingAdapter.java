/*
 * Static helpers that push values into views: Glide image loads into backgrounds, compound
 * drawables and image views, plain or faded visibility, and drawable padding. No state is kept
 * between calls. Glide work finishes on a later callback, so those views change after the method
 * has returned. Both setAnimateVisibility overloads end in the int version.
 */
package com.zendelio.module.architecture.databinding;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.utils.CcFormUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class CcBindingAdapter
{
	public static void setAnimateVisibility(View view, boolean visible, int duration)
	{
		// false maps to GONE, never INVISIBLE.
		setAnimateVisibility(view, visible ? View.VISIBLE : View.GONE, duration);
	}

	public static void setBackgroundUrl(final View view, String url)
	{
		// The drawable is set only when a load succeeds, so a failed load leaves the old
		// background in place.
		Glide.with(view.getContext())
			.load(url)
			.into(new SimpleTarget<Drawable>()
			{
				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
				{
					ViewCompat.setBackground(view, resource);
				}
			});
	}

	public static void setClearTextButton(final EditText editText, final View clearButton)
	{
		CcFormUtils.setClearTextButton(editText, clearButton);
	}

	public static void setCompoundDrawablePadding(TextView view, int value)
	{
		// This int overload runs value through CcUtils.dp2px first, unlike the float overload
		// below.
		view.setCompoundDrawablePadding(CcUtils.dp2px(value));
	}

	public static void setCompoundImageUrl(final TextView view, String url, final String position)
	{
		Glide.with(view.getContext())
			.load(url)
			.into(new SimpleTarget<Drawable>()
			{
				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
				{
					// Every call replaces all four compound drawables, and null slots clear their
					// side. A position other than the four names leaves every slot null.
					Drawable drawables[] = new Drawable[4];

					// Order: left, top, right, bottom
					if (position == null || position.equals("left"))
						drawables[0] = resource;
					else if (position.equals("right"))
						drawables[2] = resource;
					else if (position.equals("top"))
						drawables[1] = resource;
					else if (position.equals("bottom"))
						drawables[3] = resource;

					view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
				}
			});
	}

	public static void setImageResource(ImageView view, int value)
	{
		view.setImageResource(value);
	}

	public static void setImageUrl(ImageView view, String url, Drawable placeholder)
	{
		RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext())
			.load(url);
		
		// One drawable serves as both the loading placeholder and the error image.
		if (placeholder != null)
			requestBuilder.apply(RequestOptions.placeholderOf(placeholder).error(placeholder));
		
		requestBuilder.into(view);
	}

	public static void setVisibility(View view, boolean visible)
	{
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public static void setAnimateVisibility(View view, int visibility, int duration)
	{
		// A duration of zero means 200 ms.
		if (duration == 0)
			duration = 200;

		ViewPropertyAnimator animator = view.animate();
		// Cancelling fires the earlier run's onAnimationCancel, which snaps to that run's target.
		// For example, a half-done fade-out ends GONE, so the check below sees a hidden view and
		// fades it back in.
		animator.cancel();

		// Only a real change animates. Asking for VISIBLE on a visible view, or GONE on a hidden
		// one, does nothing.
		if (visibility == View.VISIBLE && view.getVisibility() != View.VISIBLE)
		{
			// The view is shown first so the fade-in can be seen; alpha rises from wherever it
			// stood.
			view.setVisibility(visibility);
			animator
				.alpha(1.0f)
				.setDuration(duration)
				.setListener(new Animator.AnimatorListener()
				{
					@Override
					public void onAnimationCancel(Animator animation)
					{
						view.setAlpha(1.0f);
					}

					@Override
					public void onAnimationEnd(Animator animation)
					{
					}

					@Override
					public void onAnimationRepeat(Animator animation)
					{
					}

					@Override
					public void onAnimationStart(Animator animation)
					{
					}
				})
				.start();
		}
		else if (visibility != View.VISIBLE && view.getVisibility() == View.VISIBLE)
		{
			animator
				.alpha(0.0f)
				.setDuration(duration)
				.setListener(new Animator.AnimatorListener()
				{
					@Override
					public void onAnimationCancel(Animator animation)
					{
						view.setAlpha(0.0f);
						// The view takes its final visibility only after the fade ends or is
						// cancelled, so it stays laid out while it fades.
						view.setVisibility(visibility);
					}

					@Override
					public void onAnimationEnd(Animator animation)
					{
						view.setVisibility(visibility);
					}

					@Override
					public void onAnimationRepeat(Animator animation)
					{
					}

					@Override
					public void onAnimationStart(Animator animation)
					{
					}
				})
				.start();
		}
	}

	public static void setCompoundDrawablePadding(TextView view, float value)
	{
		// A plain cast truncates with no dp conversion: 2.7 becomes 2 pixels.
		view.setCompoundDrawablePadding((int)value);
	}
}
