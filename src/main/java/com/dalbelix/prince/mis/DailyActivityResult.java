/*
 * Shows one day's results in two swipeable tabs and fills the credit-sales tab from a background
 * query. onCreate unwraps the day's result model from the launching intent and hands it to the
 * result fragment through its arguments. It then starts an Agent that runs the
 * customer-by-cash-box query for the given date on the thread pool. The Agent reports back through
 * jobDone, which forwards the list to the IDaySalesFragment registered through
 * setiDaySalesFragment, so that registration has to happen before the query finishes.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalbelix.prince.mis.Interface.IDaySalesFragment;
import com.dalbelix.prince.mis.Interface.IDaylyFragment;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.DailytResultModel;
import com.dalbelix.prince.mis.data.datamodel.DaySalesModel;

import java.util.List;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.Task;

import org.parceler.Parcels;

public class DailyActivityResult extends AppCompatActivity implements CEO{
    private static final String TAG = "DailyActivityResult";
    private ViewPager view_pager;
    private TabLayout tab_layout;
    private IDaylyFragment iDaylyFragment;
    private List<DaySalesModel> daySalesModelList;
    private IDaySalesFragment iDaySalesFragment;
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout direction is applied before setContentView, so the views inflated next are
        // laid out with it.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
        setContentView(R.layout.activity_daily_result);
        view_pager = findViewById(R.id.view_pager);
        tab_layout = findViewById(R.id.tab_layout);
        final DailytResultModel model = Parcels.unwrap(getIntent().getParcelableExtra("DAILY_RESULT_MODEL"));
        final String date = getIntent().getStringExtra("DATE");
        Log.d(TAG, "onCreate: date="+date);
        Log.d(TAG, "onCreate: model="+model.getSalonSale());


        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab's fragment is moved to
        // the resumed state, and the others stop at started.
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        DailySettlementFragment dailySettlementFragment = new DailySettlementFragment();
        DaySalesFragment daySalesFragment = new DaySalesFragment();
        DailytResultFragment dailytResultFragment = new DailytResultFragment();
        Bundle bundle = new Bundle();
        // The model is wrapped again because a Parceler type has to travel in a Bundle as a
        // Parcelable wrapper, and the fragment reads it back under the same key.
        bundle.putParcelable("DAILY_RESULT_MODEL", Parcels.wrap(model));
        dailytResultFragment.setArguments(bundle);

            tabAdapter.addFragment(daySalesFragment, "فروش های اعتباری روز");
            tabAdapter.addFragment(dailytResultFragment, "جزییات فروش روز");

        view_pager.setAdapter(tabAdapter);
        // Index 1 is the second page added, the result fragment, so the screen opens on it rather
        // than on the sales tab.
        view_pager.setCurrentItem(1,true);


        // This is called after setAdapter so the tabs are built from the adapter's pages and
        // titles.
        tab_layout.setupWithViewPager(view_pager);

        Task task= new Task() {
            @Override
            public Object runTask() {
                return DataCenter.getDailyReportCustomerByCashBox(date);
            }
        };

        Agent agent = new Agent(task,null,this,"در حال بارگذاری...");
        agent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setiDaylyFragment(IDaylyFragment iDaylyFragment) {
        this.iDaylyFragment = iDaylyFragment;
    }


    public void setiDaySalesFragment(IDaySalesFragment iDaySalesFragment) {
        this.iDaySalesFragment = iDaySalesFragment;
    }

    @Override
    public void jobDone(String action, String correlationCode, Object data, Object lParam) {
        // A null result leaves the tab as it was, and a non-null one is kept in the field and
        // pushed to the registered fragment.
        if (data != null) {
            daySalesModelList = (List<DaySalesModel>) data;
            iDaySalesFragment.setData(daySalesModelList);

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
