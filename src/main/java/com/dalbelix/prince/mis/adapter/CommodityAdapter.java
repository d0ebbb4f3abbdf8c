/*
 * Feeds a list widget with commodity availability rows. getCount and getItem read the held list,
 * and getView inflates list_commodity only when no recycled view is supplied, caches the child
 * views in a Holder stored as the view's tag, then fills in the index, name, code and count. The
 * repository line is shown only for items that have a repository name. setDataList swaps in a
 * whole new list and tells attached views to redraw.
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
import com.dalbelix.prince.mis.data.datamodel.CommodityAvailabilityModel;

import java.util.List;

import leo.utils.StringUtils;

public class CommodityAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private int selectedItem = -1;
    private List<CommodityAvailabilityModel> dataList;
    private Context context;

    public CommodityAdapter(List<CommodityAvailabilityModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        // The inflater is fetched once here because getView needs it for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<CommodityAvailabilityModel> dataList) {

        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list widget draws nothing and never asks getView
        // for a row.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow row order and change when setDataList
        // reorders the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        Holder holder;
        // A recycled view always carries the Holder set below, so the else branch can cast its tag
        // without looking the children up again.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_commodity, parent, false);
            holder = new Holder();
            holder.txtIndex = vi.findViewById(R.id.txtIndex);
            holder.txtName = vi.findViewById(R.id.txtName);
            holder.txtCode = vi.findViewById(R.id.txtCode);
            holder.txtRepositoryName = vi.findViewById(R.id.txtRepositoryName);
            holder.txtCount = vi.findViewById(R.id.txtCount);
            holder.linRepository = vi.findViewById(R.id.linRepository);
            holder.linBackground = vi.findViewById(R.id.linBackground);
            vi.setTag(holder);
        } else {
            holder = (Holder) vi.getTag();
        }
        // The index is 1-based: position 0 shows "1", passed through
        // StringUtils.convertNumberToPersian like the other fields.
        holder.txtIndex.setText(StringUtils.convertNumberToPersian((position + 1) + ""));
        holder.txtName.setText(StringUtils.convertNumberToPersian(dataList.get(position).getCommodityName()));
        holder.txtCount.setText(StringUtils.convertNumberToPersian(dataList.get(position).getCount().toString()));
        holder.txtCode.setText(StringUtils.convertNumberToPersian(dataList.get(position).getCommodityCode()));

        // Both branches set the visibility because rows are recycled; a view last used for an item
        // with a repository would otherwise keep showing that line.
        if (dataList.get(position).getRepositoryName() != null) {
            holder.txtRepositoryName.setText(StringUtils.convertNumberToPersian(dataList.get(position).getRepositoryName()));
            holder.linRepository.setVisibility(View.VISIBLE);
        } else
            holder.linRepository.setVisibility(View.GONE);

        return vi;
    }

    /**
     * Stores the position, then appends an all-null placeholder model, notifies, removes it and
     * notifies again, so the list ends at its starting size. It changes the same list object given
     * to the constructor or setDataList, which therefore must allow add and remove.
     */
    public void setSelectedItem(final int position) {

        this.selectedItem = position;
        dataList.add(new CommodityAvailabilityModel(null, null, null, null, null));
        notifyDataSetChanged();
        dataList.remove(dataList.size() - 1);
        notifyDataSetChanged();
    }

    private class Holder {
        TextView txtIndex, txtName, txtCode, txtRepositoryName, txtCount;
        LinearLayout linBackground;
        LinearLayout linRepository;
    }
}
