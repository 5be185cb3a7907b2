/*
 * Stand-in for androidx.databinding.ObservableInt (databinding-runtime is not served): a int value
 * that notifies its callbacks when set to another value.
 */
package androidx.databinding;

public class ObservableInt extends BaseObservableField {

    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    public ObservableInt(Observable... dependencies) {
        super(dependencies);
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
