/*
 * Describes a launchable app as a list Item with type 5 by default and an icon. Its size is always
 * 0.
 */
package com.sg.ixvetec.all.common.items;

import android.graphics.drawable.Drawable;

public class AppItem implements Item {

    public int type = 5;

    public String id;
    public String title;
    public String path;
    public boolean system;

    public Drawable icon;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return 0;
    }

    public String getPath() {
        return this.path;
    }

    public String getId() {
        return this.id;
    }


    /**
     * Equal only when both ids are non-null and match. A null or non-AppItem argument throws
     * inside the try, and the catch turns that into false.
     */
    @Override
    public boolean equals(Object o) {

        try {
            if (getId() != null) {
                if (((AppItem) o).getId() != null) {
                    return getId().equals(((AppItem) o).getId());
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    public Drawable getIcon() {
        return icon;
    }
}
