/*
 * Builds the filter screen for a daily purchase or sales report and hands the chosen filters to
 * DailyBuySellReportActivity. The boolean "FLAG" extra picks purchase (false) or sales (true).
 * onCreate fills the spinners, the multi-choice list and the dialog data from DataCenter, and
 * picking a commodity type reloads the commodity choices. jobDone takes results tagged
 * "DEPTS_PLACE" or "COMMODITY", the same tags the two MultiChoiceDialogs are built with, and
 * replaces the matching list; a department change also rebuilds the repository spinner. doSearch
 * packs the dates, ids, flag and SafeBox-wrapped selections into the Intent.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.MultiChoiceAdapter;
import com.dalbelix.prince.mis.component.ListViewNoScroll;
import com.dalbelix.prince.mis.component.multichoice.MultiChoiceDialog;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.ChoiceModel;
import com.dalbelix.prince.mis.data.datamodel.CommodityModel;
import com.dalbelix.prince.mis.data.datamodel.CommodityTypeModel;
import com.dalbelix.prince.mis.data.datamodel.RepositoryModel;
import com.dalbelix.prince.mis.data.datamodel.SimpleHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.CEO;
import leo.utils.SafeBox;
import leo.utils.StringUtils;
import leo.utils.calendar.Roozh;
import leo.utils.marquetextview.MarqueTextView;

public class DailyBuySellReportHeadNodeActivity extends AppCompatActivity implements CEO {
    Spinner spnCommodityType, spnRepository;
    TextView txtTitle;
    MarqueTextView txtDes;
    ImageView imgC1;
    TextView txtPeriod;
    TextView txtDepts;
    Button btnSearch;
    TextView txtCommodity;
    /**
     * Both stay null until the period picker is confirmed; they also seed the picker on reopening,
     * and doSearch sends "" for a null date.
     */
    PersianDate toDate, fromDate;

    List<CommodityTypeModel> commodityTypeList = new ArrayList<>();
    List<ChoiceModel> deptPlaceList = new ArrayList<>();
    List<RepositoryModel> repositoryList = new ArrayList<>();
    List<ChoiceModel> commodityList = new ArrayList<>();
    List<ChoiceModel> purchaseReportTypeList = new ArrayList<>();
    ListViewNoScroll lstPurchase;
    CheckBox chkAll;

    /**
     * False means purchase, true means sales; it sets the title and the report-type source, and is
     * forwarded as "FLAG".
     */
    Boolean flag = false;

    /**
     * Bound to the main looper and returned by getHandler, so work posted through it runs on the
     * UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies an English locale's layout direction to the resources before inflation, so the
        // screen lays out left-to-right even when the device locale is right-to-left.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_daily_buy_sell_report_head_node);
        txtTitle = findViewById(R.id.txtTitle);
        txtDes = findViewById(R.id.txtDes);
        txtPeriod = findViewById(R.id.txtPeriod);
        imgC1 = findViewById(R.id.imgC1);
        spnCommodityType = findViewById(R.id.spnCommodityType);
        txtDepts = findViewById(R.id.txtDepts);
        spnRepository = findViewById(R.id.spnRepository);
        txtCommodity = findViewById(R.id.txtCommodity);
        chkAll = findViewById(R.id.chkAll);
        lstPurchase = findViewById(R.id.lstPurchase);

        txtTitle = findViewById(R.id.txtTitle);

        btnSearch = findViewById(R.id.button6);

        // Date Picker
        View.OnClickListener pickDate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date dt = new Date();

                // selectable range: ten years back to ten years ahead
                final Roozh dtFrom = new Roozh();
                // Date.getYear() counts years since 1900, so adding 1890 gives the current year
                // minus ten; getMonth() is zero-based, hence the +1 before converting to the
                // Persian calendar.
                dtFrom.GregorianToPersian(dt.getYear() + 1890, dt.getMonth() + 1, dt.getDate());

                final Roozh dtTo = new Roozh();
                // Same conversion with 1910, giving the same day and month ten years ahead as the
                // upper bound.
                dtTo.GregorianToPersian(dt.getYear() + 1910, dt.getMonth() + 1, dt.getDate());

                PersianDate min = new PersianDate(dtFrom.getYear(), dtFrom.getMonth(), dtFrom.getDay());
                PersianDate max = new PersianDate(dtTo.getYear(), dtTo.getMonth(), dtTo.getDay());

                // The picker is bounded by min and max and opens on the current fromDate/toDate,
                // which are null the first time.
                final PersianDatePickerPeriod datePeriod = new PersianDatePickerPeriod(DailyBuySellReportHeadNodeActivity.this, min, max, fromDate, toDate);

                datePeriod.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either date may still be null after confirming; the label then shows
                        // "---" in its place, and the digits are converted to Persian numerals.
                        toDate = datePeriod.getToDate();
                        fromDate = datePeriod.getFromDate();
                        txtPeriod.setText(StringUtils.convertNumberToPersian("از " + (fromDate != null ? fromDate.toString() : "---") + " تا " + (toDate != null ? toDate.toString() : "---")));
                        datePeriod.dismiss();
                    }
                });

                datePeriod.show();
            }
        };

        txtPeriod.setOnClickListener(pickDate);
        imgC1.setOnClickListener(pickDate);


        // With no extras, flag keeps its false default and the screen acts as the purchase report.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getBoolean("FLAG");
        }

        txtTitle.setText(!flag ? "گزارش خرید" : "گزارش فروش");

        // One try block covers all DataCenter loading; if any call throws, the trace is printed
        // and every later setup step in this block is skipped, leaving those widgets without data
        // or listeners.
        try {
            commodityTypeList = DataCenter.getAllCommodityTypes();

            ArrayAdapter adapterCommodityType = new ArrayAdapter(this, android.R.layout.simple_spinner_item, commodityTypeList);
            spnCommodityType.setAdapter(adapterCommodityType);
            spnCommodityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Guards against a null selection, which can occur when the type list is
                    // empty.
                    if (spnCommodityType.getSelectedItem() != null) {
                        Integer type_id = ((CommodityTypeModel)spnCommodityType.getSelectedItem()).getId();
                        // Each new type selection rebuilds the commodity choices, so commodities
                        // picked under the previous type are dropped.
                        setCommodityList(type_id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            deptPlaceList = ChoiceModel.convertToChoiceModel(DataCenter.getDeptsPlace());
            txtDepts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MultiChoiceDialog(DailyBuySellReportHeadNodeActivity.this, "انتخاب بخش ها", deptPlaceList, "DEPTS_PLACE", true, SimpleHolder.class, null).show();
                }
            });


            // The flag decides whether sales or purchase report types fill the checkable list.
            purchaseReportTypeList = ChoiceModel.convertToChoiceModel(flag ? DataCenter.getSalesReportType() : DataCenter.getPurchaseReportType());
            final MultiChoiceAdapter adapterPurchaseRep = new MultiChoiceAdapter(purchaseReportTypeList, this, true);
            lstPurchase.setAdapter(adapterPurchaseRep);
            chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking or unchecking "all" sets every report-type row to the same state
                    // through the adapter.
                    adapterPurchaseRep.setAll(isChecked);
                }
            });

            // The first repository load uses the department list as loaded, before any dialog
            // choice, with the same extraction call jobDone uses later.
            List<SimpleHolder> depts_place = MultiChoiceAdapter.getAllFromDataList(SimpleHolder.class, true, deptPlaceList);
            setRepositoryList(depts_place);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An empty department selection skips the DataCenter query. Either way, an entry with id -1 is
     * inserted at position 0, so the spinner always has at least one item and the default
     * selection is that entry.
     */
    private void setRepositoryList(List<SimpleHolder> depts_place) {
        if (depts_place.size() != 0) {
            repositoryList = DataCenter.getAllRepositories(depts_place);
        } else {
            repositoryList = new ArrayList<>();
        }
        repositoryList.add(0, new RepositoryModel(-1, "همه"));
        ArrayAdapter adapterRepository = new ArrayAdapter(this, android.R.layout.simple_spinner_item, repositoryList);
        spnRepository.setAdapter(adapterRepository);
    }

    /**
     * Replaces the commodity list, resets the caption to the placeholder and swaps the click
     * listener; the dialog reads the commodityList field when clicked, so it always shows the
     * latest list.
     */
    private void setCommodityList(Integer type_id) {
        commodityList = ChoiceModel.convertToChoiceModel(DataCenter.getAllCommodities(type_id));
        txtCommodity.setText("انتخاب");

        txtCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MultiChoiceDialog(DailyBuySellReportHeadNodeActivity.this, "انتخاب کالا", commodityList, "COMMODITY", true, SimpleHolder.class, null).show();
            }
        });
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void jobDone(String name, String info, Object result, Object extra) {
        // Results with a null name or any other tag are ignored.
        if (name != null) {
            if (name.equals("DEPTS_PLACE")) {
                // The result is cast without checking and must be a List of ChoiceModel; an empty
                // joined caption falls back to the placeholder text.
                this.deptPlaceList = (List<ChoiceModel>) result;

                String caption = ChoiceModel.getAllValueInString(this.deptPlaceList);
                txtDepts.setText(!caption.equals("") ? caption : "انتخاب");

                // Rebuilding the repository adapter resets the repository selection to the id -1
                // entry.
                setRepositoryList(MultiChoiceAdapter.getAllFromDataList(SimpleHolder.class, true, this.deptPlaceList));

            } else if (name.equals("COMMODITY")) {
                this.commodityList = (List<ChoiceModel>) result;
                String caption = ChoiceModel.getAllValueInString(this.commodityList);
                txtCommodity.setText(!caption.equals("") ? caption : "انتخاب");
            }
        }
    }

    /**
     * If either spinner has no selection, both spinners are reloaded, with repositories fetched
     * unfiltered by department, and the user is asked to search again without navigating.
     */
    public void doSearch(View view) {
        if (spnCommodityType.getSelectedItem() == null || spnRepository.getSelectedItem() == null) {
            commodityTypeList = DataCenter.getAllCommodityTypes();
            ArrayAdapter adapterCommodityType = new ArrayAdapter(this, android.R.layout.simple_spinner_item, commodityTypeList);
            spnCommodityType.setAdapter(adapterCommodityType);

            repositoryList = DataCenter.getAllRepositories();
            repositoryList.add(0, new RepositoryModel(-1, "همه"));
            ArrayAdapter adapterRepository = new ArrayAdapter(this, android.R.layout.simple_spinner_item, repositoryList);
            spnRepository.setAdapter(adapterRepository);

            Toast.makeText(this, "لطفا دوباره جستجو کنید", Toast.LENGTH_SHORT).show();
        } else {
            // The repository id is -1 when the first "all" entry is selected.
            Integer type_id = ((CommodityTypeModel)spnCommodityType.getSelectedItem()).getId();
            Integer repository_id = ((RepositoryModel)spnRepository.getSelectedItem()).getId();

            Intent intent = new Intent(this, DailyBuySellReportActivity.class);
            // Dates travel as their toString text, or as empty strings when never chosen.
            intent.putExtra("FROM_DATE", fromDate == null ? "" : fromDate.toString());
            intent.putExtra("TO_DATE", toDate != null ? toDate.toString() : "");
            intent.putExtra("COMMODITY_TYPE", type_id);
            intent.putExtra("REPOSITORY", repository_id);
            intent.putExtra("FLAG", flag);

            // Departments and report types are extracted as SimpleHolder while commodities are
            // extracted as CommodityModel; each list is passed through SafeBox.put before being
            // stored as an extra.
            intent.putExtra("DEPT_PLACE", SafeBox.put(MultiChoiceAdapter.getAllFromDataList(SimpleHolder.class, true, deptPlaceList)));
            intent.putExtra("COMMODITY", SafeBox.put(MultiChoiceAdapter.getAllFromDataList(CommodityModel.class, true, commodityList)));
            intent.putExtra("REPORT", SafeBox.put(MultiChoiceAdapter.getAllFromDataList(SimpleHolder.class, true, purchaseReportTypeList)));

            startActivity(intent);
        }

    }

    @Override
    public Context getContext() {
        return this;
    }
}
