/*
 * String helpers for money formatting, Persian letter normalization, mobile-number validation,
 * time stamps and blank checks.
 */
package com.dalbelix.prince.mis.Utils;

import java.util.Calendar;

public class StringUtils {
    /**
     * Eleven digits starting with 09, e.g. 09123456789.
     */
    public final static String PERSIAN_MOBILE_NUMBER_REGEX = "^[0][9][0-9]{9}$";
    public static String formatSimpleMoney(String value) {

        if (value.contains(".")) {
            value = value.substring(0, value.indexOf("."));
        }

        String temp = "";
        int lenght = value.length();
        int index = 0;

        // Walks the digits right to left and puts a comma before every third one except the
        // leading digit: 1234567.89 becomes 1,234,567, and -123 first yields -,123, which the
        // replace below turns into -123.
        for (int i = lenght; i > 0; i--) {

            index++;

            if (index % 3 == 0 && index != 0 && index != value.length())
                temp = "," + value.substring(i - 1, i) + temp;
            else
                temp = value.substring(i - 1, i) + temp;
        }

        if (temp.contains("-"))
            temp = temp.replace("-,", "-");

        return temp;
    }

    public static String correctPersianAlphabets(String s) {
        // Rewrites the Arabic yeh and kaf characters to their Persian forms.
        return s.replaceAll("ي", "ی").replaceAll("ك", "ک");
    }

    public static boolean isMobileNumberValid(String mobileNumber) {

        if (mobileNumber == null) {
            return false;
        }
        if (mobileNumber.matches(PERSIAN_MOBILE_NUMBER_REGEX)) {
            return true;
        }

        return false;
    }

    public static String getTimeStamp(Calendar dateTime) {
        if (dateTime == null) {
            return "";
        }
        // Fields are not zero padded, so 09:05:03.007 prints as 9:5:3.7.
        return dateTime.get(Calendar.HOUR_OF_DAY) + ":" + dateTime.get(Calendar.MINUTE) + ":" + dateTime.get(Calendar.SECOND) + "." + dateTime.get(Calendar.MILLISECOND);
    }

    public static boolean isNullOrWhiteSpace(String value) {
        return value == null || value.isEmpty() || value.trim().isEmpty();
    }
}
