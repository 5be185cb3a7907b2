/*
 * Shows a shop's web page in a WebView and turns ShopViewModel events into WebView calls, dialogs
 * and activity launches. The activity-scoped selection view model supplies a ShopData. Its URL
 * goes through utils.buildUrl and loads in the main WebView. Script, navigation, capture,
 * bookmark, share and intent events then arrive as LiveData and drive the page. Page JavaScript
 * reports URLs back through the "android" bridge into handleUrlOverride. Setup runs in lifecycle
 * order: onCreateView creates the binding, onViewCreated configures the WebViews, and
 * onActivityCreated registers observers that all read binding.
 */
package com.quadaren.common.presentation.shopping

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zendelio.module.common.CcLog
import com.zendelio.module.common.CcUtils
import com.zendelio.module.common.permission.CcPermission
import com.zendelio.module.common.permission.CcPermissionManager
import com.zendelio.module.common.utils.CcFileUtils
import com.quadaren.common.data.data.ShopData
import com.quadaren.common.presentation.child.ChildActivity
import app.base.BaseDialog
import app.base.subscribeWithDisposable
import app.config.AppConfig
import app.event.EventObserver
import app.scrap.ScrapEvents
import app.shop.BookmarkDialog
import app.shop.ShopViewModel
import app.shop.ToolbarPagerAdapter
import app.shopping.ui.ShoppingFragmentBinding
import app.common.AppUtils
import app.view.ShopViewModel as ShopSelectionViewModel
import app.view.WebViewFragment
import app.webview.WebViewHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

class ShoppingFragment : WebViewFragment() {
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var utils: AppUtils

    @Inject
    lateinit var config: AppConfig

    private lateinit var binding: ShoppingFragmentBinding

    /**
     * Scoped to this fragment and built by the injected factory, so factory must be injected
     * before the first access of viewModel.
     */
    private val viewModel: ShopViewModel by viewModels { factory }
    /**
     * Scoped to the host activity, so the selected shop is shared with other fragments of that
     * activity.
     */
    private val sharedViewModel: ShopSelectionViewModel by activityViewModels()

    /**
     * Lazy, so the adapter is built on its first use in onViewCreated, when viewModel and the
     * injected config are available.
     */
    private val pagerAdapter by lazy {
        ToolbarPagerAdapter(viewModel, config)
    }

    /**
     * Back handling runs in priority order: an open sub WebView is reset first, then the bookmark
     * state is cleared, then WebView history is tried. The activity finishes only when back()
     * returns false.
     */
    override fun handleBackPressed() {
        when {
            viewModel.isSubWebViewVisible() -> viewModel.resetSubWebView()
            viewModel.isBookmarked() -> viewModel.setBookmarked(false)
            else -> if (!binding.webview.back()) activity?.finish()
        }
    }

    private fun showSaveDialog() {
        val webView = binding.webview

        // Title and URL are read once, when the dialog opens; orEmpty turns a null title or URL
        // into an empty string before it is shown or saved.
        val title = webView.title.orEmpty()
        val url = webView.url.orEmpty()

        BookmarkDialog(requireContext(), title, url).run {
            setNegativeButton("취소") { dialog, _ -> dialog.dismiss() }
            // The bookmark is added only from the positive button, after the dialog is dismissed.
            setPositiveButton("확인") { dialog, _ -> dialog.dismiss(); viewModel.addBookmark(title, url) }
            show()
        }
    }

