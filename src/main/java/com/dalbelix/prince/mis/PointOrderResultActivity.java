/*
 * Shows the order-point rows placed in PointOrderActivity.pointOrderModelList as a vertical
 * RecyclerView list. Each PointOrderModel becomes a PointOrder with a numeric code, name, minimum,
 * maximum and current amount, which PointOrderAdapter binds.
 */
package com.dalbelix.prince.mis;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbelix.prince.mis.adapter.PointOrderAdapter;
import com.dalbelix.prince.mis.data.datamodel.PointOrder;
import com.dalbelix.prince.mis.data.datamodel.PointOrderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PointOrderResultActivity extends AppCompatActivity {
    private RecyclerView recycler_point_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration conf = getResources().getConfiguration();
        // Same forced left-to-right layout as the search screen, applied before inflation.
        conf.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_point_order_result);


        Toolbar toolbar = findViewById(R.id.toolbar);
        recycler_point_order = findViewById(R.id.recycler_point_order);

        // The back image behaves like the system back button.
        findViewById(R.id.img_back).setOnClickListener(view -> onBackPressed());


        ArrayList<PointOrder> pointOrders = new ArrayList<>();
        // Reads the static list set just before this activity was started; a code that is not a
        // plain integer makes parseInt throw and ends onCreate.
        for (PointOrderModel pointOrderModel : PointOrderActivity.pointOrderModelList) {
            pointOrders.add(new PointOrder(Integer.parseInt(pointOrderModel.getCmdCode()), pointOrderModel.getCmdName(), pointOrderModel.getCmdMinimumAvailable(), pointOrderModel.getCmdMaximumAvailable(), pointOrderModel.getCmdCurrentAmount()));
        }

        PointOrderAdapter pointOrderAdapter = new PointOrderAdapter(PointOrderResultActivity.this, pointOrders);
        recycler_point_order.setLayoutManager(new LinearLayoutManager(this));
        recycler_point_order.setAdapter(pointOrderAdapter);
    }
}
