/*
 * Builds the search form for payment cheques: an account spinner, a multi-choice list of payment
 * cheque statuses, two optional date periods and two radio buttons. One period is kept in
 * fromDate/toDate, the other in registerFromDate/registerToDate. Each is picked in a
 * PersianDatePickerPeriod dialog whose confirm callback writes the chosen ends back into its
 * fields and shows them in the matching label. doSearch, a click handler taking a View, reads all
 * of this state, queries DataCenter, stores the result in SafeBox and opens PaymentChequeActivity
 * with the key.
 */
package com.dalbelix.prince.mis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.MultiChoiceAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.AccountModel;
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

@SuppressLint({"SetTextI18n", "RtlHardcoded"})
public class PaymentChequeHeadNodeActivity extends AppCompatActivity {
    RadioButton rdoInc;
    RadioButton rdoDate;
    TextView txtPeriod, txtDes;
    PersianDate fromDate, toDate;
    PersianDate registerFromDate, registerToDate;
    MultiChoiceAdapter chequeStatusAdapter;
    ListView lstChequeStatus;
    Spinner spnAccount;
    CheckBox chkAllStatus;
    TextView txtRegisterPeriod;
    ImageView imgC1, imgC2;
    CheckBox chkAllAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration current = getResources().getConfiguration();
        // Left-to-right is forced before inflation so the form's layout direction does not depend
        // on the device locale.
        current.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(current, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_cheque);

        rdoInc = findViewById(R.id.rdoInc);
        rdoDate = findViewById(R.id.rdoDate);
        spnAccount = findViewById(R.id.spnAccount);
        lstChequeStatus = findViewById(R.id.lstChequeStatus);
        List<AccountModel> list = DataCenter.getAllAccountForPaymentCheques();
        ArrayAdapter<AccountModel> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnAccount.setAdapter(adapter);
        // Only statuses of the PAYMENT cheque type are offered; each is wrapped unchecked (false),
        // with its title as label and the ChequeStatus itself as payload, which doSearch later
        // asks the adapter for by type.
        List<ChequeStatus> statuses = DataCenter.getChequeStatus(DataCenter.ChequeType.PAYMENT);
        List<ChoiceModel> chequeStatus = new ArrayList<>();
        for (ChequeStatus status : statuses)
            chequeStatus.add(new ChoiceModel(false, status.getTitle(), status));
        chequeStatusAdapter = new MultiChoiceAdapter(chequeStatus, this);
        lstChequeStatus.setAdapter(chequeStatusAdapter);
        txtPeriod = findViewById(R.id.txtPeriod);
        txtDes=findViewById(R.id.txtDes);
        if(txtDes.getText().toString().trim().equals(""))  txtDes.setVisibility(View.GONE);
        else  txtDes.setVisibility(View.VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date now = new Date();
                Roozh minRoozh = new Roozh();
                // The allowed range runs from today ten years back to ten years ahead:
                // Date.getYear() counts from 1900 and getMonth() from zero, so adding 1890 or 1910
                // to the year and 1 to the month gives Gregorian values, which Roozh converts to
                // Persian calendar dates.
                minRoozh.GregorianToPersian(now.getYear() + 1890, now.getMonth() + 1, now.getDate());
                Roozh maxRoozh = new Roozh();
                maxRoozh.GregorianToPersian(now.getYear() + 1910, now.getMonth() + 1, now.getDate());
                // The dialog opens on the previously chosen fromDate/toDate, which stay null until
                // the first confirm.
                PersianDatePickerPeriod p = new PersianDatePickerPeriod(PaymentChequeHeadNodeActivity.this,
                        new PersianDate(minRoozh.getYear(), minRoozh.getMonth(), minRoozh.getDay()),
                        new PersianDate(maxRoozh.getYear(), maxRoozh.getMonth(), maxRoozh.getDay()),
                        fromDate, toDate);
                p.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either end may come back null; the label then shows --- for it and
                        // doSearch sends an empty string in its place.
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
        txtRegisterPeriod = findViewById(R.id.txtRegisterPeriod);
        View.OnClickListener registerlListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date now = new Date();
                Roozh minRoozh = new Roozh();
                minRoozh.GregorianToPersian(now.getYear() + 1890, now.getMonth() + 1, now.getDate());
                Roozh maxRoozh = new Roozh();
                maxRoozh.GregorianToPersian(now.getYear() + 1910, now.getMonth() + 1, now.getDate());
                // This is the same dialog as the first period but reads and writes only
                // registerFromDate/registerToDate and txtRegisterPeriod, so the two periods never
                // share state.
                PersianDatePickerPeriod p = new PersianDatePickerPeriod(PaymentChequeHeadNodeActivity.this,
                        new PersianDate(minRoozh.getYear(), minRoozh.getMonth(), minRoozh.getDay()),
                        new PersianDate(maxRoozh.getYear(), maxRoozh.getMonth(), maxRoozh.getDay()),
                        registerFromDate, registerToDate);
                p.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registerToDate = p.getToDate();
                        registerFromDate = p.getFromDate();
                        txtRegisterPeriod.setText(StringUtils.convertNumberToPersian("از " + (registerFromDate == null ? "---" : registerFromDate.toString()) +
                                " تا " + (registerToDate == null ? "---" : registerToDate.toString())));
                        p.dismiss();
                    }
                });
                p.show();
            }
        };
        txtRegisterPeriod.setOnClickListener(registerlListener);
        chkAllStatus = findViewById(R.id.chkAllStatus);
        chkAllStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking or unchecking the box sets every status choice in the adapter to that
                // same state.
                PaymentChequeHeadNodeActivity.this.chequeStatusAdapter.setAll(isChecked);
            }
        });
        imgC1 = findViewById(R.id.imgC1);
        imgC2 = findViewById(R.id.imgC2);
        // The calendar icons open the same dialogs as their labels: imgC2 opens the registration
        // period and imgC1 the first period.
        imgC2.setOnClickListener(registerlListener);
        imgC1.setOnClickListener(listener);
    }

    @SuppressLint("SetTextI18n")
    public void doSearch(View view) {
        // Statuses are requested from the adapter by type with the flag true, which gives back the
        // ChequeStatus payloads attached in onCreate.
        List<ChequeStatus> chequeStatusList = chequeStatusAdapter.getAll(ChequeStatus.class, true);
        // Unset dates are sent as empty strings. The two flags come from the radios: a checked
        // rdoDate gives 0, otherwise 1; a checked rdoInc gives 1, otherwise 0. The spinner's
        // AccountModel is passed as selected, and it is null when the account list is empty.
        List<?> cheques = DataCenter.getAllPaymentCheque(chequeStatusList,
                fromDate == null ? "" : fromDate.toString(),
                toDate == null ? "" : toDate.toString(),
                registerFromDate == null ? "" : registerFromDate.toString(),
                registerToDate == null ? "" : registerToDate.toString(),
                (AccountModel) spnAccount.getSelectedItem(),
                rdoDate.isChecked() ? 0 : 1,
                rdoInc.isChecked() ? 1 : 0);
        Intent route = new Intent(this, PaymentChequeActivity.class);
        // The result is kept in SafeBox and only the returned key travels in the Intent;
        // PaymentChequeActivity resolves it under the same DATA name and casts it to a list of
        // JSONArray rows.
        String key = SafeBox.put(cheques);
        Log.d("Payment CHNA", "doSearch: key="+key );
        Log.d("Payment CHNA", "doSearch:safebox key="+SafeBox.get(key) );
        route.putExtra("DATA", key);
        startActivity(route);
    }
}
