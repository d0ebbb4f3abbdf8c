/*
 * Renders menu entries for a dialog list. Each row shows the entry's title, shows its description
 * only when the description is non-null, and gets a button-style background when the entry has a
 * color. The icon view is hidden on every row. The selection refresh uses the same add-and-remove
 * placeholder step as the other list adapters here.
 */
package com.dalbelix.prince.mis.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.data.datamodel.MenuModel;

import java.util.List;

public class MenuListAdaptor extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MenuModel> dataList;
    private int selectedItem = -1;
    private Context context;
    private final int sdk = Build.VERSION.SDK_INT;

    public MenuListAdaptor(List<MenuModel> dataList, Context context) {
        super();
        this.dataList = dataList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<MenuModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        TextView txtTitle;
        TextView txtDescription;
        ImageView imgIcon;
        LinearLayout linBackground;
    }

    /**
     * Adds an all-null entry, notifies, removes it and notifies again, leaving the list as it was.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
        dataList.add(new MenuModel(null, null, null, null, null,null));
        notifyDataSetChanged();
        dataList.remove(dataList.size()-1);
        notifyDataSetChanged();
    }

    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.menu_dialog_details, parent, false);
            holder = new Holder();
            holder.txtTitle = view.findViewById(R.id.txtTitle);
            holder.txtDescription = view.findViewById(R.id.txtDescription);
            holder.imgIcon = view.findViewById(R.id.imgIcon);
            holder.linBackground = view.findViewById(R.id.linBackground);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Icons are hidden on every bind, so no row shows an image whatever its model holds.
        holder.imgIcon.setVisibility(View.GONE);
        holder.txtTitle.setText(dataList.get(position).getTitle());
        // A null description hides the text view so the row collapses to its title. A non-null one
        // is set and made visible again, which matters when a recycled view was hidden earlier.
        if (dataList.get(position).getDescription() != null) {
            holder.txtDescription.setText(dataList.get(position).getDescription());
            holder.txtDescription.setVisibility(View.VISIBLE);
        }else{
            holder.txtDescription.setVisibility(View.GONE);
        }

        if (dataList.get(position).getDescription() == null) {
            holder.txtDescription.setVisibility(View.GONE);
        }

        // A non-null color only selects the layout_button drawable; the color value itself is not
        // applied. A null color sets the description text again.
        if (dataList.get(position).getColor() == null) {
            holder.txtDescription.setText(dataList.get(position).getDescription());
        }else{
            holder.linBackground.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layout_button));
        }

        return view;
    }
}
