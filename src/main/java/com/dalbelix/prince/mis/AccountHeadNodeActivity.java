/*
 * Shows every account with its remaining balance and the grand total of those balances. onCreate
 * reads an optional FLAG extra, wires the views and swipe refresh, and calls update, which runs
 * DataCenter.getAllAccount on AsyncTask's thread pool through an Agent. jobDone builds an
 * AccountNewAdapter over the returned list, writes the item count and the summed balance, and
 * stops the refresh spinner. Each refresh repeats that path and replaces the adapter.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalbelix.prince.mis.adapter.AccountAdapter;
import com.dalbelix.prince.mis.adapter.AccountNewAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.AccountModel;

import java.util.List;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.StringUtils;
import leo.utils.Task;

public class AccountHeadNodeActivity extends AppCompatActivity implements CEO, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Defaults to false when no extras are given; passed unchanged to every AccountNewAdapter
     * built in jobDone.
     */
    Boolean flag = false;
    TextView txtDes;
    TextView txtSum;
    TextView txtPageComment;
    /**
     * Bound to the main looper, so anything posted through getHandler runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    AccountAdapter accountAdapter;
    RecyclerView recycler;
    private SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces a left-to-right layout direction before the content view is inflated.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_account_head_node);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flag = extras.getBoolean("FLAG");
        }

        txtDes = findViewById(R.id.txtDes);

        // Checked right after inflation, so visibility depends only on the text the layout
        // supplies; nothing in this class writes txtDes.
        if (txtDes.getText().toString().trim().equals(""))
            txtDes.setVisibility(View.GONE);
        else
            txtDes.setVisibility(View.VISIBLE);

        txtPageComment = findViewById(R.id.txtPageComment);
        recycler = findViewById(R.id.recycler);
        txtSum = findViewById(R.id.txtSum);

        srl = findViewById(R.id.srlList);
        srl.setOnRefreshListener(this);

        update();
    }

    private void update() {
        Task task = new Task() {
            @Override
            public Object runTask() {
                return DataCenter.getAllAccount();
            }
        };

        Agent agent = new Agent(task, null, this, "در حال بارگذاری...");
        agent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onRefresh() {
        update();
    }

    @Override
    public void jobDone(String jobTypeNo, String tag, Object result, Object view) {
        // The result is treated as a list of AccountModel, and a new layout manager and adapter
        // are created on every load instead of updating the old ones.
        List<AccountModel> items = result != null ? (List) result : null;
        recycler.setLayoutManager(new LinearLayoutManager(this));
        AccountNewAdapter accountAdapter = new AccountNewAdapter(this, items, flag);
        recycler.setAdapter(accountAdapter);
        txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + accountAdapter.getItemCount()));

        // Balances are accumulated in a long; for example remainders 1500, -300 and 200 give 1400,
        // which is turned into a string for the money formatter.
        long sum = 0;
        for (AccountModel a:items) {
            sum += a.getRemained();
        }

        txtSum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(sum + ""));

        // Ends the swipe spinner that onRefresh left running.
        srl.setRefreshing(false);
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
