/*
 * Serializable holder for one transferred item: its id and type, total length, cancel and complete
 * flags, file name, sender and raw bytes. It holds no logic beyond plain getters and setters, plus
 * a check on whether the id equals 1009.
 */
package com.xuhao.didi.core.pojo;

import java.io.Serializable;

public class TransferableData implements Serializable {
    private int id;
    private int type;
    private long totalLength;
    /**
     * Both flags start false and change only through their setters; nothing here keeps them
     * consistent with each other.
     */
    private boolean isCanceled = false;
    private boolean isComplete = false;
    private String fileName;
    private String fromUser;
    /**
     * The setter stores the caller's array and the getter returns it unchanged, so both sides
     * share one array.
     */
    private byte[] bytes;

    /**
     * True only when id is exactly 1009; isNotFileBytes is its negation, so exactly one of the two
     * is true for any id.
     */
    public boolean isFileBytes() {
        return id == 1009;
    }

    public boolean isNotFileBytes() {
        return id != 1009;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

}
