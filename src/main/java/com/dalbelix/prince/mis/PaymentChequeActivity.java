/*
 * Shows a list of payment cheque rows handed over from the search screen, together with a row
 * count and a grand total. The rows arrive as a SafeBox key in the DATA extra and are resolved
 * back to a list of JSONArray rows. They are displayed through General6RowAdapter with fixed
 * column headers, and index 9 of each row is summed.
 */
package com.dalbelix.prince.mis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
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

public class PaymentChequeActivity extends AppCompatActivity {
    TextView txtPageComment;
    ListView lstCheque;
    TextView txtSum;
    TextView txtDes;
    List<JSONArray> dataList;
    General6RowAdapter adapter;

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration current = getResources().getConfiguration();
        // The layout direction is forced to left-to-right before setContentView, so the inflated
        // views use it whatever the device locale is.
        current.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(current, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_payment_cheque);
        txtPageComment = findViewById(R.id.txtPageComment);
        lstCheque = findViewById(R.id.lstCheque);
        txtSum = findViewById(R.id.txtSum);
        Intent route = getIntent();
        Bundle extras = route.getExtras();
        // Without extras the total stays empty and the list never gets an adapter.
        txtSum.setText("");
        txtDes=findViewById(R.id.txtDes);
        // The description line is hidden when its layout text is blank, so it takes no space.
        if(txtDes.getText().toString().trim().equals(""))  txtDes.setVisibility(View.GONE);
        else  txtDes.setVisibility(View.VISIBLE);
        if (extras != null) {
            dataList = (List<JSONArray>) SafeBox.get(extras.getString("DATA"));
            Log.d("PaymentCheque", "onCreate: datalist="+dataList.toString());
            adapter= new General6RowAdapter(dataList, "مبلغ", "تاریخ ثبت", "تاریخ سر رسید", "شماره سریال", "شماره حساب", "گیرنده/شخص",null ,"وضعیت",this);
            lstCheque.setAdapter(adapter);
            // The count comes from the adapter and the whole sentence is passed through
            // convertNumberToPersian so its digits match the rest of the screen.
            txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + adapter.getCount()));
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONArray row : dataList) {
                try {
                    // Each row's index 9 must hold a BigDecimal; a row that is too short or holds
                    // another type throws, is logged and adds nothing, so the total covers only
                    // the rows that pass.
                    sum = sum.add((BigDecimal) row.get(9));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            txtSum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(sum.toPlainString()));
        }
    }
}
