/*
 * Fills a list view with account rows: a 1-based row number, the account name and its remaining
 * balance. getView inflates list_account only when there is no row to recycle, and keeps that
 * row's text views in a Holder stored as the view's tag, so later binds only reset the text.
 * setDataList swaps the backing list and redraws; setSelectedItem stores an index and forces a
 * redraw.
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
import com.dalbelix.prince.mis.data.datamodel.AccountModel;

import java.util.List;

import leo.utils.StringUtils;

public class AccountAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AccountModel> dataList;
    private Context context;
    /**
     * Starts at -1 for no chosen row; only setSelectedItem writes it.
     */
    private int selectedItem = -1;

    public AccountAdapter(List<AccountModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<AccountModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int index) {
        return dataList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;
        // A null view means there is no row to recycle, so one is inflated and its holder built;
        // otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.list_account, parent, false);
            holder = new Holder();

            holder.txtIndex = view.findViewById(R.id.txtIndex);
            holder.txtName = view.findViewById(R.id.txtName);
            holder.txtRemained = view.findViewById(R.id.txtRemained);
            holder.linBackground = view.findViewById(R.id.linBackground);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }


        // Row numbers start at 1, so position 0 shows 1.
        holder.txtIndex.setText(StringUtils.convertNumberToPersian("" + (position + 1)));
        holder.txtName.setText(StringUtils.convertNumberToPersian(dataList.get(position).getName()));
        // The remaining balance is turned into a string by concatenation before money formatting.
        holder.txtRemained.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew("" + dataList.get(position).getRemained()));

        return view;
    }


    /**
     * The list must be non-null and accept add and remove. A placeholder is appended and then
     * removed between the two notifications, so the list ends as it began.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        dataList.add(new AccountModel(null, null, 0L, null));
        notifyDataSetChanged();
        dataList.remove(dataList.size() - 1);
        notifyDataSetChanged();
    }

    private class Holder {
        LinearLayout linBackground;

        TextView txtIndex;
        TextView txtName;
        TextView txtRemained;
        TextView txtBtnRemaind;
    }
}
