/*
 * Lists the individual receipts or payments of one account on one day and shows their total.
 * onCreate reads the account id, name, payment type and date from the intent, builds the header,
 * then calls DataCenter.getAccountExtraDetails directly, so the query runs on the UI thread before
 * the screen appears. The returned list is bound to the ListView, counted, and its amounts are
 * summed into the total view.
 */
package com.dalbelix.prince.mis;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.AccountExtraDetailsAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.AccountExtraDetailsModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import leo.utils.StringUtils;

public class AccountExtraDetailsActivity extends AppCompatActivity {

    ListView lstAccountExtraDetails;
    TextView txtPageComment, txtDes;
    TextView txtTotal;
    AccountExtraDetailsAdapter accountExtraDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies a left-to-right layout direction before the content view is inflated.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_account_extra_details);
        txtPageComment = findViewById(R.id.txtPageComment);

        Bundle extras = getIntent().getExtras();
        txtDes = findViewById(R.id.txtDes);

        if (extras != null) {
            // getInt returns 0 when the key is absent.
            Integer accountId = extras.getInt("ACCOUNT_ID");
            String account = extras.getString("ACCOUNT");
            String paymentType = extras.getString("PAYMENT_TYPE");
            String date = extras.getString("DATE");

            // Only INCOME selects the receipts label; any other value selects the payments label.
            // Because des always starts with a label, the blank check below leaves txtDes visible.
            String des = paymentType.equals("INCOME") ? "دریافت ها" : "پرداخت ها";
            des += " " + StringUtils.convertNumberToPersian(date);

            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setText(account);

            txtDes.setText(des);
            if (txtDes.getText().toString().trim().equals(""))
                txtDes.setVisibility(View.GONE);
            else
                txtDes.setVisibility(View.VISIBLE);

            lstAccountExtraDetails = findViewById(R.id.lstAccountExtraDetails);
            // paymentType is passed through unchanged, as INCOME or OUTCOME when launched from
            // AccountDetailsActivity.
            List<AccountExtraDetailsModel> items = DataCenter.getAccountExtraDetails(accountId, date, paymentType);
            accountExtraDetailsAdapter = new AccountExtraDetailsAdapter(items, this);
            lstAccountExtraDetails.setAdapter(accountExtraDetailsAdapter);
            txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + accountExtraDetailsAdapter.getCount()));

            // Summed with BigDecimal so decimal amounts stay exact; an empty list gives 0, and
            // toPlainString keeps the total out of exponent notation before formatting.
            BigDecimal sum = BigDecimal.ZERO;
            for (AccountExtraDetailsModel m : items) {
                sum = sum.add(m.getAmount());
            }

            txtTotal = findViewById(R.id.txtSum);
            txtTotal.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(sum.toPlainString()));

        }
    }
}
