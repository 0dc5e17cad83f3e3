package com.sg.ixvetec.all.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;

/**
 * Selection bar of the main screen: the number of files in FileList.instance and a send button.
 * The statics act on the last bar built and only keep the count while there is none. The send
 * button calls the listener with this view, so the listener sees R.id.SelectView.
 */
public class SelectView extends LinearLayout {
    private static SelectView instance;
    private static int selectedCount;

    private final TextView countText;
    private OnClickListener onSendClickListener;

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_select, this, true);
        countText = findViewById(R.id.select_view_count);
        findViewById(R.id.select_view_send).setOnClickListener(this::onSendClick);
        instance = this;
        showCount();
    }

    public void setOnSendClickListener(OnClickListener listener) {
        onSendClickListener = listener;
    }

    private void onSendClick(View view) {
        if (onSendClickListener != null) onSendClickListener.onClick(this);
    }

    private void showCount() {
        countText.setText(getResources().getString(R.string.select_view_count, selectedCount));
    }

    public static void setSelectedCount(int count) {
        selectedCount = count;
        if (instance != null) instance.showCount();
    }

    public static void onSelectionChanged() {
        setSelectedCount(FileList.instance.size());
    }

    /**
     * Reads the count again, for a screen coming back after the list changed elsewhere.
     */
    public static void refreshState() {
        onSelectionChanged();
    }

    /**
     * Called when a screen that flies picked files onto this bar closes: takes away a fly-in
     * still on its way.
     */
    public static void release() {
        if (instance != null) FloatViewManager.hide(instance.getContext());
    }
}
