package com.lw.internalmarkiting.tasks;

import android.os.Environment;

import java.util.function.Consumer;

import async.core.ScanResult;

/**
 * Scans the external storage on a background thread and hands the result to a consumer.
 */
public final class FileScanner {
    private FileScanner() {
    }

    /**
     * Returns the scanning thread, not yet started.
     */
    public static Thread scan(Consumer<ScanResult> consumer) {
        return new Thread(() -> consumer.accept(new ScanResult(Environment.getExternalStorageDirectory())));
    }
}
