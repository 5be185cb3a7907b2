package app.callback;

import app.binding.PageFinishedListener;

/**
 * Hands the event to its Listener with the source id that the binding gave it.
 */
public final class PageFinishedCallback implements PageFinishedListener {
    final Listener mListener;
    final int mSourceId;

    public PageFinishedCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onPageFinished(String url) {
        mListener.onTextChanged(mSourceId, url);
    }

    public interface Listener {
        void onTextChanged(int sourceId, String url);
    }
}
