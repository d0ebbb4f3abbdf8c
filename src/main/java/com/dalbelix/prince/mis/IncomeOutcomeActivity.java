/*
 * Shows income and expense rows for an optional date range, together with their count and totals.
 * onCreate reads the FROM_DATE and TO_DATE extras, builds a heading and calls update. update runs
 * DataCenter.getIO as a background Agent task, with this activity as the CEO that receives the
 * result in jobDone. Swipe-to-refresh calls update again. jobDone also handles "MENU-REPORTTYPE"
 * from a MenuDialog by opening IncomeOutcomeDetailsActivity for the chosen payment type and the
 * row's date.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalbelix.prince.mis.adapter.IOAdapter;
import com.dalbelix.prince.mis.component.menu.MenuDialog;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.IncomeOutcomeModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.StringUtils;
import leo.utils.Task;

public class IncomeOutcomeActivity extends AppCompatActivity implements CEO, SwipeRefreshLayout.OnRefreshListener {
    ListView lstIO;

    TextView txtPageComment,txtISum,txtOSum;

    /**
     * Bound to the main looper; it is handed to Agent through getHandler.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both stay null when the activity starts without extras, and are then passed to
     * DataCenter.getIO as null.
     */
    String fromDate;
    String toDate;

    private SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a left-to-right layout direction from an English locale; this must happen before
        // setContentView so the inflated views pick it up.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_income_outcome);

        lstIO = findViewById(R.id.lstIO);
        txtISum=findViewById(R.id.txtISum);
        txtOSum=findViewById(R.id.txtOSum);
        txtPageComment=findViewById(R.id.txtPageComment);
        TextView txtTitle = findViewById(R.id.txtTitle);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromDate = (extras.getString("FROM_DATE"));
            toDate = (extras.getString("TO_DATE"));
            txtTitle.setText("هزینه ها و درآمدها ");
            TextView txtDes = findViewById(R.id.txtDes);
            String title = "هزینه ها و درآمدها ";
            txtTitle.setText(title);
            // Builds the description only from non-empty dates: with both dates present it holds a
            // "from" part and a "to" part, with one date only that part, and with neither it is
            // empty.
            title = (fromDate != null && !fromDate.equals("")) ? " از تاریخ " + StringUtils.convertNumberToPersian(fromDate) : "";
            title += (toDate != null && !toDate.equals("")) ? " تا تاریخ " + StringUtils.convertNumberToPersian(toDate) : "";
            txtDes.setText(title );
            // An empty description, meaning no usable dates, hides the line instead of leaving a
            // blank gap.
            if (txtDes.getText().toString().trim().equals(""))
                txtDes.setVisibility(View.GONE);
            else
                txtDes.setVisibility(View.VISIBLE);
        }

        srl = findViewById(R.id.srlList);
        srl.setOnRefreshListener(this);

        update();
    }
    private void update() {
        Task task = new Task() {
            @Override
            public Object runTask() {
                return DataCenter.getIO(fromDate,toDate);
            }
        };
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of queuing on
        // the serial default executor.
        new Agent(task, null, this, "در حال بارگذاری...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    public void onRefresh() {
        update();
    }

    @Override
    public void jobDone(String tag, String message, Object result, Object sender) {
        // In this branch sender must be the MenuDialog, message carries the payment type and
        // result carries the tapped row's IncomeOutcomeModel; any other tag, including null, is
        // treated as a finished getIO load.
        if (tag != null && tag.equals("MENU-REPORTTYPE")) {
            ((MenuDialog) sender).dismiss();
            Intent i = new Intent(this, IncomeOutcomeDetailsActivity.class);
            i.putExtra("PAYMENT_TYPE",message);
            IncomeOutcomeModel iom=(IncomeOutcomeModel)result;
            i.putExtra("DATE",iom.getDate());
            startActivity(i);
        } else {
            List<IncomeOutcomeModel> ioList=(result!=null)? (List<IncomeOutcomeModel>) result:null;
            IOAdapter ioAdapter = new IOAdapter(ioList, this);
            lstIO.setAdapter(ioAdapter);
            txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + ioAdapter.getCount()));
            // Totals are summed as BigDecimal for exact decimal amounts, so incomes 1000 and
            // 2500.5 give 3500.5; a null result leaves both totals at zero.
            BigDecimal iTotal= BigDecimal.ZERO;
            BigDecimal oTotal= BigDecimal.ZERO;
            if (ioList != null) {
                for(IncomeOutcomeModel iom: ioList){
                    iTotal=iTotal.add(iom.getIncome());
                    oTotal=oTotal.add(iom.getOutcome());
                }
            }
            txtISum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(iTotal.toPlainString()));
            txtOSum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(oTotal.toPlainString()));
            // Clears the swipe spinner after both the first load and each refresh; the menu branch
            // leaves it unchanged.
            srl.setRefreshing(false);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * The activity itself serves as the Context the Agent uses.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
