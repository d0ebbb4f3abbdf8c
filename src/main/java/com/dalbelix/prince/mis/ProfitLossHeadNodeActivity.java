/*
 * Lets the user tick departments and choose a Persian date period, then fetches a profit and loss
 * report and opens ProfitLossActivity with it. Departments from DataCenter.getDeptsPlace become
 * unchecked ChoiceModel rows in a MultiChoiceAdapter, and the "all" checkbox sets every row at
 * once. The period label and its icon share one listener that opens a date-period picker and
 * copies both chosen dates back into fromDate and toDate. doSearch requires an end date and runs
 * the report through an Agent; jobDone stores a non-null result in SafeBox and passes its key and
 * both dates to ProfitLossActivity as extras.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.MultiChoiceAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.ChoiceModel;
import com.dalbelix.prince.mis.data.datamodel.SimpleHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.SafeBox;
import leo.utils.StringUtils;
import leo.utils.Task;
import leo.utils.calendar.Roozh;

public class ProfitLossHeadNodeActivity extends AppCompatActivity implements CEO {
    ListView lstDepts;
    TextView txtDes;
    CheckBox chkAll;
    MultiChoiceAdapter deptsAdapter;
    PersianDate toDate;
    PersianDate fromDate;
    ImageView imgC1;
    TextView txtPeriod;
    /**
     * Main-thread handler returned by getHandler for the CEO interface.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration conf = getResources().getConfiguration();
        conf.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_profit_loss_head_node);
        lstDepts = findViewById(R.id.lstDepts);
        List<SimpleHolder> depts = DataCenter.getDeptsPlace();
        List<ChoiceModel> deptChoices = new ArrayList<>();
        for (SimpleHolder sh :
                depts) {
            // Each row starts unchecked, shows the holder's value as its label and keeps the
            // holder itself for building the request.
            deptChoices.add(new ChoiceModel(Boolean.FALSE, sh.getValue().toString(), sh));
        }
        deptsAdapter = new MultiChoiceAdapter(deptChoices, this);
        lstDepts.setAdapter(deptsAdapter);

        txtPeriod = findViewById(R.id.txtPeriod);

        // toDate starts as a PersianDate while fromDate stays null, so the picker first opens with
        // no start date.
        toDate = new PersianDate();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date = new Date();
                // picker range: ten years back to ten years ahead
                Roozh minRoozh = new Roozh();
                // getYear counts years from 1900, so adding 1890 gives the current year minus ten
                // and 1910 the year plus ten; getMonth is zero-based, hence the +1.
                minRoozh.GregorianToPersian(date.getYear() + 1890, date.getMonth() + 1, date.getDate());
                Roozh maxRoozh = new Roozh();
                maxRoozh.GregorianToPersian(date.getYear() + 1910, date.getMonth() + 1, date.getDate());
                PersianDatePickerPeriod pd = new PersianDatePickerPeriod(ProfitLossHeadNodeActivity.this, new PersianDate(minRoozh.getYear(), minRoozh.getMonth(), minRoozh.getDay()), new PersianDate(maxRoozh.getYear(), maxRoozh.getMonth(), maxRoozh.getDay()), fromDate, toDate);
                pd.changeClearToDateVisibility(false);
                pd.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Either date may come back null, and the label then shows "---" in its
                        // place.
                        toDate = pd.getToDate();
                        fromDate = pd.getFromDate();
                        txtPeriod.setText(StringUtils.convertNumberToPersian("از " + (fromDate == null ? "---" : fromDate.toString()) + " تا " + (toDate == null ? "---" : toDate.toString())));
                        pd.dismiss();
                    }
                });
                pd.show();
            }
        };
        txtPeriod.setOnClickListener(onClickListener);
        chkAll = findViewById(R.id.chkAll);
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Applies the checkbox state to every department row.
                deptsAdapter.setAll(isChecked);
            }
        });

        imgC1 = findViewById(R.id.imgC1);
        imgC1.setOnClickListener(onClickListener);
        txtDes = findViewById(R.id.txtDes);
        // Hidden when the layout gives it no text.
        if (txtDes.getText().toString().trim().equals("")) {
            txtDes.setVisibility(View.GONE);
        } else {
            txtDes.setVisibility(View.VISIBLE);
        }
        // Sets the first label, with "---" for the start date because fromDate is still null.
        txtPeriod.setText(StringUtils.convertNumberToPersian("از " + (fromDate == null ? "---" : fromDate.toString()) + " تا " + (toDate == null ? "---" : toDate.toString())));

    }

    public void doSearch(View view) {
        // The end date is required; the start date may be empty.
        if (toDate == null || toDate.toString().equals("")) {
            Toast.makeText(this, "تاریخ پایان نمی تواند خالی باشد", Toast.LENGTH_SHORT).show();
            return;
        }
        Task t = new Task() {
            @Override
            public Object runTask() {
                // Null dates are sent as "", and only the rows the adapter returns for
                // getAll(SimpleHolder.class, true) are sent.
                return DataCenter.getProfitLossReports(deptsAdapter.getAll(SimpleHolder.class, true), (fromDate == null ? "" : fromDate.toString()), (toDate == null ? "" : toDate.toString()));
            }
        };
        new Agent(t, null, this, "در حال بارگذاری...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void jobDone(String ticket, String error, Object result, Object asyncObject) {

        // A null result opens nothing and shows no message.
        if (result != null) {
            // The result goes into SafeBox and only its key travels in the Intent, where
            // ProfitLossActivity reads it under "DATA".
            String dataKey = SafeBox.put(result);
            final Intent i = new Intent(this, ProfitLossActivity.class);
            i.putExtra("DATA", dataKey);
            // An unset date is sent as "", which ProfitLossActivity leaves out of its period line.
            i.putExtra("FROM_DATE", fromDate == null ? "" : fromDate.toString());
            i.putExtra("TO_DATE", toDate == null ? "" : toDate.toString());
            startActivity(i);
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
