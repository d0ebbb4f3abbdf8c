/*
 * Shows notifications newest first by reading the list from its end: getItem and getView both map
 * position p to index size minus p minus one. Row numbers still count up from 1 at the top. The
 * caller's list is held by reference.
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
import com.dalbelix.prince.mis.data.datamodel.NotificationModel;

import java.util.List;

import leo.utils.StringUtils;

import org.json.JSONObject;

public class NotificationsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<NotificationModel> dataList;
    private int selectedItem = -1;
    private Context context;

    public NotificationsAdapter(List<NotificationModel> dataList, Context context) {
        super();
        this.dataList = dataList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<NotificationModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        // With 5 notifications, position 0 returns index 4, the element added last.
        return dataList.get(dataList.size() - position - 1);
    }

    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        TextView txtIndex;
        TextView txtContent;
        TextView txtTitle;
        LinearLayout linBackground;
    }

    /**
     * Appends a notification built from an empty JSON object, notifies, removes the last element
     * and notifies again, so the list returns to its prior contents.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
        dataList.add(new NotificationModel(new JSONObject()));
        notifyDataSetChanged();
        dataList.remove(dataList.size()-1);
        notifyDataSetChanged();
    }

    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_notification, parent, false);
            holder = new Holder();
            holder.txtIndex = view.findViewById(R.id.txtIndex);
            holder.txtContent = view.findViewById(R.id.txtContent);
            holder.txtTitle = view.findViewById(R.id.txtTitle);
            holder.linBackground = view.findViewById(R.id.linBackground);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The row number uses the display position, not the reversed index, so the newest entry is
        // labelled 1.
        holder.txtIndex.setText(StringUtils.convertNumberToPersian((position + 1) + ""));

        // newest notification first
        final int reversedIndex = dataList.size()-position-1;
        // With 5 notifications, position 4 reads index 0, the oldest entry. Content and title both
        // get Persian digit conversion.
        holder.txtContent.setText(StringUtils.convertNumberToPersian(dataList.get(reversedIndex).getContent()));
        holder.txtTitle.setText(StringUtils.convertNumberToPersian(dataList.get(reversedIndex).getTitle()));
        return view;
    }
}
