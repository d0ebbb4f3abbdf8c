/*
 * Collects a product selection and a stock-level filter, runs an order-point report in the
 * background and opens the result screen with the rows it returns. The text views open a
 * multi-select dialog whose submit callback rebuilds the shown names and a comma-joined id string.
 * The search button maps the checked radio button to orderType and hands a Task to an Agent, with
 * this activity as its CEO. jobDone stores a non-empty list in the static pointOrderModelList
 * before starting PointOrderResultActivity, which reads that field.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.google.android.material.chip.ChipGroup;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.CommodityModel;
import com.dalbelix.prince.mis.data.datamodel.PointOrderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.Task;

public class PointOrderActivity extends AppCompatActivity implements CEO {
    private TextView txt_selected_products;
    private RadioGroup radio_grp;
    /**
     * Report filter code from 1 to 4 as set in the radio switch; it starts at 1 and keeps its last
     * value when no radio button is checked.
     */
    private int orderType = 1;
    private StringBuilder selectedProducts;
    /**
     * Ids from the last submitted dialog, passed back in as the preselection so a reopened dialog
     * shows the same choice.
     */
    private ArrayList<Integer> selectedProductsId;
    private List<CommodityModel> allProducts;
    /**
     * Comma-joined ids sent to the report, "" until a selection is submitted.
     */
    private String selectedProductIds;
    /**
     * Static so PointOrderResultActivity can read the rows without an Intent extra; it holds the
     * last non-empty result until replaced.
     */
    public static List<PointOrderModel> pointOrderModelList;
    private MultiSpinnerSearch spinner_product;
    private ChipGroup chip_group;
    /**
     * Main-thread handler handed out through getHandler, as the CEO interface requires.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Configuration conf = getResources().getConfiguration();
        // Forces a left-to-right layout direction; it is set before setContentView so the inflated
        // views use it.
        conf.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_point_order);


        radio_grp = findViewById(R.id.radio_grp);
        TextView txt_choose_product = findViewById(R.id.txt_choose_product);
        txt_selected_products = findViewById(R.id.txt_selected_products);
        Button btn_search = findViewById(R.id.btn_search);


        selectedProducts = new StringBuilder();
        selectedProductsId = new ArrayList<>();
        // Loaded once here, so every dialog lists the products known when the screen opened.
        allProducts = DataCenter.getAllCommodities();
        selectedProductIds = "";


        txt_choose_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogProductSelect(selectedProductsId);
            }
        });

        txt_selected_products.setOnClickListener(view -> {
            showDialogProductSelect(selectedProductsId);
        });


        btn_search.setOnClickListener(view ->
        {
            // The search goes ahead if products were chosen or a radio button is checked.
            // getCheckedRadioButtonId returns View.NO_ID when nothing is checked.
            if (selectedProducts.length() < 1 && radio_grp.getCheckedRadioButtonId() == View.NO_ID) {
                Toast.makeText(PointOrderActivity.this, "لطفا یکی از گزینه ها را انتخاب کنید", Toast.LENGTH_SHORT).show();
            } else {
                // An unchecked group returns View.NO_ID, which matches no case, so orderType keeps
                // its previous value.
                switch (radio_grp.getCheckedRadioButtonId()) {
                    case R.id.radio_all:
                        orderType = 1;
                        break;
                    case R.id.radio_less:
                        orderType = 2;
                        break;
                    case R.id.radio_more:
                        orderType = 3;
                        break;
                    case R.id.radio_enough:
                        orderType = 4;
                        break;
                }

                Task task = new Task() {
                    @Override
                    public Object runTask() {
                        // selectedProductIds and orderType are read when the task runs, and
                        // orderType is sent as text, e.g. 3 becomes "3".
                        return DataCenter.getOrderPointReport(DataCenter.getUserId(), selectedProductIds, orderType + "");
                    }
                };
                // THREAD_POOL_EXECUTOR lets this AsyncTask run alongside others instead of
                // queueing on the serial default executor.
                new Agent(task, null, PointOrderActivity.this, "در حال بارگذاری...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

    }

    @Override
    public void jobDone(String ticket, String error, Object result, Object asyncObject) {
        // The cast assumes the list type returned by getOrderPointReport in the search task; an
        // empty list gives a toast and no new screen.
        List<PointOrderModel> pointOrderModels = (List<PointOrderModel>) result;
        if (pointOrderModels.size() > 0) {
            Intent pointResult = new Intent(PointOrderActivity.this, PointOrderResultActivity.class);
            // Assigned before startActivity so the result screen finds the rows when its onCreate
            // runs.
            pointOrderModelList = pointOrderModels;
            startActivity(pointResult);
        } else {
            Toast.makeText(PointOrderActivity.this, "اطلاعاتی جهت نمایش وجود ندارد", Toast.LENGTH_SHORT).show();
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

    /**
     * Builds the choice list from allProducts on each call, so the dialog is recreated every time
     * with the given ids checked.
     */
    private void showDialogProductSelect(ArrayList<Integer> preselectedDataList) {
        final ArrayList<MultiSelectModel> data = new ArrayList<>();
        for (CommodityModel commodityModel : allProducts) {
            data.add(new MultiSelectModel(commodityModel.getId(), commodityModel.getName()));
        }


        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("انتخاب کالا") //setting title for dialog
                .titleSize(25)
                .positiveText("انتخاب")
                .negativeText("لغو")
                .setMinSelectionLimit(0) //you can set minimum checkbox selection limit (Optional)
                .setMaxSelectionLimit(10) //you can set maximum checkbox selection limit (Optional)
                .multiSelectList(data) // the multi select model list with ids and name
                .preSelectIDsList(preselectedDataList) // list of ids that you want to show as selected
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        // Rebuilt on every submit so earlier names and ids do not remain; a
                        // cancelled dialog keeps both.
                        selectedProducts = new StringBuilder();
                        selectedProductIds = "";


                        // Keeps the dialog's list itself, which becomes the preselection for the
                        // next open.
                        selectedProductsId = selectedIds;


                        String[] productsName = new String[selectedNames.size()];


                        // The loop runs over selectedIds.size() while filling an array sized from
                        // selectedNames, so the two lists are taken to be the same length.
                        for (int i = 0; i < selectedIds.size(); i++) {
                            productsName[i] = selectedNames.get(i);
                        }


                        for (String productName : productsName) {
                            selectedProducts.append(",").append(productName);
                        }


                        // drop the leading comma
                        selectedProducts.replace(0, 1, "");

                        txt_selected_products.setText(selectedProducts);

                        for (int selectedId : selectedIds) {
                            // The first id goes in without a comma, e.g. [4, 9] gives "4,9".
                            selectedProductIds = "".equals(selectedProductIds) ? String.valueOf(selectedId) : selectedProductIds + "," + selectedId;
                        }

                        Log.d("PointOrderActivity", "onSelected: " + selectedProductIds);
                    }

                    @Override
                    public void onCancel() {
                        Log.d("PontOrderAct", "Dialog cancelled");
                    }
                });


        // The dialog can only be closed through its buttons, not by back or an outside touch.
        multiSelectDialog.setCancelable(false);
        multiSelectDialog.show(getSupportFragmentManager(), "multiSelectDialog");
    }


    /**
     * Applies the same radio-to-code mapping as the search button without starting a report.
     */
    public void search(View view) {
        switch (radio_grp.getCheckedRadioButtonId()) {
            case R.id.radio_all:
                orderType = 1;
                break;
            case R.id.radio_less:
                orderType = 2;
                break;
            case R.id.radio_more:
                orderType = 3;
                break;
            case R.id.radio_enough:
                orderType = 4;
                break;
        }

    }
}
