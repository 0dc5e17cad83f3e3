package com.sg.ixvetec.all.generated.callback;

import android.view.View;

/**
 * Click listener of a binding: hands each click to the callback together with the number the
 * binding gave this listener, so one callback can serve several views.
 */
public final class OnItemClickListener implements View.OnClickListener {
    final ItemClickCallback listener;
    final int sourceId;

    public OnItemClickListener(ItemClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(sourceId, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int sourceId, View v);
    }
}
