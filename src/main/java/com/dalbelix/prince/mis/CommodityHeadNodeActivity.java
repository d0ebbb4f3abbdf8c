/*
 * Fetches all commodities and repositories at start and turns each into a list of unchecked
 * choices. Tapping either text opens a MultiChoiceDialog on that list, tagged COMMODITY or
 * REPOSITORY, which are the names jobDone branches on. jobDone stores the list it gets back and
 * shows the checked titles, or a fixed caption when none is checked. doSearch takes the checked
 * items of both lists and loads their stock on the thread pool; that result reaches jobDone's last
 * branch and fills the list. Tapping a row fetches that commodity's stock per repository for a
 * dialog.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.CommodityAdapter;
import com.dalbelix.prince.mis.adapter.MultiChoiceAdapter;
import com.dalbelix.prince.mis.component.multichoice.MultiChoiceDialog;
import com.dalbelix.prince.mis.constants.PrinceConstants;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.ChoiceModel;
import com.dalbelix.prince.mis.data.datamodel.CommodityAvailabilityModel;
import com.dalbelix.prince.mis.data.datamodel.CommodityModel;
import com.dalbelix.prince.mis.data.datamodel.RepositoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.StringUtils;
import leo.utils.Task;

/**
 * Commodity stock report: the chosen commodities in the chosen repositories. Tapping a row shows
 * that commodity's stock per repository in a dialog.
 */
public class CommodityHeadNodeActivity extends AppCompatActivity implements CEO {
    TextView txtCommodity, txtRepository, txtPageComment;
    ListView lstCommodity;
    /**
     * Replaced, not edited, when a dialog hands back its list in jobDone.
     */
    List<ChoiceModel> commodityList = new ArrayList<>();
    List<ChoiceModel> repositoryList = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_commodity_head_node);

        txtCommodity = findViewById(R.id.txtCommodity);
        txtRepository = findViewById(R.id.txtRepository);
        txtPageComment = findViewById(R.id.txtPageComment);
        lstCommodity = findViewById(R.id.lstCommodity);

        // Every item starts unchecked.
        commodityList = ChoiceModel.convertToChoiceModel(DataCenter.getAllCommodities());
        repositoryList = ChoiceModel.convertToChoiceModel(DataCenter.getAllRepositories());

        // Each dialog gets the current list, so earlier checks show again. The tag is the name
        // jobDone uses to tell which list came back.
        txtCommodity.setOnClickListener(v -> new MultiChoiceDialog(this, "انتخاب کالا", commodityList, "COMMODITY", true, CommodityModel.class, null).show());
        txtRepository.setOnClickListener(v -> new MultiChoiceDialog(this, "انتخاب انبار", repositoryList, "REPOSITORY", true, RepositoryModel.class, null).show());

        lstCommodity.setOnItemClickListener((adapterView, view, position, id) -> {
            // The item at the tapped position is a row of the last search result.
            CommodityAvailabilityModel c = (CommodityAvailabilityModel) adapterView.getItemAtPosition(position);
            new AlertDialog.Builder(this)
                    .setTitle(StringUtils.convertNumberToPersian(c.getCommodityName()))
                    .setAdapter(new CommodityAdapter(DataCenter.getAllCommoditiesStockPerRepository(c.getCommodityId()), this), null)
                    .show();
        });
    }

    public void doSearch(View view) {
        // Both lists are turned into model lists before the task starts, so the background call
        // uses the selection as it stood at the moment of the tap.
        List<CommodityModel> commodities = MultiChoiceAdapter.getAllFromDataList(CommodityModel.class, true, commodityList);
        List<RepositoryModel> repositories = MultiChoiceAdapter.getAllFromDataList(RepositoryModel.class, true, repositoryList);
        Task task = new Task() {
            @Override
            public Object runTask() {
                return DataCenter.getAllCommoditiesStock(commodities, repositories);
            }
        };
        new Agent(task, null, this, "در حال بارگذاری...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void jobDone(String name, String info, Object result, Object extra) {
        // A null or unknown name is handled as the stock search result.
        if (name != null && name.equals("COMMODITY")) {
            // Unchecked cast; the dialog is expected to return a ChoiceModel list.
            commodityList = (List<ChoiceModel>) result;
            String caption = ChoiceModel.getAllValueInString(commodityList);
            // An empty caption means nothing is checked, and the fixed text is shown instead.
            txtCommodity.setText(!caption.equals("") ? caption : "انتخاب");
        } else if (name != null && name.equals("REPOSITORY")) {
            repositoryList = (List<ChoiceModel>) result;
            String caption = ChoiceModel.getAllValueInString(repositoryList);
            txtRepository.setText(!caption.equals("") ? caption : "انتخاب");
        } else {
            // A fresh adapter for each search replaces the previous rows.
            CommodityAdapter adapter = new CommodityAdapter((List<CommodityAvailabilityModel>) result, this);
            lstCommodity.setAdapter(adapter);
            txtPageComment.setText(StringUtils.convertNumberToPersian(PrinceConstants.COMMENT_ROW_NUMBER + adapter.getCount()));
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
