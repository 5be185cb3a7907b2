/*
 * Formats Calendars, epoch milliseconds and date strings through the CcDateTime builder, and turns
 * a date-time string back into epoch milliseconds. It also renders durations as Korean
 * relative-time text or as HH:mm:ss. The unit constants build on each other from one second in
 * milliseconds and drive both duration formats. The date-time variants pass fullYear(false) to the
 * builder, while the date variants use its defaults.
 */
package com.zendelio.module.common.utils;

import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.parser.CcDateTime;

import java.util.Calendar;

public class CcDateUtils {

    public static final long SEC = 1 * 1000;
    public static final long MIN = 60 * SEC;
    public static final long HOUR = 60 * MIN;
    public static final long DAY = 24 * HOUR;
    /**
     * 730 hours is about 30.42 days, a twelfth of a 365-day year, which matches the 30.416666 day
     * divisor in timeAgoFormat.
     */
    public static final long MONTH = 730 * HOUR;
    public static final long YEAR = 365 * DAY;

    public static String dateFormat(Calendar calendar) {
        return new CcDateTime.Builder(calendar).toDateTime().getDate();
    }

    public static String dateTimeFormat(Calendar calendar) {
        return new CcDateTime.Builder(calendar).fullYear(false).toDateTime().getDateTime();
    }

    public static String timeAgoFormat(long millis) {
        long val;

        // Units are tried from largest to smallest and the first nonzero count wins, so 90 seconds
        // gives "1분 전". Zero or negative input falls through to "지금".
        val = millis / YEAR;
        if (val > 0) return String.format("%d년 전", val);

        val = (millis / MONTH) % 12;
        if (val > 0) return String.format("%d개월 전", val);

        // Days are taken modulo 30.416666 in float, so 3 days 5 hours gives "3일 전".
        val = (long) ((millis / DAY) % 30.416666f);
        if (val > 0) return String.format("%d일 전", val);

        val = (millis / HOUR) % 24;
        if (val > 0) return String.format("%d시간 전", val);

        val = (millis / MIN) % 60;
        if (val > 0) return String.format("%d분 전", val);

        val = (millis / SEC) % 60;
        if (val > 0) return String.format("%d초 전", val);

        return "지금";
    }

    public static String timeFormat(long millis) {
        // Hours wrap at 24, so 90061000 ms (one day plus 1 h 1 m 1 s) prints "01:01:01".
        long H = (millis / HOUR) % 24;
        long m = (millis / MIN) % 60;
        long s = (millis / SEC) % 60;
        return String.format("%02d:%02d:%02d", H, m, s);
    }

    public static long timeInMillis(String timeString) {
        CcDateTime cc = new CcDateTime.Builder(timeString).padZero(false).toDateTime();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one. set leaves the milliseconds field
        // as getInstance filled it from the current time.
        calendar.set(
                CcUtils.parseInt(cc.getYear()),
                CcUtils.parseInt(cc.getMonth()) - 1,
                CcUtils.parseInt(cc.getDay()),
                CcUtils.parseInt(cc.getHour()),
                CcUtils.parseInt(cc.getMinute()),
                CcUtils.parseInt(cc.getSecond())
        );
        return calendar.getTimeInMillis();
    }

    public static String dateFormat(long millis) {
        return new CcDateTime.Builder(millis).toDateTime().getDate();
    }

    public static String dateTimeFormat(long millis) {
        return new CcDateTime.Builder(millis).fullYear(false).toDateTime().getDateTime();
    }

    public static String dateFormat(String dateString) {
        return new CcDateTime.Builder(dateString).toDateTime().getDate();
    }

    public static String dateTimeFormat(String dateString) {
        return new CcDateTime.Builder(dateString).fullYear(false).toDateTime().getDateTime();
    }
}
