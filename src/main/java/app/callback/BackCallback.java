package app.callback;

import app.binding.WebViewBackListener;

/**
 * Hands the event to its Listener with the source id that the binding gave it.
 */
public final class BackCallback implements WebViewBackListener {
    final Listener mListener;
    final int mSourceId;

    public BackCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onBackAvailable(boolean available) {
        mListener.onCheckedChanged(mSourceId, available);
    }

    public interface Listener {
        void onCheckedChanged(int sourceId, boolean available);
    }
}
