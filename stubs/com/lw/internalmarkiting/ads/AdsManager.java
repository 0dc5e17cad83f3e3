package com.lw.internalmarkiting.ads;

import com.lw.internalmarkiting.AdCallback;

/**
 * Stand-in for the maker's interstitial ad manager: it never shows an ad and answers every
 * request with onTimeout().
 */
public final class AdsManager {
    private AdsManager() {
    }

    public static void showInterstitial(AdCallback callback) {
        callback.onTimeout();
    }

    public static void onScreenResumed() {
    }
}
