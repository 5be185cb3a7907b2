package com.quadaren.common.tools.livedata

import androidx.annotation.Keep
import androidx.lifecycle.LiveData

/**
 * LiveData to ProtectedLiveData
 */
@Keep
fun <T> LiveData<T>.toProtected(): ProtectedLiveData<T> = value?.let {
    ProtectedLiveData(it)
} ?: ProtectedLiveData()
