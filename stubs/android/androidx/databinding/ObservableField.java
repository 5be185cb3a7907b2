/*
 * Stand-in for androidx.databinding.ObservableField (databinding-runtime is not served): an object
 * value that notifies its callbacks when set to another object.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservableField {

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public ObservableField(Observable... dependencies) {
        super(dependencies);
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
