/*
 * Shows at most one floating overlay view holding an image in its own system window and slides it
 * toward a dock point. All state is static and shared: the overlay view, a cached WindowManager
 * and the window's layout params. show() creates the view, builds the params and adds the window,
 * then starts the dock animation. It also starts the animation when the view already exists. The
 * view writes its animated position into the same params object and calls hide() when it arrives.
 * hide() removes the window and clears the view and params so the next show() starts fresh.
 */
package com.sg.ixvetec.all.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatViewManager {
    /**
     * Non-null exactly while the overlay is attached to the window manager; isShowing() reports
     * this.
     */
    private static FloatingFileView view;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;

    public static void show(Context context, float x, float y, float x1, float y1, Drawable drawable) {
        // The WindowManager is cached from the first context passed in and reused for later calls.
        WindowManager windowManager = getWindowManager(context);
        if (view == null) {
            view = new FloatingFileView(context, drawable, x1, y1);
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                // Overlay window type depends on the platform version
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                layoutParams.format = PixelFormat.TRANSPARENT;
                // The overlay never takes focus, and touches outside its bounds go to the windows
                // beneath it.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // START|TOP makes x and y offsets from the top-left corner, the same frame as the
                // dock coordinates the view computes.
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.x = (int) x;
                layoutParams.y = (int) y;
            }
            // The view keeps this same object and overwrites its x and y on every animation frame.
            view.setParams(layoutParams);
            windowManager.addView(view, layoutParams);
        }
        view.animateToDock();
    }

    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public static boolean isShowing() {
        return view != null;
    }

    /**
     * Package-private because FloatingFileView calls it when the animation reaches the dock.
     * Clearing the params makes the next show() rebuild them from its own x and y.
     */
    static void hide(Context context) {
        if (view != null) {
            getWindowManager(context).removeView(view);
            view = null;
            layoutParams = null;
        }
    }
}
