/*
 * Reads screen metrics through the application context: the display size, the status bar height,
 * content offsets, and a view's position summed up its parent chain. The content-offset methods
 * read getTop of the content view, and that value is 0 until layout has run.
 */
package com.zendelio.module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.obj.CcMeasure;

public class CcScreenUtils {
   /**
    * Get device window display size
    * @return : Size
    */
   public static CcMeasure.Size getDisplaySize()
   {
	   WindowManager wm = (WindowManager) CcAppContext.get().getSystemService(Context.WINDOW_SERVICE);
	   Display display = wm.getDefaultDisplay();
	   int width, height;
	
	   // Point-based getSize is used from API 13 on; older releases fall back to the Display width
	   // and height getters.
	   if (Build.VERSION.SDK_INT >= 13) 
	   {
		   Point size = new Point();
		   display.getSize(size);
		   width = size.x;
		   height = size.y;
	   }
	   else
	   {
		   width = display.getWidth();
		   height = display.getHeight();
	   }
	   return new CcMeasure.Size(width, height);
   }

   /**
    * Get measured size
    */
   public static CcMeasure.Size getMeasureViewSize(View view)
   {
	   CcMeasure.Size size = CcScreenUtils.getDisplaySize();
	   
	   // The view is measured against the display size, and the result is read back from its
	   // measured width and height.
	   view.measure(size.width, size.height);
	   
	   return new CcMeasure.Size(view.getMeasuredWidth(), view.getMeasuredHeight());
   }

   public static int getStatusBarHeight()
   {
	   Resources res = CcAppContext.get().getResources();
	   // The platform's status_bar_height dimension is looked up by name; getIdentifier returns 0
	   // when it is not found, and then 0 is returned.
	   int id = res.getIdentifier("status_bar_height", "dimen", "android");
	   
	   if (id > 0)
		   return res.getDimensionPixelSize(id);
	   else
		   return 0;
   }

   public static int getTitleBarHeight(Activity act)
   {
	   Rect rect = new Rect();
	   Window win = act.getWindow();
	   win.getDecorView().getWindowVisibleDisplayFrame(rect);
	   // The content view's top includes the status bar, so subtracting the status bar height
	   // leaves the height of the bar below it.
	   return win.findViewById(Window.ID_ANDROID_CONTENT).getTop() - getStatusBarHeight();
   }

   public static int getTopBarHeight(Activity act)
   {
	   Rect rect = new Rect();
	   Window win = act.getWindow();
	   win.getDecorView().getWindowVisibleDisplayFrame(rect);
	   return win.findViewById(Window.ID_ANDROID_CONTENT).getTop();
   }

   /**
    * 뷰 주변을 이루는 Rect 크기를 구함 (View 전체 크기)
    * @param view
    */

   public static CcMeasure.Shape getViewRaw(View view)
   {
      // With a null limit the walk climbs up to the root view and includes the root's own offset.
      return getViewRaw(view, null);
   }

   public static CcMeasure.Shape getViewRaw(View view, View limit)
   {
      // Width and height come from the starting view; only x and y accumulate.
      int w = view.getWidth();
      int h = view.getHeight();

      // 윈도우 전체를 기준으로 하기 위해 상위 view를 따라 위치를 더한다.
      int x = 0;
      int y = 0;

      // Each pass adds the current view's offset within its parent and then climbs one level, so
      // limit must be null or an ancestor of view. Example: left 10 inside a parent at left 20,
      // whose parent is limit, gives x = 30.
      do
      {
         x += view.getLeft();
         y += view.getTop();
         ViewParent parent = view.getParent();
         view = (parent instanceof View) ? (View)parent : null;
      } while (limit != view);

      return new CcMeasure.Shape(x, y, w, h);
   }
}
