/*
 * Ad callback that, when the ad times out, calls MainActivity.triggerSend with the held activity;
 * onReady keeps the shared AdCallbackDefaults behavior.
 */
package com.sg.ixvetec.all.ui.main;

import com.lw.internalmarkiting.AdCallback;
import com.lw.internalmarkiting.AdCallbackDefaults;

public final class MainLaunchCallback implements AdCallback {
    public final MainActivity activity;

    public MainLaunchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        AdCallbackDefaults.onReady(this);
    }

    @Override
    public final void onTimeout() {
        MainActivity.triggerSend(activity);
    }
}
