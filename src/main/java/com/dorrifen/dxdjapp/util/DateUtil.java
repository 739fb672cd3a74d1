package com.dorrifen.dxdjapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    public static String DateToString(Date date) {
        return format(date, PATTERN);
    }

    /** seconds since the epoch, as the server sends them. */
    public static String getDateTime(long seconds) {
        return DateToString(new Date(seconds * 1000));
    }

    /** "yyyy-MM-dd HH:mm:ss" to the shorter "MM-dd HH:mm"; other text is shown as it is. */
    public static String getFormatDate(String date) {
        try {
            return format(new SimpleDateFormat(PATTERN).parse(date), "MM-dd HH:mm");
        } catch (ParseException e) {
            return date;
        }
    }

    /** Epoch milliseconds as text, or an ISO date-time, to "yyyy-MM-dd HH:mm:ss". */
    public static String convertOldDate(String date) {
        if (date == null) {
            return "";
        }
        if (date.matches("\\d+")) {
            return DateToString(new Date(Long.parseLong(date)));
        }
        return date.length() >= 19 ? date.substring(0, 19).replace('T', ' ') : date;
    }
}
