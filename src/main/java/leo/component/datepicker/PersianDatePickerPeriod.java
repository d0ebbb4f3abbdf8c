/*
 * A dialog for picking a date range. Two text fields show the start and end dates, and tapping or
 * focusing either field opens a PersianDatePicker whose limits are the valid bounds, narrowed by
 * the other end of the range when that end is set. A picked date is kept only when its day, month
 * and year are all set and isPeriodValid finds the start no later than the end; setFromDate and
 * setToDate then store it and refresh the field. The clear buttons reset one end to null, and the
 * today button sets both ends and fires the confirm button. Callers read getFromDate and getToDate
 * inside the listener given to setOnConfirmListener.
 */
package leo.component.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbelix.prince.mis.R;

import leo.utils.StringUtils;

public class PersianDatePickerPeriod extends Dialog {
    /**
     * Outer limits passed to the pickers as minimum and maximum whenever the other end of the
     * range is unset.
     */
    private PersianDate validFromDate;
    private PersianDate validToDate;
    private EditText txtFrom;
    private EditText txtTo;
    private Button btnConfirm;
    private Button btnToday;
    private Button btnClearFrom;
    private Button btnClearTo;
    /**
     * The current range ends. Null means that end is unset: the field shows placeholder text and
     * isPeriodValid skips the comparison.
     */
    private PersianDate fromDate;
    private PersianDate toDate;
    private Context context;

    /**
     * INVISIBLE hides the button but keeps its layout space, so the fields do not shift when it is
     * toggled.
     */
    public void changeClearToDateVisibility(Boolean visibility){
        if (visibility)
            btnClearTo.setVisibility(View.VISIBLE);
        else
            btnClearTo.setVisibility(View.INVISIBLE);
    }

    public void changeClearFromDateVisibility(Boolean visibility){
        if (visibility)
            btnClearFrom.setVisibility(View.VISIBLE);
        else
            btnClearFrom.setVisibility(View.INVISIBLE);
    }

    /**
     * Both range ends start null and no setter runs, so the fields show whatever text the layout
     * gives them.
     */
    public PersianDatePickerPeriod(Context context,
                                   PersianDate validFromDate,
                                   PersianDate validToDate) {
        super(context);
        this.context = context;
        this.validFromDate = validFromDate;
        this.validToDate = validToDate;
        initiateComponentData();
    }

    public PersianDatePickerPeriod(Context context,
                                   PersianDate validFromDate,
                                   PersianDate validToDate,
                                   PersianDate initialFromDate,
                                   PersianDate initialToDate) {
        super(context);
        this.context = context;
        this.validFromDate = validFromDate;
        this.validToDate = validToDate;
        initiateComponentData();

        // These calls must come after initiateComponentData because they write into txtFrom and
        // txtTo, which it looks up. A null initial date shows the placeholder. The two dates are
        // not checked against each other or against the bounds.
        setFromDate(initialFromDate);
        setToDate(initialToDate);
    }

