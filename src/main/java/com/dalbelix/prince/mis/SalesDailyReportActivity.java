/*
 * Shows one level of the sales daily report and lets the user drill into rows by reopening this
 * same activity with a row's parameters. User, period, flag and factor type arrive as intent
 * extras. DataCenter.getSalesDailyReport loads the rows into SalesDailyReportAdapter, and the
 * screen then shows the rows, their amount total, the item count and the title. Each drill-down
 * starts a new instance, so Back returns one level up.
 */
package com.dalbelix.prince.mis;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.SalesDailyReportAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.DailyReportModel;

import java.math.BigDecimal;
import java.util.Locale;

import leo.utils.StringUtils;

public class SalesDailyReportActivity extends AppCompatActivity {

    ListView lstReportDetails;
    TextView txtPageComment, txtDes, txtTitle, txtSum;

    /**
     * These are boxed, but Bundle.getInt yields 0 for a missing key, so they are never null once a
     * bundle has arrived.
     */
    Integer flag, factorType, userId;

    String toDate, fromDate,title;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_sales_daily_report);

        lstReportDetails = findViewById(R.id.lstReportDetails);

        txtPageComment = findViewById(R.id.txtPageComment);
        txtTitle = findViewById(R.id.txtTitle);
        txtDes = findViewById(R.id.txtDes);
        txtSum = findViewById(R.id.txtSum);

        Bundle bundle = getIntent().getExtras();

        if(bundle != null){
            // SalesDailyReportHeadNodeActivity sends all six extras for the first level; deeper
            // levels get them from the clicked row's model.
            userId = bundle.getInt("USER_ID");
            fromDate = bundle.getString("FROM_DATE");
            toDate = bundle.getString("TO_DATE");
            flag = bundle.getInt("FLAG");
            factorType = bundle.getInt("FACTOR_TYPE");
            title = bundle.getString("TITLE");

            // A drill-down row with a null title falls back to the default report title.
            if(title == null){
                title = "گزارش فروش روزانه";
            }

            SalesDailyReportAdapter adapter = new SalesDailyReportAdapter(DataCenter.getSalesDailyReport(userId, flag, factorType, fromDate, toDate), this);

            lstReportDetails.setAdapter(adapter);

            // drill down into the selected row unless it has no further details
            lstReportDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DailyReportModel item = (DailyReportModel) adapter.getItem(position);

                    if(item.getFlag() != -1){
                        // The next screen receives the row's own dates, title, flag, factor type
                        // and user, so its query is scoped to that row.
                        Intent intent = new Intent(view.getContext(), SalesDailyReportActivity.class);
                        intent.putExtra("TO_DATE", item.getToDate());
                        intent.putExtra("FROM_DATE", item.getFromDate());
                        intent.putExtra("TITLE", item.getTitle());
                        intent.putExtra("FLAG", item.getFlag());
                        intent.putExtra("FACTOR_TYPE", item.getFactorType());
                        intent.putExtra("USER_ID", item.getUserId());
                        startActivity(intent);
                    }else {
                        Toast.makeText(SalesDailyReportActivity.this, "جزئیات بیشتر موجود نیست.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            BigDecimal sum = BigDecimal.ZERO;

            // Every row's amount is summed exactly as a BigDecimal before formatting.
            for (DailyReportModel item : adapter.getDataList()){
                sum=sum.add(item.getAmount());
            }

            txtSum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(sum.toPlainString()));

            txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: "+adapter.getCount()));
            txtTitle.setText(title);
            // The description is cleared here, so the check below hides it.
            txtDes.setText("");

            if(txtDes.getText().toString().trim().equals("")){
                txtDes.setVisibility(View.GONE);
            }else{
                txtDes.setVisibility(View.VISIBLE);
            }
        }
    }
}
