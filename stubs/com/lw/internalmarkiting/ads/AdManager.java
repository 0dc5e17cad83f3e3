package com.lw.internalmarkiting.ads;

import com.lw.internalmarkiting.AdCallback;

/**
 * Stand-in for the maker's ad manager: it never shows an ad and answers every request with
 * onTimeout().
 */
public final class AdManager {
    private AdManager() {
    }

    public static void showAd(AdCallback callback) {
        callback.onTimeout();
    }

    public static void loadAd() {
    }
}
