// Stand-in for the hamsaa Persian date picker library: a dialog picking a Persian year, month and day.
package ir.hamsaa.persiandatepicker;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class PersianDatePickerDialog {
    private Context context;
    private String positiveText = "OK";
    private String negativeText = "Cancel";
    private String todayText = "Today";
    private boolean todayVisible;
    private int minYear = 1300;
    private int maxYear = -1;
    private Integer actionTextColor;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveText = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayVisible = visible;
        return this;
    }

    /** A year of 0 or less means the current year. */
    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final PersianCalendar today = new PersianCalendar();
        final NumberPicker year = picker(minYear, maxYear > 0 ? maxYear : today.getPersianYear());
        final NumberPicker month = picker(1, 12);
        final NumberPicker day = picker(1, 31);
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> {
            PersianCalendar first = new PersianCalendar();
            first.setPersianDate(year.getValue(), month.getValue(), 1);
            day.setMaxValue(first.getPersianMonthLength());
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        final Runnable setToday = () -> {
            year.setValue(today.getPersianYear());
            month.setValue(today.getPersianMonth());
            fitDays.onValueChange(month, 0, 0);
            day.setValue(today.getPersianDay());
        };
        // The pickers always open on today, because this stub cannot be given a starting date. The
        // library's dialog can open on a date passed to setInitDate.
        setToday.run();

        LinearLayout layout = new LinearLayout(context);
        layout.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (listener != null) {
                        PersianCalendar picked = new PersianCalendar();
                        picked.setPersianDate(year.getValue(), month.getValue(), day.getValue());
                        listener.onDateSelected(picked);
                    }
                })
                .setNegativeButton(negativeText, (d, which) -> {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                });
        if (todayVisible) {
            builder.setNeutralButton(todayText, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            // Set after showing, so the today button moves the pickers without closing the dialog.
            Button todayButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            todayButton.setOnClickListener(v -> setToday.run());
            if (actionTextColor != null) {
                todayButton.setTextColor(actionTextColor);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(actionTextColor);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(actionTextColor);
            }
        });
        dialog.show();
    }

    private NumberPicker picker(int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        return picker;
    }
}
