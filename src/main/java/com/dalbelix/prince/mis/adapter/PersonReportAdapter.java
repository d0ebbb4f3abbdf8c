/*
 * Shows report rows held as JSON arrays in a ListView, one row per array, with up to eight
 * labelled value columns. The eight titles are given once in the constructor and never change, so
 * a column whose title is null is hidden in every row and its value is never read. In getView,
 * element 0 of a row's array becomes the row heading, and element i (1 to 8) fills value column i
 * beside title i. Row views are recycled through a Holder kept in the view tag, so every bind
 * resets visibility and text instead of relying on the inflated layout's starting state.
 * setDataList swaps the whole list and refreshes the view.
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

public class PersonReportAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Rows to show; each JSONArray is one row. The list is held by reference, so setSelectedItem
     * changes this same list. getCount treats null as empty.
     */
    private List<JSONArray> dataList;

    /**
     * Labels for value columns 1 to 8, where null hides that column. They are set only in the
     * constructor, so the set of visible columns is the same for every row.
     */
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
     * Last position given to setSelectedItem; it is -1 until that method is first called.
     */
    private int selectedItem = -1;

    public PersonReportAdapter(List<JSONArray> dataList, String title1, String title2, String title3, String title4, String title5, String title6, String title7, String title8, Context context) {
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
        // The inflater is fetched once from the context's system service and reused for each new
        // row view.
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Replaces the list by reference and asks the list view to rebuild. A null list shows as empty
     * through getCount.
     */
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
        // Ids are just positions, so an id moves to a different row when rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View vi = convertView;
        // A null convertView means there is no recycled row. In that case the code inflates
        // list_person_report and looks up each child view once. It stores them in a Holder on the
        // view tag, so later binds skip findViewById.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_person_report, parent, false);
            holder = new Holder();

            holder.txtIndex = vi.findViewById(R.id.txtIndex);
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
        } else
            holder = (Holder) vi.getTag();

        // Shows a 1-based row number, passed through convertNumberToPersian: position 0 displays 1
        // and position 9 displays 10.
        holder.txtIndex.setText(StringUtils.convertNumberToPersian(("" + (position + 1))));

        // Visibility is set in both branches because a recycled view keeps the state its last row
        // left. Since the titles are fixed, each column gets the same result on every row.
        if (title1 == null) {
            holder.lin1.setVisibility(View.GONE);
        } else {
            holder.lin1.setVisibility(View.VISIBLE);
        }
        if (title2 == null) {
            holder.lin2.setVisibility(View.GONE);
        } else {
            holder.lin2.setVisibility(View.VISIBLE);
        }
        if (title3 == null) {
            holder.lin3.setVisibility(View.GONE);
        } else {
            holder.lin3.setVisibility(View.VISIBLE);
        }
        if (title4 == null) {
            holder.lin4.setVisibility(View.GONE);
        } else {
            holder.lin4.setVisibility(View.VISIBLE);
        }
        if (title5 == null) {
            holder.lin5.setVisibility(View.GONE);
        } else {
            holder.lin5.setVisibility(View.VISIBLE);
        }
        if (title6 == null) {
            holder.lin6.setVisibility(View.GONE);
        } else {
            holder.lin6.setVisibility(View.VISIBLE);
        }
        if (title7 == null) {
            holder.lin7.setVisibility(View.GONE);
        } else {
            holder.lin7.setVisibility(View.VISIBLE);
        }
        if (title8 == null) {
            holder.lin8.setVisibility(View.GONE);
        } else {
            holder.lin8.setVisibility(View.VISIBLE);
        }

        // A null title passes null to setText; that column's container was already set to GONE
        // above.
        holder.txtTitle1.setText(title1);
        holder.txtTitle2.setText(title2);
        holder.txtTitle3.setText(title3);
        holder.txtTitle4.setText(title4);
        holder.txtTitle5.setText(title5);
        holder.txtTitle6.setText(title6);
        holder.txtTitle7.setText(title7);
        holder.txtTitle8.setText(title8);

        // Element 0 is the row heading. JSONArray.get throws JSONException when the array has no
        // value at the index. An empty array, such as the one setSelectedItem briefly adds,
        // therefore shows a blank heading instead of failing.
        try {
            holder.txtTitle.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(0).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            holder.txtTitle.setText("");
        }

        // Value columns read elements 1 to 8, but only when their title is set. A short array
        // leaves the missing columns blank. For ["A", 5, 7] with all eight titles, value1 and
        // value2 show 5 and 7, and values 3 to 8 become empty. Each value, whether number or
        // string, is shown through its toString form.
        if (title1 != null) {
            try {
                holder.txtValue1.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(1).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue1.setText("");
            }
        }
        if (title2 != null) {
            try {
                holder.txtValue2.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(2).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue2.setText("");
            }
        }
        if (title3 != null) {
            try {
                holder.txtValue3.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(3).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue3.setText("");
            }
        }
        if (title4 != null) {
            try {
                holder.txtValue4.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(4).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue4.setText("");
            }
        }
        if (title5 != null) {
            try {
                holder.txtValue5.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(5).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue5.setText("");
            }
        }
        if (title6 != null) {
            try {
                holder.txtValue6.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(6).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue6.setText("");
            }
        }
        if (title7 != null) {
            try {
                holder.txtValue7.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(7).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue7.setText("");
            }
        }
        if (title8 != null) {
            try {
                holder.txtValue8.setText(StringUtils.convertNumberToPersian(dataList.get(position).get(8).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.txtValue8.setText("");
            }
        }

        return vi;
    }

    /**
     * Records the position, then appends a placeholder row and removes the last element, notifying
     * after each step. The list must therefore accept add and remove. Because the removed element
     * is the one just appended, the list ends with its former contents.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;

        // Adding and removing a dummy row forces the list to redraw
        dataList.add(new JSONArray());
        notifyDataSetChanged();
        this.dataList.remove(this.dataList.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views, so getView looks them up only once per inflated row.
     */
    private class Holder {
        TextView txtIndex, txtTitle, txtTitle1, txtTitle2, txtTitle3, txtTitle4, txtTitle5, txtTitle6, txtTitle7, txtTitle8,
                txtValue1, txtValue2, txtValue3, txtValue4, txtValue5, txtValue6, txtValue7, txtValue8;
        LinearLayout lin1, lin2, lin3, lin4, lin5, lin6, lin7, lin8, linBackground;
    }
}