    private fun showCaptureDialog() {
        BaseDialog(context).run {
            setTitle("화면캡쳐 선택")
            setItems(arrayOf("현재 화면 캡쳐", "전체 화면 캡쳐")) { dialog, which ->
                dialog.dismiss()

                // A 14-digit stamp from year to second, used in the file name.
                val saveDate = SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().time)
                var outputPath = ""
                // Item index 0 captures the visible area and any other index captures the full
                // page; outputPath is set in both branches so the toast can report it.
                val capture = if (0 == which) {
                    outputPath = File(CcFileUtils.getPackageDirectory("capture"), "screen_$saveDate.jpg").path
                    WebViewHelper.saveScreenshot(binding.webview, outputPath)
                }
                else {
                    outputPath = File(CcFileUtils.getPackageDirectory("capture"), "fullscreen_$saveDate.jpg").path
                    WebViewHelper.saveFullScreenshot(binding.webview, outputPath)
                }
                // The save helper's Boolean result picks between the success toast, which shows
                // the path, and the failure toast.
                if (capture) {
                    CcUtils.toast("저장위치 : $outputPath")
                }
                else {
                    CcUtils.toast("저장실패")
                }
            }
            show()
        }
    }

    private fun openChildWindow(url: String, isPreserveResult: Boolean) {
        // When the child activity returns RESULT_OK with data, its "parent_url" extra, if present,
        // is loaded into the main WebView; any other result is ignored.
        ChildActivity.startForResult(
            this,
            requireActivity(),
            url,
            isPreserveResult
        ) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.getStringExtra("parent_url")?.also {
                    binding.webview.loadUrl(it)
                }
            }
        }
    }

    private fun launchWithOverlayPermission(intent: Intent) {
        // The intent starts only once SYSTEM_ALERT_WINDOW is granted; a denial launches nothing.
        CcPermission.with(requireContext())
            .add(Manifest.permission.SYSTEM_ALERT_WINDOW)
            .setRationaleMessage("몰테일 배송신청서를 자동으로 작성하기 위해 다른 앱 위에 표시 권한이 필요합니다.\n\n설정하지 않으면 자동으로 신청되지 않습니다.")
            .into(object : CcPermissionManager.Target {
                override fun onGranted() {
                    ContextCompat.startActivity(requireContext(), intent, null)
                }

                override fun onDenied(deniedList: ArrayList<String>?) {
                }
            })
            .check()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        sharedViewModel.shop.observe(viewLifecycleOwner, Observer {
            // The cast throws if the LiveData holds anything other than ShopData.
            val shop = it as ShopData

            // The view model receives the shop before its URL starts loading.
            viewModel.setShopData(shop)
            binding.webview.loadUrl(utils.buildUrl(shop.url))
        })

        viewModel.run {
            // Scripts are run one by one in list order.
            scriptInjectionData.observe(viewLifecycleOwner, EventObserver { scripts ->
                scripts.forEach {
                    CcLog.d("@@@ scriptEvent loadUrl script = $it")
                    WebViewHelper.evaluateScript(binding.webview, it)
                }
            })

            pageScriptsResult.observe(viewLifecycleOwner, EventObserver { pageScripts ->
                pageScripts.forEach {
                    CcLog.d("@@@ scriptEvent evaluateJavascript script = $it")
                    WebViewHelper.evaluateJavascript(binding.webview, it, true)
                }
            })

            intentEvent.observe(viewLifecycleOwner, EventObserver(::launchWithOverlayPermission))
            shareIntentEvent.observe(viewLifecycleOwner, EventObserver(::startActivity))

            openOutsideEvent.observe(viewLifecycleOwner, EventObserver {
                // NEW_TASK is added to the external view intent. When no app can handle the URL,
                // ActivityNotFoundException is caught and logged instead of crashing.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    CcLog.d("@@@ no activity to open url = $it")
                }
            })

            openInBrowserEvent.observe(viewLifecycleOwner, EventObserver {
                // The pair's first value is the URL and its second is the preserve-result flag for
                // the child activity.
                openChildWindow(it.first, it.second)
            })

            // A plain Observer, unlike the EventObserver calls around it. The pair's first value
            // is the sub title and its second is the URL loaded in the sub WebView.
            subWebViewUrl.observe(viewLifecycleOwner, Observer {
                binding.subWebviewLayout.subTitle.text = it.first
                binding.subWebviewLayout.subWebview.loadUrl(it.second)
            })

            captureEvent.observe(viewLifecycleOwner, EventObserver { showCaptureDialog() })
            homeEvent.observe(viewLifecycleOwner, EventObserver { activity?.finish() })
            backEvent.observe(viewLifecycleOwner, EventObserver { binding.webview.back() })
            forwardEvent.observe(viewLifecycleOwner, EventObserver { binding.webview.goForward() })
            reloadEvent.observe(viewLifecycleOwner, EventObserver { binding.webview.reload() })
            bookmarkEvent.observe(viewLifecycleOwner, EventObserver { showSaveDialog() })
            // The URL and title are read when the event fires, so the page currently shown is the
            // one shared.
            shareEvent.observe(viewLifecycleOwner, EventObserver {
                val url = binding.webview.url.orEmpty()
                val title = binding.webview.title.orEmpty()

                shareLink(url, title)
            })
        }

        // Listens for "action_scrap_finish" for as long as subscribeWithDisposable keeps it tied
        // to this fragment. A missing "script" extra is evaluated as an empty string.
        ScrapEvents.receive(requireContext(),"action_scrap_finish").subscribeWithDisposable(this) {
            WebViewHelper.evaluateScript(binding.webview, it.getStringExtra("script") ?: "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container, so the fragment returns the root itself. The
        // layout gets the view model and the view lifecycle owner.
        binding = ShoppingFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = this@ShoppingFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The user agent is read once from the main WebView, then passed both to the view model
        // and to the sub WebView.
        val userAgent = WebViewHelper.getUserAgent(binding.webview)

        binding.webview.apply {
            // Hands this WebView to the base class field, for WebViewFragment's own use.
            this@ShoppingFragment.webView = this
            setProgressBar(binding.progressBar)

            viewModel.setAgent(userAgent)
            // Page JavaScript can call android.call(url). Android runs such bridge methods on a
            // WebView background thread, not the main thread.
            addJavascriptInterface(object : Any() {
                @JavascriptInterface
                fun call(url: String) {
                    viewModel.handleUrlOverride(url)
                }
            }, "android")
        }

        binding.subWebviewLayout.apply {
            subWebview.apply {
                setProgressBar(subProgressBar)
                setUserAgent(userAgent)
                setUseWideViewPort(true)
            }
        }

        // The first access here creates the lazy pager adapter.
        binding.pager.adapter = pagerAdapter
    }

    /**
     * Only calls super.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
