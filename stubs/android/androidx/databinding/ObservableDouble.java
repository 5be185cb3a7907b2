/*
 * Stand-in for androidx.databinding.ObservableDouble (databinding-runtime is not served): a double value
 * that notifies its callbacks when set to another value.
 */
package androidx.databinding;

public class ObservableDouble extends BaseObservableField {

    private double mValue;

    public ObservableDouble() {
    }

    public ObservableDouble(double value) {
        mValue = value;
    }

    public ObservableDouble(Observable... dependencies) {
        super(dependencies);
    }

    public double get() {
        return mValue;
    }

    public void set(double value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
