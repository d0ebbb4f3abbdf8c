package leo.utils.calendar;

/**
 * Converts dates between the Gregorian and the Persian (solar Hijri) calendars by counting days
 * from 1 Farvardin 979, which is 20 March 1600. Persian leap years follow the 33-year cycle
 * counted from 979: years 0, 4, ..., 28 of each cycle are leap. The getters return the parts of
 * the last conversion, with a 1-based month.
 */
public class Roozh {
    private int year;
    private int month;
    private int day;

    public void GregorianToPersian(int year, int month, int day) {
        // Days since 1 January 1600; 1 Farvardin 979 is day 79.
        int days = day - 1 - 79;
        for (int y = 1600; y < year; y++) days += 337 + gregorianMonthLength(y, 2);
        for (int m = 1; m < month; m++) days += gregorianMonthLength(year, m);
        int y = 979;
        while (days >= 336 + persianMonthLength(y, 12)) days -= 336 + persianMonthLength(y++, 12);
        int m = 1;
        while (days >= persianMonthLength(y, m)) days -= persianMonthLength(y, m++);
        this.year = y;
        this.month = m;
        this.day = days + 1;
    }

    public void PersianToGregorian(int year, int month, int day) {
        int days = day - 1 + 79;
        for (int y = 979; y < year; y++) days += 336 + persianMonthLength(y, 12);
        for (int m = 1; m < month; m++) days += persianMonthLength(year, m);
        int y = 1600;
        while (days >= 337 + gregorianMonthLength(y, 2)) days -= 337 + gregorianMonthLength(y++, 2);
        int m = 1;
        while (days >= gregorianMonthLength(y, m)) days -= gregorianMonthLength(y, m++);
        this.year = y;
        this.month = m;
        this.day = days + 1;
    }

    private static int gregorianMonthLength(int year, int month) {
        if (month == 2) return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? 29 : 28;
        return month == 4 || month == 6 || month == 9 || month == 11 ? 30 : 31;
    }

    private static int persianMonthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        int cycleYear = (year - 979) % 33;
        return cycleYear % 4 == 0 && cycleYear != 32 ? 30 : 29;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
