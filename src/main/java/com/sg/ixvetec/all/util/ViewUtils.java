/*
 * Returns a view's window coordinates as a new two-element array, x then y.
 */
package com.sg.ixvetec.all.util;

import android.view.View;

public class ViewUtils {
    /**
     * view在所在窗口中的坐标 [x, y]
     */
    public static int[] getLocationInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

}
