/*
 * Describes a media entry as a list Item with type 4 by default and size 0. Two items are equal
 * only when both have equal non-null ids.
 */
package com.sg.ixvetec.all.common.items;

public class MediaItem implements Item{

    public int type =4;

    public String id;

    public String title;

    public String path;

    @Override
    public String getTitle() {
        return title;
    }

    public int getType(){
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
     * When this id is non-null, a non-MediaItem argument throws ClassCastException and a null one
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {

        if (getId()!=null){
            if (((MediaItem) o).getId()!=null){
               return getId().equals(((MediaItem) o).getId());
            }
        }

        return false;
    }
}
