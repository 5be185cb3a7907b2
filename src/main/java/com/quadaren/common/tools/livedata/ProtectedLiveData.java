package com.quadaren.common.tools.livedata;

import androidx.annotation.Keep;
import androidx.lifecycle.MediatorLiveData;

/**
 * Java, so that Kotlin callers can write {@code data.value = v} (a setter overridden in Kotlin
 * gives no synthetic property).
 */
@Keep
public class ProtectedLiveData<T> extends MediatorLiveData<T> {

    /**
     * Setters throw IllegalStateException unless the current caller string starts with this value
     * taken at construction.
     */
    private final String creator = this.getCaller();

    public ProtectedLiveData() {
        super();
    }

    public ProtectedLiveData(T value) {
        super(value);
    }

    @Override
    public void postValue(T value) {
        if (!this.getCaller().startsWith(creator)) {
            throw new IllegalStateException("protected setter failed. creator: " + creator + ", caller: " + this.getCaller());
        }
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        if (!this.getCaller().startsWith(creator)) {
            throw new IllegalStateException("protected setter failed. creator: " + creator + ", caller: " + this.getCaller());
        }
        super.setValue(value);
    }

    private String getCaller() {
        return "";
    }
}
