/*
 * Collects a user and a date period for the sales daily report and opens SalesDailyReportActivity
 * at its first level. The spinner lists a placeholder followed by the users from DataCenter. Names
 * and users are kept in the same order, so a spinner position indexes users directly. The period
 * picker writes fromDate and toDate, which doSearch reads when it builds the intent.
 */
package com.dalbelix.prince.mis;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.UserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.StringUtils;
import leo.utils.calendar.Roozh;

public class SalesDailyReportHeadNodeActivity extends AppCompatActivity {

    TextView txtPeriod;
    /**
     * Both dates stay null until the picker is confirmed; doSearch sends null as an empty string.
     */
    PersianDate fromDate, toDate;
    ImageView imgC1;

    Spinner spnUser;

    List<UserModel> users;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_sales_daily_report_head_node);


        txtPeriod = findViewById(R.id.txtPeriod);

        spnUser = findViewById(R.id.spnUser);

        // first entry is an empty placeholder meaning no specific user
        users = new ArrayList<>();
        // The placeholder's id, -1, is what doSearch sends when the first entry stays selected.
        users.add(new UserModel(-1,""));
        users.addAll(DataCenter.getAllUserDetails());

        List<String> userNames = new ArrayList<>();

        // Names are added in the order of users, so spinner position i maps to users.get(i).
        for (int i =0; i< users.size();i++){
            userNames.add(users.get(i).getUserName());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, userNames);
        spnUser.setAdapter(dataAdapter);
        // ArrayAdapter uses the drop-down resource only when the list opens, so setting it after
        // setAdapter still applies.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        txtPeriod = findViewById(R.id.txtPeriod);

        // picker range spans ten years before and after the current year
        View.OnClickListener periodListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date dt = new Date();

                Roozh startDate = new Roozh();
                // getYear() counts from 1900 and getMonth() from zero. Adding 1890 gives the year
                // ten years back, and adding one gives a 1-based month.
                startDate.GregorianToPersian(dt.getYear() + 1890, dt.getMonth() + 1, dt.getDate());

                Roozh endDate = new Roozh();
                endDate.GregorianToPersian(dt.getYear() + 1910, dt.getMonth() + 1, dt.getDate());


                final PersianDatePickerPeriod pd = new PersianDatePickerPeriod(SalesDailyReportHeadNodeActivity.this,
                        new PersianDate(startDate.getYear(), startDate.getMonth(), startDate.getDay()),
                        new PersianDate(endDate.getYear(), endDate.getMonth(), endDate.getDay()),
                        fromDate, toDate);
                pd.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDate = pd.getToDate();
                        fromDate = pd.getFromDate();
                        // A null bound shows as three dashes, and the label passes through
                        // StringUtils.convertNumberToPersian.
                        txtPeriod.setText(StringUtils.convertNumberToPersian(("از " + (fromDate == null ? "---" : fromDate.toString())) + " تا " + (toDate == null ? "---" : toDate.toString())));

                        pd.dismiss();
                    }
                });
                pd.show();
            }
        };

        txtPeriod.setOnClickListener(periodListener);

        imgC1 = findViewById(R.id.imgC1);
        // The icon opens the same picker as the text view.
        imgC1.setOnClickListener(periodListener);
    }

    public void doSearch(View view) {
        Intent intent = new Intent(this, SalesDailyReportActivity.class);
        // Null bounds go out as empty strings.
        intent.putExtra("TO_DATE", toDate == null ? "" : toDate.toString());
        intent.putExtra("FROM_DATE", fromDate == null ? "" : fromDate.toString());
        intent.putExtra("TITLE", "گزارش فروش روزانه");
        // FLAG and FACTOR_TYPE are fixed at 0 here; SalesDailyReportActivity passes a row's own
        // values for them on drill-down.
        intent.putExtra("FLAG", 0);
        intent.putExtra("FACTOR_TYPE", 0);
        // users always holds at least the placeholder, so the spinner has a selection and this
        // index stays in range.
        intent.putExtra("USER_ID", users.get(spnUser.getSelectedItemPosition()).getUserId());
        startActivity(intent);
    }
}
