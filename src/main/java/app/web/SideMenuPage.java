/*
 * Side menu web tab: it finds the sidemenu view, loads open and close animations that callers run
 * through the getters, and loads the menu URL last. When the open animation ends, sidemenu_back
 * becomes visible; the close animation has no listener here. Open, close and pin requests are
 * forwarded as module UI actions, and sendMessage passes a message as action 800 for page 1.
 */
package app.web;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quadaren.common.MainActivity;

import app.config.AnimRes;
import app.config.ResourceIds;

public class SideMenuPage extends WebTab {

  private View sideMenu = null;
  private Animation openAnimation = null;
  private Animation closeAnimation = null;

  public SideMenuPage(String menuUrl) {
    super(1);

    // Initialize
    sideMenu = activity.findViewById(ResourceIds.sidemenu);
    openAnimation = AnimationUtils.loadAnimation(MainActivity.appContext, AnimRes.ani_side_open);
    closeAnimation = AnimationUtils.loadAnimation(MainActivity.appContext, AnimRes.ani_side_close);

    openAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation arg0) {
      }

      @Override
      public void onAnimationRepeat(Animation arg0) {
      }

      @Override
      public void onAnimationEnd(Animation arg0) {
        activity.findViewById(ResourceIds.sidemenu_back).setVisibility(View.VISIBLE);
      }
    });

    // Load Menus
    getWebView().loadUrl(menuUrl);
  }

  public void requestOpen() {
    module.postUiAction(101);
  }

  public Animation getCloseAnimation() {
    return closeAnimation;
  }

  public Animation getOpenAnimation() { return openAnimation; }

  public View getSideMenu() {
    return sideMenu;
  }

  public void requestClose() {
    module.postUiAction(104);
  }

  /**
   * Only the exact string "true" posts 102; any other value, including null, posts 103.
   */
  public void setPinned(String isPinned) {
    if("true".equals(isPinned)) {
      module.postUiAction(102);
    } else {
      module.postUiAction(103);
    }
  }

  public void sendMessage(String msg) {
    int whichWebPage = 1;
    module.actionOnUiThread(800, whichWebPage, msg);
  }
}
