/*
 * Mutable progress record of done against total, with a finished flag. count always starts at 0.
 */
package com.sg.ixvetec.all.common.items;

public class TransferProgress {

 public int done;
 public int total;
 public boolean finished;
 public int count;

    public TransferProgress(int done, int total, boolean finished) {
        this.done = done;
        this.total = total;
        this.finished = finished;
        count =0;
    }
}
