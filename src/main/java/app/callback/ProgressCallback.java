package app.callback;

import app.binding.ProgressListener;

/**
 * Hands the event to its Listener with the source id that the binding gave it.
 */
public final class ProgressCallback implements ProgressListener {
    final Listener mListener;
    final int mSourceId;

    public ProgressCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onProgressChanged(int progress) {
        mListener.onPageSelected(mSourceId, progress);
    }

    public interface Listener {
        void onPageSelected(int sourceId, int progress);
    }
}
