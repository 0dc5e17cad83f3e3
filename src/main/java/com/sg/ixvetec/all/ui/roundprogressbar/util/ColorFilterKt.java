/*
 * Tints a drawable with a color resource using SRC_ATOP blending, which paints the color only
 * where the drawable already has pixels. From Android Q onward it sets a BlendModeColorFilter, and
 * earlier versions use the PorterDuff-mode overload.
 */
package com.sg.ixvetec.all.ui.roundprogressbar.util;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class ColorFilterKt {

    public static final void setColorFilterCompat(final Drawable drawable,
                                                  final Context context,
                                                  int colorRes) {
        final int color = ContextCompat.getColor(context, colorRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
