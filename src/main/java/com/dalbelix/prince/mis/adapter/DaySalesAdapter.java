/*
 * Binds a list of DaySalesModel items to a RecyclerView. onCreateViewHolder inflates
 * day_sales_item and wraps it in a ViewHolder that finds its four text views once.
 * onBindViewHolder writes the name, factor number, sales price and credit price of the item at a
 * position into them. Since the list is kept by reference, edits made elsewhere appear only after
 * the adapter is notified.
 */
package com.dalbelix.prince.mis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.data.datamodel.DaySalesModel;

import java.util.List;

public class DaySalesAdapter extends RecyclerView.Adapter<DaySalesAdapter.ViewHolder> {

    Context context;
    List<DaySalesModel> list;

    public DaySalesAdapter(Context context, List<DaySalesModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.day_sales_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each bind overwrites all four fields, so a recycled holder shows nothing from the item
        // it held before.
        DaySalesModel model = list.get(position);

        holder.txt_name.setText(model.getName());
        holder.txt_factor_number.setText(model.getFactorNumber());
        holder.txt_sales_price.setText(model.getSalesPrice());
        holder.txt_credit_price.setText(model.getCreditPrice());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_credit_price, txt_sales_price, txt_factor_number, txt_name;
        /**
         * The four views are found once, when the holder is created, and reused on every rebind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_credit_price = itemView.findViewById(R.id.txt_credit_price);
            txt_sales_price = itemView.findViewById(R.id.txt_sales_price);
            txt_factor_number = itemView.findViewById(R.id.txt_factor_number);
            txt_name = itemView.findViewById(R.id.txt_name);

        }
    }
}
