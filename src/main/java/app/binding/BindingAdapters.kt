/*
 * Binding adapters that turn XML attribute values into view changes: animated or circular-reveal
 * visibility, Glide and resource images, layout gravity and height, one inflated row per menu
 * entity in a LinearLayout, and starting or stopping an AnimationDrawable. The adapters share no
 * state with each other. The animated-visibility adapter keeps its animator in the view's tag, so
 * later bindings reuse it.
 */
@file:JvmName("BindingAdapters")

package app.binding

import android.animation.Animator
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import app.shop.ShopViewModel
import app.shopping.ui.BuyingMenuItemBinding
import app.view.LayoutResources
import app.view.ViewIds
import com.bumptech.glide.Glide
import com.zendelio.module.animator.CcAnimateVisibility
import com.zendelio.module.animator.CcAnimator
import com.quadaren.common.domain.entity.DhMenuEntity

/**
 * 빈번하게 View 처리하는 코드를 조각화하여 Binding Adapter 를 제작한다.
 */

@BindingAdapter("visible", "inAnimator", "outAnimator")
fun View.animateView(visible: Boolean, inAnimator: CcAnimator?, outAnimator: CcAnimator?) {
    // The controller is built once per view and stored in the tag under
    // ViewIds.animate_visibility, so rebinding reuses the same instance and never picks up changed
    // inAnimator or outAnimator values.
    val cc = (getTag(ViewIds.animate_visibility) as? CcAnimateVisibility) ?: run {
        // If either animator is given, both given values are used as they are, even when one is
        // null. If neither is given, the fallback fades alpha to 1 to show and to 0 to hide, using
        // CcAnimator.animate(200).
        val av = if (inAnimator != null || outAnimator != null)
            CcAnimateVisibility.Builder(this)
                .`in`(inAnimator)
                .out(outAnimator)
                .create()
        else
            CcAnimateVisibility.Builder(this)
                .`in`(CcAnimator.animate(200).alpha(1f).create())
                .out(CcAnimator.animate(200).alpha(0f).create())
                .create()
        setTag(ViewIds.animate_visibility, av)
        // On first creation the requested visibility is applied immediately, then the function
        // returns without reaching the reuse path below.
        av.setVisible(visible)
        return
    }
    cc.setVisible(visible)
}

@BindingAdapter(
    "circularRevealView",
    "circularRevealVisible",
    "circularRevealDuration",
    requireAll = true
)
/**
 * The reveal is centred on the `view` argument, not on this view. Returns with no animation and no
 * visibility change on pre-Lollipop devices, or before this view has been laid out.
 */
fun View.circularRevealView(view: View, visible: Boolean, durationInNumber: Number?) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
    if (!isLaidOut) return
    // The position comes from x, which is relative to the parent, plus half the width, using
    // integer division. For example, x=100 and width=51 give 100+25=125.
    val centerX = (view.x + view.width / 2).toInt()
    val centerY = (view.y + view.height / 2).toInt()
    // The radius is this view's larger side, so a 300x500 view grows from 0 to 500 when shown and
    // shrinks from 500 to 0 when hidden.
    val endRadius = Math.max(width, height).toFloat()
    // A null duration falls back to 200 ms. Any other Number is truncated by toLong(), so 1.9
    // becomes 1.
    val animator =
        ViewAnimationUtils.createCircularReveal(
            this,
            centerX,
            centerY,
            if (visible) 0f else endRadius,
            if (visible) endRadius else 0f
        ).setDuration(if (durationInNumber == null) 200L else durationInNumber.toLong())
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) {
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        // Hiding sets INVISIBLE only after the circle has shrunk, so the collapse stays visible
        // while it runs.
        override fun onAnimationEnd(p0: Animator) {
            if (!visible) visibility = View.INVISIBLE
        }

        override fun onAnimationStart(p0: Animator) {
            // Showing sets VISIBLE at the start, so the growing circle can be seen from its first
            // frame.
            if (visible) visibility = View.VISIBLE
        }
    })
    animator.start()
}

@BindingAdapter("imageUrl")
fun ImageView.setImageViewUrl(url: String?) {
    // A null url leaves the current image in place.
    url?.let { Glide.with(this).load(url).into(this) }
}

@BindingAdapter("imageResource")
fun ImageView.setImageViewResource(resource: Int) {
    resource.let { setImageResource(resource) }
}

@BindingAdapter("layoutGravity")
fun View.setLayoutGravity(layoutGravity: Int) {
    val params = this.layoutParams;
    // Gravity is applied only when the parent's params are FrameLayout.LayoutParams. Other params
    // are reassigned unchanged.
    if (params is FrameLayout.LayoutParams) {
        params.gravity = layoutGravity
    }
    // Reassigning layoutParams requests a new layout, so the changed value takes effect.
    this.layoutParams = params
}

@BindingAdapter("layoutHeight")
fun View.setLayoutHeight(layoutHeight: Int) {
    val params = this.layoutParams;
    // The value is stored directly in LayoutParams.height, so it is a pixel size or a LayoutParams
    // constant such as MATCH_PARENT.
    params.height = layoutHeight
    this.layoutParams = params
}

@BindingAdapter("dhMenuList", "viewModel")
fun LinearLayout.setDhMenuList(list: List<DhMenuEntity>?, viewModel: ShopViewModel) {
    // A null or empty list returns without touching the layout.
    if (list.isNullOrEmpty()) return
    list.forEach {
        // Each entity inflates one buying_menu_item attached to this layout. The rows are added
        // after any children already present.
        val binding = DataBindingUtil.inflate<BuyingMenuItemBinding>(
            LayoutInflater.from(this.context),
            LayoutResources.buying_menu_item,
            this,
            true
        )
        binding.viewModel = viewModel
        binding.entity = it
    }
}

@BindingAdapter("animationDrawable")
fun ImageView.setAnimationDrawable(animationDrawable: AnimationDrawable?) {
    if (animationDrawable != null) {
        setImageDrawable(animationDrawable)
        animationDrawable.start()
        visibility = View.VISIBLE
    } else {
        // With no drawable given, a running AnimationDrawable is stopped and rewound to frame 0
        // before the view is set to GONE.
        val currentDrawable = drawable
        if (currentDrawable is AnimationDrawable) {
            currentDrawable.stop()
            currentDrawable.selectDrawable(0)
        }
        visibility = View.GONE
    }
}
