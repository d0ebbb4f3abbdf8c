/*
 * Lists the individual entries behind one commodity of the purchase or sales report, for the
 * filters and commodity chosen on the previous screen. onCreate reads the same filter extras as
 * the report screen plus the commodity id and type id. update passes them to the details query
 * through an Agent on the thread pool. jobDone turns each returned CommodityReportModel into a
 * five-value row for General6RowAdapter and ends any refresh. It sets no row click listener, so
 * this is the last level of the drill-down.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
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

public class DailyBuySellReportExtraDetailsActivity extends AppCompatActivity implements CEO, SwipeRefreshLayout.OnRefreshListener {
    List<SimpleHolder> deptPlaceList = new ArrayList<SimpleHolder>();
    List<CommodityModel> commodityList = new ArrayList<CommodityModel>();
    List<SimpleHolder> reportTypeList = new ArrayList<>();
    General6RowAdapter adapter;
    TextView txtTitle;
    TextView txtPageComment;
    TextView txtDes;
    ListView lstReport;

    List<CommodityReportModel> data = new ArrayList<>();

    Integer commodityTypeId;
    String fromDate;
    String toDate;
    Integer reposId;
    /**
     * These identify the tapped report row, and in the details query they take the place of the
     * commodity list as the narrowing filter.
     */
    Integer commodityId;
    Integer typeId;
    Boolean flag;
    Handler handler = new Handler(Looper.getMainLooper());

    SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
        setContentView(R.layout.activity_daily_buy_sell_report_extra_details);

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
            // The commodity name from DATA leads the text, followed by the optional date phrases,
            // and the digits of the whole string are converted to Persian. The trimmed text is
            // empty only when the name is empty or blank and both dates are absent.
            txtDes.setText(StringUtils.convertNumberToPersian(extra.getString("DATA") + " " +((fromDate != null && !fromDate.equals("")) ? (" از تاریخ " + StringUtils.convertNumberToPersian(fromDate)) : "") +
                    ((toDate != null && !toDate.equals("")) ? (" تا تاریخ " + StringUtils.convertNumberToPersian(toDate)) : "")));
            if (txtDes.getText().toString().trim().equals(""))
                txtDes.setVisibility(View.GONE);
            else
                txtDes.setVisibility(View.VISIBLE);
            commodityTypeId = extra.getInt("COMMODITY_TYPE");
            reposId = extra.getInt("REPOSITORY");
            flag = extra.getBoolean("FLAG");
            txtTitle.setText(flag == false ? "گزارش خرید" : "گزارش فروش");
            deptPlaceList = (List<SimpleHolder>) SafeBox.get(extra.getString("DEPT_PLACE"));
            commodityList = (List<CommodityModel>) SafeBox.get(extra.getString("COMMODITY"));
            reportTypeList = (List<SimpleHolder>) SafeBox.get(extra.getString("REPORT"));
            // A missing key gives 0, which is then sent to the query as the commodity or type id.
            commodityId = extra.getInt("COMMODITY_CODE");
            typeId = extra.getInt("TYPE");
        }
        update();
    }

    private void update() {
        Task task = new Task() {
            @Override
            public Object runTask() {
                // The details query takes the commodity and type ids rather than the commodity
                // list; null dates still go as empty strings.
                return DataCenter.getGetPurchasesSalesReportDetails(commodityTypeId, fromDate != null ? fromDate.toString() : "", toDate != null ? toDate.toString() : "",
                        reposId, flag, deptPlaceList, commodityId, typeId);
            }
        };

        Agent agent = new Agent(task, null, this, "در حال بارگذاری...");
        agent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void jobDone(String action, String correlationCode, Object data, Object lParam) {
        try {
            // An exception from a null or mistyped result is printed, and the old adapter stays on
            // screen.
            this.data=(List<CommodityReportModel>)data;
            List<JSONArray> items = new ArrayList<>();
            for (int i = 0; i < this.data.size(); i++) {
                // Each row holds the person name, the type, the two formatted prices and the
                // comment, and four header labels are given for them.
                JSONArray row = new JSONArray();
                row.put(this.data.get(i).getPersonName());
                row.put(this.data.get(i).getTypesName());
                row.put(StringUtils.formatSimpleMoneyWithoutCurrency(this.data.get(i).getUnitPrice().toPlainString()));
                row.put(StringUtils.formatSimpleMoneyWithoutCurrency(this.data.get(i).getSumPrice().toPlainString()));
                row.put(this.data.get(i).getComment());
                items.add(row);
            }
            adapter = new General6RowAdapter(items, "نوع", "قیمت واحد", "قیمت مجموع", "توضیحات", null, null, null, null, this, true);
            lstReport.setAdapter(adapter);
            // The count equals the number of rows built, with its digits converted to Persian.
            txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + adapter.getCount()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This sits outside the try, so the refresh spinner stops and the trial notice shows
        // whether or not the rows were built.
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
