package com.quadaren.common.tools.livedata

import androidx.annotation.Keep
import androidx.lifecycle.LiveData

/**
 * LiveData to ProtectedLiveData, which follows this LiveData's later values while it is observed
 */
@Keep
fun <T> LiveData<T>.toProtected(): ProtectedLiveData<T> = (value?.let {
    ProtectedLiveData(it)
} ?: ProtectedLiveData()).also { result -> result.addSource(this) { result.value = it } }
