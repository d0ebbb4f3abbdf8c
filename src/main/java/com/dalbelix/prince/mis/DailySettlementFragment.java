/*
 * Fragment that only inflates fragment_daily_settlement, with attachToRoot false so the fragment
 * manager adds the view; it has no logic.
 */
package com.dalbelix.prince.mis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class DailySettlementFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_settlement, container, false);
    }
}
