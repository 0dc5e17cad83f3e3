/*
 * Describes a file as a list Item with type 1 by default and a size. Two items are equal only when
 * both have equal non-null ids.
 */
package com.sg.ixvetec.all.common.items;

public class FileItem implements Item{

    public int type =1;

    public String id;

    public String title;

    public String path;

    public int size;

    @Override
    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public String getPath() {
        return this.path;
    }

    public String getId() {
        return this.id;
    }

    /**
     * When this id is non-null, a non-FileItem argument throws ClassCastException and a null one
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {

        if (getId() != null) {
            if (((FileItem) o).getId() != null) {
                return getId().equals(((FileItem) o).getId());
            }
        }

        return false;
    }
}
