package app.web;

import android.net.Uri;

/**
 * The controller page (WPC, tab 0). It loads the controller URL, is navigated by the bridge and
 * remembers the last URL the shopping mall started and finished, from which the current store is
 * read.
 */
public class LoadUrlAction extends WebTab {
  private String startedUrl = "";
  private String finishedUrl = "";

  public LoadUrlAction(String controllerUrl) {
    super(0);
    getWebView().loadUrl(controllerUrl);
  }

  public void navigate(String url) {
    module.actionOnUiThread(802, 0, url);
  }

  /** The host of the shop page last finished in the shopping mall, or last started; "" if none. */
  public String getCurrentStore() {
    String url = finishedUrl.isEmpty() ? startedUrl : finishedUrl;
    String host = Uri.parse(url).getHost();
    return host == null ? "" : host;
  }

  public void setStartedUrl(String url) {
    startedUrl = url;
  }

  public void setFinishedUrl(String url) {
    finishedUrl = url;
  }
}
