/*
 * Shows one page of the toolbar grid. It holds the full item list and binds each cell to the item
 * at its page offset. It reports only as many cells as that page holds, and gives every holder the
 * shared ShopViewModel.
 */
package app.shop

import android.view.ViewGroup
import app.base.BaseListAdapter
import app.base.BindingViewHolder
import app.shopping.ui.ToolbarItemBinding
import app.view.DimenIds
import app.view.LayoutResources
import com.zendelio.module.common.utils.CcViewUtils
import com.quadaren.common.data.data.ToolbarData

class ToolbarGridAdapter(
    private val viewModel: ShopViewModel,
    private val page: Int,
    private val totalItems: Int
) : BaseListAdapter<BindingViewHolder<ToolbarItemBinding>, ToolbarData>() {

    override fun onBindViewHolder(holder: BindingViewHolder<ToolbarItemBinding>, position: Int) {
        val itemBinding = holder.binding
        // The literal 8 has to equal ToolbarPagerAdapter.ITEM_PER_PAGE. For example, page 1 at
        // position 2 binds item 10.
        val itemPosition = page * 8 + position

        itemBinding.setItem(getItem(itemPosition))
        itemBinding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ToolbarItemBinding> {
        val context = parent.context
        val toolbarHeight = context.resources.getDimension(DimenIds.toolbar_height).toInt()
        val holder = BindingViewHolder<ToolbarItemBinding>(parent, LayoutResources.shopping_activity_toolbar_item)

        holder.binding.setViewModel(viewModel)
        // Half of toolbar_height is passed for each item view.
        CcViewUtils.height(holder.itemView, toolbarHeight / 2)

        return holder
    }

    override fun getItemCount(): Int {
        // the last page only holds the remaining items
        val pageCount = Math.ceil(1.0 * totalItems / 8).toInt()
        // With 14 items, pageCount is 2, so page 1 shows 14 - 8 = 6 cells and page 0 shows 8.
        return if (page == pageCount - 1) totalItems - page * 8 else 8
    }
}
