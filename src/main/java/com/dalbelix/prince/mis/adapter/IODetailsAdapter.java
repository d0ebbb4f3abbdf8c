/*
 * Supplies list rows for detail entries, each showing a row number counted from 1, a description
 * and an amount. It holds the caller's list by reference and caches each row's child views in a
 * Holder kept as the view's tag. Rows have no click handling.
 */
package com.dalbelix.prince.mis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.data.datamodel.IncomeOutcomeDetailsModel;

import java.util.List;

import leo.utils.StringUtils;

public class IODetailsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<IncomeOutcomeDetailsModel> dataList;
    private int selectedItem = -1;
    private Context context;

    public IODetailsAdapter(List<IncomeOutcomeDetailsModel> dataList, Context context) {
        super();
        this.dataList = dataList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<IncomeOutcomeDetailsModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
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
        TextView txtIndex;
        TextView txtDescription;
        TextView txtAmount;
        LinearLayout linBackground;
    }

    /**
     * Sets the field, then adds a placeholder at the tail and removes it, notifying after each
     * step. The list size is unchanged, but observers redraw twice.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
        dataList.add(new IncomeOutcomeDetailsModel(null,null));
        notifyDataSetChanged();
        dataList.remove(dataList.size()-1);
        notifyDataSetChanged();
    }

    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        // Inflation and view lookups happen only for new views; recycled ones reuse the tagged
        // Holder.
        if (view == null) {
            view = inflater.inflate(R.layout.list_income_outcome_details, parent, false);
            holder = new Holder();
            holder.txtIndex = view.findViewById(R.id.txtIndex);
            holder.txtDescription = view.findViewById(R.id.txtDescription);
            holder.txtAmount = view.findViewById(R.id.txtAmount);
            holder.linBackground = view.findViewById(R.id.linBackground);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.txtIndex.setText(StringUtils.convertNumberToPersian((position + 1) + ""));

        // The description also goes through digit conversion, so numbers inside free text show as
        // Persian digits.
        holder.txtDescription.setText(StringUtils.convertNumberToPersian(dataList.get(position).getDescription()));
        // Uses the "New" money formatter, not the one IOAdapter uses. A null amount throws before
        // formatting.
        holder.txtAmount.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dataList.get(position).getAmount().toPlainString()));
        return view;
    }
}
