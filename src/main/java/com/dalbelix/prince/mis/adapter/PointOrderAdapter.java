/*
 * Binds a list of PointOrder items to a RecyclerView, one point_order_item row per item. Each row
 * shows name, product id, high, min and current amount. ViewHolder looks up its five TextViews
 * once, when onCreateViewHolder inflates a row, and onBindViewHolder only writes text, so views
 * are reused across positions. The list is kept by reference, not copied.
 */
package com.dalbelix.prince.mis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.data.datamodel.PointOrder;

import java.util.ArrayList;

public class PointOrderAdapter extends RecyclerView.Adapter<PointOrderAdapter.ViewHolder> {

    Context context;
    ArrayList<PointOrder> list;

    public PointOrderAdapter(Context context, ArrayList<PointOrder> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PointOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.point_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PointOrderAdapter.ViewHolder holder, int position) {
        PointOrder pointOrder = list.get(position);
        holder.txt_product_name.setText(pointOrder.getProductName());
        // Drops a trailing ".0" from the string form, so a whole number held as 12.0 shows as 12.
        holder.txt_product_high.setText(("" + pointOrder.getHigh()).replaceAll("\\.0$", ""));
        // The same trimming applies to the other numeric fields: 12.5 stays 12.5 and 100.0 becomes
        // 100. The pattern is anchored at the end, so 10.05 is left as is.
        holder.txt_product_min.setText(("" + pointOrder.getMin()).replaceAll("\\.0$", ""));
        holder.txt_product_id.setText(("" + pointOrder.getProductId()).replaceAll("\\.0$", ""));
        holder.txt_current_amount.setText(("" + pointOrder.getCurrentAmount()).replaceAll("\\.0$", ""));
    }

    @Override
    public int getItemCount() {
        // Reads the held list's size at each call, so the count follows changes to that same list
        // object.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_product_high;
        TextView txt_product_id;
        TextView txt_product_name;
        TextView txt_product_min;
        TextView txt_current_amount;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_product_high = itemView.findViewById(R.id.txt_product_high);
            txt_product_id = itemView.findViewById(R.id.txt_product_id);
            txt_product_name = itemView.findViewById(R.id.txt_product_name);
            txt_product_min = itemView.findViewById(R.id.txt_product_min);
            txt_current_amount = itemView.findViewById(R.id.txt_current_amount);
        }
    }

}
