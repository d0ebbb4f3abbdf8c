/*
 * Lists a day's sales rows in a RecyclerView backed by DaySalesAdapter. In onAttach it registers
 * with DailyActivityResult so that the activity can push a list through setData. Each setData call
 * builds a new adapter over the given list. onCreateView also builds one when a non-empty list is
 * already held.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbelix.prince.mis.Interface.IDaySalesFragment;
import com.dalbelix.prince.mis.adapter.DaySalesAdapter;
import com.dalbelix.prince.mis.data.datamodel.DaySalesModel;

import java.util.List;

public class DaySalesFragment extends Fragment implements IDaySalesFragment {

    private List<DaySalesModel> daySalesModelList;

    private RecyclerView recycler_day_sales;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DailyActivityResult) getActivity()).setiDaySalesFragment(this);
    }

    public DaySalesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_sales, container, false);

        recycler_day_sales = view.findViewById(R.id.recycler_day_sales);
        // The layout manager is set before any adapter is attached; without one the RecyclerView
        // lays out no rows.
        recycler_day_sales.setLayoutManager(new LinearLayoutManager(getContext()));

        // A null or empty list leaves the RecyclerView without an adapter, so nothing is drawn.
        if (daySalesModelList != null && daySalesModelList.size() > 0)
            setupRecycler();

        return view;
    }

    private void setupRecycler() {
        DaySalesAdapter daySalesAdapter = new DaySalesAdapter(getActivity(), daySalesModelList);
        recycler_day_sales.setAdapter(daySalesAdapter);
    }

    /**
     * Uses recycler_day_sales directly, so it assumes onCreateView has already run.
     */
    @Override
    public void setData(List<DaySalesModel> daySalesModelList) {
        Log.d("DaySalesFrag", "setData: " + daySalesModelList.size());
        this.daySalesModelList = daySalesModelList;
        setupRecycler();
    }
}
