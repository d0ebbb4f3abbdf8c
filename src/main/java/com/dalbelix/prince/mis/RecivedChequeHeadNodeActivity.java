/*
 * Builds the received-cheque search form and opens ReceivedChequeActivity with the results. Cheque
 * statuses from DataCenter become unchecked choices in a MultiChoiceAdapter, with a checkbox that
 * sets them all at once. Two date-period pickers, each opened from its text view or its icon, fill
 * the fromDate/toDate pair and the registerFromDate/registerToDate pair. doSearch reads these
 * fields at click time and runs DataCenter.getAllReceivedCheque directly. It hands the result on
 * as a SafeBox string extra.
 */
package com.dalbelix.prince.mis;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.MultiChoiceAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.ChequeStatus;
import com.dalbelix.prince.mis.data.datamodel.ChoiceModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.SafeBox;
import leo.utils.StringUtils;
import leo.utils.calendar.Roozh;

public class RecivedChequeHeadNodeActivity extends AppCompatActivity {

    TextView txtPeriod, txtRegisterPeriod, txtDes;
    /**
     * All four dates start null and stay null until their picker is confirmed; doSearch sends a
     * null date as an empty string.
     */
    PersianDate fromDate, toDate, registerFromDate, registerToDate;
    ListView lstChequeStatus;
    CheckBox chkAll;
    ImageView imgC1, imgC2;
    /**
     * Holds one ChoiceModel per status, each carrying its ChequeStatus object, so doSearch can
     * read the statuses back by type.
     */
    MultiChoiceAdapter chequeStatusAdapter;
    RadioButton rdoInc, rdoDate;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The direction is fixed left-to-right before inflation, as in the other screens.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_recived_cheque_head_node);

        rdoDate = findViewById(R.id.rdoDate);
        rdoInc = findViewById(R.id.rdoInc);

        lstChequeStatus = findViewById(R.id.lstChequeType);

        // Only statuses for the RECIVED cheque type are offered.
        List<ChequeStatus> chequeStatuses = DataCenter.getChequeStatus(DataCenter.ChequeType.RECIVED);

        List<ChoiceModel> choiceModels = new ArrayList<>();

        for (ChequeStatus item : chequeStatuses) {
            // Every choice starts unchecked; the title is the shown label and the ChequeStatus
            // travels with it for doSearch.
            choiceModels.add(new ChoiceModel(false, item.getTitle(), item));
        }

        chequeStatusAdapter = new MultiChoiceAdapter(choiceModels, RecivedChequeHeadNodeActivity.this);

        lstChequeStatus.setAdapter(chequeStatusAdapter);

        txtDes = findViewById(R.id.txtDes);

        if (txtDes.getText().toString().trim().equals("")) {
            txtDes.setVisibility(View.GONE);
        } else {
            txtDes.setVisibility(View.VISIBLE);
        }


        txtPeriod = findViewById(R.id.txtPeriod);

        // picker range spans ten years before and after the current year
        View.OnClickListener periodListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date dt = new Date();

                Roozh startDate = new Roozh();
                // Date.getYear() counts from 1900 and getMonth() from zero. Adding 1890 therefore
                // gives the Gregorian year ten years back, and adding one gives a 1-based month
                // before the Roozh conversion.
                startDate.GregorianToPersian(dt.getYear() + 1890, dt.getMonth() + 1, dt.getDate());

                Roozh endDate = new Roozh();
                endDate.GregorianToPersian(dt.getYear() + 1910, dt.getMonth() + 1, dt.getDate());


                // The current fromDate/toDate pair is handed to the picker and is null before the
                // first confirmation.
                final PersianDatePickerPeriod pd = new PersianDatePickerPeriod(RecivedChequeHeadNodeActivity.this,
                        new PersianDate(startDate.getYear(), startDate.getMonth(), startDate.getDay()),
                        new PersianDate(endDate.getYear(), endDate.getMonth(), endDate.getDay()),
                        fromDate, toDate);
                pd.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDate = pd.getToDate();
                        fromDate = pd.getFromDate();
                        // A bound that comes back null shows as three dashes on its side, and the
                        // whole label passes through StringUtils.convertNumberToPersian.
                        txtPeriod.setText(StringUtils.convertNumberToPersian(("از " + (fromDate == null ? "---" : fromDate.toString())) + " تا " + (toDate == null ? "---" : toDate.toString())));

                        pd.dismiss();
                    }
                });


                pd.show();
            }
        };

        txtPeriod.setOnClickListener(periodListener);


        // Works like periodListener but reads and writes the register pair and txtRegisterPeriod.
        View.OnClickListener registerPeriodListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date dt = new Date();

                Roozh startDate = new Roozh();
                startDate.GregorianToPersian(dt.getYear() + 1890, dt.getMonth() + 1, dt.getDate());

                Roozh endDate = new Roozh();
                endDate.GregorianToPersian(dt.getYear() + 1910, dt.getMonth() + 1, dt.getDate());


                final PersianDatePickerPeriod pd = new PersianDatePickerPeriod(RecivedChequeHeadNodeActivity.this,
                        new PersianDate(startDate.getYear(), startDate.getMonth(), startDate.getDay()),
                        new PersianDate(endDate.getYear(), endDate.getMonth(), endDate.getDay()),
                        registerFromDate, registerToDate);
                pd.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registerToDate = pd.getToDate();
                        registerFromDate = pd.getFromDate();
                        txtRegisterPeriod.setText(StringUtils.convertNumberToPersian(("از " + (registerFromDate == null ? "---" : registerFromDate.toString())) + " تا " + (registerToDate == null ? "---" : registerToDate.toString())));

                        pd.dismiss();
                    }
                });

                pd.show();
            }
        };

        // txtRegisterPeriod is assigned after the listener that writes to it is built. This works
        // because the listener reads the field only when it is clicked.
        txtRegisterPeriod = findViewById(R.id.txtRegisterPeriod);
        txtRegisterPeriod.setOnClickListener(registerPeriodListener);


        chkAll = findViewById(R.id.chkAll);

        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new checked state goes to the adapter's setAll on every toggle.
                chequeStatusAdapter.setAll(isChecked);
            }
        });

        imgC1 = findViewById(R.id.imgC1);
        imgC2 = findViewById(R.id.imgC2);

        // Each icon opens the same picker as its matching text view.
        imgC2.setOnClickListener(registerPeriodListener);
        imgC1.setOnClickListener(periodListener);

    }

    public void doSearch(View view) {

        // The statuses passed to the query are those the adapter's getAll returns for
        // ChequeStatus.class with true.
        List<ChequeStatus> statuses = chequeStatusAdapter.getAll(ChequeStatus.class,true);

        Intent intent = new Intent(this, ReceivedChequeActivity.class);

        // Null dates go out as empty strings. The sixth argument is 0 when rdoDate is checked,
        // else 1; the seventh is 1 when rdoInc is checked, else 0. The query finishes before the
        // next screen starts, and only the string from SafeBox.put travels in the intent.
        String data = SafeBox.put(DataCenter.getAllReceivedCheque(statuses,
                fromDate == null ? "" : fromDate.toString()
                , toDate == null ? "" : toDate.toString()
                , registerFromDate == null ? "" : registerFromDate.toString()
                , registerToDate == null ? "" : registerToDate.toString(),
                rdoDate.isChecked() ? 0 : 1,
                rdoInc.isChecked() ? 1 : 0));

        // The DATA key must match the one ReceivedChequeActivity reads.
        intent.putExtra("DATA", data);
        startActivity(intent);
    }
}
