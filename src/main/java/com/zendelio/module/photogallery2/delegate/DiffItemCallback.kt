package com.zendelio.module.photogallery2.delegate

/**
 * Item comparison contract for list diffing; getChangePayload defaults to null, meaning no
 * partial-update payload.
 */
internal interface DiffItemCallback<T> {
    fun areItemsTheSame(oldItem: T, newItem: T): Boolean
    fun areContentsTheSame(oldItem: T, newItem: T): Boolean
    fun getChangePayload(oldItem: T, newItem: T): Any? = null
}
