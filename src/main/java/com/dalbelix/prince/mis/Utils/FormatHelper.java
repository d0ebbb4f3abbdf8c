package com.dalbelix.prince.mis.Utils;

/**
 * Digit conversion between ASCII and Persian (and Arabic) forms; other characters are kept.
 */
public class FormatHelper {

    /**
     * Persian digits (۰-۹) and Arabic digits (٠-٩) become ASCII 0-9, e.g. "۱۹۲.۱۶۸" gives "192.168".
     */
    public static String toEnglishNumberV2(String text) {
        if (text == null)
            return null;
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '۰' && c <= '۹')
                c = (char) ('0' + (c - '۰'));
            else if (c >= '٠' && c <= '٩')
                c = (char) ('0' + (c - '٠'));
            result.append(c);
        }
        return result.toString();
    }

    /**
     * ASCII digits become Persian digits, e.g. "45%" gives "۴۵%".
     */
    public static String toPersianNumber(String text) {
        return leo.utils.StringUtils.convertNumberToPersian(text);
    }
}
