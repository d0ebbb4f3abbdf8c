/*
 * Shows the income and expense entries for one date and payment type, which IncomeOutcomeActivity
 * passes as the DATE and PAYMENT_TYPE extras. onCreate loads the rows with
 * DataCenter.getIODetails, binds them to an IODetailsAdapter, shows the row count and sums the
 * amounts into a total. Without extras nothing is loaded, and the title and list keep their layout
 * state.
 */
package com.dalbelix.prince.mis;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.IODetailsAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.IncomeOutcomeDetailsModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import leo.utils.StringUtils;

public class IncomeOutcomeDetailsActivity extends AppCompatActivity {
    IODetailsAdapter ioDetailsAdapter;
    ListView lstIODetails;

    TextView txtPageComment, txtTitle,txtDes,txtTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a left-to-right layout direction before setContentView, as the list screen does.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_income_outcome_details);

        txtTitle = findViewById(R.id.txtTitle);
        txtPageComment = findViewById(R.id.txtPageComment);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String paymentType = (extras.getString("PAYMENT_TYPE"));
            String date=(extras.getString("DATE"));
            txtTitle.setText(StringUtils.convertNumberToPersian(date));
            txtDes = findViewById(R.id.txtDes);
            // txtDes gets no text in this activity, so its visibility depends only on the text the
            // layout gives it.
            if (txtDes.getText().toString().trim().equals(""))
                txtDes.setVisibility(View.GONE);
            else
                txtDes.setVisibility(View.VISIBLE);


            lstIODetails = findViewById(R.id.lstIODetails);
            // Runs on the UI thread inside onCreate, and the loop below iterates the returned
            // list, so getIODetails must return a list, possibly empty, rather than null.
            List<IncomeOutcomeDetailsModel> ioDetailsList = DataCenter.getIODetails(date, paymentType);
            ioDetailsAdapter = new IODetailsAdapter(ioDetailsList, this);
            lstIODetails.setAdapter(ioDetailsAdapter);
            txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + ioDetailsAdapter.getCount()));
            // Adds the amounts as BigDecimal, so 150 and 250.5 give 400.5; toPlainString then
            // hands the formatter digits without exponent notation.
            BigDecimal stotal=BigDecimal.ZERO;
            for(IncomeOutcomeDetailsModel iodm: ioDetailsList) {
                stotal = stotal.add(iodm.getAmount());
            }
            txtTotal=findViewById(R.id.txtSum);
            txtTotal.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(stotal.toPlainString()));

        }
    }
}
