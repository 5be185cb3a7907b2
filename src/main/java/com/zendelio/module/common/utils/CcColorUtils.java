package com.zendelio.module.common.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

/**
 * 요소의 상태에 따라 다른 색을 지정할 수 있도록 ColorStateList를 만들어 준다.
 * 예를들어, 버튼이 눌러진 경우, 선택된 경우에 각각 다르게 배경색을 지정하고자 할때,
 * 인자로 기본색을 넘겨주면 버튼이 눌러진 경우와 선택된 경우를 지원하는 ColorStateList를 생성해준다.
 */
public class CcColorUtils {

    public static ColorStateList getPressedColor(int color) {
        return getStateColor(color, android.R.attr.state_pressed);
    }

    public static ColorStateList getSelectedColor(int color) {
        return getStateColor(color, android.R.attr.state_selected);
    }

    // 요소가 특정 상태가 되었을때의 색을 직접 지정하지 않는다.
    // 기본색을 기반으로 자동 생성해 준다.
    public static ColorStateList getStateColor(int color, int stateAttr) {
        // Draws one pixel through a filter that multiplies each channel by 0xE5/0xFF (229/255,
        // about 90%) and adds 1, then reads it back as the darker state color. ARGB_4444 keeps 4
        // bits per channel, so the result is quantized.
        Bitmap tmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setColorFilter(new LightingColorFilter(Color.parseColor("#E5E5E5"), 1));

        Canvas c = new Canvas(tmp);
        c.drawPoint(0, 0, paint);
        return getStateColor(color, tmp.getPixel(0, 0), stateAttr);
    }

    // 요소가 특정 상태가 되었을때의 색을 직접 지정한다.
    public static ColorStateList getPressedColor(int color, int pressedColor) {
        return getStateColor(color, pressedColor, android.R.attr.state_pressed);
    }

    public static ColorStateList getSelectedColor(int color, int selectedColor) {
        return getStateColor(color, selectedColor, android.R.attr.state_selected);
    }

    public static ColorStateList getStateColor(int color, int stateColor, int stateAttr) {
        // -stateAttr matches when the state is absent. The two entries pair index-wise with color,
        // then stateColor.
        return new ColorStateList(
                new int[][]{{-stateAttr}, {stateAttr}},
                new int[]{color, stateColor}
        );
    }
}
