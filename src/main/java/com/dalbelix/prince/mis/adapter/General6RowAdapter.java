/*
 * Shows one list row per JSONArray with up to eight labelled value lines. Element 0 is the row
 * heading and elements 1 to 8 pair with title1 to title8. A null title hides its line group in
 * every row and skips reading that element, so callers pick columns by passing null titles. The
 * isClickable flag, fixed at construction, chooses between two row layouts at inflate time. Both
 * layouts must define the same view ids, because the Holder lookups are shared.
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

public class General6RowAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private int selectedItem = -1;
    private List<JSONArray> dataList;
    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private String title5;
    private String title6;
    private String title7;
    private String title8;
    private Context context;
    /**
     * This field defaults to false and is set only by the second constructor. Since getView
     * unboxes it, a null passed there is not allowed.
     */
    private Boolean isClickable = false;

    /**
     * This constructor leaves isClickable at its default, so rows use list_6_row.
     */
    public General6RowAdapter(List<JSONArray> dataList, String title1, String title2, String title3, String title4,
                              String title5, String title6, String title7, String title8, Context context) {
        this.dataList = dataList;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
        this.title6 = title6;
        this.title7 = title7;
        this.title8 = title8;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * This constructor is the same as the one above, except that it also takes the layout choice.
     */
    public General6RowAdapter(List<JSONArray> dataList, String title1, String title2, String title3, String title4,
                              String title5, String title6, String title7, String title8, Context context, Boolean isClickable) {
        this.isClickable = isClickable;
        this.dataList = dataList;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
        this.title6 = title6;
        this.title7 = title7;
        this.title8 = title8;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<JSONArray> dataList) {

        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        Holder holder;
        if (convertView == null) {
            // The layout is chosen only when a view is inflated. Recycled views keep theirs, which
            // stays consistent because nothing changes isClickable after construction.
            if (isClickable)
                vi = inflater.inflate(R.layout.list_6_row_clickable, parent, false);
            else
                vi = inflater.inflate(R.layout.list_6_row, parent, false);
            holder = new Holder();
            holder.txt_row = vi.findViewById(R.id.txt_row);
            holder.txtTitle = vi.findViewById(R.id.txtTitle);
            holder.txtTitle1 = vi.findViewById(R.id.txtTitle1);
            holder.txtTitle2 = vi.findViewById(R.id.txtTitle2);
            holder.txtTitle3 = vi.findViewById(R.id.txtTitle3);
            holder.txtTitle4 = vi.findViewById(R.id.txtTitle4);
            holder.txtTitle5 = vi.findViewById(R.id.txtTitle5);
            holder.txtTitle6 = vi.findViewById(R.id.txtTitle6);
            holder.txtTitle7 = vi.findViewById(R.id.txtTitle7);
            holder.txtTitle8 = vi.findViewById(R.id.txtTitle8);
            holder.txtValue1 = vi.findViewById(R.id.txtValue1);
            holder.txtValue2 = vi.findViewById(R.id.txtValue2);
            holder.txtValue3 = vi.findViewById(R.id.txtValue3);
            holder.txtValue4 = vi.findViewById(R.id.txtValue4);
            holder.txtValue5 = vi.findViewById(R.id.txtValue5);
            holder.txtValue6 = vi.findViewById(R.id.txtValue6);
            holder.txtValue7 = vi.findViewById(R.id.txtValue7);
            holder.txtValue8 = vi.findViewById(R.id.txtValue8);
            holder.lin1 = vi.findViewById(R.id.lin1);
            holder.lin2 = vi.findViewById(R.id.lin2);
            holder.lin3 = vi.findViewById(R.id.lin3);
            holder.lin4 = vi.findViewById(R.id.lin4);
            holder.lin5 = vi.findViewById(R.id.lin5);
            holder.lin6 = vi.findViewById(R.id.lin6);
            holder.lin7 = vi.findViewById(R.id.lin7);
            holder.lin8 = vi.findViewById(R.id.lin8);
            holder.linBackground = vi.findViewById(R.id.linBackground);
            vi.setTag(holder);
        } else {
            // Recycled views already carry the Holder set in the branch above.
            holder = (Holder) vi.getTag();
        }

        // Each title's null check sets the visibility both ways, because a recycled row must be
        // reset whatever state it was left in.
        if (title1 == null)
            holder.lin1.setVisibility(View.GONE);
        else
            holder.lin1.setVisibility(View.VISIBLE);
        if (title2 == null)
            holder.lin2.setVisibility(View.GONE);
        else
            holder.lin2.setVisibility(View.VISIBLE);
        if (title3 == null)
            holder.lin3.setVisibility(View.GONE);
        else
            holder.lin3.setVisibility(View.VISIBLE);
        if (title4 == null)
            holder.lin4.setVisibility(View.GONE);
        else
            holder.lin4.setVisibility(View.VISIBLE);
        if (title5 == null)
            holder.lin5.setVisibility(View.GONE);
        else
            holder.lin5.setVisibility(View.VISIBLE);
        if (title6 == null)
            holder.lin6.setVisibility(View.GONE);
        else
            holder.lin6.setVisibility(View.VISIBLE);
        if (title7 == null)
            holder.lin7.setVisibility(View.GONE);
        else
            holder.lin7.setVisibility(View.VISIBLE);
        if (title8 == null)
            holder.lin8.setVisibility(View.GONE);
        else
            holder.lin8.setVisibility(View.VISIBLE);


        // Labels are set on every bind. Null ones fall in groups already hidden above.
        holder.txtTitle1.setText(title1);
        holder.txtTitle2.setText(title2);
        holder.txtTitle3.setText(title3);
        holder.txtTitle4.setText(title4);
        holder.txtTitle5.setText(title5);
        holder.txtTitle6.setText(title6);
        holder.txtTitle7.setText(title7);
        holder.txtTitle8.setText(title8);

        // The heading is read for every row, whatever titles were given.
        try {
            holder.txtTitle.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(0).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            holder.txtTitle.setText("");
        }
        // Only value1 gets the fixed suffix, added after the conversion. An element 1 of 1500
        // shows the converted "1500" followed by the suffix, while a missing element leaves the
        // cell empty with no suffix.
        if (title1 != null)
            try {
                holder.txtValue1.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(1).toString()) + " ریال");
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue1.setText("");
            }
        // Value k is read from element k only when title k is set. With just title1 and title3
        // given, elements 1 and 3 are read and element 2 is never touched. Skipped views may keep
        // text from a recycled row, but their group is hidden.
        if (title2 != null)
            try {
                holder.txtValue2.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(2).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue2.setText("");
            }
        if (title3 != null)
            try {
                holder.txtValue3.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(3).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue3.setText("");
            }
        if (title4 != null)
            try {
                holder.txtValue4.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(4).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue4.setText("");
            }
        if (title5 != null)
            try {
                holder.txtValue5.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(5).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue5.setText("");
            }
        if (title6 != null)
            try {
                holder.txtValue6.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(6).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue6.setText("");
            }
        if (title7 != null)
            try {
                holder.txtValue7.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(7).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue7.setText("");
            }
        // Title8 reads element 8, so a fully shown row needs a JSONArray of nine elements, heading
        // included; missing ones show empty.
        if (title8 != null)
            try {
                holder.txtValue8.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(8).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue8.setText("");
            }

        return vi;
    }

    /**
     * Stores the position, adds and then removes an empty JSONArray with a notify after each step,
     * so the size returns to where it started. The list must accept add and remove, and it is the
     * list object the caller supplied.
     */
    public void setSelectedItem(final int position) {

        this.selectedItem = position;
        dataList.add(new JSONArray());
        notifyDataSetChanged();
        dataList.remove(dataList.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found once per inflated row, so that rebinding a recycled view needs
     * no further lookups.
     */
    private class Holder {
        TextView txt_row, txtIndex, txtTitle, txtTitle1, txtTitle2, txtTitle3, txtTitle4, txtTitle5, txtTitle6, txtTitle7, txtTitle8, txtValue1, txtValue2, txtValue3, txtValue4, txtValue5, txtValue6, txtValue7, txtValue8;
        LinearLayout lin1, lin2, lin3, lin4, lin5, lin6, lin7, lin8, linBackground;
    }

}
