/*
 * Drives the proc web tab, which starts visible and loads its URL with a cache buster. The show
 * animation makes frameProc visible as it starts, and the hide animation sets it GONE only when it
 * ends. handleResult and loadHome send navigation through module action 802 for page 2, while
 * visible2 is a separate flag set only from status strings.
 */
package app.web;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quadaren.common.MainActivity;

import app.config.AnimRes;
import app.config.DeepLinkUtils;
import app.config.ResourceIds;

public class ProcPage extends WebTab {

  private boolean visible2 = false;
  private String homeUrl;
  private Animation showAnimation = null;
  private Animation hideAnimation = null;

  public ProcPage(String procUrl) {
    super(2);
    setVisible(true);
    homeUrl = procUrl;

    // Load Proc
    getWebView().loadUrl(DeepLinkUtils.appendCacheBuster(procUrl));
    getWebView();

    // Initialize
    showAnimation = AnimationUtils.loadAnimation(MainActivity.appContext, AnimRes.ani_top_to_bottom_show);
    hideAnimation = AnimationUtils.loadAnimation(MainActivity.appContext, AnimRes.ani_right_to_left_hide);

    // Visibility is set at the start so the frame is on screen for the whole slide-in.
    showAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation arg0) {
        activity.findViewById(ResourceIds.frameProc).setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation arg0) {
      }

      @Override
      public void onAnimationEnd(Animation arg0) {
      }
    });
    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation arg0) {
      }

      @Override
      public void onAnimationRepeat(Animation arg0) {
      }

      @Override
      public void onAnimationEnd(Animation arg0) {
        activity.findViewById(ResourceIds.frameProc).setVisibility(View.GONE);
      }
    });
  }

  public void onStatusChanged(String isVisible) {
    setVisible2("true".equals(isVisible));
  }

  public void requestStart() {
    module.postUiAction(601);
  }

  public boolean isVisible2() {
    return visible2;
  }

  /**
   * Does nothing for an empty result. Otherwise the clear-history flag is set before the result
   * goes out as action 802; a visible result goes through resetState, which restarts the activity,
   * a hidden one only hides this tab, and the session is reset last.
   */
  public void handleResult(boolean visible, boolean waitForCapRegister, String result) {
    if(!result.isEmpty()) {
      setClearHistoryPending(waitForCapRegister);
      if(visible) {
        resetState();
      } else {
        setVisible(false);
      }

      int whichWebPage = 2;
      module.actionOnUiThread(802, whichWebPage, result);
      services.getSessionService().reset();
    }
  }

  /** Reloads the page this tab started with. */
  public void loadHome() {
    // Takes the same action 802 route as handleResult, with a fresh cache buster on the starting
    // URL.
    module.actionOnUiThread(802, 2, DeepLinkUtils.appendCacheBuster(homeUrl));
  }

  public void setVisible2(boolean isVisible) {
    visible2 = isVisible;
  }

  /**
   * Action 600 is posted only when there is no sync service or it is not loading.
   */
  public void resetState() {
    setVisible(true);
    activity.restartActivity();
    if(services.getSyncService() == null || !services.getSyncService().isLoading()) {
      module.postUiAction(600);
    }
  }
}
