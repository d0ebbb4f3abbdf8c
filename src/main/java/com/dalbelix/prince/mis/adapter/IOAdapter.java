/*
 * Supplies list rows for income/outcome records, each showing a row number counted from 1, the
 * date, and the payment and earning amounts. The adapter holds the caller's list by reference, not
 * as a copy, so setDataList and setSelectedItem act on that same list. Tapping a row opens a menu
 * dialog with two choices, coded INCOME and OUTCOME, and each choice carries that row's record.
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
import com.dalbelix.prince.mis.component.menu.MenuDialog;
import com.dalbelix.prince.mis.data.datamodel.IncomeOutcomeModel;
import com.dalbelix.prince.mis.data.datamodel.MenuModel;

import java.util.ArrayList;
import java.util.List;

import leo.utils.CEO;
import leo.utils.StringUtils;

public class IOAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<IncomeOutcomeModel> dataList;
    private int selectedItem = -1;
    private Context context;

    public IOAdapter(List<IncomeOutcomeModel> dataList, Context context) {
        super();
        this.dataList = dataList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps the held reference and redraws the list. A null list shows as zero rows through
     * getCount.
     */
    public void setDataList(List<IncomeOutcomeModel> dataList) {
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
        TextView txtDate;
        TextView txtPayments;
        TextView txtEarnings;
        TextView txtBtnIncom;
        TextView txtBtnOut;
        LinearLayout linBackground;
    }

    /**
     * Stores the position, then appends a throwaway record, notifies, removes the last element and
     * notifies again. Observers redraw twice and the list ends at its original size, so the list
     * must support add and remove.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
        dataList.add(new IncomeOutcomeModel(null,null,null));
        notifyDataSetChanged();
        dataList.remove(dataList.size()-1);
        notifyDataSetChanged();
    }

    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        // Only a new view is inflated and has its children looked up; recycled views reuse the
        // Holder stored in their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_io, parent, false);
            holder = new Holder();
            holder.txtIndex = view.findViewById(R.id.txtIndex);
            holder.txtDate = view.findViewById(R.id.txtDate);
            holder.txtPayments = view.findViewById(R.id.txtPayments);
            holder.txtEarnings = view.findViewById(R.id.txtEarnings);
            holder.linBackground = view.findViewById(R.id.linBackground);
            holder.txtBtnIncom = view.findViewById(R.id.txtBtnInc);
            holder.txtBtnOut = view.findViewById(R.id.txtBtnOut);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.txtIndex.setText(StringUtils.convertNumberToPersian((position + 1) + ""));

        // A new listener is attached on every bind, so a recycled view opens the menu for the
        // record it shows now.
        holder.linBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<MenuModel> list = new ArrayList<>();
                list.add(new MenuModel("درآمد", null, null, "INCOME", null, dataList.get(position)));
                list.add(new MenuModel("هزینه", null, null, "OUTCOME", null, dataList.get(position)));
                // The context must be a CEO instance, or this cast throws ClassCastException.
                new MenuDialog((CEO) context, "انتخاب نوع گزارش", list, "MENU-REPORTTYPE").show();
            }
        });

        holder.txtDate.setText(StringUtils.convertNumberToPersian(dataList.get(position).getDate()));
        // Payments come from getOutcome and earnings from getIncome, each converted to a plain
        // string before formatting. A null amount throws here.
        holder.txtPayments.setText(StringUtils.formatSimpleMoneyWithoutCurrency(dataList.get(position).getOutcome().toPlainString()));
        holder.txtEarnings.setText(StringUtils.formatSimpleMoneyWithoutCurrency(dataList.get(position).getIncome().toPlainString()));
        return view;
    }
}
