/*
 * Displays one image, inflated from view_file_select, inside an overlay window and animates it to
 * a dock point near MainActivity.selectView. FloatViewManager creates it, hands it the window's
 * layout params through setParams, adds it to the window and then calls animateToDock. That order
 * matters, because animateToDock reads its start position from those params. Each frame,
 * PointEvaluator interpolates a Point and updatePosition writes it into the shared params. Every
 * frame either moves the window or, on reaching the dock, asks FloatViewManager to remove the
 * view.
 */
package com.sg.ixvetec.all.ui.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.items.Point;
import com.sg.ixvetec.all.ui.main.MainActivity;
import com.sg.ixvetec.all.util.ViewUtils;

public class FloatingFileView extends LinearLayout {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;

    public FloatingFileView(Context context, Drawable drawable, float x1, float y1) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_file_select, this);
        ImageView img = findViewById(R.id.float_img);
        img.setImageDrawable(drawable);
    }

    /**
     * Interpolates linearly per axis and truncates to int. For example, start (0,100), end (200,0)
     * and fraction 0.25 give (50,75).
     */
    public static class PointEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;
            float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
            float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
            return new Point((int) x, (int) y);
        }
    }

    /**
     * At fraction 1 the evaluator returns the dock coordinates exactly, so the last frame matches
     * the dock check and removes the view instead of updating its layout.
     */
    private void updatePosition(Point dock, ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        final int x = layoutParams.x = point.x;
        final int y = layoutParams.y = point.y;
        // Once the view reaches the dock it is removed from the window
        if (x == dock.x && y == dock.y) {
            FloatViewManager.hide(context);
        } else {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * Scales by horizontal dpi over DENSITY_DEFAULT (160). For example, 10 dp with an xdpi of 320
     * gives round(10 × 2) = 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public void animateToDock() {
        // The start is wherever the window currently sits, so a repeated call continues from the
        // current position.
        Point currentPoint = new Point(layoutParams.x, layoutParams.y);
        int[] location = ViewUtils.getLocationInWindow(MainActivity.selectView);

        // The target is 10 dp to the right of and 50 dp above the select view's window location.
        Point dock = new Point(location[0] + dpToPx(10), location[1] - dpToPx(50));

        // ofObject with a custom evaluator is needed because ValueAnimator cannot interpolate
        // Point values by itself.
        ValueAnimator anim = ValueAnimator.ofObject(new PointEvaluator(), currentPoint, dock);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updatePosition(dock, animation);
            }
        });
        // The move always lasts 800 ms, whatever the distance.
        anim.setDuration(800);
        anim.start();
    }

    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
