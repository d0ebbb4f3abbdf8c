/*
 * Lets the user choose a report date, either a picked Persian date or today, and loads that day's
 * report from DataCenter. The search button reads the radio group, stores the date string in the
 * date field, and runs DataCenter.getDailyReport inside an Agent on the thread-pool executor with
 * a loading message. The activity is passed to Agent as the CEO, and jobDone takes the returned
 * DailytResultModel; it opens DailyActivityResult with the Parceler-wrapped model and the date, or
 * shows a toast when the result is null.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.DailytResultModel;

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.Locale;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.Task;

import org.parceler.Parcels;

public class DailyReportActivity extends AppCompatActivity implements CEO {
    private ImageView img_c1;
    private ImageView img_c2;
    private RadioGroup radio_grp;
    private TextView txt_time;
    private Button btn_search;
    private DailytResultModel dailyresult;
    private PersianDate registerFromDate;
    private PersianDate registerToDate;
    /**
     * Empty until the picker confirms a date; the "date" radio option refuses to search while it
     * is empty.
     */
    private String selectedDate = "";
    /**
     * Holds the date last used for a search and is also sent as the "DATE" extra in jobDone.
     */
    String date = "";

    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_daily_report);
        img_c1 = findViewById(R.id.img_c1);
        radio_grp = findViewById(R.id.radio_grp);
        txt_time = findViewById(R.id.txt_time);
        btn_search = findViewById(R.id.btn_search);

        img_c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateSelectDialog();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither radio id matches, for example -1 when nothing is checked, no case
                // runs and date keeps its previous value, initially "".
                int check = radio_grp.getCheckedRadioButtonId();
                switch (check) {
                    case R.id.radio_date:
                        // With no picked date, the click shows a toast, reopens the picker and
                        // returns without starting a request.
                        if (!selectedDate.equals("")) {
                            date = selectedDate;
                        } else {
                            Toast.makeText(DailyReportActivity.this, "لطفا تاریخ را انتخاب کنید", Toast.LENGTH_SHORT).show();
                            openDateSelectDialog();
                            return;
                        }
                        break;

                    case R.id.radio_today:
                        // Today's Persian date comes from a throwaway period picker spanning ten
                        // years on each side, whose to-date is set to today. It is formatted as
                        // year/month/day without zero-padding, so month 5 is written "5", not
                        // "05".
                        PersianDate currentDate = new PersianDate();
                        PersianDate fromDate = new PersianDate(currentDate.getYear() - 10,1,1);
                        PersianDate toDate = new PersianDate(currentDate.getYear() +10,12,29);
                        PersianDatePickerPeriod periodPicker = new PersianDatePickerPeriod(DailyReportActivity.this,fromDate,toDate);
                        periodPicker.setToDate(new PersianDate());
                        date = periodPicker.getToDate().getYear() + "/" + periodPicker.getToDate().getMonth() + "/" + periodPicker.getToDate().getDay();
                        break;
                }
                Log.d("DailyReport", "onClick: date="+date);
                // Copied to a final local because the anonymous Task needs it, and it pins the
                // value in case the date field changes before the task runs.
                final String finalDate = date;
                new Agent(new Task(new Object[0]) {
                    @Override
                    public Object runTask() {
                        return DataCenter.getDailyReport(finalDate);
                    }
                }, null, DailyReportActivity.this, "در حال بارگذاری...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * Year range 1300 to the setMaxYear(-1) setting. A confirmed date fills the label and
     * selectedDate in the same unpadded year/month/day format the today option uses.
     */
    private void openDateSelectDialog() {
        new PersianDatePickerDialog(this)
                .setPositiveButtonString("باشه")
                .setNegativeButton("بیخیال")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setMaxYear(-1)
                .setMinYear(1300)
                .setActionTextColor(Color.GRAY)
                .setListener(new Listener() {
                    @Override
                    public void onDateSelected(PersianCalendar persianCalendar) {
                        txt_time.setText(persianCalendar.getPersianYear() + "/" + persianCalendar.getPersianMonth() + "/" + persianCalendar.getPersianDay());
                        selectedDate = persianCalendar.getPersianYear() + "/" + persianCalendar.getPersianMonth() + "/" + persianCalendar.getPersianDay();
                        registerFromDate = new PersianDate(persianCalendar.getPersianYear(),persianCalendar.getPersianMonth(),persianCalendar.getPersianDay());
                    }

                    @Override
                    public void onDismissed() {

                    }
                }).show();
    }

    @Override
    public void jobDone(String name, String info, Object result, Object extra) {
        // A null result, meaning nothing was returned for the date, shows a "no data" toast
        // instead of navigating.
        dailyresult = (DailytResultModel) result;
        if (dailyresult != null) {
            Intent intent = new Intent(this, DailyActivityResult.class);
            // Parcels.wrap turns the model into a Parcelable so it can travel in the Intent.
            intent.putExtra("DAILY_RESULT_MODEL", Parcels.wrap(dailyresult));
            intent.putExtra("DATE", date);
            startActivity(intent);
        } else {
            Toast.makeText(this, "اطلاعاتی جهت نمایش وجود ندارد", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
