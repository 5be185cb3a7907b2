/*
 * Runs the shopping mall web tab with native header (back, forward, close) and footer (home,
 * category, cart, guide) image buttons. The constructor loads the URL and wires a show animation
 * that reveals the frame and resets footer icons, plus a hide animation that swaps back to
 * frameProc. It then fills the button maps before initHeader and initFooter size the bars and
 * attach one listener per bar. Footer taps track the selection in currentTab, swap icons and run
 * page scripts through evaluateJs, with activeFlag from setGuideActive deciding category
 * visibility and guide icons. Other methods forward requests as numbered module UI actions.
 */
package app.web;

import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quadaren.common.MainActivity;

import java.util.HashMap;
import java.util.Map;

import app.config.AnimRes;
import app.config.AppConfig;
import app.config.ResourceIds;
import app.config.WpsGuideResources;

public class ShoppingmallPage extends WebTab {

  private String title = "";
  private Animation showAnimation = null;
  private Animation hideAnimation = null;
  /**
   * Key of the highlighted footer tab; "init" means none, so the next footer tap never returns
   * early and no previous icon is restored.
   */
  private String currentTab = "init";
  /**
   * Holds 0 or 59; the footer listener shows the category tab and the guide dh icons only while it
   * is 59.
   */
  private int activeFlag = 0;
  /**
   * Keeps the last setTouchBlocked value so isBackKeyBlocked can report it.
   */
  private boolean touchBlocked = false;

  // 하단
  public HashMap<String, ImageButton> tabButtons = null;

  // 상단
  public HashMap<String, ImageButton> headerButtons = null;

  /**
   * Each icon id is chosen once per instance: the Japanese flag wins over the Vietnamese one, and
   * with neither set the default resource is used; e.g. both flags true gives the _jp icon.
   */
  private int homeIcon = (AppConfig.getInstance().isJapanese) ?
      WpsGuideResources.wps_footer_home_jp : (AppConfig.getInstance().isVietnamese)? WpsGuideResources.wps_footer_home_vn : WpsGuideResources.wps_footer_home;
  private int homeActiveIcon = (AppConfig.getInstance().isJapanese) ?
      WpsGuideResources.wps_footer_home_active_jp : (AppConfig.getInstance().isVietnamese) ?  WpsGuideResources.wps_footer_home_active_vn  : WpsGuideResources.wps_footer_home_active;
  private int categoryIcon = (AppConfig.getInstance().isJapanese) ?
      WpsGuideResources.wps_footer_category_jp : (AppConfig.getInstance().isVietnamese)? WpsGuideResources.wps_footer_category_vn : WpsGuideResources.wps_footer_category;
  private int categoryActiveIcon = (AppConfig.getInstance().isJapanese) ?
      WpsGuideResources.wps_footer_category_active_jp : (AppConfig.getInstance().isVietnamese)? WpsGuideResources.wps_footer_category_active_vn : WpsGuideResources.wps_footer_category_active;
  private int cartIcon = (AppConfig.getInstance().isJapanese) ?
      WpsGuideResources.wps_footer_cart_jp : (AppConfig.getInstance().isVietnamese)? WpsGuideResources.wps_footer_cart_vn : WpsGuideResources.wps_footer_cart;
  private int cartActiveIcon = (AppConfig.getInstance().isJapanese) ?
      WpsGuideResources.wps_footer_cart_active_jp : (AppConfig.getInstance().isVietnamese)? WpsGuideResources.wps_footer_cart_active_vn : WpsGuideResources.wps_footer_cart_active;
  private int guideIcon = (AppConfig.getInstance().isJapanese) ?
      WpsGuideResources.wps_footer_guide_jp : (AppConfig.getInstance().isVietnamese)? WpsGuideResources.wps_footer_guide_vn : WpsGuideResources.wps_footer_guide;
  private int guideDhIcon = (AppConfig.getInstance().isJapanese) ?
      WpsGuideResources.wps_footer_guide_dh_jp : (AppConfig.getInstance().isVietnamese)? WpsGuideResources.wps_footer_guide_dh_vn : WpsGuideResources.wps_footer_guide_dh;
  private int guideDhActiveIcon = (AppConfig.getInstance().isJapanese) ?
      WpsGuideResources.wps_footer_guide_dh_active_jp : (AppConfig.getInstance().isVietnamese)? WpsGuideResources.wps_footer_guide_dh_active_vn : WpsGuideResources.wps_footer_guide_dh_active;

