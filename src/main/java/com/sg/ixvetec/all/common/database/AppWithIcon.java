/*
 * Pairs a FileModel with a Drawable icon in a holder that exposes both through getters and has no
 * setters.
 */
package com.sg.ixvetec.all.common.database;

import android.graphics.drawable.Drawable;

public class AppWithIcon {

    private FileModel app;

    private Drawable icon;

    public AppWithIcon(FileModel app, Drawable icon) {
        this.icon = icon;
        this.app = app;
    }

    public FileModel getApp() {
        return app;
    }

    public Drawable getIcon() {
        return icon;
    }
}
