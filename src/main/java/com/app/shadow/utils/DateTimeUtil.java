/*
 * Both public methods pass their zones to convert. It parses the text with a formatter set to the
 * source zone and formats the result with one set to the target zone. Text that does not parse
 * comes back unchanged.
 */
package com.app.shadow.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts "yyyy-MM-dd hh:mm aa" date-times between the device's zone and UTC.
 */
public class DateTimeUtil {
    /**
     * hh and aa make this a 12-hour clock with an AM/PM marker. Locale.US keeps that marker in
     * English on every device.
     */
    private static final String FORMAT = "yyyy-MM-dd hh:mm aa";

    public static String getUtcTimeFromLocal(String localDateTime) {
        return convert(localDateTime, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
    }

    public static String getlocalDateTimeFromUtc(String utcDateTime) {
        return convert(utcDateTime, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    private static String convert(String dateTime, TimeZone from, TimeZone to) {
        // Each call makes new formatters, so no SimpleDateFormat instance is ever shared between
        // threads.
        SimpleDateFormat in = new SimpleDateFormat(FORMAT, Locale.US);
        in.setTimeZone(from);
        SimpleDateFormat out = new SimpleDateFormat(FORMAT, Locale.US);
        out.setTimeZone(to);
        try {
            return out.format(in.parse(dateTime));
        } catch (ParseException e) {
            // A string that fails to parse is returned as it was rather than throwing, so callers
            // always get text back.
            return dateTime;
        }
    }
}
