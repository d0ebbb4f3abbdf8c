/*
 * Shows the detail rows of one account for an optional date range and lets the user open a per-day
 * income or outcome breakdown. onCreate reads the account id, name and date bounds from the
 * launching intent, fills the header, then calls update, which runs DataCenter.getAccountDetails
 * on AsyncTask's thread pool through an Agent; a swipe refresh repeats the same load. jobDone
 * handles two cases: a callback tagged MENU-REPORTTYPE starts AccountExtraDetailsActivity, and
 * anything else is treated as the loaded list and bound to the ListView. The fields accountId,
 * fromDate and toDate are shared state that every reload reuses.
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

import com.dalbelix.prince.mis.adapter.AccountDetailsAdapter;
import com.dalbelix.prince.mis.component.menu.MenuDialog;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.AccountDetailsModel;

import java.util.List;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.StringUtils;
import leo.utils.Task;

public class AccountDetailsActivity extends AppCompatActivity implements CEO, SwipeRefreshLayout.OnRefreshListener {

    TextView txtPageComment;
    private SwipeRefreshLayout srl;
    ListView lstAccountDetails;
    /**
     * Boxed so it stays null when the activity starts without extras; when extras exist but lack
     * the key, Bundle.getInt yields 0.
     */
    Integer accountId;
    String account;
    TextView txtTitle, txtDes;
    String fromDate, toDate;
    /**
     * Bound to the main looper, so anything posted through getHandler runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);

        // Forces a left-to-right layout direction by applying an English locale to the resource
        // configuration.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        txtPageComment = findViewById(R.id.txtPageComment);

        srl = findViewById(R.id.srlList);
        srl.setOnRefreshListener(this);

        lstAccountDetails = findViewById(R.id.lstAccountDetails);

        // Without extras the header keeps its layout text and update still runs, with null id and
        // dates.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            accountId = extras.getInt("ACCOUNT_ID");
            account = StringUtils.convertNumberToPersian(extras.getString("ACCOUNT"));
            fromDate = extras.getString("FROM_DATE");
            toDate = extras.getString("TO_DATE");

            txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setText(account);

            txtDes = findViewById(R.id.txtDes);
            // Each bound adds a phrase only when it is non-null and non-empty: with only fromDate
            // set, just the "from" phrase appears, and with neither set the text is empty and the
            // view is hidden below.
            txtDes.setText(
                    (fromDate != null && !fromDate.equals("") ? " از تاریخ " + StringUtils.convertNumberToPersian(fromDate) : "") +
                            (toDate != null && !toDate.equals("") ? " تا تاریخ " + StringUtils.convertNumberToPersian(toDate) : "")
            );
            if (txtDes.getText().toString().trim().equals(""))
                txtDes.setVisibility(View.GONE);
            else
                txtDes.setVisibility(View.VISIBLE);
        }

        update();
    }


    /**
     * The task reads accountId, fromDate and toDate when it runs, so a refresh reuses the values
     * captured in onCreate.
     */
    private void update() {
        Task task = new Task() {
            @Override
            public Object runTask() {
                return DataCenter.getAccountDetails(accountId, fromDate, toDate);
            }
        };

        // The Agent receives this activity as its CEO plus a loading message; the second argument
        // is null.
        Agent agent = new Agent(task, null, this, "در حال بارگذاری...");
        agent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void jobDone(String jobTypeNo, String tag, Object result, Object view) {

        // In this branch, view is a MenuDialog and result is the chosen AccountDetailsModel; the
        // dialog is dismissed before the next screen starts.
        if (jobTypeNo != null && jobTypeNo.equals("MENU-REPORTTYPE")) {
            MenuDialog dialog = (MenuDialog) view;
            dialog.dismiss();

            AccountDetailsModel a = (AccountDetailsModel) result;
            Intent detailIntent = new Intent(this, AccountExtraDetailsActivity.class);
            detailIntent.putExtra("ACCOUNT_ID", a.getAccountId());
            detailIntent.putExtra("ACCOUNT", account);
            // Tag "1" maps to INCOME; every other tag maps to OUTCOME.
            detailIntent.putExtra("PAYMENT_TYPE", tag.equals("1") ? "INCOME" : "OUTCOME");
            detailIntent.putExtra("DATE", a.getDate());

            startActivity(detailIntent);

        } else {
            // A null result is handed to the adapter as null, and the count text shows whatever
            // getCount then reports.
            List<AccountDetailsModel> items = result != null ?  (List)result : null;
            AccountDetailsAdapter adapter = new AccountDetailsAdapter(items, this);
            lstAccountDetails.setAdapter(adapter);
            txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + adapter.getCount()));
            // Ends the swipe spinner that onRefresh left running.
            srl.setRefreshing(false);
        }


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
