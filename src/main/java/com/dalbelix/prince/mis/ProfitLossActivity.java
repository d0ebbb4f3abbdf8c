/*
 * Displays a profit and loss report whose JSON object was stored in SafeBox by the caller and is
 * looked up by the key in the "DATA" extra. Each entry of "ProfitLossTable" becomes a six-item
 * JSONArray row: the "Comm" name, four money columns "A" to "D" converted for display, and a flag
 * that is true when "U" equals 1. The "Profit" total goes into txtSum, and the optional
 * "FROM_DATE" and "TO_DATE" extras build a period line that is hidden when empty. A trial build
 * also shows a warning toast.
 */
package com.dalbelix.prince.mis;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.ProfitLossAdapterAdapter;
import com.dalbelix.prince.mis.data.DataCenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import leo.utils.SafeBox;
import leo.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfitLossActivity extends AppCompatActivity {
    TextView txtDes;
    TextView txtTitle;
    TextView txtSum;
    ListView lstReport;

    //adapter
    List<JSONArray> dataList;
    ProfitLossAdapterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration conf = getResources().getConfiguration();
        conf.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_profit_loss);
        txtTitle = findViewById(R.id.txtTitle);
        lstReport = findViewById(R.id.lstReport);
        txtSum = findViewById(R.id.txtSum);
        Bundle myBundle = this.getIntent().getExtras();
        // Cleared first so the total stays blank if parsing fails before it is set.
        txtSum.setText("");
        if (myBundle != null) {

            String fromDate = myBundle.getString("FROM_DATE");
            String toDate = myBundle.getString("TO_DATE");


            dataList = new ArrayList<>();

            String dataKey = myBundle.getString("DATA");
            try {
                // The key comes from ProfitLossHeadNodeActivity, which put the result into SafeBox
                // before starting this screen.
                JSONObject res = (JSONObject) SafeBox.get(dataKey);


                JSONArray jsonArray = res.getJSONArray("ProfitLossTable");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray row = new JSONArray();

                    row.put(jsonArray.getJSONObject(i).getString("Comm"));
                    row.put(StringUtils.convertMoneyToPersian(jsonArray.getJSONObject(i).getString("A")));
                    row.put(StringUtils.convertMoneyToPersian(jsonArray.getJSONObject(i).getString("B")));
                    row.put(StringUtils.convertMoneyToPersian(jsonArray.getJSONObject(i).getString("C")));
                    row.put(StringUtils.convertMoneyToPersian(jsonArray.getJSONObject(i).getString("D")));
                    // Stores a boolean, not the number, e.g. U = 1 gives true and U = 0 gives
                    // false.
                    row.put(jsonArray.getJSONObject(i).getInt("U") == 1);
                    dataList.add(row);
                }
                // toPlainString avoids exponent notation, e.g. a profit of 15000000.0 gives
                // "15000000" where Double.toString would give "1.5E7".
                BigDecimal sum = new BigDecimal(res.getDouble("Profit"));
                txtSum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(sum.toPlainString()));
                txtTitle.setText("سود و زیان ");
                String description = "";
                // Each bound is added only when non-empty. With neither bound, description stays ""
                // and txtDes is hidden below.
                if (fromDate == null || fromDate.equals("")) {
                } else {
                    description = description + " از تاریخ " + StringUtils.convertNumberToPersian(fromDate);
                }

                if (toDate == null || toDate.equals("")) {
                } else {
                    description = description + " تا تاریخ " + StringUtils.convertNumberToPersian(toDate);
                }

                txtDes = findViewById(R.id.txtDes);
                txtDes.setText(description);
                // Hides the line when no date bound was passed, so no empty row takes up space.
                if (txtDes.getText().toString().trim().equals("")) {
                    txtDes.setVisibility(View.GONE);
                } else {
                    txtDes.setVisibility(View.VISIBLE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            adapter = new ProfitLossAdapterAdapter(dataList, this);
            lstReport.setAdapter(adapter);
        }
        // Checked outside the bundle test, so the warning also appears when no extras were passed.
        if (DataCenter.isTrial) {
            Toast.makeText(this, "نسخه آزمایشی، اطلاعات فوق معتبر نیست.", Toast.LENGTH_LONG).show();
        }
    }
}
