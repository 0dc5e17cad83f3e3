/*
 * Draws the current progress as a whole-number percentage label beside the end of the filled
 * fraction of the view's width. setProgress and setTextSize measure the label into the shared
 * textBounds rect and cache textWidth and textHeight before they invalidate. onDraw then uses
 * those cached sizes to choose both where the label goes and which paint draws it. textPaint draws
 * the label inside the filled part and bgTextPaint draws it after the fill; both start with the
 * same default color and change only through their own color setters.
 */
package com.sg.ixvetec.all.ui.roundprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sg.ixvetec.all.R;

public final class ProgressTextOverlay extends View {
    private final boolean alwaysDraw;
    private final int bgTextColorRes;

    private final Paint bgTextPaint;
    private final int textColorRes;

    private final float defaultTextSize;

    /**
     * Scratch rect that both measuring methods overwrite, so its contents reflect only the most
     * recent getTextBounds call.
     */
    private final Rect textBounds;
    private final Paint textPaint;

    /**
     * Gap between the label and the end of the fill, used on either side of it.
     */
    private final float textPadding;

    /**
     * Fraction of the width that is filled, read as 0 to 1; it starts at 0, so the constructor
     * measures the height of "0%".
     */
    private float progress;

    private float textHeight;

    /**
     * Measured label width, never less than the width of "10%".
     */
    private float textWidth;

    private float textSize;

    private boolean showText;

    public ProgressTextOverlay(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTextOverlay(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultTextSize = context.getResources().getDimension(R.dimen.rpb_default_text_size);
        this.textColorRes = R.color.rpb_default_text_color;
        this.bgTextColorRes = R.color.rpb_default_text_color;
        this.alwaysDraw = true;
        this.textSize = this.defaultTextSize;
        this.showText = true;
        this.textPadding = context.getResources().getDimension(R.dimen.rpb_text_padding);
        this.textBounds = new Rect();
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(ContextCompat.getColor(context, R.color.rpb_default_text_color));
        this.bgTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bgTextPaint.setColor(ContextCompat.getColor(context, R.color.rpb_default_text_color));
        this.updateTextHeight();
    }
    /**
     * Truncates toward zero, so 0.456 becomes 45.6, then 45, then "45%", and 1.0 gives "100%".
     */
    private String formatPercent(final float progress) {
        return ((int) (progress * 100)) + "%";
    }

    /**
     * Only the constructor and setTextSize call this, so a change of progress alone leaves
     * textHeight as it was last measured.
     */
    private void updateTextHeight() {
        this.textPaint.setTextSize(this.textSize);
        this.bgTextPaint.setTextSize(this.textSize);
        final String text = this.formatPercent(this.progress);
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        this.textHeight = this.textBounds.height();
    }

    /**
     * The width is floored at that of "10%", so the labels "0%" to "9%" are placed as if they were
     * two digits wide.
     */
    private void updateTextWidth() {
        this.textPaint.setTextSize(this.textSize);
        this.bgTextPaint.setTextSize(this.textSize);
        final String text = this.formatPercent(this.progress);
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        this.textWidth = this.textBounds.width();
        this.textPaint.getTextBounds("10%", 0, 3, this.textBounds);
        this.textWidth = Math.max(this.textWidth, this.textBounds.width());
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.showText) {
            super.onDraw(canvas);
            // The baseline sits half the text height below the vertical centre, which centres the
            // glyph bounds; getHeight() / 2 is integer division, so an odd height drops the half
            // pixel.
            final float y = (this.getHeight() / 2) + this.textHeight / 2;
            // Text goes inside the filled part when it fits, otherwise just past its end
            if (this.textWidth + 2 * this.textPadding < this.getWidth() * this.progress) {
                final float x = this.getWidth() * this.progress - this.textWidth - this.textPadding;
                if (canvas == null) {
                    return;
                }
                canvas.drawText(this.formatPercent(this.progress), x, y, this.textPaint);
            } else {
                // For example, with width 400 and progress 0.05, the fill ends at 20, so the label
                // starts at 28 in bgTextPaint.
                final float x = this.getWidth() * this.progress + this.textPadding;
                if (canvas == null) {
                    return;
                }
                canvas.drawText(this.formatPercent(this.progress), x, y, this.bgTextPaint);
            }

        }
    }

    public void setBgTextColor(final int colorRes) {
        final int color = ContextCompat.getColor(this.getContext(), colorRes);
        this.bgTextPaint.setColor(color);
        this.invalidate();
    }


    /**
     * The value is not clamped, and only the width is remeasured because the label text may have
     * changed.
     */
    public void setProgress(final float progress) {
        this.progress = progress;
        this.updateTextWidth();
        this.invalidate();
    }

    public void setTextColor(final int colorRes) {
        final int color = ContextCompat.getColor(this.getContext(), colorRes);
        this.textPaint.setColor(color);
        this.invalidate();
    }

    /**
     * Both cached sizes depend on the paint's text size, so both are refreshed before redrawing.
     */
    public void setTextSize(final float textSize) {
        this.textSize = textSize;
        this.updateTextHeight();
        this.updateTextWidth();
        this.invalidate();
    }

}
