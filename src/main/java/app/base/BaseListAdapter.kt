/*
 * Adapter base that holds the current item list and redraws every row whenever the list is
 * replaced.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<VH : BindingViewHolder<*>, T> : RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()

    fun setItems(newItems: List<T>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? {
        // A position out of range gives null, e.g. position 3 in a 3-item list.
        return items.getOrNull(position)
    }
}
