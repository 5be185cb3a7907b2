/*
 * Activity that opens the shop screen from either a scheme string or a URL with a shop and user
 * id, and hands those extras to ShopViewModel in onCreate. The companion starters put the extras
 * and play a slide-in-from-right transition. finish plays the matching slide-out. A new intent
 * whose boolean extra "main" is true closes the screen.
 */
package com.quadaren.common.presentation.shopping

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.view.AnimResources
import app.view.LayoutResources
import app.view.ShopViewModel
import kotlin.jvm.JvmStatic

class ShoppingActivity : BaseActivity() {
    @javax.inject.Inject
    lateinit var factory: ViewModelProvider.Factory
    private val viewModel: ShopViewModel by viewModels { factory }

    companion object {
        /**
         * 스킴 문자열로 실행할때,
         */
        @JvmStatic
        fun startWithScheme(activity: Activity, scheme: String) {
            val intent = Intent(activity, ShoppingActivity::class.java).apply {
                putExtra("scheme", scheme)
            }
            activity.startActivity(intent)
            // Must come after startActivity to set the transition for this launch.
            activity.overridePendingTransition(AnimResources.slide_in_right, AnimResources.fixed)
        }

        /**
         * url 로 실행할때..
         */
        @JvmStatic
        fun startWithUrl(
            activity: Activity,
            url: String,
            shop: String,
            userId: String
        ) {
            val intent = Intent(activity, ShoppingActivity::class.java).apply {
                putExtra("url", url)
                putExtra("shop", shop)
                putExtra("user_id", userId)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(AnimResources.slide_in_right, AnimResources.fixed)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so that it sets the exit transition for this close.
        overridePendingTransition(AnimResources.fixed, AnimResources.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Called before setContentView so it takes effect before any WebView in the layout is
            // created.
            WebView.enableSlowWholeDocumentDraw()
        }

        setContentView(LayoutResources.shopping_activity)

        // When both extras exist, the scheme extra wins over the url. With neither, the view model
        // is never called.
        if (intent.hasExtra("scheme")) {
            viewModel.loadFromScheme(intent.getStringExtra("scheme") ?: "")
        } else if (intent.hasExtra("url")) {
            val url = intent.getStringExtra("url") ?: ""
            val shop = intent.getStringExtra("shop") ?: ""
            val userId = intent.getStringExtra("user_id") ?: ""
            // startWithUrl does not put "dh", so on that path data is an empty string, as is any
            // other missing extra.
            val data = intent.getStringExtra("dh") ?: ""
            viewModel.postShopData(url, shop, userId, data)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("main", false) == true) {
            finish()
        }
    }
}
