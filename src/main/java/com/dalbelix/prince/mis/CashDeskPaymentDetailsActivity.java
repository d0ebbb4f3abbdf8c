/*
 * Reads the desk id and name, the direction and the period from the intent extras. It builds the
 * title and description, fetches the rows from DataCenter and shows them with a row count and a
 * BigDecimal total. All of this happens in onCreate and only when extras exist; without extras the
 * inflated layout stays as it is.
 */
package com.dalbelix.prince.mis;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.CashDeskPaymentDetailsAdapter;
import com.dalbelix.prince.mis.constants.PrinceConstants;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.CashDeskPaymentDetailsModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import leo.utils.StringUtils;

/**
 * Shows the payments or receipts of one cash desk in a period, with their total. The data call
 * runs directly in onCreate, as in AccountExtraDetailsActivity.
 */
public class CashDeskPaymentDetailsActivity extends AppCompatActivity {

    ListView lstCashDeskPaymentDetails;
    TextView txtPageComment, txtDes;
    TextView txtTotal;
    CashDeskPaymentDetailsAdapter cashDeskPaymentDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();
        // Left-to-right layout, set before setContentView inflates.
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_cash_desk_payment_details);
        txtPageComment = findViewById(R.id.txtPageComment);

        Bundle extras = getIntent().getExtras();
        txtDes = findViewById(R.id.txtDes);

        if (extras != null) {
            // Bundle.getInt gives 0 when ACCOUNT_ID is absent, so the id is never null here.
            Integer accountId = extras.getInt("ACCOUNT_ID");
            String account = extras.getString("ACCOUNT");
            String paymentType = extras.getString("PAYMENT_TYPE");
            String fromDate = extras.getString("FROM_DATE");
            String toDate = extras.getString("TO_DATE");

            // INCOME picks the first caption and any other type the second.
            String des = paymentType.equals("INCOME") ? "دریافت ها" : "پرداخت ها";
            // Each date is added with its own label only when it is non-null and non-empty, with
            // its digits turned Persian. With only a from date, the text has no closing date part.
            des += (fromDate != null && !fromDate.equals("") ? " از تاریخ " + StringUtils.convertNumberToPersian(fromDate) : "") +
                    (toDate != null && !toDate.equals("") ? " تا تاریخ " + StringUtils.convertNumberToPersian(toDate) : "");

            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setText(account);

            txtDes.setText(des);

            lstCashDeskPaymentDetails = findViewById(R.id.lstCashDeskPaymentDetails);
            // The dates go to DataCenter exactly as received, empty strings included.
            List<CashDeskPaymentDetailsModel> items = DataCenter.getCashDeskPaymentDetails(accountId, paymentType, fromDate, toDate);
            cashDeskPaymentDetailsAdapter = new CashDeskPaymentDetailsAdapter(items, this);
            lstCashDeskPaymentDetails.setAdapter(cashDeskPaymentDetailsAdapter);
            txtPageComment.setText(StringUtils.convertNumberToPersian(PrinceConstants.COMMENT_ROW_NUMBER + cashDeskPaymentDetailsAdapter.getCount()));

            // BigDecimal keeps the amounts exact. toPlainString avoids exponent form, so a sum of
            // 1E+3 is passed on as "1000" before formatting.
            BigDecimal sum = BigDecimal.ZERO;
            for (CashDeskPaymentDetailsModel m : items) {
                sum = sum.add(m.getAmount());
            }

            txtTotal = findViewById(R.id.txtSum);
            txtTotal.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(sum.toPlainString()));
        }
    }
}
