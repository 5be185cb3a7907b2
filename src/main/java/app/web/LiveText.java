/*
 * Holds the live text banner's view references, its show and hide animations and the last message
 * styling, and leaves the actual display work to the loading controller through UI action codes.
 * show() stores the message, colors and size, then posts code 200 only while the wrapper is
 * INVISIBLE. hide() posts code 201 only while the wrapper is VISIBLE. toMap() exports the stored
 * styling as strings.
 */
package app.web;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.quadaren.common.MainActivity;
import com.quadaren.common.module.WebViewActionHandler;

import java.util.HashMap;
import java.util.Map;

import app.config.AnimRes;
import app.config.ResourceIds;

public class LiveText {
    private static MainActivity activity = MainActivity.instance;
    private static WebViewActionHandler module = activity.getLoadingController();

    private TextView textView = null;
    private View wrap = null;
    private Animation showAnim = null;
    private Animation hideAnim = null;
    private String message;
    private String backColor = "";
    private String textColor;
    private float textSize = 0f;

    /**
     * The views are looked up on MainActivity.instance, so the activity's layout must already
     * contain live_text and live_text_wrap. Otherwise wrap is null and show() and hide() throw.
     */
    public LiveText(){
        activity = MainActivity.instance;
        module = activity.getLoadingController();
        showAnim = AnimationUtils.loadAnimation(MainActivity.appContext, AnimRes.ani_livetext_show);
        hideAnim = AnimationUtils.loadAnimation(MainActivity.appContext, AnimRes.ani_livetext_hide);
        textView = (TextView) activity.findViewById(ResourceIds.live_text);
        wrap = activity.findViewById(ResourceIds.live_text_wrap);
    }

    public Animation getHideAnim() {
        return hideAnim;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("message", message);
        map.put("textColor", textColor);
        map.put("backColor", backColor);
        // textSize is turned into text with String.valueOf, so 14f becomes "14.0". Before the
        // first show(), message and textColor are null and backColor is "".
        map.put("textSize", String.valueOf(textSize));
        return map;
    }

    public View getWrap() {
        return wrap;
    }

    public Animation getShowAnim() {
        return showAnim;
    }

    public TextView getTextView() {
        return textView;
    }

    public void hide() {

        if (wrap.getVisibility() == View.VISIBLE) {
            module.postUiAction(201);
        }
    }

    public void show(String message, String textColor, String backColor, float textSize) {
        this.message = message;
        this.textColor = textColor;
        this.backColor = backColor;
        this.textSize = textSize;

        // The styling fields are updated even when nothing is posted. A wrapper that is GONE, or
        // already VISIBLE, keeps the new values but gets no action 200.
        if (wrap.getVisibility() == View.INVISIBLE) {
            module.postUiAction(200);
        }
    }
}
