/*
 * Mutable Persian calendar date of year, month and day, either set directly or taken as today by
 * converting the device's Gregorian date through Roozh. getWeigth packs it into a yyyymmdd integer
 * that the picker compares to test ordering, and toString formats it as year/mm/dd.
 */
package leo.component.datepicker;

import java.util.Calendar;

import leo.utils.calendar.Roozh;

public class PersianDate {

    /**
     * Boxed and nullable; getWeigth and toString need all three set.
     */
    Integer year;
    Integer month;
    Integer day;

    public PersianDate() {
        super();
        // Calendar.MONTH is zero-based, hence the plus one before conversion.
        Calendar cal = Calendar.getInstance();
        Roozh dateConverter = new Roozh();
        dateConverter.GregorianToPersian(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        setYear(dateConverter.getYear());
        setMonth(dateConverter.getMonth());
        setDay(dateConverter.getDay());
    }

    public PersianDate(Integer year, Integer month, Integer day) {
        super();
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    public Integer getWeigth() {
        return Integer.valueOf(new StringBuilder().append(year).append("").append(month < 10 ? "0" + month : month).append("").append(day < 10 ? "0" + day : day).toString());
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String toString() {
        return new StringBuilder().append(getYear()).append("/").append(getMonth() < 10 ? "0" + getMonth() : getMonth()).append("/").append(getDay() < 10 ? "0" + getDay() : getDay()).toString();
    }

}
