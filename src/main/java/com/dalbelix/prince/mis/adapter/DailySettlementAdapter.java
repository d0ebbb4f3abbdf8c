/*
 * Binds a list of DailySettlementModel items to a RecyclerView. onCreateViewHolder inflates
 * daily_settlement_item, and ViewHolder looks up its three text views once per holder.
 * onBindViewHolder then copies the description, time and price of the item at a position into
 * those views. The list is kept by reference, so the caller must notify the adapter after changing
 * it.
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
import com.dalbelix.prince.mis.data.datamodel.DailySettlementModel;

import java.util.ArrayList;

public class DailySettlementAdapter extends RecyclerView.Adapter<DailySettlementAdapter.ViewHolder> {

    Context context;
    ArrayList<DailySettlementModel> list;

    public DailySettlementAdapter(Context context, ArrayList<DailySettlementModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater comes from the context given to the constructor, not from the parent.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.daily_settlement_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DailySettlementModel model = list.get(position);

        holder.txt_operation_desc.setText(model.getOperationDesc());
        holder.txt_time.setText(model.getTime());
        holder.txt_price.setText(model.getPrice());

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list passed in must not be null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_operation_desc, txt_time, txt_price;

        /**
         * The lookups run once per holder; every later bind reuses these references.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_operation_desc = itemView.findViewById(R.id.txt_operation_desc);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_price = itemView.findViewById(R.id.txt_price);
        }
    }
}
