package async.core;

import java.io.File;

/**
 * Stand-in for the async library's ScanResult (not served by any registry): the folder a scan
 * covered.
 */
public class ScanResult {
    public final File root;

    public ScanResult(File root) {
        this.root = root;
    }
}
