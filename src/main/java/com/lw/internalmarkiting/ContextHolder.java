package com.lw.internalmarkiting;

import android.app.Application;
import android.content.Context;

/**
 * Application that keeps a static handle to the application context for code that has none.
 */
public class ContextHolder extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    protected boolean isEnabled() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
