/*
 * Lists dated account entries, one row per entry with a 1-based number, the date, and the
 * outgoing, incoming and remaining amounts. Rows are recycled through a Holder kept in each view's
 * tag. Tapping a row opens a MenuDialog with two report entries, each carrying that row's model
 * and a code of "0" or "1", under the "MENU-REPORTTYPE" tag. The context given to the constructor
 * is cast to CEO on each click, so it must be one. setDataList replaces the data and redraws.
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
import com.dalbelix.prince.mis.data.datamodel.AccountDetailsModel;
import com.dalbelix.prince.mis.data.datamodel.MenuModel;

import java.util.ArrayList;
import java.util.List;

import leo.utils.CEO;
import leo.utils.StringUtils;

public class AccountDetailsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AccountDetailsModel> dataList;
    private Context context;
    /**
     * -1 means no row chosen; only setSelectedItem sets it.
     */
    private int selectedItem = -1;

    public AccountDetailsAdapter(List<AccountDetailsModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<AccountDetailsModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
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
        // Inflates and caches views only for a fresh row; a recycled row gets its holder back from
        // the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_account_details, parent, false);
            holder = new Holder();

            holder.txtIndex = view.findViewById(R.id.txtIndex);
            holder.txtDate = view.findViewById(R.id.txtDate);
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


        holder.txtIndex.setText(StringUtils.convertNumberToPersian("" + (position + 1)));
        // The listener is replaced on every bind, so a recycled row never keeps the handler of the
        // entry it showed before; the final position ties the click to this row.
        holder.linBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<MenuModel> menuModels = new ArrayList<>();
                // Both entries wrap the same row model; only the code, "0" for the first and "1"
                // for the second, tells the two choices apart.
                menuModels.add(new MenuModel("پرداخت ها", null, null, "0", null, dataList.get(position)));
                menuModels.add(new MenuModel("دریافت ها", null, null, "1", null, dataList.get(position)));

                new MenuDialog((CEO) context, "انتخاب نوع گزارش", menuModels, "MENU-REPORTTYPE").show();
            }
        });

        holder.txtDate.setText(StringUtils.convertNumberToPersian(dataList.get(position).getDate()));
        // Each amount goes through toPlainString before money formatting, so a BigDecimal such as
        // 1E+3 is passed on as 1000; a null amount fails here.
        holder.txtPayments.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dataList.get(position).getOutcome().toPlainString()));
        holder.txtEarnings.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dataList.get(position).getIncome().toPlainString()));
        holder.txtRemained.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dataList.get(position).getRemained().toPlainString()));

        return view;
    }

    /**
     * Needs a non-null list that accepts add and remove. A placeholder with null fields is added
     * and then removed between two notifications, leaving the list as it was.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        dataList.add(new AccountDetailsModel(null, null, null, null, null));
        notifyDataSetChanged();
        dataList.remove(dataList.size() - 1);
        notifyDataSetChanged();
    }

    private class Holder {
        LinearLayout linBackground;

        TextView txtIndex;
        TextView txtDate;
        TextView txtPayments;
        TextView txtEarnings;
        TextView txtRemained;
        TextView txtBtnIncom;
        TextView txtBtnOut;
    }
}
