/*
 * Backs a searchable choice list that shows each entry as a checkbox (multi-choice, the default)
 * or a radio button (single choice). It keeps two private lists: originalDataList with every
 * entry, and dataList with the entries that match the current search. Both lists share the same
 * ChoiceModel objects, so a checked state set while filtered survives a filter change. Clicks
 * write the new state into the model and redraw, and getAll or getAllFromDataList collect the data
 * of entries in a given checked state.
 */
package com.dalbelix.prince.mis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.data.datamodel.ChoiceModel;

import java.util.ArrayList;
import java.util.List;

import leo.utils.StringUtils;

public class MultiChoiceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ChoiceModel> dataList;
    private List<ChoiceModel> originalDataList;
    /**
     * getView unboxes this flag, so passing null to the three-argument constructor makes getView
     * throw.
     */
    private Boolean isMultiChoice = true;
    private int selectedItem = -1;
    private String searchKey = "";
    private Context context;

    public List<ChoiceModel> getOriginalDataList() {
        return originalDataList;
    }

    public MultiChoiceAdapter(List<ChoiceModel> dataList, Context context) {
        resetData(dataList);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public MultiChoiceAdapter(List<ChoiceModel> dataList, Context context, Boolean isMultiChoice) {
        resetData(dataList);
        this.context = context;
        this.isMultiChoice = isMultiChoice;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Rebuilds dataList from originalDataList. A null or blank key restores every entry; otherwise
     * it keeps entries whose title contains the key ignoring case. For example, key "ab" keeps
     * "Tab" and "ABC" but not "Ba". Titles must be non-null. Positions given to the selection
     * methods refer to this filtered list.
     */
    public void setSearchKey(String s) {
        searchKey = s;
        dataList.clear();
        if (s == null || s.trim().equals("")) {
            dataList.addAll(originalDataList);
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < originalDataList.size(); i++) {
            if (originalDataList.get(i).getTitle().toLowerCase().contains(s.toLowerCase()))
                dataList.add(originalDataList.get(i));
        }
        notifyDataSetChanged();
    }


    /**
     * Copies into two new ArrayLists, so filtering never changes the caller's list; the entry
     * objects themselves stay shared.
     */
    private void resetData(List<ChoiceModel> list) {
        originalDataList = new ArrayList<>();
        dataList = new ArrayList<>();
        originalDataList.addAll(list);
        dataList.addAll(list);
    }

    public void setDataList(List<ChoiceModel> dataList) {
        resetData(dataList);
        notifyDataSetChanged();
    }

    public List<ChoiceModel> getDataList() {
        return dataList;
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        CheckBox chkCheckBox;
        RadioButton rdoRadio;
        FrameLayout linBackground;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_checkbox, parent, false);
            holder = new Holder();
            holder.chkCheckBox = view.findViewById(R.id.chkCheckBox);
            holder.rdoRadio = view.findViewById(R.id.rdoRadio);
            holder.linBackground = view.findViewById(R.id.linBackground);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.chkCheckBox.setText(StringUtils.convertNumberToPersian(dataList.get(position).getTitle()));
        holder.rdoRadio.setText(StringUtils.convertNumberToPersian(dataList.get(position).getTitle()));

        // checklist konad
        if (dataList.get(position).getChecked() != null && dataList.get(position).getChecked()) {
            holder.chkCheckBox.setChecked(true);
        } else {
            holder.chkCheckBox.setChecked(false);
        }
        // A null checked state counts as unchecked. The radio mirrors the checkbox, so whichever
        // widget is visible shows the same state.
        holder.rdoRadio.setChecked(holder.chkCheckBox.isChecked());
        // A CompoundButton toggles itself before calling its click listener, so isChecked already
        // holds the new state stored in the model.
        holder.chkCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedItem(position, holder.chkCheckBox.isChecked());
            }
        });
        holder.rdoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry in the filtered list is cleared before this one is set. Entries
                // hidden by the search keep their state.
                setSingleSelectedItem(position, holder.rdoRadio.isChecked());
            }
        });
        if (isMultiChoice) {
            holder.rdoRadio.setVisibility(View.GONE);
            holder.chkCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.chkCheckBox.setVisibility(View.GONE);
            holder.rdoRadio.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Scans only the current filtered list. Each match adds its data cast to clazz, or null when
     * the data is null. An entry with a null checked state throws, and data of another type throws
     * ClassCastException.
     */
    public <T> List<T> getAll(Class<T> clazz, Boolean checked) {
        List<T> res = new ArrayList<>();
        for (ChoiceModel model : dataList) {
            if (model.getChecked().equals(checked))
                res.add(model.getData() != null ? clazz.cast(model.getData()) : null);
        }
        return res;
    }

    public void setSelectedItem(int position, Boolean isSelected) {
        this.dataList.get(position).setChecked(isSelected);
        notifyDataSetChanged();
    }

    public void setSingleSelectedItem(int position, Boolean isSelected) {
        for (ChoiceModel model : dataList)
            model.setChecked(false);
        this.dataList.get(position).setChecked(isSelected);
        notifyDataSetChanged();
    }

    /**
     * Changes only entries that match the current search.
     */
    public void setAll(Boolean checked) {
        for (ChoiceModel model : dataList) {
            model.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Same selection as getAll, but over the list passed in. For example, passing
     * getOriginalDataList includes entries hidden by the search.
     */
    public static <T> List<T> getAllFromDataList(Class<T> clazz, Boolean checked, List<ChoiceModel> dataList) {
        List<T> res = new ArrayList<>();
        for (ChoiceModel model : dataList) {
            if (model.getChecked().equals(checked))
                res.add(model.getData() != null ? clazz.cast(model.getData()) : null);
        }
        return res;
    }
}
