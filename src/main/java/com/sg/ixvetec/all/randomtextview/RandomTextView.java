package com.sg.ixvetec.all.randomtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sg.ixvetec.all.widget.SelectableTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Scatters names over its area, one SelectableTextView each, on rows in random order and at
 * random horizontal places. A tap on a name hands that view to the listener. addText and
 * removeText change the list only; show() lays the names out again. Mode 1 and mode 2 give the
 * labels different backgrounds.
 */
public class RandomTextView extends FrameLayout {
    private final List<String> texts = new ArrayList<>();
    private final Random random = new Random();
    private int mode = 1;
    private OnRippleViewClickListener listener;

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnRippleViewClickListener(OnRippleViewClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        texts.clear();
        texts.addAll(items);
        show();
    }

    public void addText(String text) {
        if (!texts.contains(text)) texts.add(text);
    }

    public void removeText(String text) {
        texts.remove(text);
    }

    public void show() {
        removeAllViews();
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) rows.add(i);
        Collections.shuffle(rows, random);
        for (int i = 0; i < texts.size(); i++) {
            SelectableTextView textView = new SelectableTextView(getContext());
            textView.setText(texts.get(i));
            textView.setBackgroundResource(mode == 2 ? ResourceIds.abstractBackground3 : ResourceIds.abstractBackground);
            textView.setTag(new float[]{random.nextFloat(), texts.size() == 1 ? 0.5f : rows.get(i) / (float) (texts.size() - 1)});
            textView.setOnClickListener(this::onTextClicked);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onTextClicked(View view) {
        if (listener != null) listener.onRippleViewClicked(view);
    }

    /**
     * Each label's tag holds its place as fractions of the free width and height.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float[] place = (float[]) child.getTag();
            int x = (int) (place[0] * Math.max(0, getWidth() - child.getMeasuredWidth()));
            int y = (int) (place[1] * Math.max(0, getHeight() - child.getMeasuredHeight()));
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    public interface OnRippleViewClickListener {
        void onRippleViewClicked(View view);
    }
}
