/*
 * Draws five evenly spaced dots and paints the one at the active index in a second colour, while a
 * repeating one-second linear animator moves that index along the row. The animator exists only
 * while it runs: startAnim ignores repeat calls. stopAnim, which also runs on detach, cancels the
 * animator and sets the index to -1, which matches no dot.
 */
package com.sg.ixvetec.all.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.sg.ixvetec.all.R;

/**
 * A row of dots between two devices; while linking, a highlighted dot runs along the row from
 * left to right and starts again. startAnim() starts the run, stopAnim() stops it and leaves all
 * dots plain.
 */
public class GsLinkingAnimView extends View {
    private static final int DOT_COUNT = 5;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int activeDot = -1;

    public GsLinkingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(ContextCompat.getColor(context, R.color.linking_dot_color));
        activePaint.setColor(ContextCompat.getColor(context, R.color.linking_dot_active_color));
    }

    public void startAnim() {
        if (animator != null) return;
        // With linear timing each dot holds the index for about 200 ms. The end value 5 appears
        // only at the very end of a cycle and matches no dot.
        animator = ValueAnimator.ofInt(0, DOT_COUNT);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            activeDot = (Integer) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        activeDot = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach ends the infinite animator, which would otherwise keep running and
        // holding this view through its listener.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each dot sits at the centre of its fifth of the width. For example, width 500 and height
        // 40 give a step of 100, a radius of min(100, 40) / 4 = 10 and centres at 50, 150, and so
        // on up to 450.
        float step = getWidth() / (float) DOT_COUNT;
        float radius = Math.min(step, getHeight()) / 4;
        float y = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            canvas.drawCircle(step * i + step / 2, y, radius, i == activeDot ? activePaint : dotPaint);
        }
    }
}
