package xyz.schwaab.avvylib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stands in for avvylib's AvatarView (xyz.schwaab:avvylib, not served by any registry): an image
 * view that, while animating, draws a quarter-circle arc turning around its edge.
 */
public class AvatarView extends AppCompatImageView {
    private static final int RING_COLOR = 0xFFFF6F00;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;

    /**
     * Only the standard image-view attributes reach the superclass here; unlike avvylib, no border
     * or highlight attributes are read from attrs.
     */
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(RING_COLOR);
    }

    public void setAnimating(boolean animating) {
        if (animating && animator == null) {
            animator = ValueAnimator.ofFloat(0, 360);
            animator.setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else if (!animating && animator != null) {
            animator.cancel();
            animator = null;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        setAnimating(false);
        super.onDetachedFromWindow();
    }

    /**
     * The image is drawn as a plain rectangle with no border, unlike avvylib, which crops the
     * avatar to a circle inside a border.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator != null) {
            float half = arcPaint.getStrokeWidth() / 2;
            canvas.drawArc(half, half, getWidth() - half, getHeight() - half, angle, 90, false, arcPaint);
        }
    }
}
