/*
 * Turns byte counts and millisecond durations into short display strings, takes the last name from
 * a path, and tests the device model for an HTC name. Each method is static and builds its own
 * formatter on every call.
 */
package com.sg.ixvetec.all.util;

import android.os.Build;

import java.io.File;
import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.StringCharacterIterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FormatUtils {

    public static String formatSize(long fileSize) {
        DecimalFormat twoDecimalFormat = new DecimalFormat("###.##");
        // Below 1 MiB the size is shown in KB, otherwise in MB, with up to two decimals and
        // trailing zeros dropped: 1536 gives 1536/1024 = "1.5KB", and 1048576 gives "1MB".
        return fileSize < 1024 * 1024
                ? twoDecimalFormat.format(fileSize / 1024F) + "KB"
                : twoDecimalFormat.format(fileSize / (1024 * 1024F)) + "MB";
    }

    public static String formatDuration(long millis) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        // Whole units are truncated, not rounded: 90000 ms gives "1 min", 45000 ms gives "45
        // secs", and 500 ms gives 0 seconds, "0 sec".
        if (millis >= 60000) {
            long minute = timeUnit.toMinutes(millis);
            return String.format(Locale.US, minute > 1L ? "%d mins" : "%d min", minute);
        }
        else {
            long sec = timeUnit.toSeconds(millis);
            return String.format(Locale.US, sec > 1L ? "%d secs" : "%d sec", sec);
        }
    }

    public static String getFileName(String fileName) {
        return new File(fileName).getName();
    }

    public static String formatBytes(long bytes) {
        // Always two decimals: 1536 bytes gives 1.5, printed as "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (bytes < 1024) {
            fileSizeString = df.format((double) bytes) + "B";
        } else if (bytes < 1024 * 1024) {
            fileSizeString = df.format((double) bytes / 1024) + "K";
        } else if (bytes < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) bytes / (1024 * 1024)) + "M";
        } else {
            fileSizeString = df.format((double) bytes / (1024 * 1024 * 1024)) + "G";
        }
        return fileSizeString;
    }

    public static String formatBytesBinary(long bytes) {
        // Math.abs(Long.MIN_VALUE) stays negative, so that one value is clamped to Long.MAX_VALUE;
        // the sign is put back later with Long.signum.
        long absBytes = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absBytes < 1024) {
            return bytes + " B";
        }
        long value = absBytes;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each pass drops 10 bits and moves to the next unit letter; the final division by 1024.0
        // shows one more step as a one-decimal fraction, followed by the current letter and "iB".
        for (int i = 40; i >= 0 && absBytes > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        value *= Long.signum(bytes);
        return String.format(Locale.US, "%.1f %ciB", value / 1024.0, ci.current());
    }

    public static boolean isHtcDevice() {
        String model = Build.MODEL;
        if (model.contains("htc")) {
            return true;
        }
        if (model.contains("HTC")) {
            return true;
        }
        return false;
    }
}
