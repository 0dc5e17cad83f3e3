/*
 * Byte-level progress of one transfer with its status and file type; toString emits
 * status:fileType:totalBytes:transferredBytes.
 */
package com.sg.ixvetec.all.transfer.model;

public class TransferProgress {

    public long totalBytes;
    public long transferredBytes;
    public long lastUpdate;
    public int status;
    public int fileType;

    public TransferProgress(int fileType) {
        this.fileType = fileType;
        this.transferredBytes = 0;
        this.lastUpdate = 0;
    }

    @Override
    public String toString() {
        return status + ":" + fileType + ":" + totalBytes + ":" + transferredBytes;
    }
}
