/*
 * Fetches a purchase or sales report over a date range and lists one row per commodity, with
 * pull-to-refresh re-running the same query. onCreate copies the filters from the intent extras
 * into fields. update builds a Task that passes those fields to DataCenter and runs it through an
 * Agent on the thread pool. The result arrives in jobDone, which turns each CommodityReportModel
 * into a JSONArray row for General6RowAdapter and makes a row tap open
 * DailyBuySellReportExtraDetailsActivity with the same filters plus the tapped commodity. The
 * first load and every refresh read the same fields, so a refresh repeats the original query.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalbelix.prince.mis.adapter.General6RowAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.CommodityModel;
import com.dalbelix.prince.mis.data.datamodel.CommodityReportModel;
import com.dalbelix.prince.mis.data.datamodel.SimpleHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.SafeBox;
import leo.utils.StringUtils;
import leo.utils.Task;

import org.json.JSONArray;

public class DailyBuySellReportActivity extends AppCompatActivity implements CEO, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These filter lists start empty but are replaced by whatever SafeBox returns for the keys
     * found in the extras.
     */
    List<SimpleHolder> deptPlaceList = new ArrayList<SimpleHolder>();
    List<CommodityModel> commodityList = new ArrayList<CommodityModel>();
    List<SimpleHolder> reportTypeList = new ArrayList<>();
    General6RowAdapter adapter;
    TextView txtTitle;
    TextView txtPageComment;
    TextView txtDes;
    ListView lstReport;

    /**
     * The last result is kept so that a tapped list position can be mapped back to its model;
     * positions match because the rows are built from this list in order.
     */
    List<CommodityReportModel> data = new ArrayList<>();

    Integer commodityTypeId;
    String fromDate;
    String toDate;
    Integer reposId;
    Boolean flag;
    Handler handler = new Handler(Looper.getMainLooper());

    SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
        setContentView(R.layout.activity_daily_buy_sell_report);

        lstReport = findViewById(R.id.lstReport);
        txtDes = findViewById(R.id.txtDes);
        txtPageComment = findViewById(R.id.txtPageComment);
        txtTitle = findViewById(R.id.txtTitle);

        srl = findViewById(R.id.srlList);
        srl.setOnRefreshListener(this);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            fromDate = extra.getString("FROM_DATE");
            toDate = extra.getString("TO_DATE");
            // Each date phrase appears only when its date is non-null and non-empty. With only a
            // start date the text holds just the first phrase, and with neither date it is empty
            // and the view is hidden below.
            txtDes.setText(((fromDate != null && !fromDate.equals("")) ? (" از تاریخ " + StringUtils.convertNumberToPersian(fromDate)) : "") +
                    ((toDate != null && !toDate.equals("")) ? (" تا تاریخ " + StringUtils.convertNumberToPersian(toDate)) : ""));
            if (txtDes.getText().toString().trim().equals(""))
                txtDes.setVisibility(View.GONE);
            else
                txtDes.setVisibility(View.VISIBLE);
            // getInt and getBoolean return 0 and false when a key is missing, so absent filters
            // reach the query as 0 and false rather than null.
            commodityTypeId = extra.getInt("COMMODITY_TYPE");
            reposId = extra.getInt("REPOSITORY");
            flag = extra.getBoolean("FLAG");
            txtTitle.setText(flag == false ? "گزارش خرید" : "گزارش فروش");
            // The lists travel as SafeBox keys: the extra is a String that get resolves back to
            // the list stored by put on the sending side.
            deptPlaceList = (List<SimpleHolder>) SafeBox.get(extra.getString("DEPT_PLACE"));
            commodityList = (List<CommodityModel>) SafeBox.get(extra.getString("COMMODITY"));
            reportTypeList = (List<SimpleHolder>) SafeBox.get(extra.getString("REPORT"));
        }
        // This runs even with no extras; in that case the dates go as empty strings, the id and
        // flag fields stay null, and the lists stay empty.
        update();
    }

    private void update() {
        Task task = new Task() {
            @Override
            public Object runTask() {
                // Null dates are sent as empty strings, and the other filters are passed as they
                // stand in the fields when the task runs.
                return DataCenter.getGetPurchasesSalesReport(commodityTypeId, fromDate != null ? fromDate.toString() : "",
                        toDate != null ? toDate.toString() : "", reposId, flag, deptPlaceList, commodityList, reportTypeList);
            }
        };

        Agent agent = new Agent(task, null, this, "در حال بارگذاری...");
        agent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void jobDone(String action, String correlationCode, Object data, Object lParam) {
        // Everything that depends on the cast result sits inside the try, so an exception from a
        // null or wrongly typed result is printed and the previous adapter stays in place.
        try {
            this.data = (List<CommodityReportModel>) data;
            List<JSONArray> items = new ArrayList<>();
            for (int i = 0; i < this.data.size(); i++) {
                // Each row holds six values: the name, type, code, barcode and the two prices,
                // with the prices formatted from their plain decimal strings without a currency.
                // The adapter is given five header labels for them.
                JSONArray row = new JSONArray();
                row.put(this.data.get(i).getCommodityName());
                row.put(this.data.get(i).getTypesName());
                row.put(this.data.get(i).getCommodityCode());
                row.put(this.data.get(i).getCommodityBarcode());
                row.put(StringUtils.formatSimpleMoneyWithoutCurrency(this.data.get(i).getUnitPrice().toPlainString()));
                row.put(StringUtils.formatSimpleMoneyWithoutCurrency(this.data.get(i).getSumPrice().toPlainString()));
                items.add(row);
            }
            adapter = new General6RowAdapter(items, "نوع", "کد کالا", "بارکد", "قیمت واحد", "قیمت مجموع", null, null, null, this, true);
            lstReport.setAdapter(adapter);
            // The count comes from the adapter, so it equals the number of rows built, and its
            // digits are converted to Persian.
            txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + adapter.getCount()));
            lstReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> list, View v, int position, long id) {
                    // The detail screen gets the same filters plus the tapped commodity's id, type
                    // id and name, and the name leads its description line.
                    Intent i = new Intent(DailyBuySellReportActivity.this, DailyBuySellReportExtraDetailsActivity.class);
                    i.putExtra("FROM_DATE", fromDate);
                    i.putExtra("TO_DATE", toDate);
                    i.putExtra("COMMODITY_TYPE", commodityTypeId);
                    i.putExtra("REPOSITORY", reposId);
                    i.putExtra("FLAG", flag);
                    i.putExtra("DEPT_PLACE", SafeBox.put(deptPlaceList));
                    i.putExtra("COMMODITY", SafeBox.put(commodityList));
                    i.putExtra("REPORT", SafeBox.put(reportTypeList));
                    i.putExtra("COMMODITY_CODE", DailyBuySellReportActivity.this.data.get(position).getCommodityId());
                    i.putExtra("TYPE", DailyBuySellReportActivity.this.data.get(position).getTypeId());
                    i.putExtra("DATA", DailyBuySellReportActivity.this.data.get(position).getCommodityName());
                    startActivity(i);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This sits outside the try, so the trial notice and the end of the refresh spinner happen
        // on both success and failure.
        if (DataCenter.isTrial)
            Toast.makeText(this, "نسخه آزمایشی، اطلاعات فوق معتبر نیست.", Toast.LENGTH_LONG).show();
        srl.setRefreshing(false);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }


    @Override
    public void onRefresh() {
        update();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