  /**
   * Order matters: both button maps must be filled before initHeader and initFooter, which look
   * buttons up by key.
   */
  public ShoppingmallPage(String shoppingmallUrl) {
    super(3);

    // Load Shopping Mall
    getWebView().loadUrl(shoppingmallUrl);

    // Initialize
    showAnimation = AnimationUtils.loadAnimation(MainActivity.appContext, AnimRes.ani_right_to_left_show);
    hideAnimation = AnimationUtils.loadAnimation(MainActivity.appContext, AnimRes.ani_top_to_bottom_hide);

    // Starting the show animation reveals the frame at once and clears the footer selection back
    // to "init".
    showAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation arg0) {
        activity.findViewById(ResourceIds.frameShoppingmall).setVisibility(View.VISIBLE);
        resetFooterIcons();
      }

      @Override
      public void onAnimationRepeat(Animation arg0) {
      }

      @Override
      public void onAnimationEnd(Animation arg0) {
      }
    });

    // The frame is hidden only when the hide animation ends, and frameProc is shown in the same
    // callback, so one replaces the other without a gap.
    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        activity.findViewById(ResourceIds.frameShoppingmall).setVisibility(View.GONE);
        activity.findViewById(ResourceIds.frameProc).setVisibility(View.VISIBLE);
      }
    });

    // 하단
    ImageButton homeFooterButton = (ImageButton) activity.findViewById(ResourceIds.wps_home_button);
    ImageButton categoryFooterButton = (ImageButton) activity.findViewById(ResourceIds.wps_category_button);
    ImageButton cartFooterButton = (ImageButton) activity.findViewById(ResourceIds.wps_cart_button);
    ImageButton guideFooterButton = (ImageButton) activity.findViewById(ResourceIds.wps_guide_button);
    // These keys are the names the footer listener and initFooter compare and look up.
    tabButtons = new HashMap<String, ImageButton>();
    tabButtons.put("home", homeFooterButton);
    tabButtons.put("category", categoryFooterButton);
    tabButtons.put("cart", cartFooterButton);
    tabButtons.put("guide", guideFooterButton);

    // 상단
    headerButtons = new HashMap<>();
    ImageButton backHeaderButton = (ImageButton) activity.findViewById(ResourceIds.wps_back_button);
    ImageButton forwardHeaderButton = (ImageButton) activity.findViewById(ResourceIds.wps_foawrd_button);
    ImageButton closeHeaderButton = (ImageButton) activity.findViewById(ResourceIds.wps_close_button);
    headerButtons.put("back", backHeaderButton);
    // The forward button is keyed "foward"; initHeader and HeaderButtonListener use the same key,
    // so all three must change together.
    headerButtons.put("foward", forwardHeaderButton);
    headerButtons.put("close", closeHeaderButton);

    // 상단
    initHeader();
    // 하단
    initFooter();
  }

  /**
   * With 59 the next footer taps show the category tab and use the dh guide icons; only the guide
   * image changes right away.
   */
  public void setGuideActive(boolean isActive) {
    if(isActive) {
      activeFlag = 59;
      ImageButton guideFooterButton = (ImageButton) activity.findViewById(ResourceIds.wps_guide_button);
      guideFooterButton.setImageResource(guideDhIcon);
    } else {
      activeFlag = 0;
      ImageButton guideFooterButton = (ImageButton) activity.findViewById(ResourceIds.wps_guide_button);
      guideFooterButton.setImageResource(guideIcon);
    }
  }

  /**
   * The title is stored before action 507 is posted, so getTitle already returns it then.
   */
  public void setTitle(String newTitle) {
    title = newTitle;
    module.postUiAction(507);
  }

  /**
   * Each of back and forward gets its active image only when the WebView history allows that
   * direction.
   */
  public void updateNavigationButtons() {
    if(self.getWebView().canGoBack()) {
      ImageButton backHeaderButton = (ImageButton) activity.findViewById(ResourceIds.wps_back_button);
      backHeaderButton.setImageResource(WpsGuideResources.wps_header_back_active);
    } else {
      ImageButton backHeaderButton = (ImageButton) activity.findViewById(ResourceIds.wps_back_button);
      backHeaderButton.setImageResource(WpsGuideResources.wps_header_back);
    }
    if(self.getWebView().canGoForward()) {
      ImageButton forwardHeaderButton = (ImageButton) activity.findViewById(ResourceIds.wps_foawrd_button);
      forwardHeaderButton.setImageResource(WpsGuideResources.wps_header_forward_active);
    } else {
      ImageButton forwardHeaderButton = (ImageButton) activity.findViewById(ResourceIds.wps_foawrd_button);
      forwardHeaderButton.setImageResource(WpsGuideResources.wps_header_forward);
    }
  }

  public void requestRefresh() {
    module.postUiAction(502);
  }

  /**
   * Returns true once postUiAction(503) returns; any exception is swallowed and shows up only as
   * false.
   */
  public boolean trySendCartRequest() {
    boolean success = false;
    try {
      module.postUiAction(503);
      success = true;
    } catch(Exception ee) {
    }

    return success;
  }

  public void requestReload() {
    module.postUiAction(501);
  }

  /**
   * Only the home and cart images are reset; category and guide keep what they show. Setting
   * "init" lets the next tap act even on the last selected tab.
   */
  public void resetFooterIcons() {
    tabButtons.get("home").setImageResource(homeIcon);
    tabButtons.get("cart").setImageResource(cartIcon);
    currentTab = "init";
  }

  public Animation getHideAnimation() {
    return hideAnimation;
  }

  public Animation getShowAnimation() {
    return showAnimation;
  }

  /**
   * Returns an empty string when the module call throws, so only the log tells a failure apart
   * from an empty title.
   */
  public String fetchShoppingmallTitle() {
    String title = "";
    try {
      title = module.getWebString(506);
    } catch(Exception ee) {
      Log.d("chromium", "Parcelio Native - getShoppingmallTitle Failed! : " + ee.getMessage());
    }
    return title;
  }

  public String fetchShoppingmallUrl() {
    String url = "";
    try {
      url = module.getWebString(505);
    } catch(Exception ee) {
      Log.d("chromium", "Parcelio Native - getShoppingmallUrl Failed! : " + ee.getMessage());
    }
    return url;
  }

  public String getTitle() {
    return title;
  }

  public int getActiveFlag() {
    return activeFlag;
  }

  /**
   * Ignores empty results. Otherwise the activity restarts first, visibility follows
   * requireCapture, the clear-history flag is set, the result goes out as action 802 for page 3,
   * and the session is reset.
   */
  public void handleResult(boolean requireCapture, boolean waitCapRegister, String result) {
    if(!result.isEmpty()) {
      activity.restartActivity();
      setVisible(requireCapture);
      setClearHistoryPending(waitCapRegister);
      int whichWebPage = 3;
      module.actionOnUiThread(802, whichWebPage, result);
      services.getSessionService().reset();
    }
  }

  public void sendToShoppingmall(String msg) {
    int whichWebPage = 3;
    module.actionOnUiThread(508, whichWebPage, msg);
  }

  /**
   * Only the exact string "true" blocks; any other value, including null, unblocks. The listener
   * captures the value and, when blocking, consumes every touch so the WebView gets none; each
   * call replaces the earlier listener.
   */
  public void setTouchBlocked(String value) {
    Log.d("chromium", "Parcelio Native - dontTouchShoppingmall : " + value);
    final boolean newValue = "true".equals(value);
    touchBlocked = newValue;
    getWebView().setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        if (newValue) return true;
        return false;
      }
    });
  }

  /** While touches are blocked the back key leaves this page alone too. */
  public boolean isBackKeyBlocked() {
    return touchBlocked;
  }

  /** The footer's home action. */
  public void loadHome() {
    // Runs the same script as the footer's home tab but leaves currentTab and the icons unchanged.
    services.getCacheService().evaluateJs("try{ f.util.goShoppingmallHome(); } catch(e){ }");
  }

  public void openShoppingmall() {
    activity.restartActivity();
    module.postUiAction(500);
  }

  public void sendMessage(String msg) {
    module.actionOnUiThread(800, 3, msg);
  }

  public void requestExit() {
    module.postUiAction(504);
  }

  class HeaderButtonListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      String newButton = null;
      ImageButton button = null;
      // Finds the key whose button id equals the clicked view's id.
      for(Map.Entry<String, ImageButton> entry : headerButtons.entrySet()) {
        if(view.getId() == entry.getValue().getId()) {
          newButton = entry.getKey();
          button = entry.getValue();
        }
      }

      if(newButton.equals("back")) {
        getWebView().goBack();
      } else if(newButton.equals("foward")) {
        getWebView().goForward();
      } else if(newButton.equals("close")) {
        module.postUiAction(600);
      }
    }
  }

  class FooterButtonListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      String newTab = null;
      ImageButton button = null;
      // Same id lookup as the header listener, giving the tapped tab's key and button.
      for(Map.Entry<String, ImageButton> entry : tabButtons.entrySet()) {
        if(view.getId() == entry.getValue().getId()) {
          newTab = entry.getKey();
          button = entry.getValue();
        }
      }

      // Tapping the selected tab again does nothing: no script runs and no icons change.
      if(currentTab.equals(newTab)) return;
      // First restore the previous tab's image. With activeFlag not 59 the category tab is hidden
      // instead, and guide returns to its dh or plain icon to match the flag.
      if(!currentTab.equals("init")) {
        if(currentTab.equals("home")) {
          tabButtons.get(currentTab).setImageResource(homeIcon);
        } else if(currentTab.equals("category")) {
          if(activeFlag == 59) {
            tabButtons.get(currentTab).setImageResource(categoryIcon);
            tabButtons.get(currentTab).setVisibility(View.VISIBLE);
          } else {
            tabButtons.get(currentTab).setVisibility(View.GONE);
          }
        } else if(currentTab.equals("cart")) {
          tabButtons.get(currentTab).setImageResource(cartIcon);
        } else if(currentTab.equals("guide")) {
          if(activeFlag == 59) {
            tabButtons.get(currentTab).setImageResource(guideDhIcon);
          }
          else {
            tabButtons.get(currentTab).setImageResource(guideIcon);
          }
        }
      }
      // Then activate the new tab and run its script. With activeFlag 0 a category tap only hides
      // that button and runs no script, yet still becomes currentTab; e.g. from home, tapping
      // category hides it, and a later home tap highlights home and hides category again.
      if(newTab.equals("home")) {
        button.setImageResource(homeActiveIcon);
        services.getCacheService().evaluateJs("try{ f.util.goShoppingmallHome(); } catch(e){ }");
      } else if(newTab.equals("category")) {
        if(activeFlag == 59) {
          button.setImageResource(categoryActiveIcon);
          button.setVisibility(View.VISIBLE);
          services.getCacheService().evaluateJs("try{ f.util.goShoppingmallCategory(); } catch(e){ }");
        } else {
          button.setVisibility(View.GONE);
        }
      } else if(newTab.equals("cart")) {
        button.setImageResource(cartActiveIcon);
        services.getCacheService().evaluateJs("try{ f.util.goShoppingmallCart(); } catch(e){ }");
      } else if(newTab.equals("guide")) {
        // Guide always runs its script, but its image changes only when activeFlag is 59.
        if(activeFlag == 59) {
          button.setImageResource(guideDhActiveIcon);
        }
        services.getCacheService().evaluateJs("try{ f.util.clickWPSFooterGuide(); } catch(e){ }");
      }
      currentTab = newTab;
    }
  }

  /**
   * Converts dp with the current display density and truncates; e.g. 9dp at density 2.625 is
   * 23.625 and yields 23.
   */
  private int toPixels(int dp) {
    Resources r = activity.getResources();
    int px = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        r.getDisplayMetrics()
    );
    return px;
  }

  /**
   * Sizes the footer to 49dp, pads each tab 9dp above and 3dp below, and shares one listener among
   * all four buttons.
   */
  private void initFooter() {
    int heightDpFooter = 49;
    int paddingTopDpFooter = 9;
    int paddingBottomDpButton = 3;
    int heightPxFooter = toPixels(heightDpFooter);
    int paddingTopPxButton = toPixels(paddingTopDpFooter);
    int paddingBottomPxButton = toPixels(paddingBottomDpButton);

    RelativeLayout footer = (RelativeLayout) activity.findViewById(ResourceIds.wpsFooter);
    footer.getLayoutParams().height = heightPxFooter;
    tabButtons.get("home").setPadding(0, paddingTopPxButton, 0, paddingBottomPxButton);
    tabButtons.get("category").setPadding(0, paddingTopPxButton, 0, paddingBottomPxButton);
    tabButtons.get("cart").setPadding(0, paddingTopPxButton, 0, paddingBottomPxButton);
    tabButtons.get("guide").setPadding(0, paddingTopPxButton, 0, paddingBottomPxButton);
    // Home starts highlighted and as currentTab, so a first tap on home is ignored.
    tabButtons.get("home").setImageResource(homeActiveIcon);
    currentTab = "home";

    FooterButtonListener clickListener = new FooterButtonListener();
    for(Map.Entry<String, ImageButton> entry : tabButtons.entrySet()) {
      entry.getValue().setOnClickListener(clickListener);
    }
  }

  /**
   * Sizes the header to 43dp with 9dp padding above and below each button, then shares one
   * listener among back, forward and close.
   */
  private void initHeader() {
    int heightDpBackground = 43;
    int paddingTopDpButton = 9;
    int paddingBottomDpButton = 9;
    int heightPxBackground = toPixels(heightDpBackground);
    int paddingTopPxButton = toPixels(paddingTopDpButton);
    int paddingBottomPxButton = toPixels(paddingBottomDpButton);

    RelativeLayout background = (RelativeLayout) activity.findViewById(ResourceIds.wpsHeader);
    background.getLayoutParams().height = heightPxBackground;
    headerButtons.get("back").setPadding(0, paddingTopPxButton, 0, paddingBottomPxButton);
    headerButtons.get("foward").setPadding(0, paddingTopPxButton, 0, paddingBottomPxButton);
    headerButtons.get("close").setPadding(0, paddingTopPxButton, 0, paddingBottomPxButton);

    HeaderButtonListener clickListener = new HeaderButtonListener();
    for(Map.Entry<String, ImageButton> entry : headerButtons.entrySet()) {
      entry.getValue().setOnClickListener(clickListener);
    }
  }
}
