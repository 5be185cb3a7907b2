/*
 * Stand-in for androidx.databinding.ObservableBoolean (databinding-runtime is not served): a boolean value
 * that notifies its callbacks when set to another value.
 */
package androidx.databinding;

public class ObservableBoolean extends BaseObservableField {

    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean(Observable... dependencies) {
        super(dependencies);
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
