package com.xuhao.didi.core.iocore.interfaces;

/**
 * Stand-in for OkSocket's ISendable as this project's fork of OkSocket uses it (not served by any
 * registry): the writer calls parse() while hasMoreBytes(), writing each returned frame, then
 * bytesSent(); failed() when the write fails or the file was cancelled.
 */
public interface ISendable {
    byte[] parse();

    boolean hasMoreBytes();

    default void bytesSent() {
    }

    default void failed() {
    }
}
