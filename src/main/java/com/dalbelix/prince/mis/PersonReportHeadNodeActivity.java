/*
 * Lets the user pick a person and an optional Persian date period, then opens PersonReportActivity
 * for them. onCreate loads every person from DataCenter into one ArrayAdapter that both the
 * spinner and a search field share. It also wires the period label and its icon to a
 * PersianDatePickerPeriod dialog that writes fromDate/toDate. doSearch sends the dates as strings
 * and the selected person as a SafeBox key.
 */
package com.dalbelix.prince.mis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.NewPersonModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.SafeBox;
import leo.utils.StringUtils;
import leo.utils.calendar.Roozh;

@SuppressLint("SetTextI18n")
@SuppressWarnings("ALL")
public class PersonReportHeadNodeActivity extends AppCompatActivity {
    private static final String TAG = "PersonReportHeadNodeAct";
    Spinner spnUser;
    List<NewPersonModel> persons;
    TextView txtPeriod;
    PersianDate fromDate;
    PersianDate toDate;
    ImageView imgC1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration current = getResources().getConfiguration();
        current.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(current, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_person_report_head_node);
        txtPeriod = findViewById(R.id.txtPeriod);
        spnUser = findViewById(R.id.spnUser);
        persons = new ArrayList<>();
        // persons is a fresh list and the adapter is built on it, so the spinner shows each
        // NewPersonModel through its toString; personList holds the names only for the log line.
        persons.addAll(DataCenter.getAllPerson());

        List<String> personList = new ArrayList<>();
        for (int i = 0; i < persons.size(); i++)
            personList.add(persons.get(i).getName());
        ArrayAdapter adapter = new ArrayAdapter(
                this, android.R.layout.simple_spinner_item, persons);
        Log.d(TAG, "onCreate: personList" + personList.toString());
        spnUser.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txtPeriod = findViewById(R.id.txtPeriod);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date now = new Date();
                Roozh minRoozh = new Roozh();
                // The dialog range runs from ten years before to ten years after today: getYear()
                // counts from 1900 and getMonth() from zero, hence the offsets 1890 and 1910 and
                // the +1.
                minRoozh.GregorianToPersian(now.getYear() + 1890, now.getMonth() + 1, now.getDate());
                Roozh maxRoozh = new Roozh();
                maxRoozh.GregorianToPersian(now.getYear() + 1910, now.getMonth() + 1, now.getDate());
                PersianDatePickerPeriod p = new PersianDatePickerPeriod(PersonReportHeadNodeActivity.this,
                        new PersianDate(minRoozh.getYear(), minRoozh.getMonth(), minRoozh.getDay()),
                        new PersianDate(maxRoozh.getYear(), maxRoozh.getMonth(), maxRoozh.getDay()),
                        fromDate, toDate);
                p.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either end may be null; the label shows --- for it and doSearch then
                        // sends an empty string.
                        toDate = p.getToDate();
                        fromDate = p.getFromDate();
                        txtPeriod.setText(StringUtils.convertNumberToPersian("از " + (fromDate == null ? "---" : fromDate.toString()) +
                                " تا " + (toDate == null ? "---" : toDate.toString())));
                        p.dismiss();
                    }
                });
                p.show();
            }
        };
        txtPeriod.setOnClickListener(listener);
        imgC1 = findViewById(R.id.imgC1);
        imgC1.setOnClickListener(listener);
        AutoCompleteTextView txtPersonSearch = findViewById(R.id.txtPersonSearch);
        // Because the spinner's adapter is shared, text typed here runs that ArrayAdapter's
        // filter, which changes the items the spinner shows; with a drop-down height of 0 the
        // suggestion popup itself gets no height.
        txtPersonSearch.setAdapter(adapter);
        // A threshold of 0 is below the minimum of 1 that AutoCompleteTextView applies, so
        // filtering starts at the first typed character.
        txtPersonSearch.setThreshold(0);
        txtPersonSearch.setDropDownHeight(0);


    }

    public void doSearch(View view) {
        // With no persons loaded the spinner has no selection, and a toast asks the user to choose
        // one instead of opening the report.
        if (spnUser.getSelectedItem() != null) {
                Intent route = new Intent(this, PersonReportActivity.class);
            route.putExtra("TO_DATE",toDate!=null?toDate.toString():"");
            // The keys match what PersonReportActivity reads. An unset end becomes an empty
            // string, which that screen leaves out of its description, and the person object
            // crosses over only as its SafeBox key.
            route.putExtra("FROM_DATE",fromDate!=null?fromDate.toString():"");            route.putExtra("DATA", SafeBox.put(spnUser.getSelectedItem()));
            startActivity(route);

        } else {
            Toast.makeText(this, "لطفا شخص را انتخاب کنید", Toast.LENGTH_SHORT).show();
        }

    }
}
