/*
 * Ad callback for the welcome screen: on timeout it calls WelcomeActivity.proceed to move on, and
 * onReady keeps the shared AdCallbackDefaults behavior.
 */
package com.sg.ixvetec.all.ui.main;

import com.lw.internalmarkiting.AdCallback;
import com.lw.internalmarkiting.AdCallbackDefaults;

public final class WelcomeCallback implements AdCallback {
    public final WelcomeActivity activity;

    public WelcomeCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        AdCallbackDefaults.onReady(this);
    }

    @Override
    public final void onTimeout() {
        activity.proceed();
    }
}
