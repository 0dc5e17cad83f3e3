package com.gun0912.tedpermission;

import android.content.Context;

/**
 * Stand-in for TedPermission 2.x's entry point, which the served 3.3.0 lacks: a builder that hands
 * on to the served PermissionBuilder, its permission activity and provider.
 */
public final class TedPermission {
    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder extends PermissionBuilder<Builder> {
        public void check() {
            checkPermissions();
        }
    }
}
