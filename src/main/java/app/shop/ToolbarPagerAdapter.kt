/*
 * Splits the shop toolbar shortcuts across pager pages, eight per page. The fixed list of fourteen
 * ToolbarData entries is built once from appConfig.mobileUrl. Each page becomes its own
 * RecyclerView with a four-column grid. Its ToolbarGridAdapter gets the whole list plus the page
 * index and picks out its own slice. Every entry carries an EventType (SUBWEBVIEW, CHILDWEBVIEW or
 * CAPTURE) that is bound along with it through the shared ShopViewModel.
 */
package app.shop

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.base.BindingViewHolder
import app.config.AppConfig
import app.shopping.ui.ToolbarItemBinding
import app.view.ToolbarStringIds
import com.zendelio.module.adapter.CcListPagerAdapter
import com.quadaren.common.data.data.EventType
import com.quadaren.common.data.data.ToolbarData

class ToolbarPagerAdapter(
    private val viewModel: ShopViewModel,
    private var appConfig: AppConfig
) : CcListPagerAdapter<ToolbarData>() {

    /**
     * The list is set once in init. getCount and every page read this same list, so its order
     * decides which page and which cell each shortcut lands on.
     */
    private val toolbarItems: List<ToolbarData>

    init {
        // Every URL is mobileUrl plus a fixed path, read once here. If appConfig is reassigned
        // later, the links that were already built do not change. The capture entry has an empty
        // URL.
        val mobileUrl = appConfig.mobileUrl
        toolbarItems = listOfNotNull(
            ToolbarData(
                ToolbarStringIds.toolbar_addr,
                "나의 해외주소",
                mobileUrl + "/my_address/new_index",
                EventType.SUBWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_cal,
                "배송비 계산기",
                mobileUrl + "/delivery_calculator/index",
                EventType.SUBWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_exc,
                "환율계산기",
                mobileUrl + "/delivery_calculator/currency_calculator",
                EventType.SUBWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_tariff,
                "품목별관세율",
                mobileUrl + "/delivery_calculator/tax_calculator",
                EventType.SUBWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_csize,
                "의류사이즈",
                mobileUrl + "/info_guides/cloth_size",
                EventType.SUBWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_ssize,
                "신발사이즈",
                mobileUrl + "/info_guides/shoes_size",
                EventType.SUBWEBVIEW
            ),

            ToolbarData(
                ToolbarStringIds.toolbar_write,
                "신청서작성",
                mobileUrl + "/orders/new_add",
                EventType.CHILDWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_buy,
                "다해줌",
                mobileUrl + "/mytails/dh_plus",
                EventType.CHILDWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_bookmark,
                "북마크목록",
                mobileUrl + "/app_bookmarks",
                EventType.CHILDWEBVIEW
            ),
            ToolbarData(ToolbarStringIds.toolbar_capture, "화면캡쳐", "", EventType.CAPTURE),

            ToolbarData(
                ToolbarStringIds.toolbar_faq,
                "FAQ",
                mobileUrl + "/malltails/beginner_guide?tab_type=tab3",
                EventType.CHILDWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_beginner,
                "초보자가이드",
                mobileUrl + "/malltails/beginner_guide?tab_type=tab2",
                EventType.CHILDWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_inquire,
                "1:1문의",
                mobileUrl + "/supports/write",
                EventType.CHILDWEBVIEW
            ),
            ToolbarData(
                ToolbarStringIds.toolbar_setting,
                "앱설정",
                mobileUrl + "/setup_malltails/index",
                EventType.CHILDWEBVIEW
            )
        )
    }

    companion object {
        /**
         * ToolbarGridAdapter works out offsets and counts with its own literal 8. Changing this
         * value by itself would make the page count and the page contents disagree.
         */
        const val ITEM_PER_PAGE = 8 // 2x4 grid
    }

    private fun countItems(): Int = toolbarItems.size

    ///////////////////////////////////////////////////////////////////////////
    // override
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 모든 항목을 보여주기 위한 총 페이지 개수
     * page number starts from 0
     * for example, if there were 9 items, we have 2 pages
     * roundUp(9 / 8)
     */
    override fun getCount(): Int = Math.ceil(1.0 * countItems() / ITEM_PER_PAGE).toInt()

    /**
     * A new RecyclerView is built for each page. With 14 items, page 0 shows items 0 to 7 and page
     * 1 shows items 8 to 13. In four columns, the last page's six items fill one row and half of
     * the next.
     */
    override fun getItemView(container: ViewGroup, position: Int): View {
        val view = RecyclerView(container.context)
        view.layoutManager = GridLayoutManager(container.context, 4)

        val adapter: BaseListAdapter<BindingViewHolder<ToolbarItemBinding>, ToolbarData> = ToolbarGridAdapter(
            viewModel,
            position,
            countItems()
        )
        // The full list is passed rather than a slice, because ToolbarGridAdapter adds the page
        // offset itself.
        adapter.setItems(toolbarItems)
        view.adapter = adapter

        return view
    }

    /**
     * The base class builds the page first. After that, the pager's own item list is reset to
     * toolbarItems on every call.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val i = super.instantiateItem(container, position)
        setItems(toolbarItems as ArrayList<ToolbarData>)
        return i
    }

}
