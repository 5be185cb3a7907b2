/*
 * Combines a behavior-style Rx subject with the data binding Observable contract, so one value
 * holder feeds both Rx subscribers and bound views. Every onNext, including calls made through
 * set, first passes the value to the subject and then notifies every registered binding callback.
 * The callback registry is created lazily on the first add; until then, notifying and removing do
 * nothing.
 */
package com.zendelio.module.architecture.rx;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import io.reactivex.internal.functions.ObjectHelper;

public class CcObservableSubject<T> extends CcBehaviorSubject<T> implements Observable {

    /**
     * Null until a callback is first added; the synchronized blocks only guard this null check and
     * the creation.
     */
    private transient PropertyChangeRegistry mCallbacks;

    public static <T> CcObservableSubject<T> create() {
        return new CcObservableSubject<>();
    }

    public static <T> CcObservableSubject<T> createDefault(T defVal) {
        return new CcObservableSubject<>(defVal);
    }

    public CcObservableSubject() {
        super();
    }

    public CcObservableSubject(T defVal) {
        super();
        // Stores the default without going through onNext, so no binding callback is notified for
        // the initial value; a null default throws NullPointerException.
        value.lazySet(ObjectHelper.requireNonNull(defVal, "defaultValue is null"));
    }
    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                mCallbacks = new PropertyChangeRegistry();
            }
        }
        mCallbacks.add(callback);
    }

    public T get()  { return getValue(); }

    public void set(T val) { onNext(val); }

    public void notifyChange() {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        // Field id 0 is the id data binding uses to mean every property changed.
        mCallbacks.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int fieldId) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }

        }
        mCallbacks.notifyCallbacks(this, fieldId, null);
    }

    @Override
    public void onNext(T t) {
        // Rx subscribers receive the value before binding callbacks are told about the change.
        super.onNext(t);
        notifyChange();
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.remove(callback);
    }
}
