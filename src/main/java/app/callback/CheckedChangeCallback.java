package app.callback;

import android.widget.CompoundButton;

/**
 * Hands the event to its Listener with the source id that the binding gave it.
 */
public final class CheckedChangeCallback implements CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;

    public CheckedChangeCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mListener.onCompoundChanged(mSourceId, buttonView, isChecked);
    }

    public interface Listener {
        void onCompoundChanged(int sourceId, CompoundButton buttonView, boolean isChecked);
    }
}
