/*
 * Fills a list view with cash desks, one row each with a 1-based number, the name, and formatted
 * payments, earnings and remaining balance. getView inflates list_cash_desk only when there is no
 * row to recycle and keeps its views in a Holder stored as the view's tag. Tapping a row shows a
 * MenuDialog of two report entries, each holding that row's model with code "0" or "1", under the
 * "MENU-REPORTTYPE" tag. The constructor's context must be a CEO, since the click casts it.
 * setDataList replaces the data and redraws.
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
import com.dalbelix.prince.mis.data.datamodel.CashDeskModel;
import com.dalbelix.prince.mis.data.datamodel.MenuModel;

import java.util.ArrayList;
import java.util.List;

import leo.utils.CEO;
import leo.utils.StringUtils;

public class CashDeskAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CashDeskModel> dataList;
    private Context context;
    /**
     * -1 means nothing chosen; setSelectedItem is its only writer.
     */
    private int selectedItem = -1;

    public CashDeskAdapter(List<CashDeskModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<CashDeskModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        // A fresh row is inflated and its views looked up once; a recycled row reuses the holder
        // from its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_cash_desk, parent, false);
            holder = new Holder();

            holder.txtIndex = view.findViewById(R.id.txtIndex);
            holder.txtName = view.findViewById(R.id.txtName);
            holder.txtPayments = view.findViewById(R.id.txtPayments);
            holder.txtEarnings = view.findViewById(R.id.txtEarnings);
            holder.txtRemained = view.findViewById(R.id.txtRemained);
            holder.linBackground = view.findViewById(R.id.linBackground);
            holder.txtBtnIncom = view.findViewById(R.id.txtBtnInc);
            holder.txtBtnOut = view.findViewById(R.id.txtBtnOut);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }


        // Row numbers are 1-based: position 0 shows 1.
        holder.txtIndex.setText(StringUtils.convertNumberToPersian("" + (position + 1)));
        // Set again on every bind so a recycled row is bound to its current position, not the one
        // it held earlier.
        holder.linBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<MenuModel> menuModels = new ArrayList<>();
                // Both entries carry the same row model; the dialog tells them apart only by the
                // code "0" or "1".
                menuModels.add(new MenuModel("پرداخت ها", null, null, "0", null, dataList.get(position)));
                menuModels.add(new MenuModel("دریافت ها", null, null, "1", null, dataList.get(position)));

                new MenuDialog((CEO) context, "انتخاب نوع گزارش", menuModels, "MENU-REPORTTYPE").show();
            }
        });

        holder.txtName.setText(StringUtils.convertNumberToPersian(dataList.get(position).getName()));
        // The amounts become strings by concatenation and then go through money formatting.
        holder.txtPayments.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dataList.get(position).getPayments() + ""));
        holder.txtEarnings.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dataList.get(position).getEarnings() + ""));
        holder.txtRemained.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dataList.get(position).getRemained() + ""));

        return view;
    }

    /**
     * The list must be non-null and support add and remove. A zero-valued placeholder is appended
     * and removed around the notifications, so the data ends unchanged.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        dataList.add(new CashDeskModel(null, null, 0L, 0L, 0L));
        notifyDataSetChanged();
        dataList.remove(dataList.size() - 1);
        notifyDataSetChanged();
    }

    private class Holder {
        LinearLayout linBackground;

        TextView txtIndex;
        TextView txtName;
        TextView txtPayments;
        TextView txtEarnings;
        TextView txtRemained;
        TextView txtBtnIncom;
        TextView txtBtnOut;
    }
}
