/*
 * Returns today's date as text in the pattern "MMM d, yyyy", with the month name in the default
 * locale.
 */
package com.xuhao.didi.core.utils;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        // The day is taken in UTC, so near midnight it can differ from the device's local date.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(today);
    }
}
