package app.callback;

import app.binding.WebViewForwardListener;

/**
 * Hands the event to its Listener with the source id that the binding gave it.
 */
public final class ForwardCallback implements WebViewForwardListener {
    final Listener mListener;
    final int mSourceId;

    public ForwardCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onForwardAvailable(boolean available) {
        mListener.onToggled(mSourceId, available);
    }

    public interface Listener {
        void onToggled(int sourceId, boolean available);
    }
}
