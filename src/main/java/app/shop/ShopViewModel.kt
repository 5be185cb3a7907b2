/*
 * Holds the state of a shop WebView screen and turns WebView callbacks and UI actions into
 * LiveData that the view observes. Once setShopData and setAgent have both supplied values, a
 * script entity is loaded and turned into a page lookup store. Each page start or finish URL is
 * looked up in that store, and the result drives the loading overlay, the bottom bar, the loading
 * image and the scripts injected after load. URL overrides go through a classifier that calls back
 * into onEmptyHost, and button presses become Event values. Page start and finish are appended to
 * a log that is uploaded when the ViewModel is cleared.
 */
package app.shop

import android.content.Intent
import android.graphics.drawable.AnimationDrawable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.zendelio.module.animator.CcAnimator
import com.zendelio.module.common.CcLog
import com.zendelio.module.common.CcUtils
import com.zendelio.module.webview.tools.CcUriClassfierInterface
import com.zendelio.module.webview.tools.CcUriClassifier
import com.quadaren.common.data.data.CustomNotifyData
import com.quadaren.common.data.data.EventType
import com.quadaren.common.data.data.PageData
import com.quadaren.common.data.data.ShopData
import com.quadaren.common.data.data.TipData
import com.quadaren.common.data.data.ToolbarData
import com.quadaren.common.domain.entity.DhMenuEntity
import com.quadaren.common.domain.entity.ScriptEntity
import com.quadaren.common.tools.livedata.ProtectedLiveData

import app.base.AnalyticsTracker
import app.base.DisposableViewModel
import app.base.subscribeWithDisposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.livedata.operators.combineLatest
import app.livedata.operators.debounce
import app.livedata.operators.mapConstant
import app.livedata.operators.merge
import app.livedata.operators.withLatestFrom

import app.script.HtmlFetcher
import app.script.PageLookup
import app.script.UiHelper

import app.scrap.ScrapUseCase

import app.view.ViewIds

import kit.tuple.booleanOr
import kit.tuple.boxIf
import kit.tuple.stringOr
import kit.tuple.valueOr

import app.event.Event

import app.common.AppUtils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 쇼핑몰 WebView 화면의 상태와 이벤트를 보유하는 ViewModel.
 */
