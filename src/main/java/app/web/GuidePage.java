/*
 * Shows the guide web tab: the constructor makes the guide layout transparent, loads the
 * configured guide URL with a cache buster, and pads the layout's bottom by 49dp in pixels.
 * onToggle turns a type and status pair into one of four module UI actions.
 */
package app.web;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import app.config.AppConfig;
import app.config.DeepLinkUtils;
import app.config.ResourceIds;

public class GuidePage extends WebTab {

  public GuidePage() {
    super(5);
    RelativeLayout layoutGuide = (RelativeLayout) activity.findViewById(ResourceIds.layoutGuide);
    layoutGuide.setBackgroundColor(Color.TRANSPARENT);
    getWebView().loadUrl(DeepLinkUtils.appendCacheBuster(AppConfig.getInstance().guideUrl));

    int paddingDpGuide = 49;
    Resources r = activity.getResources();
    // Scales by display density and truncates, so 49dp is 49 px at density 1.0 and 147 px at 3.0.
    int px = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        paddingDpGuide,
        r.getDisplayMetrics()
    );
    layoutGuide.setPadding(0, 0, 0, px);
  }

  /**
   * A type other than guide or btn, or a status other than "true" or "false", posts nothing.
   */
  public void onToggle(String type, String status) {
    if("guide".equals(type)) {
      if("true".equals(status)) {
        module.postUiAction(300);
      } else if("false".equals(status)) {
        module.postUiAction(301);
      }
    } else if("btn".equals(type)) {
      if("true".equals(status)) {
        module.postUiAction(302);
      } else if("false".equals(status)) {
        module.postUiAction(303);
      }
    }
  }
}
