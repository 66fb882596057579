package com.app.shadow.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times of chat messages, and a header id that is the same for every message of a day.
 */
public class TimeUtils {

    public static String getDate(long milliseconds) {
        return new SimpleDateFormat("MMMM dd", Locale.getDefault()).format(new Date(milliseconds));
    }

    public static String getTime(long milliseconds) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(milliseconds));
    }

    public static long getDateAsHeaderId(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return calendar.get(Calendar.YEAR) * 1000L + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
