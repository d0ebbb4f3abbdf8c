/*
 * Shows a list of received cheques passed in from the search screen and totals their amounts. The
 * DATA extra holds the string SafeBox.put returned, and SafeBox.get turns it back into JSONArray
 * rows. Those rows feed General6RowAdapter for the list, the count line and the summed total. With
 * no extras, only the total is blanked and nothing is loaded.
 */
package com.dalbelix.prince.mis;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.General6RowAdapter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import leo.utils.SafeBox;
import leo.utils.StringUtils;

import org.json.JSONArray;

public class ReceivedChequeActivity extends AppCompatActivity {

    ListView lstCheque;
    TextView txtDes, txtPageComment, txtSum;

    List<JSONArray> dataList;
    General6RowAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the direction from an English locale before setContentView makes the layout
        // inflate left-to-right whatever the device language.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_received_cheque);

        txtPageComment = findViewById(R.id.txtPageComment);

        lstCheque = findViewById(R.id.lstCheque);

        txtSum = findViewById(R.id.txtSum);

        Bundle bundle = getIntent().getExtras();

        txtSum.setText("");

        txtDes = findViewById(R.id.txtDes);

        if (txtDes.getText().toString().trim().equals("")) {
            txtDes.setVisibility(View.GONE);
        } else {
            txtDes.setVisibility(View.VISIBLE);
        }

        if (bundle != null) {

            // The cast is unchecked, so the object behind the key must really be a list of
            // JSONArray rows, as RecivedChequeHeadNodeActivity stores it.
            dataList = (List<JSONArray>) SafeBox.get(bundle.getString("DATA"));

            // The adapter receives the rows, eight label strings and this activity as context.
            adapter = new General6RowAdapter(dataList, "مبلغ", "تاریخ دریافت", "تاریخ سررسید", "شماره چک", "گیرنده", "شماره دفتر", "توضیحات", "وضعیت", this);

            lstCheque.setAdapter(adapter);

            txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + adapter.getCount()));

            // column 9 holds the cheque amount
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONArray json : dataList) {
                try {
                    // A row whose tenth element is missing or is not a BigDecimal throws here. The
                    // row is logged and left out, so the total covers only the readable amounts;
                    // for example 100 and 250 plus one bad row give 350.
                    sum = sum.add(((BigDecimal) json.get(9)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // toPlainString keeps the total out of exponent form before it is formatted.
            txtSum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(sum.toPlainString()));
        }

    }
}
