/*
 * Rounds numbers to decimal places, formats sizes, counts and phone numbers as text, and parses or
 * checks numeric strings. The parse methods return 0 instead of throwing, and numberFormat(String)
 * relies on parseLong for that.
 */
package com.zendelio.module.common.utils;

import com.zendelio.module.common.CcUtils;

import java.text.NumberFormat;

public class CcNumberUtils {

    /**
     * Durations in milliseconds.
     */
    public static final long SEC = 1000;
    public static final long MIN = SEC * 60;
    public static final long HOUR = MIN * 60;
    public static final long DAY = HOUR * 24;
    /**
     * A month is one twelfth of a 365-day year, 2,628,000,000 ms, so YEAR equals exactly 365 days.
     */
    public static final long MONTH = DAY * 365 / 12;
    public static final long YEAR = MONTH * 12;

    /**
     * Scales by 10^pos, rounds up and scales back. Example: ceil(1.231, 2) gives 123.1, then 124,
     * then 1.24 as the nearest float. A negative pos works on tens, hundreds and so on.
     */
    public static float ceil(float value, int pos) {
        float factor = (float) Math.pow(10, pos);
        return (float) (Math.ceil(value * factor) / factor);
    }

    public static double ceil(double value, int pos) {
        double factor = Math.pow(10, pos);
        return Math.ceil(value * factor) / factor;
    }

    public static float floor(float value, int pos) {
        float factor = (float) Math.pow(10, pos);
        return (float) (Math.floor(value * factor) / factor);
    }

    public static double floor(double value, int pos) {
        double factor = Math.pow(10, pos);
        return Math.floor(value * factor) / factor;
    }

    public static float round(float value, int pos) {
        float multipier = (float) Math.pow(10, pos);
        // Math.round on a float returns an int, so the scaled value must fit in the int range.
        return Math.round(value * multipier) / multipier;
    }

    public static double round(double value, int pos) {
        double multipier = Math.pow(10, pos);
        return Math.round(value * multipier) / multipier;
    }

    /**
     * Picks the unit from the integer part of log base 1024 of the size. Example: 1536 gives z =
     * 1, so the prefix is 'K' and the text is 1.50 KB. Sizes below 1024, including negative ones,
     * are printed as plain bytes. The decimal separator follows the default locale.
     */
    public static String humanReadableFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double bytes = size;
        double unit = 1024;
        int z = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = "" + "KMGTPE".charAt(z - 1);
        return String.format("%.2f %sB", bytes / Math.pow(unit, z), prefix);
    }

    /**
     * Checks the text left after CcStringUtils.remove takes out "." with isNumber.
     */
    public static boolean isDigitNumber(String str) {
        if (CcUtils.empty(str)) {
            return false;
        }
        return isNumber(CcStringUtils.remove(str, "."));
    }

    /**
     * Accepts only ASCII '0' to '9' (codes 48 to 57), so a sign, decimal point, space or non-ASCII
     * digit fails. The length is not limited, so a passing string may still overflow parseInt or
     * parseLong.
     */
    public static boolean isNumber(String str) {
        if (CcUtils.empty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char cha = str.charAt(i);
            if (cha < 48 || cha > 57) {
                return false;
            }
        }
        return true;
    }

    public static String numberFormat(long value) {
        // Groups digits by the default locale, for example 1234567 becomes "1,234,567" in a US
        // locale.
        return NumberFormat.getInstance().format(value);
    }

    /**
     * Prints between 0 and 2 fraction digits, so whole numbers get no decimal part and extra
     * digits are rounded.
     */
    public static String numberFormat(float value) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
        return nf.format(value);
    }

    public static String numberFormat(double value) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
        return nf.format(value);
    }

    /**
     * Text that already contains a comma is returned unchanged, treated as already formatted.
     * Otherwise the integer part is grouped and the fraction kept as written. Example:
     * "1234567.89" becomes "1,234,567.89". A non-numeric integer part becomes 0 through parseLong.
     */
    public static String numberFormat(String numStr) {
        if (CcUtils.empty(numStr)) {
            return "";
        }
        if (CcStringUtils.indexOf(numStr, ",") >= 0) {
            return numStr;
        }
        String[] tmp = CcStringUtils.split(numStr, ".");
        return numberFormat(parseLong(tmp[0])) + (tmp.length > 1 ? "." + tmp[1] : "");
    }

    /**
     * Null, empty or unparsable text gives 0, which callers cannot tell apart from a real "0".
     */
    public static float parseFloat(String str) {
        float result = 0;
        try {
            if (str != null && !str.equals("")) {
                result = Float.parseFloat(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int parseInt(String str) {
        int result = 0;
        try {
            if (str != null && !str.equals("")) {
                result = Integer.parseInt(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long parseLong(String str) {
        long result = 0;
        try {
            if (str != null && !str.equals("")) {
                result = Long.parseLong(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inserts dashes by digit count. 7 digits give 3-4, 8 give 4-4, 9 give 2-3-4 and 11 give
     * 3-4-4. With 10 digits, a leading "02" gives 2-4-4, any other leading 0 gives 3-3-4, and the
     * rest give 4-6. The "02" test must come before the plain "0" test or it would never match.
     * Example: "01012345678" becomes "010-1234-5678". Non-digit text, including already dashed
     * numbers, is returned unchanged.
     */
    public static String phoneNumberFormat(String phoneNumber) {
        if (!isNumber(phoneNumber)) {
            return phoneNumber;
        }
        if (phoneNumber.length() == 7) {
            return phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 7);
        } else if (phoneNumber.length() == 8) {
            return phoneNumber.substring(0, 4) + "-" + phoneNumber.substring(4, 8);
        } else if (phoneNumber.length() == 9) {
            return phoneNumber.substring(0, 2) + "-" + phoneNumber.substring(2, 5) + "-" + phoneNumber.substring(5, 9);
        } else if (phoneNumber.length() == 10 && phoneNumber.startsWith("02")) {
            return phoneNumber.substring(0, 2) + "-" + phoneNumber.substring(2, 6) + "-" + phoneNumber.substring(6, 10);
        } else if (phoneNumber.length() == 10 && phoneNumber.startsWith("0")) {
            return phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 6) + "-" + phoneNumber.substring(6, 10);
        } else if (phoneNumber.length() == 10) {
            return phoneNumber.substring(0, 4) + "-" + phoneNumber.substring(4);
        } else if (phoneNumber.length() == 11) {
            return phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, 7) + "-" + phoneNumber.substring(7, 11);
        } else {
            return phoneNumber;
        }
    }
}