class ShopViewModel @javax.inject.Inject
constructor(
    private val useCase: ScrapUseCase,
    private val contextService: UiHelper,
    private val pageDataStoreFactory: PageLookup.PageLookupFactory,
    private val utils: AppUtils,
    private val appFirebase: AnalyticsTracker,
    val webViewScrapService: HtmlFetcher
) : DisposableViewModel(),
    CcUriClassifier.Classifiable {

    // The classifier is given this ViewModel as its Classifiable, so hosts it recognises are
    // routed back into callbacks here, such as onEmptyHost.
    private val uriClassifier = CcUriClassifier("malltail", this)

    // ---- 애니메이터 ----
    val loadingDrawable: AnimationDrawable = contextService.createLoadingAnimation()
    // Fades in over 200 ms while sliding from a relative Y offset of 0.2 back to 0.
    val contentFadeInAnimator =
        CcAnimator.animate(200).fadeIn().relativeTranslationY(0.2f, 0f).create()
    val fadeOutAnimator = CcAnimator.animate(200).fadeOut().create()
    val overlayFadeInAnimator = CcAnimator.animate(200).fadeIn().create()
    val overlayFadeOutAnimator = CcAnimator.animate(200).fadeOut().create()
    // Each menu, toolbar and footer gets its own animator from the helpers, so starting one never
    // restarts another that shares the same settings.
    val menuInAnimator = createBottomInAnimation()
    val menuOutAnimator = createBottomOutAnimation()
    val toolbarInAnimator = createBottomInAnimation()
    val toolbarOutAnimator = createBottomOutAnimation()
    val footerInAnimator = createBottomInAnimation()
    val footerOutAnimator = createBottomOutAnimation()
    val topInAnimator = CcAnimator.animate(200).translationIn(4).fadeIn().create()
    val dimOutAnimator = CcAnimator.animate(200).fadeOut().create()

    // Private and written only through setShopData, so every shop change also reaches the
    // analytics call there.
    private val shopData = MutableLiveData<ShopData>()
    val agentData = ProtectedLiveData<String>()

    // shopData 와 agentData 가 모두 준비되면 스크립트 엔티티를 로드하고, 그로부터 페이지 데이터 저장소를 만듭니다.
    private val scriptEntityData = shopData.combineLatest(agentData).switchMap { (shopData, agent) ->
        loadScriptEntity(shopData.shop, shopData.userId, agent, shopData.dh.toString())
    }
    // Side effects run when a script entity arrives, before the store is built. A non-empty agent
    // that differs from the current one is written back to agentData, so combineLatest emits again
    // and the switchMap above starts a fresh load. Empty fields leave the previous values in place.
    private val pageDataStore = scriptEntityData.map { scriptEntity ->
        if (scriptEntity.title.isNotEmpty()) {
            loadingData.value = scriptEntity.title
        }
        if (scriptEntity.agent.isNotEmpty() && scriptEntity.agent != agentData.value) {
            agentData.value = scriptEntity.agent
        }
        if (scriptEntity.dhLogo.isNotEmpty()) {
            titleData.value = scriptEntity.dhLogo
        }
        if (scriptEntity.dhMenu.isNotEmpty()) {
            menuData.value = scriptEntity.dhMenu
        }
        // A new store is built for each script entity, so later URL lookups use the newest script
        // data.
        pageDataStoreFactory.create(scriptEntity)
    }

    val titleData = MutableLiveData<String>()
    val menuData = MutableLiveData<List<DhMenuEntity>>()

    val dhData = shopData.map { it.dh }
    private val currentUrl = ProtectedLiveData<String>()
    private val finishedUrl = ProtectedLiveData<String>()

    // Recomputed only when a new start URL arrives, and paired with whichever store was built most
    // recently.
    private val startPageData = currentUrl.withLatestFrom(pageDataStore).map { (url, pageStore) ->
        CcLog.d("@@@ startPageData.get() url = $url")
        pageStore.get(url)
    }
    private val finishPageData = finishedUrl.withLatestFrom(pageDataStore).map { (url, pageStore) ->
        CcLog.d("@@@ finishPageData.get() url = $url")
        pageStore.get(url)
    }
    // The script list is rebuilt on every page finish, combining the looked-up page data with the
    // current shop data.
    private val scriptsData = finishPageData.withLatestFrom(shopData).map { (finishPageData, shopData) ->
        buildScripts(shopData, finishPageData)
    }
    val loadingData = ProtectedLiveData<String>()
    // Each loading text maps to false and is held for 5000 ms. For example, a title set at t=0
    // turns the overlay on, and it turns off again at t=5000 unless another title arrives first.
    private val loadingDelayed = loadingData.mapConstant(false).debounce(5000L)

    val loadingVisible = loadingData.map { it.isNotEmpty() }.merge(
        loadingDelayed
    )

    // True only when the started page is a buy URL; every page finish forces it back to false.
    val bottomVisible = startPageData.withLatestFrom(currentUrl).map { (page) -> page.isBuyUrl }.merge(
        finishedUrl.map { false }
    )

    private val injectedScripts = ProtectedLiveData<List<String>>()
    // The scripts are wrapped in Event before they reach the view.
    val scriptInjectionData = injectedScripts.map { Event(it) }

    /** 페이지 로드가 끝났을 때 주입할 스크립트 목록. */
    val pageScriptsResult = scriptsData.map { Event(it) }

    val tipData = ProtectedLiveData<TipData?>()
    val menuOpen = ProtectedLiveData<Boolean>()
    val subWebViewVisible = ProtectedLiveData(false)
    val subWebViewUrl = ProtectedLiveData<Pair<String, String>>()
    val dialogVisible = ProtectedLiveData<Boolean>()
    val browserVisible = ProtectedLiveData<Boolean>()
    val bookmarked = ProtectedLiveData(false)
    val pageStarted = ProtectedLiveData(true)
    val pageLoaded = ProtectedLiveData(false)

    // A loading image is shown only for dh shops, and it is cleared to an empty string when the
    // page finishes.
    val loadingImageUrl = startPageData.withLatestFrom(currentUrl, dhData).map { (page, _, dh) ->
            if (dh) page.dhLoadingImg else ""
        }.merge(
        finishedUrl.map { "" }
    )
    // True only for a dh shop while a loading image is showing; a finished page sets it to false.
    val canGoBack = currentUrl.withLatestFrom(loadingImageUrl, dhData).map { (_, image, dh) ->
            dh && image.isNotEmpty()
        }.merge(
        finishedUrl.map { false }
    )
    val notifyData = MutableLiveData<CustomNotifyData?>()
    val showLoading = ProtectedLiveData(false)
    val redirecting = ProtectedLiveData(false)
    val pendingNavigation = ProtectedLiveData(false)

    val intentEvent = ProtectedLiveData<Event<Intent>>()
    val shareIntentEvent = ProtectedLiveData<Event<Intent>>()
    val openOutsideEvent = ProtectedLiveData<Event<String>>()
    val openInBrowserEvent = ProtectedLiveData<Event<Pair<String, Boolean>>>()
    val captureEvent = ProtectedLiveData<Event<Unit>>()
    val homeEvent = ProtectedLiveData<Event<Unit>>()
    val backEvent = ProtectedLiveData<Event<Unit>>()
    val forwardEvent = ProtectedLiveData<Event<Unit>>()
    val reloadEvent = ProtectedLiveData<Event<Unit>>()
    val bookmarkEvent = ProtectedLiveData<Event<Unit>>()
    val shareEvent = ProtectedLiveData<Event<Unit>>()

    // ==================== Actions ====================

    fun addBookmark(name: String, url: String) {
        // A bookmark request is ignored when no shop data has been set yet.
        val shopData = this.shopData.value
        if (shopData != null) {
            useCase.fetchDefault(shopData.userId, shopData.shop, name, url)
                .subscribe { bookmarkCheckEntity ->
                    if (bookmarkCheckEntity.result) {
                        // A toast appears only when the result is positive; a negative result
                        // gives no feedback.
                        CcUtils.toast("등록되었습니다")
                    }
                }
        }
    }

    fun setShopData(shopData: ShopData) {
        this.shopData.value = shopData
        // The content label sent to the analytics tracker depends on the shop's dh flag.
        val shopState = boxIf(shopData.dh, "다해줌").valueOr("쇼핑")
        appFirebase.logSelectContent("", shopData.shop, shopState)
    }

    fun setAgent(agent: String) {
        agentData.value = agent
    }

    fun setBookmarked(bookmarked: Boolean) {
        this.bookmarked.value = bookmarked
    }

    fun isBookmarked(): Boolean {
        return bookmarked.value == true
    }

    fun handleUrlOverride(url: String): Boolean {
        CcLog.d("@@@ shouldOverrideUrl url = $url")
        // Non-http URLs, such as app schemes, are logged before classification.
        if (!url.startsWith("http")) {
            appFirebase.logExecuteScheme(url)
        }
        // The classifier's result is returned as the override decision for the WebView.
        return uriClassifier.classify(url)
    }

    fun requestCapture() {
        // captureEvent fires only after permission is granted.
        utils.requestStoragePermission { isGranted ->
            if (isGranted) {
                captureEvent.value = Event()
            }
        }
    }

    fun openSubWebView(title: String, url: String) {
        subWebViewUrl.value = Pair(title, url)
        subWebViewVisible.value = true
    }

    fun updateLoading(loading: Boolean) {
        // When pendingNavigation is null, the call does nothing. When it is true, the call is used
        // up: the flag is reset to false and showLoading is left alone. Only when it is false does
        // the loading value get applied.
        if (pendingNavigation.value != null) {
            if (pendingNavigation.value == true) {
                pendingNavigation.value = false
            } else {
                showLoading.value = loading
            }
        }
    }

    fun toggleMenuOpen() {
        bookmarked.value = !booleanOr(bookmarked.value)
    }

    fun injectScript(functionScript: String) {
        // Unlike injectMenuScript, this also clears both loading flags, so the next updateLoading
        // call is applied right away.
        injectedScripts.value = listOf(functionScript)
        showLoading.value = false
        pendingNavigation.value = false
    }

    fun resetLoadingFlags() {
        showLoading.value = false
        pendingNavigation.value = false
    }

    fun injectMenuScript(menuScript: String) {
        // An empty menu script is dropped, and the loading flags are left unchanged.
        if (menuScript.isNotEmpty()) {
            injectedScripts.value = listOf(menuScript)
        }
    }

    fun closeSubWebView() {
        // Closing the sub view also clears the bookmarked state along with the reset.
        setBookmarked(false)
        resetSubWebView()
    }

    fun onTabSelected(position: Int) {
    }

    fun onToolbarButtonClick(resId: Int) {
        // The title bar buttons map to the same events as the toolbar buttons, and title_close
        // sends the user home. Ids not listed here are ignored.
        when (resId) {
            ViewIds.btn_home -> homeEvent.value = Event()
            ViewIds.btn_back -> backEvent.value = Event()
            ViewIds.btn_forward -> forwardEvent.value = Event()
            ViewIds.btn_reload -> reloadEvent.value = Event()
            ViewIds.btn_bookmark -> bookmarkEvent.value = Event()
            ViewIds.btn_share -> shareEvent.value = Event()
            ViewIds.title_backward -> backEvent.value = Event()
            ViewIds.title_forward -> forwardEvent.value = Event()
            ViewIds.title_refresh -> reloadEvent.value = Event()
            ViewIds.title_close -> homeEvent.value = Event()
        }
    }

    fun shareLink(url: String, title: String) {
        val encodedUrl = utils.urlEncode(url)
        // The page URL is encoded first so that it travels as a single query value inside the
        // shared text.
        val bridgeUrl = "http://post.shop.example/app/share_link_bridge.php?url=$encodedUrl"
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, bridgeUrl)

        // The chooser is sent as an event, so the view decides when to start it.
        val chooserIntent = Intent.createChooser(intent, "공유")
        shareIntentEvent.value = Event(chooserIntent)
    }

    private fun openChildWebView(url: String) {
        // A child view is opened through the same browser event as inbrowser links, with
        // navigation set to false.
        openInBrowserEvent.value = Event(Pair(url, false))
    }

    fun openGuide(url: String) {
        // Opening the guide also closes the side menu.
        openSubWebView("더 쉬운설명", url)
        menuOpen.value = false
    }

    fun toggleMenu() {
        val currentMenuOpen = menuOpen.value
        // A null state becomes false, so the first toggle before any value is set closes the menu
        // instead of opening it.
        menuOpen.value = currentMenuOpen != null && !currentMenuOpen
    }

    fun handleToolbarData(data: ToolbarData) {
        // Event types other than capture, sub view and child view are ignored.
        when (data.eventType) {
            EventType.CAPTURE -> requestCapture()
            EventType.SUBWEBVIEW -> openSubWebView(data.name, data.url)
            EventType.CHILDWEBVIEW -> openChildWebView(data.url)
            else -> {}
        }
    }

    fun resetSubWebView() {
        // The sub view is reset to an empty title and a blank page, so the old page does not show
        // when it opens again.
        subWebViewUrl.value = Pair("", "about:blank")
        subWebViewVisible.value = false
    }

    fun isSubWebViewVisible(): Boolean {
        return subWebViewVisible.value == true
    }

    @CcUriClassfierInterface
    override fun onEmptyHost(queryParams: Map<String, String>, url: String?): Boolean {
        CcLog.d("@@@ onEmptyHost params = $queryParams")
        // Only the first key found is handled, checked in this order: copytext, outbrowser,
        // inbrowser, paybrowser. Every branch returns true.
        if (queryParams.get("copytext") != null) {
            val copyText = stringOr(queryParams.get("copytext"))
            contextService.copyToClipboard(copyText)
            contextService.showToast("클립보드에 저장되었습니다")
        } else if (queryParams.get("outbrowser") != null) {
            val outUrl = utils.urlDecode(stringOr(queryParams.get("outbrowser")))
            openOutsideEvent.value = Event(outUrl)
            return true
        } else if (queryParams.get("inbrowser") != null) {
            val inUrl = utils.urlDecode(stringOr(queryParams.get("inbrowser")))
            // Navigation is enabled only when the parameter is exactly the string true.
            val navigation = queryParams.get("navigation") == "true"
            openInBrowserEvent.value = Event(Pair(inUrl, navigation))
            return true
        } else if (queryParams.get("paybrowser") != null) {
            val inUrl = utils.urlDecode(stringOr(queryParams.get("paybrowser")))
            openInBrowserEvent.value = Event(Pair(inUrl, false))
        }
        return true
    }

    fun onPageFinished(url: String) {
        CcLog.d("@@@ onPageFinished url = $url")
        // Setting finishedUrl triggers the finish lookup, the script rebuild and the resets of the
        // bottom bar, loading image and back state.
        finishedUrl.value = url
        pageLoaded.value = true
        // Page events are logged only after shop data exists.
        this.shopData.value?.let { logEvent("finish", url, it.userId) }
    }

    fun onPageStarted(url: String) {
        CcLog.d("@@@ onPageStarted url = $url")
        // currentUrl is set first so the start lookup runs before the other flags change.
        currentUrl.value = url
        pageStarted.value = true
        hideAfterDelay()
        showLoading.value = false
        redirecting.value = false
        pageLoaded.value = false
        this.shopData.value?.let { logEvent("start", url, it.userId) }
    }

    private fun buildScripts(shopData: ShopData, pageData: PageData): List<String> {
        val scripts = mutableListOf<String>()
        // The user and device id assignment comes first so the page scripts that follow can read
        // those variables.
        scripts += "javascript:var buyxingUserId='${shopData.userId}'; var buyxingDeviceId='${utils.deviceId()}'"
        scripts += pageData.scripts
        return scripts.toList()
    }

    /** 스크립트 엔티티를 로드해 [MutableLiveData] 로 노출합니다. */
    private fun loadScriptEntity(
        shop: String,
        userId: String,
        agent: String,
        dh: String
    ): MutableLiveData<ScriptEntity> {
        val scriptEntity = MutableLiveData<ScriptEntity>()
        // subscribeWithDisposable ties the request to this ViewModel's disposables. switchMap
        // observes only the newest MutableLiveData, so results from earlier loads are no longer
        // seen.
        useCase.getScript(shop, userId, agent, dh)
            .subscribeWithDisposable(this) { entity ->
                scriptEntity.value = entity
            }
        return scriptEntity
    }

    private fun logEvent(event: String, url: String?, userId: String) {
        val buildId = utils.getBuildId(true)
        val timestamp =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))

        // The fields are separated by ^, with device model and OS version joined by |. Each line
        // ends in a newline so appended entries stay one per line.
        val message =
            "$buildId^$userId^$timestamp^$event^${utils.deviceModel()}|${utils.osVersion()}^$url\n"
        useCase.appendLog(message)
    }

    private fun createBottomInAnimation(): CcAnimator = CcAnimator.animate(200).translationIn(8).create()

    private fun createBottomOutAnimation(): CcAnimator = CcAnimator.animate(200).translationOut(8).create()

    override fun onCleared() {
        // Logs appended during the session are uploaded before the ViewModel is torn down.
        useCase.uploadLog()
        super.onCleared()
    }

    private fun hideAfterDelay() {
        // The menu closes immediately, and the tip is cleared 200 ms later on the main thread.
        menuOpen.value = false
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            tipData.value = null
        }
    }

    /** 네비게이션이 예정되었음을 표시. */
    fun markPendingNavigation() {
        // Set when a navigation is expected, so that the next updateLoading call is consumed
        // instead of changing showLoading.
        pendingNavigation.value = true
    }

    /** 다이얼로그 표시 상태 설정. */
    fun setDialogVisible(visible: Boolean) {
        dialogVisible.value = visible
    }

    /** 브라우저 표시 상태 설정. */
    fun setBrowserVisible(visible: Boolean) {
        browserVisible.value = visible
    }
}
