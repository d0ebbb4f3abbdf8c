/*
 * Lists cash-desk payment details as rows of a 1-based number, a description and a formatted
 * amount. getView inflates list_cash_desk_payment_details only when there is no row to recycle and
 * caches its text views in a Holder kept as the view's tag. setDataList replaces the backing list
 * and redraws; setSelectedItem stores an index and forces a redraw.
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
import com.dalbelix.prince.mis.data.datamodel.CashDeskPaymentDetailsModel;

import java.util.List;

import leo.utils.StringUtils;

public class CashDeskPaymentDetailsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CashDeskPaymentDetailsModel> dataList;
    private Context context;
    /**
     * -1 stands for no chosen row.
     */
    private int selectedItem = -1;

    public CashDeskPaymentDetailsAdapter(List<CashDeskPaymentDetailsModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<CashDeskPaymentDetailsModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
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
        // A new row is inflated only when none is offered for reuse; otherwise its holder comes
        // from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_cash_desk_payment_details, parent, false);
            holder = new Holder();

            holder.txtIndex = view.findViewById(R.id.txtIndex);
            holder.txtDescription = view.findViewById(R.id.txtDescription);
            holder.txtAmount = view.findViewById(R.id.txtAmount);
            holder.linBackground = view.findViewById(R.id.linBackground);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }


        // The displayed number is position plus 1, so the first row reads 1.
        holder.txtIndex.setText(StringUtils.convertNumberToPersian("" + (position + 1)));

        holder.txtDescription.setText(StringUtils.convertNumberToPersian(dataList.get(position).getDescription()));
        // toPlainString gives the amount as plain digits before money formatting; a null amount
        // throws here.
        holder.txtAmount.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dataList.get(position).getAmount().toPlainString()));
        return view;
    }

    /**
     * Requires a non-null list that accepts add and remove. The all-null placeholder is removed
     * right after the first notification, so the list keeps its original contents.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        dataList.add(new CashDeskPaymentDetailsModel(null, null, null));
        notifyDataSetChanged();
        dataList.remove(dataList.size() - 1);
        notifyDataSetChanged();
    }

    private class Holder {
        LinearLayout linBackground;

        TextView txtIndex;
        TextView txtDescription;
        TextView txtAmount;
    }
}
