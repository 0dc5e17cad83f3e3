/*
 * Holds one transfer record: the nine fields that TransferDao_Impl stores, plus an icon kept only
 * in memory. Progress is the transferred count measured against size, which is a numeric string,
 * and a transferred value of FAILED marks a failed transfer. Equality and hashing use only id and
 * path.
 */
package com.xuhao.didi.core.database;

import android.graphics.drawable.Drawable;

import java.io.File;

public class TransferableFile {
    /**
     * Sentinel stored in transferred, not in status; setFailed writes it and isFailed tests for
     * it.
     */
    public static final int FAILED = -1;
    private long id;
    private int type = 1;
    private String path;
    private String size;
    private String name;
    private String date;
    private String fromUser;
    private int status;
    private int transferred;

    /**
     * Not a table column: the DAO never binds or reads it, so it is lost after a round trip
     * through the database.
     */
    private Drawable icon;

    /**
     * Compares every persisted field but not icon. path, size, name, date and fromUser are
     * compared with equals called on this object, so they must be non-null here, while the
     * argument's values may be null.
     */
    public boolean areContentsTheSame(TransferableFile transferableFile) {
        if (this.id != transferableFile.id) return false;
        if (this.type != transferableFile.type) return false;
        if (!this.path.equals(transferableFile.path)) return false;
        if (!this.size.equals(transferableFile.size)) return false;
        if (!this.name.equals(transferableFile.name)) return false;
        if (!this.date.equals(transferableFile.date)) return false;
        if (!this.fromUser.equals(transferableFile.fromUser)) return false;
        if (this.status != transferableFile.status) return false;
        return this.transferred == transferableFile.transferred;
    }

    /**
     * Deletes the file at path if it exists; path must be non-null.
     */
    public void delete(){
        File f = new File(this.path);
        if(f.exists()){
            f.delete();
        }
    }

    /**
     * Two records are equal when id and path match, with two null paths counting as equal; status
     * and progress are ignored, consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransferableFile transferableFile = (TransferableFile) o;

        if (getId() != transferableFile.getId()) return false;
        return getPath() != null ? getPath().equals(transferableFile.getPath()) : transferableFile.getPath() == null;
    }

    public String getDate() {
        return date;
    }

    public String getFromUser() {
        return fromUser;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Division is in float because size is parsed as a float: transferred 512 with size "2048"
     * gives 0.25 * 100 = 25.0. A non-numeric size throws.
     */
    public double getPercentage() {
        return (transferred / Float.parseFloat(size)) * 100;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getTransferred() {
        return transferred;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves, then mixes in the path hash.
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
        return result;
    }

    public boolean isCompleted() {
        // True only when transferred equals size parsed as an integer, e.g. 2048 and "2048"; a
        // size such as "2.5" throws.
        return (transferred) == (Integer.parseInt(size));
    }

    public boolean isFailed(){
        return (transferred) == (FAILED);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFailed() {
        this.transferred = FAILED;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Adds to the current count, so calls accumulate: starting from 0, calls with 512 and then 512
     * leave 1024. setFailed assigns -1 directly instead.
     */
    public void setTransferred(int transferred) {
        this.transferred += transferred;
    }

    public void setType(int type) {
        this.type = type;
    }



}
