/*
 * View holder that inflates a RecyclerView row layout and keeps the data binding bound to that
 * row.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<DB : ViewDataBinding>(parent: ViewGroup, layoutId: Int) :
    RecyclerView.ViewHolder(inflate(parent, layoutId)) {

    /**
     * Needs a data binding layout of type DB; a null result throws.
     */
    val binding: DB = DataBindingUtil.bind<DB>(itemView)!!

    companion object {
        /**
         * Runs as the superclass constructor argument, before binding is set. attachToRoot is
         * false because the RecyclerView attaches the row itself.
         */
        fun inflate(parent: ViewGroup, layoutId: Int): View =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
