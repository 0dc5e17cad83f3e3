package com.sg.ixvetec.all.ui.main;

import com.lw.internalmarkiting.AdCallback;
import com.lw.internalmarkiting.AdCallbackDefaults;

/**
 * On ad timeout, closes MainActivity's peer connection; onReady keeps the interface default.
 */
public final class DisconnectCallback implements AdCallback {
    public final MainActivity activity;

    public DisconnectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        AdCallbackDefaults.onReady(this);
    }

    @Override
    public final void onTimeout() {
        activity.closePeerConnection();
    }
}
