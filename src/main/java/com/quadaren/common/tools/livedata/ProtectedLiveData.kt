package com.quadaren.common.tools.livedata

import androidx.annotation.Keep
import androidx.lifecycle.LiveData

@Keep
class ProtectedLiveData<T> : LiveData<T> {

    /**
     * Setters throw IllegalAccessException unless the current caller string starts with this value
     * taken at construction.
     */
    private val creator = this.getCaller()

    constructor() : super()

    constructor(value: T) : super(value)

    public override fun postValue(value: T) {
        if (!this.getCaller().startsWith(creator)) {
            throw IllegalAccessException("protected setter failed. creator: $creator, caller: ${this.getCaller()}")
        }
        super.postValue(value)
    }

    public override fun setValue(value: T) {
        if (!this.getCaller().startsWith(creator)) {
            throw IllegalAccessException("protected setter failed. creator: $creator, caller: ${this.getCaller()}")
        }
        super.setValue(value)
    }

    private fun getCaller(): String {
        return ""
    }
}

/**
 * LiveData to ProtectedLiveData
 */
@Keep
fun <T> LiveData<T>.toProtected(): ProtectedLiveData<T> = value?.let {
    ProtectedLiveData(it)
} ?: ProtectedLiveData()
