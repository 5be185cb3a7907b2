/*
 * Stand-in for androidx.databinding.ObservableFloat (databinding-runtime is not served): a float value
 * that notifies its callbacks when set to another value.
 */
package androidx.databinding;

public class ObservableFloat extends BaseObservableField {

    private float mValue;

    public ObservableFloat() {
    }

    public ObservableFloat(float value) {
        mValue = value;
    }

    public ObservableFloat(Observable... dependencies) {
        super(dependencies);
    }

    public float get() {
        return mValue;
    }

    public void set(float value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
