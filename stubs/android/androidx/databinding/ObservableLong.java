/*
 * Stand-in for androidx.databinding.ObservableLong (databinding-runtime is not served): a long value
 * that notifies its callbacks when set to another value.
 */
package androidx.databinding;

public class ObservableLong extends BaseObservableField {

    private long mValue;

    public ObservableLong() {
    }

    public ObservableLong(long value) {
        mValue = value;
    }

    public ObservableLong(Observable... dependencies) {
        super(dependencies);
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
