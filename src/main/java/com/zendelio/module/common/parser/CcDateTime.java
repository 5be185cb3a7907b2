/*
 * Holds a date and time as ready-formatted strings and joins them into date, time or date-time
 * text. Builder gathers numeric fields from the current clock, epoch milliseconds, a Calendar, a
 * Date or a parsed string. Its padding, year-width and separator settings apply only when
 * toDateTime formats the fields into a CcDateTime.
 */
package com.zendelio.module.common.parser;

import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcDateTime {
    /**
     * Always joins the time fields; mSeparator affects only the date part.
     */
    public static final String TIME_SEPARATOR = ":";
    String mYear;
    String mMonth;
    String mDay;
    String mHour;
    String mMinute;
    String mSecond;
    String mSeparator;

    public CcDateTime(String year, String month, String day) {
        // Time defaults to midnight, "00" for each field.
        this(year, month, day, "00", "00", "00");
    }

    public CcDateTime(String year, String month, String day, String hour, String minute, String second) {
        this(year, month, day, hour, minute, second, "-");
    }

    /**
     * Package-private so that Builder can pass its configured separator.
     */
    CcDateTime(String year, String month, String day, String hour, String minute, String second, String separator) {
        mYear = year;
        mMonth = month;
        mDay = day;
        mHour = hour;
        mMinute = minute;
        mSecond = second;
        mSeparator = separator;
    }

    public String getYear() {
        return mYear;
    }

    public String getMonth() {
        return mMonth;
    }

    public String getDay() {
        return mDay;
    }

    public String getHour() {
        return mHour;
    }

    public String getMinute() {
        return mMinute;
    }

    public String getSecond() {
        return mSecond;
    }

    /**
     * For example "09:05:00" with padded fields.
     */
    public String getTime() {
        return mHour + TIME_SEPARATOR + mMinute + TIME_SEPARATOR + mSecond;
    }

    /**
     * For example "2012-01-03" with separator "-", or "2012/01/03" with "/".
     */
    public String getDate() {
        return mYear + mSeparator + mMonth + mSeparator + mDay;
    }

    public String getDateTime() {
        return getDate() + " " + getTime();
    }

    /**
     * Keeps fields as ints and applies formatting only in toDateTime, so setters may be called in
     * any order before it.
     */
    public static class Builder {
        String mSeparator = "-";
        boolean mFullYear = true;
        boolean mPadZero = true; // pad-zero for every field
        int mYear;
        int mMonth;
        int mDay;
        int mHour;
        int mMinute;
        int mSecond;

        public Builder() {
            // Current time in the default time zone.
            Calendar c = Calendar.getInstance();
            splitField(c);
        }

        /**
         * Split the Calendar instance into the fields of the builder
         * @param c Instance
         */
        private void splitField(Calendar c) {
            mYear = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so January (0) is stored as 1.
            mMonth = c.get(Calendar.MONTH) + 1;
            mDay = c.get(Calendar.DATE);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            mSecond = c.get(Calendar.SECOND);
        }

        /**
         * Milliseconds since the epoch, read as fields in the default time zone.
         */
        public Builder(long timeInMillis) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeInMillis);
            splitField(c);
        }

        /**
         * Reads fields in the given calendar's own time zone.
         */
        public Builder(Calendar c) {
            splitField(c);
        }

        public Builder(Date date) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(date.getTime());
            splitField(c);
        }

        // ex) 2012-01-01, 2012년1월3일
        public Builder(String date) {
            // Year has 4 or 2 digits, and a single non-digit delimiter between fields may be
            // absent. Hour, minute and second each take one or two digits up to 59, or nothing.
            // "2012년1월3일" matches with year 2012, month 1, day 3 and empty time groups, because
            // the trailing 일 is taken by a delimiter slot.
            Pattern p = Pattern.compile(
                    "(\\d{4}|\\d{2})"       // Year
                            + "[^\\d]?"             // delimiter, or nothing
                            + "(1[0-2]|0?[1-9])"    // Month
                            + "[^\\d]?"             // delimiter, or nothing
                            + "(3[0-1]|[1-2][0-9]|0?[1-9])"  // Day
                            + "[\\s]?"                // space, or nothing
                            + "([1-5][0-9]|0?[0-9]|)"   // ?Hour
                            + "[^\\d]?"             // delimiter, or nothing
                            + "([1-5][0-9]|0?[0-9]|)"   // ?Minute
                            + "[^\\d]?"             // delimiter, or nothing
                            + "([1-5][0-9]|0?[0-9]|)"   // ?Second
            );
            // matches() needs the whole trimmed string to fit the pattern, not just part of it.
            Matcher m = p.matcher(date.trim());

            // {year-month-day hour:minute:second}, punctuation is optional
            if (m.matches()) {
                mYear = CcUtils.parseInt(m.group(1));
                mMonth = CcUtils.parseInt(m.group(2));
                mDay = CcUtils.parseInt(m.group(3));
                mHour = CcUtils.parseInt(m.group(4));
                mMinute = CcUtils.parseInt(m.group(5));
                mSecond = CcUtils.parseInt(m.group(6));
            } else {
                // On mismatch every numeric field keeps its default 0, so toDateTime gives
                // "00-00-00 00:00:00" with the default settings.
                CcLog.w(CcDateTime.class, "date format does not match");
            }
        }

        public Builder separator(String s) {
            mSeparator = s;
            return this;
        }

        public Builder fullYear(boolean full) {
            mFullYear = full;
            return this;
        }

        public Builder padZero(boolean pad) {
            mPadZero = pad;
            return this;
        }

        public CcDateTime toDateTime() {
            // %02d makes 2 digit even in the case of 1.
            String sYear = String.format(mPadZero ? "%02d" : "%d", (!mFullYear && mYear >= 1000) ? (mYear % 100) : mYear);
            String sMonth = String.format(mPadZero ? "%02d" : "%d", mMonth);
            String sDay = String.format(mPadZero ? "%02d" : "%d", mDay);
            String sHour = String.format(mPadZero ? "%02d" : "%d", mHour);
            String sMinute = String.format(mPadZero ? "%02d" : "%d", mMinute);
            String sSecond = String.format(mPadZero ? "%02d" : "%d", mSecond);
            return new CcDateTime(sYear, sMonth, sDay, sHour, sMinute, sSecond, mSeparator);
        }

    }
}
