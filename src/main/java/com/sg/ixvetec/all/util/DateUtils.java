/*
 * Formats the current moment as a UTC date string, with month names in the device's default
 * locale.
 */
package com.sg.ixvetec.all.util;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 当前日期，格式 MMM d, yyyy (UTC)
     */
    public static String getCurrentDate() {
        Date date = Calendar.getInstance().getTime();
        DateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        // Because the zone is UTC, the day shown can differ from the local calendar day near
        // midnight.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }
}
