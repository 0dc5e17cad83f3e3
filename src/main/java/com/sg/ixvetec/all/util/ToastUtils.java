/*
 * Shows short text toasts from any thread by posting the work to the main looper, reusing one
 * shared Toast.
 */
package com.sg.ixvetec.all.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 消息提示工具类, 用于显示toast, 支持在非主线程中调用,
 * 显示时切换到主线程
 */
public class ToastUtils {
    public static void showToast(Context context, String msg) {
        showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Created on the first call with that call's context and duration; later calls only change its
     * text and show it again.
     */
    private static Toast mToast;

    /**
     * Bound to the main looper, so the posted block runs on the UI thread even when showToast is
     * called from a worker thread.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static void showToastWithDuration(final Context context, final String text, final int duration) {
        new Thread(() -> mMainHandler.post(() -> {
            if (mToast != null) {
                mToast.setText(text);
            } else {
                mToast = Toast.makeText(context, text, duration);
                mToast.setGravity(Gravity.BOTTOM, 0, 100);
                mToast.show();
            }
            mToast.show();
        })).start();
    }


}
