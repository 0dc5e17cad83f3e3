/*
 * Inflates a layout that holds a ProgressBar and a text overlay, tints the bar's two layers and
 * maps percentages onto the bar's 0 to 1000 scale. setProgressPercentage cancels any running
 * animation before applying a value, so one animator at most drives the bar. The overlay is always
 * given a fraction from 0 to 1.
 */
package com.sg.ixvetec.all.ui.roundprogressbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.ui.roundprogressbar.util.ColorFilterKt;

/**
 * Rounded horizontal bar with its percentage drawn over it by ProgressTextOverlay. The inner
 * ProgressBar counts to 1000 so animated changes move smoothly.
 */
public class RoundedProgressBar extends FrameLayout {
    private static final int PROGRESS_MAX = 1000;

    private final ProgressBar progressBar;
    private final ProgressTextOverlay textOverlay;
    private ObjectAnimator animator;

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_rounded_progress_bar, this, true);
        progressBar = findViewById(R.id.rpb_progress_bar);
        textOverlay = findViewById(R.id.rpb_progress_text_overlay);
        progressBar.setMax(PROGRESS_MAX);
        // mutate() gives this bar its own drawable state, so tinting its layers leaves other users
        // of the same drawable resource untouched.
        LayerDrawable layers = (LayerDrawable) progressBar.getProgressDrawable().mutate();
        ColorFilterKt.setColorFilterCompat(layers.findDrawableByLayerId(android.R.id.background), context, R.color.rpb_default_progress_bg_color);
        ColorFilterKt.setColorFilterCompat(layers.findDrawableByLayerId(android.R.id.progress), context, R.color.rpb_default_progress_color);
    }

    /**
     * Takes a percentage from 0 to 100. With shouldAnimate the bar moves there from where it is
     * over 500 ms; the label follows the bar.
     */
    public void setProgressPercentage(double progressPercentage, boolean shouldAnimate) {
        // Example: 42.5 percent gives (int)(0.425 * 1000) = 425; the cast truncates, so 0.05
        // percent gives 0.
        int target = (int) (progressPercentage / 100 * PROGRESS_MAX);
        // Cancelling first stops an older animation from overwriting the new target.
        if (animator != null) animator.cancel();
        if (shouldAnimate) {
            animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), target);
            animator.setDuration(500);
            // On each frame the label reads the bar's current progress rather than the animated
            // value, so it shows exactly what the bar shows.
            animator.addUpdateListener(animation -> textOverlay.setProgress(progressBar.getProgress() / (float) PROGRESS_MAX));
            animator.start();
        } else {
            progressBar.setProgress(target);
            textOverlay.setProgress(target / (float) PROGRESS_MAX);
        }
    }
}
