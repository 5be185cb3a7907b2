/*
 * Web tab (WebTab index 4) that loads its popup URL unless it is empty, keeps a content string,
 * and posts action 700 or 701 when shown or hidden.
 */
package app.web;

public class PopupPage extends WebTab {

  private String content = "";

  public PopupPage(String popupUrl) {
    super(4);

    // Load Popup
    if(!"".equals(popupUrl)) {
      getWebView().loadUrl(popupUrl);
    }
  }

  public String getContent() { return content; }

  public void setContent(String arg) {
    content = arg;
  }

  public void setShown(boolean arg) {
    setVisible(arg);
    if(arg) {
      module.postUiAction(700);
    } else {
      module.postUiAction(701);
    }
  }
}
