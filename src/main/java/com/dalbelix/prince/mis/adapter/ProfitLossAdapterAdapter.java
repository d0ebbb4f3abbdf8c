/*
 * Shows report rows held as JSON arrays in a ListView, one row per array. Element 0 is the row
 * label, and elements 1 to 4 fill four value columns. If element 5 is boolean true, the row is a
 * section heading and its value columns are hidden. Row views are recycled through a Holder on the
 * view tag, so each bind sets visibility in both cases. setDataList swaps the list and refreshes
 * the view.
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

import java.util.List;

import leo.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ProfitLossAdapterAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<JSONArray> dataList;

    private Context context;

    private int selectedItem = -1;

    public ProfitLossAdapterAdapter(List<JSONArray> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setDataList(List<JSONArray> dataList) {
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
            // With no recycled view, the code inflates list_profit_loss and caches its views in a
            // Holder on the tag.
            vi = inflater.inflate(R.layout.list_profit_loss, parent, false);
            holder = new Holder();

            holder.txtTitle = vi.findViewById(R.id.txtTitle);
            holder.txtValue1 = vi.findViewById(R.id.txtValue1);
            holder.txtValue2 = vi.findViewById(R.id.txtValue2);
            holder.txtValue3 = vi.findViewById(R.id.txtValue3);
            holder.txtValue4 = vi.findViewById(R.id.txtValue4);
            holder.linBackground = vi.findViewById(R.id.linBackground);

            vi.setTag(holder);
        } else
            holder = (Holder) vi.getTag();

        try {
            // The label is shown as is, unlike the values below, which go through
            // convertNumberToPersian. A missing element 0 leaves the label blank.
            holder.txtTitle.setText(dataList.get(position).get(0).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            holder.txtTitle.setText("");
        }

        // Each row defaults to a data row. getBoolean throws when element 5 is absent or cannot be
        // read as a boolean, and the empty catch keeps false. So a five-element array such as
        // ["X", 1, 2, 3, 4] is a data row, while ["X", "", "", "", "", true] is a heading.
        Boolean isTitle = false;

        // Rows flagged at index 5 are section titles and show no values
        try {
            isTitle = dataList.get(position).getBoolean(5);
        } catch (Exception e){

        }


        if (!isTitle) {
            try {
                holder.txtValue1.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(1).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue1.setText("");
            }
            try {
                holder.txtValue2.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(2).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue2.setText("");
            }
            try {
                holder.txtValue3.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(3).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue3.setText("");
            }
            try {
                holder.txtValue4.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(4).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue4.setText("");
            }
            // Visibility is restored here because a recycled view may come from a heading row
            // whose value views were hidden.
            holder.txtValue1.setVisibility(View.VISIBLE);
            holder.txtValue2.setVisibility(View.VISIBLE);
            holder.txtValue3.setVisibility(View.VISIBLE);
            holder.txtValue4.setVisibility(View.VISIBLE);
        } else {
            // Heading rows skip reading elements 1 to 4, so their hidden value views keep the old
            // text left from recycling; that text is not visible.
            holder.txtValue1.setVisibility(View.GONE);
            holder.txtValue2.setVisibility(View.GONE);
            holder.txtValue3.setVisibility(View.GONE);
            holder.txtValue4.setVisibility(View.GONE);
        }

        return vi;
    }

    /**
     * Records the position, then appends an empty JSONArray and removes the last element,
     * notifying after each step. The list must accept add and remove, and it ends with its former
     * contents.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;

        // Adding and removing a dummy row forces the list to redraw
        dataList.add(new JSONArray());
        notifyDataSetChanged();
        this.dataList.remove(this.dataList.size() - 1);
        notifyDataSetChanged();
    }

    private class Holder {
        TextView txtTitle, txtValue1, txtValue2, txtValue3, txtValue4;
        LinearLayout linBackground;
    }
}
