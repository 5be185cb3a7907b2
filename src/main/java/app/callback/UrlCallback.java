package app.callback;

import com.zendelio.module.webview.CcWebView;

/**
 * Hands the event to its Listener with the source id that the binding gave it.
 */
public final class UrlCallback implements CcWebView.CcUrlListener {
    final Listener mListener;
    final int mSourceId;

    public UrlCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return mListener.onCheckedTextChanged(mSourceId, url);
    }

    public interface Listener {
        boolean onCheckedTextChanged(int sourceId, String url);
    }
}
