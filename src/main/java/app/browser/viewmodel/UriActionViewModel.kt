/*
 * Turns app-scheme URIs into one-shot UI events. classifyUrl hands a URL to a CcUriClassifier that
 * holds this view model as its callback. onEmptyHost then maps the query parameters to a clipboard
 * copy or to Event values on the LiveData fields. Views observe those fields to open browsers,
 * start shop requests or close screens, while loading and progress carry page state set from
 * outside.
 */
package app.browser.viewmodel

import android.content.Intent
import app.base.DisposableViewModel
import app.script.UiHelper
import app.scrap.ScrapUseCase
import app.common.AppUtils
import com.zendelio.module.webview.tools.CcUriClassfierInterface
import com.zendelio.module.webview.tools.CcUriClassifier
import com.quadaren.common.tools.livedata.ProtectedLiveData
import javax.inject.Inject
import app.event.Event
import kit.tuple.Tuple3
import kit.tuple.stringOr

class UriActionViewModel @Inject constructor(
    useCase: ScrapUseCase,
    private val contextService: UiHelper,
    private val utils: AppUtils
) : DisposableViewModel(), CcUriClassifier.Classifiable {
    /**
     * Passes this instance as the Classifiable target, so classification results come back through
     * overrides such as onEmptyHost.
     */
    private val uriClassifier = CcUriClassifier("malltail", this)

    val loading = ProtectedLiveData(false)
    val progress = ProtectedLiveData<Int>()
    val fileList = ProtectedLiveData<Event<List<String>>>()
    val intentEvent = ProtectedLiveData<Event<Intent>>()
    val outBrowserUrl = ProtectedLiveData<Event<String>>()
    val inBrowserRequest = ProtectedLiveData<Event<Pair<String, Boolean>>>()
    /**
     * The tuple holds url, shop and user_id, with user_id set to an empty string when the
     * parameter is absent.
     */
    val shopRequest = ProtectedLiveData<Event<Tuple3<String, String, String>>>()
    val topBrowserUrl = ProtectedLiveData<Event<String>>()
    val topBrowserPlainUrl = ProtectedLiveData<Event<String>>()
    val topBrowserShopRequest = ProtectedLiveData<Event<Tuple3<String, String, String>>>()
    val closeInBrowser = ProtectedLiveData<Event<Boolean>>()
    val closeEvent = ProtectedLiveData<Event<Unit>>()
    val closeAllEvent = ProtectedLiveData<Event<Unit>>()

    fun emitClose() {
        closeEvent.value = Event()
    }

    fun emitCloseAll() {
        closeAllEvent.value = Event()
    }

    // Host-less scheme URIs: the action is chosen by which query parameter is present
    @CcUriClassfierInterface
    override fun onEmptyHost(params: Map<String, String?>, host: String?): Boolean {
        // Only the first matching key in this chain runs. The copytext and outbrowser branches do
        // not return, so the same URI's inbrowser_close or topbrowser keys are still handled
        // below.
        if (params["copytext"] != null) {
            val str = stringOr(params["copytext"])
            contextService.copyToClipboard(str)
            contextService.showToast("클립보드에 저장되었습니다")
        } else if (params["url"] != null && params["shop"] != null) {
            shopRequest.value = Event(Tuple3(stringOr(params["url"]), stringOr(params["shop"]), params["user_id"] ?: ""))
            return true
        }
        else if (params["outbrowser"] != null) {
            outBrowserUrl.value = Event(utils.urlDecode(stringOr(params["outbrowser"])))
        } else if (params["inbrowser"] != null) {
            // navigation counts as on only when it is exactly "true"; any other value, or no
            // value, gives false.
            inBrowserRequest.value = Event(utils.urlDecode(stringOr(params["inbrowser"])) to (params["navigation"] == "true"))
            return true
        } else if (params["paybrowser"] != null) {
            // paybrowser reuses the in-browser event with navigation always off.
            inBrowserRequest.value = Event(utils.urlDecode(stringOr(params["paybrowser"])) to false)
            return true
        }

        // Example: copytext=a&inbrowser_close=1&all=true copies "a", shows the toast, then emits
        // closeInBrowser with true.
        if (params["inbrowser_close"] != null) {
            closeInBrowser.value = Event(params["all"] == "true")
            return true
        }

        if (params["topbrowser"] != null) {
            val url = stringOr(params["topbrowser"])
            // Only in=true keeps the page inside, choosing the shop tuple when shop is present;
            // otherwise the URL goes to topBrowserUrl.
            if (params["in"] != "true")
                topBrowserUrl.value = Event(url)
            else if (params["shop"] != null)
                topBrowserShopRequest.value = Event(Tuple3(url, stringOr(params["shop"]), params["user_id"] ?: ""))
            else
                topBrowserPlainUrl.value = Event(url)

            // This is emitted after the open event, so a close request follows the navigation it
            // came with.
            if (params["close"] == "true")
                closeInBrowser.value = Event(params["all"] == "true")
        }
        // Every path returns true, whether or not any parameter matched.
        return true
    }

    fun setProgress(progress: Int) {
        this.progress.value = progress
    }

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    fun classifyUrl(url: String): Boolean {
        return uriClassifier.classify(url)
    }
}
