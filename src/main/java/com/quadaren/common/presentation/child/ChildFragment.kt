/*
 * Hosts a child web page in a WebView and turns view-model events into navigation. The shared URL
 * view model supplies pages to load, while the local view model emits one-shot requests to open
 * external, child or shopping pages, to close, or to report a URL back to the parent. Requests
 * from the top browser are stored in the pending fields and only acted on when a close event
 * arrives. Child pages are started for a result, so a URL they report comes back and is loaded
 * here.
 */
package com.quadaren.common.presentation.child

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.view.WebViewFragment
import com.zendelio.module.common.CcLog
import com.zendelio.module.common.CcUtils
import com.zendelio.module.common.permission.CcPermission
import com.zendelio.module.common.permission.CcPermissionManager
import com.quadaren.common.presentation.shopping.ShoppingActivity
import databinding.ChildFragmentBinding
import app.event.EventObserver
import javax.inject.Inject
import kit.tuple.Tuple3
import app.browser.viewmodel.UriActionViewModel
import app.browser.viewmodel.UrlViewModel
import app.webview.WebViewHelper

class ChildFragment : WebViewFragment() {

    /**
     * Set whenever a top-browser URL is reported; only read by closeFragment to decide whether to
     * show the toast.
     */
    private var currentUrl: String? = null
    /**
     * Each of pendingUrl and pendingData is cleared when the other is set, so at most one of them
     * is acted on.
     */
    private var pendingUrl: String? = null
    private var pendingData: Tuple3<String, String, String>? = null
    private lateinit var binding: ChildFragmentBinding

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private val viewModel: UriActionViewModel by viewModels { factory }
    private val sharedViewModel: UrlViewModel by activityViewModels()

    /**
     * When all is true this opens the shopping main screen and leaves this activity on the stack;
     * otherwise it just finishes the hosting activity.
     */
    private fun closeFragment(all: Boolean) {
        when {
            all -> {
                if (currentUrl != null) {
                    CcUtils.toast("can't call topbrowser with close all")
                }
                openShoppingMain()
            }

            else -> {
                activity?.finish()
            }
        }
    }

    /**
     * The callback pairs with the topBrowserUrl handler in the child: when the child sets
     * RESULT_OK with "parent_url", that URL is loaded into this page's WebView.
     */
    private fun openChildPage(url: String, full: Boolean) {
        ChildActivity.startForResult(this, requireActivity(), url, full) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.getStringExtra("parent_url")?.let {
                    binding.webview.loadUrl(it)
                }
            }
        }
    }

    private fun openShoppingMain() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing ShoppingActivity and removes activities
        // above it instead of stacking a new instance.
        val intent = Intent(requireContext(), ShoppingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("main", true)
        startActivity(intent)
    }

    // Opens whatever the top browser asked for before this page was closed
    private fun openPendingPage() {
        val data = pendingData
        // pendingData wins over pendingUrl; when both are null nothing is opened.
        if (data != null) {
            val (first, second, third) = data
            ShoppingActivity.startWithUrl(requireActivity(), first, second, third)
        } else
            pendingUrl?.let { openChildPage(it, false) }
    }

    /**
     * The intent is only started as a foreground service once the overlay permission is granted; a
     * denial does nothing.
     */
    private fun requestOverlayPermission(intent: Intent) {
        CcPermission.with(requireContext())
            .add(Manifest.permission.SYSTEM_ALERT_WINDOW)
            .setRationaleMessage(
                "몰테일 배송신청서를 자동으로 작성하기 위해 다른 앱 위에 표시 권한이 필요합니다.\n\n설정하지 않으면 자동으로 신청되지 않습니다."
            )
            .into(object : CcPermissionManager.Target {
                override fun onGranted() {
                    androidx.core.content.ContextCompat.startForegroundService(requireContext(), intent)
                }

                override fun onDenied(deniedPermissions: ArrayList<String>) {}
            })
            .check()
    }

    override fun handleBackPressed() {
        // Back steps through the WebView history first, and only finishes the activity when back()
        // reports there is nothing left.
        if (binding.webview.back().not())
            requireActivity().finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and binding is
        // always set when they run.
        sharedViewModel.url.observe(viewLifecycleOwner) { url ->
            binding.webview.loadUrl(url)
        }

        sharedViewModel.loading.observe(viewLifecycleOwner) { v ->
            viewModel.setLoading(v)
        }

        viewModel.fileList.observe(viewLifecycleOwner, EventObserver { files ->
            files.forEach {
                binding.webview.loadUrl(it)
            }
        })

        viewModel.intentEvent.observe(viewLifecycleOwner, EventObserver { intent ->
            requestOverlayPermission(intent)
        })

        viewModel.outBrowserUrl.observe(viewLifecycleOwner, EventObserver { url ->
            try {
                // NEW_TASK lets the external viewer open in its own task; if no app can handle the
                // URL, the exception is caught and only logged.
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .let { startActivity(it) }
            } catch (e: ActivityNotFoundException) {
                CcLog.d("@@@ no activity to open url = $url")
            }
        })

        viewModel.inBrowserRequest.observe(viewLifecycleOwner, EventObserver { (url, full) ->
            openChildPage(url, full)
        })

        viewModel.shopRequest.observe(viewLifecycleOwner, EventObserver { (first, second, third) ->
            ShoppingActivity.startWithUrl(requireActivity(), first, second, third)
        })

        viewModel.topBrowserUrl.observe(viewLifecycleOwner, EventObserver { url ->
            currentUrl = url
            // This result is what the parent's openChildPage callback reads under "parent_url".
            val intent = Intent().putExtra("parent_url", url)
            activity?.setResult(Activity.RESULT_OK, intent)
        })

        viewModel.topBrowserPlainUrl.observe(viewLifecycleOwner, EventObserver { url ->
            pendingUrl = url
            pendingData = null
        })

        viewModel.topBrowserShopRequest.observe(viewLifecycleOwner, EventObserver { data ->
            pendingUrl = null
            pendingData = data
        })

        viewModel.closeInBrowser.observe(viewLifecycleOwner, EventObserver { close ->
            closeFragment(close)
            // Closing runs first, then the stored request is opened. With close false, finish()
            // does not end the activity at once, so requireActivity() in openPendingPage still
            // returns it.
            openPendingPage()
        })

        viewModel.closeEvent.observe(viewLifecycleOwner, EventObserver {
            activity?.finish()
        })

        viewModel.closeAllEvent.observe(viewLifecycleOwner, EventObserver {
            openShoppingMain()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChildFragmentBinding.inflate(inflater, container, false)
        // The layout binds to the local view model, and the lifecycle owner lets LiveData bindings
        // in the layout update.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userAgent = WebViewHelper.getUserAgent(binding.webview)
        val webView = binding.webview
        // Hands the WebView to the base class property so that class can work with it.
        this.webView = webView
        webView.setProgressBar(binding.progressBar)
        webView.setUserAgent(userAgent)
        // Progress is the WebView scale times 48, truncated; for example, a scale of 1.5 gives 72.
        viewModel.setProgress((binding.webview.scale * 48).toInt())
    }
}