    /**
     * Inflates the layout, finds the views and attaches every listener. It must run before any
     * setter or visibility method touches a view.
     */
    private void initiateComponentData() {
        // show the dialog without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView has to follow requestWindowFeature, because a window feature cannot be
        // requested after content is added.
        setContentView(R.layout.leo_date_picker_period);

        txtFrom = findViewById(R.id.txtFrom);
        txtTo = findViewById(R.id.txtTo);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnToday = findViewById(R.id.btnToday);
        btnClearFrom = findViewById(R.id.btnClearFrom);
        btnClearTo = findViewById(R.id.btnClearTo);

        btnClearFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFromDate(null);
            }
        });

        btnClearTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToDate(null);
            }
        });

        btnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ends get the same day, which isPeriodValid allows. callOnClick then runs
                // the listener from setOnConfirmListener, and does nothing if none was set.
                setFromDate(new PersianDate());
                setToDate(new PersianDate());
                btnConfirm.callOnClick();
            }
        });

        txtFrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // onFocusChange fires on both gaining and losing focus; isFocused limits this to
                // gaining it. The picker's maximum is the chosen end date when there is one.
                if(txtFrom.isFocused()) {
                    final PersianDatePicker dp = new PersianDatePicker(view.getContext(),
                            validFromDate,
                            toDate == null ? validToDate : toDate);
                    dp.setOnChooseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The picker can return a partial date. When any part is missing, a
                            // toast is shown and the picker stays open instead of storing an
                            // incomplete date.
                            if (dp.getDate() == null ||
                                    dp.getDate().getDay() == null ||
                                    dp.getDate().getMonth() == null ||
                                    dp.getDate().getYear() == null) {
                                Toast.makeText(context, "تاریخ را به صورت کامل انتخاب کنید", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // When the check fails, isPeriodValid shows its own toast and the
                            // picker stays open for another choice.
                            if (isPeriodValid(dp.getDate(), toDate)) {
                                setFromDate(dp.getDate());
                                dp.dismiss();
                            }
                        }
                    });
                    dp.show();
                }
            }
        });

        txtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the focus path, this bounds the picker by validToDate. A start after the
                // end is still refused by isPeriodValid.
                final PersianDatePicker dp = new PersianDatePicker(view.getContext(),
                        validFromDate,
                        validToDate);
                dp.setOnChooseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dp.getDate() == null ||
                                dp.getDate().getDay() == null ||
                                dp.getDate().getMonth() == null ||
                                dp.getDate().getYear() == null) {
                            Toast.makeText(context, "تاریخ را به صورت کامل انتخاب کنید", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isPeriodValid(dp.getDate(), toDate)) {
                            setFromDate(dp.getDate());
                            dp.dismiss();
                        }
                    }
                });
                dp.show();
            }
        });

        txtTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // This mirrors the start field: the chosen start date, when set, becomes the
                // picker's minimum.
                if(txtTo.isFocused()) {
                    final PersianDatePicker dp = new PersianDatePicker(view.getContext(),
                            fromDate == null ? validFromDate : fromDate,
                            validToDate);
                    dp.setOnChooseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dp.getDate() == null ||
                                    dp.getDate().getDay() == null ||
                                    dp.getDate().getMonth() == null ||
                                    dp.getDate().getYear() == null) {
                                Toast.makeText(context, "تاریخ را به صورت کامل انتخاب کنید", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Here the picked date is the end, so it goes in the second argument.
                            // With fromDate null, the check passes.
                            if (isPeriodValid(fromDate, dp.getDate())) {
                                setToDate(dp.getDate());
                                dp.dismiss();
                            }
                        }
                    });
                    dp.show();
                }
            }
        });

        txtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minimum is the start date when set, the same as on the focus path.
                final PersianDatePicker dp = new PersianDatePicker(view.getContext(),
                        fromDate == null ? validFromDate : fromDate,
                        validToDate);
                dp.setOnChooseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dp.getDate() == null ||
                                dp.getDate().getDay() == null ||
                                dp.getDate().getMonth() == null ||
                                dp.getDate().getYear() == null) {
                            Toast.makeText(context, "تاریخ را به صورت کامل انتخاب کنید", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isPeriodValid(fromDate, dp.getDate())) {
                            setToDate(dp.getDate());
                            dp.dismiss();
                        }
                    }
                });
                dp.show();
            }
        });
    }

    /**
     * Returns false only when both dates are set and the start's weight compares greater than the
     * end's. For example, weights 20 and 10 fail, while equal weights pass, so a one-day range is
     * allowed. Either end being null always passes.
     */
    private boolean isPeriodValid(PersianDate fromDate, PersianDate toDate) {
        if (fromDate != null && toDate != null)
            if (fromDate.getWeigth().compareTo(toDate.getWeigth()) > 0) {
                Toast.makeText(context, "تاریخ شروع و پایان را به درستی انتخاب کنید", Toast.LENGTH_SHORT).show();
                return false;
            }
        return true;
    }

    /**
     * Stores the start and shows its toString with digits converted to Persian script, or
     * placeholder text for null. It is private, so callers can preset a start only through the
     * five-argument constructor.
     */
    private void setFromDate(PersianDate fromDate) {
        this.fromDate = fromDate;
        txtFrom.setText( fromDate != null ? StringUtils.convertNumberToPersian(fromDate.toString()) : "از تاریخ");
    }

    /**
     * The same as setFromDate but for the end field. It is public, so a caller can preset or clear
     * the end at any time after the views exist.
     */
    public void setToDate(PersianDate toDate) {
        this.toDate = toDate;
        txtTo.setText(toDate != null ? StringUtils.convertNumberToPersian(toDate.toString()) : "تا تاریخ");
    }

    public PersianDate getFromDate() {
        return fromDate;
    }

    public PersianDate getToDate() {
        return toDate;
    }

    /**
     * These constructors skip initiateComponentData, so no layout is inflated and the view fields
     * stay null. The setters, visibility methods and setOnConfirmListener all read those fields.
     */
    public PersianDatePickerPeriod(Context context) {
        super(context);
    }

    public PersianDatePickerPeriod(Context context, int theme) {
        super(context, theme);
    }

    protected PersianDatePickerPeriod(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // Replaces any earlier click listener. The today button also reaches this listener through
        // callOnClick.
        btnConfirm.setOnClickListener(listener);
        btnConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus landing on the button confirms just as a tap does.
                if(btnConfirm.isFocused())
                    btnConfirm.callOnClick();
            }
        });
    }
}
