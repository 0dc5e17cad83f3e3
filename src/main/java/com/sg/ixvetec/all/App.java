/*
 * Application subclass that stores itself as a process-wide singleton, records the shorter side of
 * the default display in minScreenSize, passes itself to SocketCoreApp.init, and registers a
 * receiver for package installs and removals. All of this happens in onCreate, so getInstance and
 * minScreenSize have their values only after that method has run.
 */
package com.sg.ixvetec.all;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.lw.internalmarkiting.ContextHolder;
import com.sg.ixvetec.all.common.NewAppReceiver;
import com.xuhao.didi.core.SocketCoreApp;

public class App extends ContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static App instance;
    public static int minScreenSize;
    public static App getInstance() {
        return instance;
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    private void setupDisplay() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other step, so getInstance returns this object during the rest of
        // onCreate and to later callers, such as static initialisers that read resources.
        instance = this;
        // Screen metrics
        WindowManager windowManager =  (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point deviceDisplay = new Point();
        display.getSize(deviceDisplay);
        // Taking the shorter of width and height makes the value the same in either orientation; a
        // 1080 by 2340 display gives 1080.
        minScreenSize = Math.min(deviceDisplay.x, deviceDisplay.y);
        setupDisplay();

        SocketCoreApp.init(this);
        // Apps targeting Android 8+ get PACKAGE_ADDED/REMOVED only through a receiver registered at
        // runtime; the manifest entry serves older systems.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(new NewAppReceiver(), packageFilter);
    }
}
