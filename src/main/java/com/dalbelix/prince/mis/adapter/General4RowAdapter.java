/*
 * Shows one list row per JSONArray, under three column labels that are fixed for the whole
 * adapter. Element 0 of each array fills the row heading and elements 1 to 3 fill the three
 * values, each passed through StringUtils.convertNumberToPersian. getView inflates list_4_row only
 * for new views and caches the children in a Holder tag. setDataList replaces the list and
 * triggers a redraw.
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

public class General4RowAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private int selectedItem = -1;
    private List<JSONArray> dataList;
    private String title1;
    private String title2;
    private String title3;
    private Context context;

    /**
     * The three titles label the values of every row; only the JSONArray contents differ from row
     * to row.
     */
    public General4RowAdapter(List<JSONArray> dataList, String title1, String title2, String title3, Context context) {
        this.dataList = dataList;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<JSONArray> dataList) {

        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never reached for it.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        Holder holder;
        // New views get a Holder as their tag; recycled ones reuse it, which avoids repeated
        // findViewById calls.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_4_row, parent, false);
            holder = new Holder();
            holder.txtIndex = vi.findViewById(R.id.txtIndex);
            holder.txtTitle = vi.findViewById(R.id.txtTitle);
            holder.txtTitle1 = vi.findViewById(R.id.txtTitle1);
            holder.txtTitle2 = vi.findViewById(R.id.txtTitle2);
            holder.txtTitle3 = vi.findViewById(R.id.txtTitle3);
            holder.txtValue1 = vi.findViewById(R.id.txtValue1);
            holder.txtValue2 = vi.findViewById(R.id.txtValue2);
            holder.txtValue3 = vi.findViewById(R.id.txtValue3);
            holder.linBackground = vi.findViewById(R.id.linBackground);
            vi.setTag(holder);
        } else {
            holder = (Holder) vi.getTag();
        }
        // The shown index starts at 1: position 2 displays "3".
        holder.txtIndex.setText(StringUtils.convertNumberToPersian((position + 1) + ""));
        // The labels are rewritten on every bind even though they never change, so any recycled
        // view shows them.
        holder.txtTitle1.setText(title1);
        holder.txtTitle2.setText(title2);
        holder.txtTitle3.setText(title3);
        // Each cell has its own try, so a short array blanks only the missing cells. For example,
        // the row ["A", 5] shows heading "A" and value1 "5", while get(2) and get(3) throw
        // JSONException and leave value2 and value3 empty. Elements are shown through toString, so
        // a number 5 becomes "5".
        try {
            holder.txtTitle.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(0).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            holder.txtTitle.setText("");
        }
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

        return vi;
    }

    /**
     * Stores the position, then adds an empty JSONArray, notifies, removes it and notifies again,
     * leaving the list at its original size. The held list must be mutable, and it is the caller's
     * own list object.
     */
    public void setSelectedItem(final int position) {

        this.selectedItem = position;
        dataList.add(new JSONArray());
        notifyDataSetChanged();
        dataList.remove(dataList.size() - 1);
        notifyDataSetChanged();
    }

    private class Holder {
        TextView txtIndex, txtTitle, txtTitle1, txtTitle2, txtTitle3, txtValue1, txtValue2, txtValue3;
        LinearLayout linBackground;
    }
}
