/*
 * Loads the cash desk list through an Agent running a Task on the AsyncTask thread pool, then
 * fills the recycler, the row count and the balance total in jobDone. The same update runs once in
 * onCreate and again on each swipe to refresh, and each finished load stops the refresh indicator.
 * jobDone also handles the report type chosen from a desk's menu. It closes the MenuDialog passed
 * as the view and opens a period picker. Confirming the picker starts the details screen with the
 * desk, the direction and the dates as extras.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalbelix.prince.mis.adapter.CashDeskNewAdapter;
import com.dalbelix.prince.mis.component.menu.MenuDialog;
import com.dalbelix.prince.mis.constants.PrinceConstants;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.CashDeskModel;

import java.util.List;
import java.util.Locale;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.StringUtils;
import leo.utils.Task;

/**
 * Lists all cash desks with their payments, receipts and balances and the total of the balances.
 * The report type chosen from a desk's menu asks for a period, then opens
 * CashDeskPaymentDetailsActivity.
 */
public class CashDeskHeadNodeActivity extends AppCompatActivity implements CEO, SwipeRefreshLayout.OnRefreshListener {

    TextView txtSum;
    TextView txtPageComment;
    /**
     * Handler on the main looper, handed out by getHandler, so anything posted through it runs on
     * the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    RecyclerView recycler;
    private SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();
        // Sets the layout direction from the English locale, so views lay out left to right. It
        // has to run before setContentView, which inflates with this configuration.
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_cash_desk_head_node);

        txtPageComment = findViewById(R.id.txtPageComment);
        recycler = findViewById(R.id.recycler);
        txtSum = findViewById(R.id.txtSum);

        srl = findViewById(R.id.srlList);
        // Pull to refresh calls onRefresh, which reloads the whole list.
        srl.setOnRefreshListener(this);

        // First load; the views are filled only when jobDone receives the result.
        update();
    }

    private void update() {
        Task task = new Task() {
            @Override
            public Object runTask() {
                return DataCenter.getAllCashDesks();
            }
        };

        // The activity itself is passed as the CEO, so the result comes back to its jobDone.
        Agent agent = new Agent(task, null, this, "در حال بارگذاری...");
        // The thread pool executor lets this load run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        agent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onRefresh() {
        update();
    }

    @Override
    public void jobDone(String jobTypeNo, String tag, Object result, Object view) {
        // jobTypeNo picks the case. A null or any other name is handled as the desk list load.
        if (jobTypeNo != null && jobTypeNo.equals("MENU-REPORTTYPE")) {
            ((MenuDialog) view).dismiss();

            // In this case result is the chosen desk and tag is the report direction.
            CashDeskModel cashDesk = (CashDeskModel) result;
            PersianDate persianDate = new PersianDate();
            // The picker spans from month 1 day 1 ten years back to month 12 day 29 ten years
            // ahead. For a current year of 1402 that is 1392/1/1 to 1412/12/29.
            PersianDatePickerPeriod picker = new PersianDatePickerPeriod(this, new PersianDate(persianDate.getYear() - 10, 1, 1), new PersianDate(persianDate.getYear() + 10, 12, 29));
            picker.setOnConfirmListener(view1 -> {
                Intent intent = new Intent(this, CashDeskPaymentDetailsActivity.class);
                intent.putExtra("ACCOUNT_ID", cashDesk.getId());
                intent.putExtra("ACCOUNT", cashDesk.getName());
                // Tag "1" is receipts and "0" payments.
                intent.putExtra("PAYMENT_TYPE", tag.equals("1") ? "INCOME" : "OUTCOME");
                // A period end left unset is sent as an empty string, which the details screen
                // leaves out of its description.
                intent.putExtra("FROM_DATE", picker.getFromDate() == null ? "" : picker.getFromDate().toString());
                intent.putExtra("TO_DATE", picker.getToDate() == null ? "" : picker.getToDate().toString());
                startActivity(intent);
                // The picker is closed right after the new screen is started, so it is gone on
                // return.
                picker.dismiss();
            });
            picker.show();
        } else {
            List<CashDeskModel> items = result != null ? (List) result : null;
            // The layout manager and adapter are replaced on every load, so a refresh rebuilds the
            // list from scratch.
            recycler.setLayoutManager(new LinearLayoutManager(this));
            CashDeskNewAdapter adapter = new CashDeskNewAdapter(items, this);
            recycler.setAdapter(adapter);
            // Row count caption: the constant prefix plus the adapter's item count, with the
            // digits turned Persian.
            txtPageComment.setText(StringUtils.convertNumberToPersian(PrinceConstants.COMMENT_ROW_NUMBER + adapter.getItemCount()));

            // Remainders are added into a long. For balances 1500, -200 and 0 the total is 1300,
            // which is then shown as formatted money.
            long sum = 0;
            for (CashDeskModel c : items) {
                sum += c.getRemained();
            }
            txtSum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(sum + ""));

            // Stops the refresh indicator once the list and total are shown.
            srl.setRefreshing(false);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
