// Stand-in for the hamsaa Persian date picker library: a Persian (Solar Hijri) date; ICU4J does the arithmetic.
package ir.hamsaa.persiandatepicker.util;

import com.ibm.icu.util.Calendar;

public class PersianCalendar {
    private final com.ibm.icu.util.PersianCalendar calendar = new com.ibm.icu.util.PersianCalendar();

    /** Month is 1 (Farvardin) to 12. */
    public void setPersianDate(int year, int month, int day) {
        calendar.clear();
        calendar.set(year, month - 1, day);
    }

    public int getPersianYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getPersianMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getPersianDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getPersianMonthLength() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
