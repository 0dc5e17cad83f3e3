package com.sg.ixvetec.all.ui.main;

import com.lw.internalmarkiting.AdCallback;
import com.lw.internalmarkiting.AdCallbackDefaults;

/**
 * On ad timeout, closes MainActivity's group; onReady keeps the interface default.
 */
public final class CloseGroupCallback implements AdCallback {
    public final MainActivity activity;

    public CloseGroupCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        AdCallbackDefaults.onReady(this);
    }

    @Override
    public final void onTimeout() {
        activity.closeGroup();
    }
}
