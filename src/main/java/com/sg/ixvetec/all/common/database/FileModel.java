package com.sg.ixvetec.all.common.database;

import com.sg.ixvetec.all.common.items.Item;

/**
 * One row of the FileModel table: fileId is the `id` column, directoryPos the `DIRECTROYPOS`
 * column, the other fields the columns of the same name in capitals.
 */
public class FileModel implements Item {

    public long fileId;

    public int type;

    public String path;

    public String size;

    public String name;

    public int directoryPos;

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * The DIRECTROYPOS column.
     */
    @Override
    public int getSize() {
        return directoryPos;
    }

    /**
     * The byte count as text, as callers read it through getPath().
     */
    @Override
    public String getPath() {
        return size;
    }

    /**
     * The file path, as callers read it through getId().
     */
    public String getId() {
        return path;
    }

    public String getNameWithoutExtension() {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Two entries for the same file path are equal, so an app listed by several launcher
     * activities is kept once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileModel fileModel = (FileModel) o;
        return path != null ? path.equals(fileModel.path) : fileModel.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
