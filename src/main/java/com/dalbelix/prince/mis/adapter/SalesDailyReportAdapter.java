/*
 * Lists DailyReportModel entries in a ListView using the list_account layout. Each row shows a
 * 1-based index, the entry's title and its amount formatted as money. Views are cached in a Holder
 * on the row's tag and refilled on every bind. getDataList and setDataList expose and replace the
 * same list the adapter renders.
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
import com.dalbelix.prince.mis.data.datamodel.DailyReportModel;

import java.util.List;

import leo.utils.StringUtils;

public class SalesDailyReportAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<DailyReportModel> dataList;

    private Context context;

    private int selectedItem = -1;

    public SalesDailyReportAdapter(List<DailyReportModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Returns the field itself, not a copy, so callers who edit it are editing the rendered list.
     */
    public List<DailyReportModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<DailyReportModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_account, parent, false);
            holder = new Holder();

            holder.txtIndex = vi.findViewById(R.id.txtIndex);
            holder.txtName = vi.findViewById(R.id.txtName);
            // The amount text goes into the view with id txtRemained in the list_account layout.
            holder.txtAmount = vi.findViewById(R.id.txtRemained);
            holder.linBackground = vi.findViewById(R.id.linBackground);
            holder.txtAmountTitle = vi.findViewById(R.id.txtAmountTitle);

            vi.setTag(holder);
        } else
            holder = (Holder) vi.getTag();

        holder.txtIndex.setText(StringUtils.convertNumberToPersian(("" + (position + 1))));
        // The amount label is rewritten with a fixed string on every bind, so each reused view
        // shows the same label.
        holder.txtAmountTitle.setText("مبلغ: ");
        holder.txtName.setText(StringUtils.convertNumberToPersian(dataList.get(position).getTitle()));
        // The amount's toPlainString result is passed to formatSimpleMoneyWithoutCurrencyNew for
        // display.
        holder.txtAmount.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dataList.get(position).getAmount().toPlainString()));

        return vi;
    }

    /**
     * Appends a placeholder built with seven nulls and then removes the last element, notifying
     * after each step. The list must support add and remove, and it ends unchanged.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;

        // Adding and removing a dummy row forces the list to redraw
        dataList.add(new DailyReportModel(null, null, null,null, null,null,null));
        notifyDataSetChanged();
        this.dataList.remove(this.dataList.size() - 1);
        notifyDataSetChanged();
    }

    private class Holder {
        TextView txtIndex, txtName, txtAmount,txtAmountTitle;
        LinearLayout linBackground;
    }
}
