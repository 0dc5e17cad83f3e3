package com.lw.internalmarkiting;

/**
 * Answer to an ad request: onReady when an ad was shown, onTimeout when none came.
 */
public interface AdCallback {
    void onReady();

    void onTimeout();
}
