/*
 * Adapts a replaceable DiffItemCallback to DiffUtil.ItemCallback by forwarding each comparison to
 * itemCallback. While itemCallback is null, every pair counts as different and no payload is
 * produced.
 */
package com.zendelio.module.photogallery2.delegate

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

internal class DiffItemCallbackDelegate<T>: DiffUtil.ItemCallback<T>() {
    /**
     * Can be swapped at any time. While it is null, areItemsTheSame is false for every pair, so
     * DiffUtil treats every row as removed and inserted.
     */
    var itemCallback: DiffItemCallback<T>? = null

    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
        return itemCallback?.areItemsTheSame(oldItem, newItem) ?: false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
        return itemCallback?.areContentsTheSame(oldItem, newItem) ?: false
    }

    override fun getChangePayload(oldItem: T & Any, newItem: T & Any): Any? {
        return itemCallback?.getChangePayload(oldItem, newItem)
    }
}
