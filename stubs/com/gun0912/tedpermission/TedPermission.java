package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

/**
 * Stand-in for TedPermission 2.x's entry point, which the served 3.3.0 lacks: a builder that hands
 * on to the served PermissionBuilder, its permission activity and provider.
 */
public final class TedPermission {
    private TedPermission() {
    }

    /**
     * The served builder takes its context from its provider; 2.x took the caller's, so it is handed
     * on here for a host that creates no providers.
     */
    public static Builder with(Context context) {
        TedPermissionProvider.context = context.getApplicationContext();
        return new Builder();
    }

    public static class Builder extends PermissionBuilder<Builder> {
        public void check() {
            checkPermissions();
        }
    }
}
