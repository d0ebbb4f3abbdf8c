/*
 * Dialog that lets the user pick a Persian calendar date from three lists (year, month, day) kept
 * inside inclusive bounds fromDate and toDate. The constructors fix the bounds, then
 * initiateComponentData inflates the layout, fills the lists and wires click handlers. Each year
 * or month click stores the choice in the shared year, month and day fields. It then runs validate
 * to narrow and possibly replace the month and day adapters and clamp the stored values, setFocus
 * to mark selections in the current adapters, and setChosenDate to refresh the summary text. The
 * result is read through getDate; the confirm button only runs the listener passed to
 * setOnChooseListener.
 */
package leo.component.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.prince.mis.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import leo.utils.StringUtils;
import leo.utils.calendar.Roozh;

@SuppressWarnings("ConstantConditions")
public class PersianDatePicker extends Dialog {

    /**
     * Month names in calendar order; a month number m maps to index m - 1, as in getMonthList and
     * setChosenDate.
     */
    private static final String[] PERSIAN_MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /**
     * Day names starting with Sunday, so Calendar.DAY_OF_WEEK (Sunday = 1 to Saturday = 7) minus
     * one indexes this array.
     */
    private static final String[] PERSIAN_DAY_OF_WEEK = {"یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};
    /**
     * Not read: validate takes Esfand's length from Roozh.
     */
    private static GregorianCalendar gc = new GregorianCalendar();
    /**
     * Shown in the summary in place of any part not yet chosen.
     */
    private static final String DEFAULT_STRING = "---";

    PersianDatePickerSubListAdapter yearAdapter;
    PersianDatePickerSubListAdapter monthAdapter;
    PersianDatePickerSubListAdapter dayAdapter;

    ListView lstYear;
    ListView lstMonth;
    ListView lstDay;

    TextView txtChosenDate;

    Button btnConfirm;
    Button btnToday;
    /**
     * The chosen parts; each stays null until its list or the today button sets it, and validate
     * clamps month and day into the range allowed by the bounds.
     */
    Integer year;
    Integer month;
    Integer day;
    Context context;
    /**
     * Inclusive bounds; never null after construction, since missing ones default to today.
     */
    private PersianDate fromDate;
    private PersianDate toDate;

    public PersianDatePicker(Context context) {
        this(context, null, null);
    }

    /**
     * Null bounds default to today, so with no bounds only today can be picked. The order check
     * compares yyyymmdd weights and runs only when both bounds were passed in, e.g. 1402/01/01 to
     * 1401/12/29 gives 14020101 > 14011229 and throws.
     */
    public PersianDatePicker(Context context, PersianDate fromDate, PersianDate toDate) {
        super(context);
        this.context = context;
        this.fromDate = fromDate != null ? fromDate : new PersianDate();
        this.toDate = toDate != null ? toDate : new PersianDate();
        if (fromDate != null && toDate != null && fromDate.getWeigth() > toDate.getWeigth())
            throw new RuntimeException("fromDate can not be after toDate");
        initiateComponentData();
    }

    /**
     * As the one-argument constructor, both bounds are today.
     */
    public PersianDatePicker(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.fromDate = this.toDate = new PersianDate();
        initiateComponentData();
    }

    protected PersianDatePicker(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.fromDate = this.toDate = new PersianDate();
        initiateComponentData();
    }

    private void initiateComponentData() {
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.leo_date_picker);

        lstYear = findViewById(R.id.lstYear);
        lstMonth = findViewById(R.id.lstMonth);
        lstDay = findViewById(R.id.lstDay);
        txtChosenDate = findViewById(R.id.txtChosenDate);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnToday = findViewById(R.id.btnToday);

        // The today button is hidden when today's weight lies outside [fromDate, toDate], so it
        // can only set a date inside the bounds.
        PersianDate currentDate = new PersianDate();
        if (currentDate.getWeigth().compareTo(fromDate.getWeigth()) < 0 || currentDate.getWeigth().compareTo(toDate.getWeigth()) > 0)
            btnToday.setVisibility(View.GONE);

        List<DataHolder> items = new ArrayList<DataHolder>();
        // One entry per year from the lower to the upper bound year inclusive; label and index are
        // both the year number.
        for (int y = fromDate.getYear(); y <= toDate.getYear(); y++) {
            items.add(new DataHolder(y + "", null, y));
        }
        yearAdapter = new PersianDatePickerSubListAdapter(items, context);
        lstYear.setAdapter(yearAdapter);

        // Month and day lists start unrestricted (1-12, 1-31); validate narrows them once a year
        // or month is chosen.
        monthAdapter = new PersianDatePickerSubListAdapter(getMonthList(1, 12), context);
        lstMonth.setAdapter(monthAdapter);

        dayAdapter = new PersianDatePickerSubListAdapter(getDayList(1, 31), context);
        lstDay.setAdapter(dayAdapter);

        lstYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                year = ((DataHolder) yearAdapter.getItem(position)).getIndex();
                // validate must run before setFocus: it may swap in new month and day adapters,
                // and setFocus has to mark selections in those, not in the discarded ones.
                validate();
                setFocus();
                setChosenDate();
            }
        });

        lstMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the list's current adapter, which validate may have replaced since
                // setup.
                month = ((DataHolder) lstMonth.getAdapter().getItem(position)).getIndex();
                validate();
                setFocus();
                setChosenDate();
            }
        });

        lstDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a day changes no range, so validate is skipped; a later year or month
                // click clamps the day if needed.
                day = ((DataHolder) lstDay.getAdapter().getItem(position)).getIndex();
                dayAdapter.setSelectedItem(day);
                setChosenDate();
            }
        });

        btnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets all three parts at once and runs the same validate, focus and summary
                // sequence as a list click.
                PersianDate currentDate = new PersianDate();
                year = currentDate.getYear();
                month = currentDate.getMonth();
                day = currentDate.getDay();
                validate();
                setFocus();
                setChosenDate();
            }
        });
        // The first summary shows the placeholder for every part, since nothing is chosen yet.
        setChosenDate();
    }

    /**
     * Null parts are skipped, leaving that adapter's selection as it was.
     */
    private void setFocus() {
        if (year != null) yearAdapter.setSelectedItem(year);
        if (month != null) monthAdapter.setSelectedItem(month);
        if (day != null) dayAdapter.setSelectedItem(day);
    }

    /**
     * Derives the allowed month range from the year and the allowed day range from year and month,
     * rebuilds an adapter only when its first or last index differs from the new range, then
     * clamps month and day. Example: bounds 1401/05/10 to 1402/03/07 with year 1402 give months
     * 1-3; month 3 then gives days 1-7, and a stored day 20 becomes 7.
     */
    private void validate() {
        int maxMonth;
        int minMonth;
        int maxDay;
        int minDay;

        // Month
        if (year != null) {
            // The month is capped at the upper bound's month only in the upper bound's year, and
            // starts at the lower bound's month only in the lower bound's year; any other or unset
            // year allows 1-12.
            if (year.compareTo(toDate.getYear()) == 0) {
                maxMonth = toDate.getMonth();
            } else {
                maxMonth = 12;
            }
            if (year.compareTo(fromDate.getYear()) == 0) {
                minMonth = fromDate.getMonth();
            } else {
                minMonth = 1;
            }
        } else {
            maxMonth = 12;
            minMonth = 1;
        }
        // Compares only the ends of the current list; every list comes from getMonthList or
        // getDayList as a contiguous run, so matching ends mean the same range and the adapter is
        // kept.
        if (((DataHolder) monthAdapter.getItem(0)).getIndex().compareTo(minMonth) != 0 || ((DataHolder) monthAdapter.getItem(monthAdapter.getCount() - 1)).getIndex().compareTo(maxMonth) != 0) {
            monthAdapter = new PersianDatePickerSubListAdapter(getMonthList(minMonth, maxMonth), context);
            lstMonth.setAdapter(monthAdapter);
        }
        // Marks the unclamped month; every caller follows with setFocus, which marks the clamped
        // value.
        monthAdapter.setSelectedItem(this.month);
        if (month != null) {
            // E.g. month 2 with months 5-12 allowed becomes 5.
            if (month > maxMonth) month = maxMonth;
            else if (month < minMonth) month = minMonth;

            if (year != null) {
                // Bound days apply only when both year and month equal that bound's year and
                // month; otherwise the range is 1-31 before the month-length caps below.
                if (year.compareTo(toDate.getYear()) == 0) {
                    if (month.compareTo(toDate.getMonth()) == 0) {
                        maxDay = toDate.getDay();
                    } else {
                        maxDay = 31;
                    }
                } else {
                    maxDay = 31;
                }
                if (year.compareTo(fromDate.getYear()) == 0) {
                    if (month.compareTo(fromDate.getMonth()) == 0) {
                        minDay = fromDate.getDay();
                    } else {
                        minDay = 1;
                    }
                } else {
                    minDay = 1;
                }
            } else {
                maxDay = 31;
                minDay = 1;
            }
            // Day
            if (month <= 6) {
                if (((DataHolder) dayAdapter.getItem(0)).getIndex().compareTo(minDay) != 0 || ((DataHolder) dayAdapter.getItem(dayAdapter.getCount() - 1)).getIndex().compareTo(maxDay) != 0) {
                    dayAdapter = new PersianDatePickerSubListAdapter(getDayList(minDay, maxDay), context);
                    lstDay.setAdapter(dayAdapter);
                }
            } else if (month > 6 && month <= 11) {
                // Months 7-11 have 30 days; a smaller bound-based maxDay is kept.
                if (maxDay >= 30) {
                    maxDay = 30;
                }
                if (((DataHolder) dayAdapter.getItem(0)).getIndex().compareTo(minDay) != 0 || ((DataHolder) dayAdapter.getItem(dayAdapter.getCount() - 1)).getIndex().compareTo(maxDay) != 0) {
                    dayAdapter = new PersianDatePickerSubListAdapter(getDayList(minDay, maxDay), context);
                    lstDay.setAdapter(dayAdapter);
                }
            } else if (month == 12) {
                if (year != null) {
                    Roozh jc = new Roozh();
                    // Month 12 gets 30 days only when its 30th day converts back into month 12.
                    jc.PersianToGregorian(year, 12, 30);
                    jc.GregorianToPersian(jc.getYear(), jc.getMonth(), jc.getDay());
                    if (jc.getMonth() == 12) {
                        if (maxDay >= 30) {
                            maxDay = 30;
                        }
                        if (((DataHolder) dayAdapter.getItem(0)).getIndex().compareTo(minDay) != 0 || ((DataHolder) dayAdapter.getItem(dayAdapter.getCount() - 1)).getIndex().compareTo(maxDay) != 0) {
                            dayAdapter = new PersianDatePickerSubListAdapter(getDayList(minDay, maxDay), context);
                            lstDay.setAdapter(dayAdapter);
                        }
                    } else {
                        // Otherwise month 12 has 29 days in this year; a smaller bound-based
                        // maxDay is kept.
                        if (maxDay >= 29) {
                            maxDay = 29;
                        }
                        if (((DataHolder) dayAdapter.getItem(0)).getIndex().compareTo(minDay) != 0 || ((DataHolder) dayAdapter.getItem(dayAdapter.getCount() - 1)).getIndex().compareTo(maxDay) != 0) {
                            dayAdapter = new PersianDatePickerSubListAdapter(getDayList(minDay, maxDay), context);
                            lstDay.setAdapter(dayAdapter);
                        }
                    }
                } else {
                    // Without a year the leap test cannot run, so month 12 is limited to 29 days.
                    maxDay = 29;
                    if (((DataHolder) dayAdapter.getItem(0)).getIndex().compareTo(minDay) != 0 || ((DataHolder) dayAdapter.getItem(dayAdapter.getCount() - 1)).getIndex().compareTo(maxDay) != 0) {
                        dayAdapter = new PersianDatePickerSubListAdapter(getDayList(minDay, maxDay), context);
                        lstDay.setAdapter(dayAdapter);
                    }
                }
            }
            // E.g. day 31 followed by month 8 (max 30) leaves day 30; this clamp only runs when a
            // month is set.
            if (day != null) {
                if (day > maxDay) day = maxDay;
                else if (day < minDay) day = minDay;
            }
        }
    }

    /**
     * Inclusive range; label and index are both the day number.
     */
    private List<DataHolder> getDayList(int from, int to) {
        List<DataHolder> items = new ArrayList<DataHolder>();
        for (int d = from; d <= to; d++) {
            items.add(new DataHolder(d + "", null, d));
        }
        return items;
    }

    /**
     * i starts as the zero-based array slot, and since arguments evaluate left to right the name
     * is read before the pre-increment stores the one-based month, e.g. (3, 5) yields months 3, 4,
     * 5 named from slots 2, 3, 4.
     */
    private List<DataHolder> getMonthList(int from, int to) {
        List<DataHolder> items = new ArrayList<DataHolder>();
        int i = from - 1;
        while (i <= to - 1) {
            items.add(new DataHolder(PERSIAN_MONTHS[i], null, ++i));
        }
        return items;
    }

    /**
     * Builds "weekday ، day month year" with the placeholder for unset parts and passes it through
     * StringUtils.convertNumberToPersian before display.
     */
    private void setChosenDate() {
        String chosenYear = "";
        String chosenMonth = "";
        String chosenDay = "";
        if (year != null) {
            chosenYear = year + "";
        } else {
            chosenYear = DEFAULT_STRING;
        }
        if (month != null) {
            chosenMonth = PERSIAN_MONTHS[month - 1] + "";
        } else {
            chosenMonth = DEFAULT_STRING;
        }
        if (day != null) {
            chosenDay = day + "";
        } else {
            chosenDay = DEFAULT_STRING;
        }
        String date = getDayOfWeek() + " ، " + chosenDay + " " + chosenMonth + " " + chosenYear;
        txtChosenDate.setText(StringUtils.convertNumberToPersian(date));
    }

    /**
     * Parts not yet chosen are null in the returned date, so check them before calling its
     * getWeigth, which unboxes month and day.
     */
    public PersianDate getDate() {
        return new PersianDate(year, month, day);
    }

    /**
     * Attaches the listener to the confirm button only; nothing in this class dismisses the dialog
     * or reads the date on confirm.
     */
    public void setOnChooseListener(View.OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
    }

    /**
     * Returns the placeholder until all three parts are set. Converts to Gregorian with Roozh,
     * sets a Calendar's year, zero-based month (hence minus one) and day, and reads DAY_OF_WEEK,
     * which runs Sunday = 1 to Saturday = 7.
     */
    private String getDayOfWeek() {
        String chosenDay = DEFAULT_STRING;
        if (year != null && month != null && day != null) {
            Roozh jc = new Roozh();
            jc.PersianToGregorian(year, month, day);
            Calendar gregorianCalendar = Calendar.getInstance();
            gregorianCalendar.set(Calendar.YEAR, jc.getYear());
            gregorianCalendar.set(Calendar.MONTH, jc.getMonth() - 1);
            gregorianCalendar.set(Calendar.DAY_OF_MONTH, jc.getDay());
            int dayOfWeek = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
            chosenDay = PERSIAN_DAY_OF_WEEK[dayOfWeek - 1];
        }
        return chosenDay;
    }
}
