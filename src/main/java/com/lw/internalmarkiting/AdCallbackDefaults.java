package com.lw.internalmarkiting;

/**
 * The default bodies of {@link AdCallback}'s methods, for implementers that keep them.
 */
public final class AdCallbackDefaults {
    private AdCallbackDefaults() {
    }

    /**
     * An ad that was shown needs nothing further by default.
     */
    public static void onReady(AdCallback callback) {
    }
}
