package app.callback;

import app.binding.PageStartedListener;

/**
 * Hands the event to its Listener with the source id that the binding gave it.
 */
public final class PageStartedCallback implements PageStartedListener {
    final Listener mListener;
    final int mSourceId;

    public PageStartedCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onPageStarted(String url) {
        mListener.onTabChanged(mSourceId, url);
    }

    public interface Listener {
        void onTabChanged(int sourceId, String url);
    }
}
