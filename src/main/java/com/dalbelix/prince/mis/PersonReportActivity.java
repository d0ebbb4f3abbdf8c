/*
 * Shows a person's financial entries for an optional date range and reloads them on
 * swipe-to-refresh. onCreate reads the person through a SafeBox key in DATA, along with the
 * FROM_DATE/TO_DATE strings, and fills the header. It then calls update, which runs
 * DataCenter.getPersonFinancialDetails on the thread pool through Agent. The activity serves as
 * Agent's CEO callback: jobDone receives the result and binds it to the RecyclerView, while
 * getHandler and getContext supply the main-looper handler and this activity.
 */
package com.dalbelix.prince.mis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.dalbelix.prince.mis.adapter.PersonNewReportAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.NewPersonModel;
import com.dalbelix.prince.mis.data.datamodel.PersonFinancialDetails;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.SafeBox;
import leo.utils.StringUtils;
import leo.utils.Task;

import org.json.JSONArray;

@SuppressLint("SetTextI18n")
public class PersonReportActivity extends AppCompatActivity implements CEO, SwipeRefreshLayout.OnRefreshListener {

    TextView txtDes, txtPageComment, txtTitle, txt_current_amount;
    /**
     * The handler is bound to the main looper, so anything posted through it runs on the UI
     * thread; it is exposed through getHandler.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    NewPersonModel person;
    RecyclerView recycler;
    String fromDate;
    String toDate;
    private SwipeRefreshLayout srl;


    @SuppressLint({"RtlHardcoded", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration current = getResources().getConfiguration();
        current.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(current, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_person_report);
        txtPageComment = findViewById(R.id.txtPageComment);
        txt_current_amount = findViewById(R.id.txt_current_amount);

        txtDes = findViewById(R.id.txtDes);
        recycler = findViewById(R.id.recycler);
        srl = findViewById(R.id.srlList);
        srl.setOnRefreshListener(this);

        Intent route = getIntent();
        Bundle extras = route.getExtras();

        if (extras != null) {
            fromDate = extras.getString("FROM_DATE");
            toDate = extras.getString("TO_DATE");
            person = (NewPersonModel) SafeBox.get(extras.getString("DATA"));
            txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setText(person.getName());
            txt_current_amount.setText(person.getCurrentAmount());
            // Each bound is added only when it is non-null and non-empty, with its digits
            // converted to Persian; with no dates the text is blank and the next check hides the
            // view.
            txtDes.setText((fromDate != null && !fromDate.equals("") ? " از تاریخ " + StringUtils.convertNumberToPersian(fromDate) : "") +
                    (toDate != null && !toDate.equals("") ? " تا تاریخ " + StringUtils.convertNumberToPersian(toDate) : ""));
            if (txtDes.getText().toString().trim().equals("")) txtDes.setVisibility(View.GONE);
            else txtDes.setVisibility(View.VISIBLE);
        }
        // update runs on every creation, and again from onRefresh, with the same person and dates.
        update();


    }

    private void update() {
        Task task = new Task() {
            @Override
            public Object runTask() {
                return DataCenter.getPersonFinancialDetails(person.getId(), fromDate, toDate);
            }
        };
        // A new Agent is created per call and runs on AsyncTask.THREAD_POOL_EXECUTOR, so repeated
        // refreshes can have several loads in flight at once.
        new Agent(task, null, this, "در حال بارگذاری...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void jobDone(String command, String actionUniqueId, Object result, Object extraData) {

        // A null result still clears the refresh indicator and leaves the list already shown in
        // place.
        if (result != null) {
            List<PersonFinancialDetails> resultList = (List<PersonFinancialDetails>) result;
            List<JSONArray> finalList = new ArrayList<>();
            JSONArray row;
            for(int i=0;i<resultList.size();i=i+1)
            {
                row = new JSONArray();
                row.put(resultList.get(i).getDate());
                row.put(resultList.get(i).getDocumentNo());
                row.put(resultList.get(i).getActionDescription());
                row.put(resultList.get(i).getDetailsDescription());
                row.put(StringUtils.formatSimpleMoneyWithoutCurrency(resultList.get(i).getDebt().toPlainString()));
                row.put(StringUtils.formatSimpleMoneyWithoutCurrency(resultList.get(i).getCredit().toPlainString()));
                row.put(StringUtils.formatSimpleMoneyWithoutCurrency(resultList.get(i).getRemain().toPlainString())
                      +  (resultList.get(i).getCredit().equals(BigDecimal.ZERO) ? " بد" : " بس"));
                finalList.add(row);
            }
            // The adapter receives resultList itself; a fresh layout manager and adapter are set
            // on each load, replacing the earlier list.
            PersonNewReportAdapter adapter = new PersonNewReportAdapter(this, resultList);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(adapter);
            srl.setRefreshing(false);
        } else srl.setRefreshing(false);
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
