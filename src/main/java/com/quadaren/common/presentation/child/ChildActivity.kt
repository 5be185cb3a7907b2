/*
 * Shows a screen whose URL and navigation flag come from its launching intent, and passes both to
 * a UrlViewModel built with an injected factory. Two companion helpers write that intent with the
 * same extra keys. One starts the screen directly. The other hands the intent to CcActivityResult
 * and passes each emitted result code and data to a callback, with the subscription tied to a
 * DisposableOwner. Opening and closing both use a right-side slide paired with a fixed animation.
 */
package com.quadaren.common.presentation.child

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.base.DisposableOwner
import app.base.subscribeWithDisposable
import app.browser.viewmodel.UrlViewModel
import app.view.AnimResources
import app.view.LayoutResources
import com.zendelio.module.architecture.rx.observable.CcActivityResult
import kotlin.jvm.JvmStatic

class ChildActivity : BaseActivity() {
    @javax.inject.Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * The factory must be injected before viewModel is first read in onCreate.
     */
    private val viewModel by viewModels<UrlViewModel> { factory }

    override fun finish() {
        super.finish()
        // This runs after super.finish, so the slide-out takes the place of the default exit
        // transition.
        overridePendingTransition(AnimResources.fixed, AnimResources.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.child_activity)
        // These keys must match the ones written by start and startForResult.
        val url = intent.getStringExtra("url") ?: ""
        val navigation = intent.getBooleanExtra("navigation", false)
        viewModel.publish(url, navigation)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, url: String, navigation: Boolean) {
            val intent = Intent(activity, ChildActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("navigation", navigation)
            activity.startActivity(intent)
            activity.overridePendingTransition(AnimResources.slide_in_right, AnimResources.fixed)
        }

        @JvmStatic
        fun startForResult(
            disposableOwner: DisposableOwner,
            activity: Activity,
            url: String,
            navigation: Boolean,
            result: (Int, Intent?) -> Unit
        ) {
            val intent = Intent(activity, ChildActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("navigation", navigation)
            // Nothing here calls startActivity; the callback receives the code and data that
            // CcActivityResult emits.
            CcActivityResult.get(activity, intent)
                .subscribeWithDisposable(disposableOwner) { result(it.code, it.data) }
            activity.overridePendingTransition(AnimResources.slide_in_right, AnimResources.fixed)
        }
    }
}
