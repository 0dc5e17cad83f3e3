package logging.util;

import android.util.Log;

/**
 * Stand-in for the logging library's util.Logger (not served by any registry): formats the message
 * and writes it to the Android log.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String format, Object... args) {
        Log.d("Logger", String.format(format, args));
    }
}
