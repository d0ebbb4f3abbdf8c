/*
 * Binds cash desks to a RecyclerView, showing each one's name and formatted remaining, payment and
 * earning amounts. Tapping a row builds two report entries for that cash desk, with codes "0" and
 * "1", and shows them in a MenuDialog tagged "MENU-REPORTTYPE". The context passed in is both the
 * inflater source and, cast to CEO, the dialog's owner, so it must be a CEO.
 */
package com.dalbelix.prince.mis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.component.menu.MenuDialog;
import com.dalbelix.prince.mis.data.datamodel.CashDeskModel;
import com.dalbelix.prince.mis.data.datamodel.MenuModel;

import java.util.ArrayList;
import java.util.List;

import leo.utils.CEO;
import leo.utils.StringUtils;

public class CashDeskNewAdapter extends RecyclerView.Adapter<CashDeskNewAdapter.ViewHolder> {
    Context context;
    List<CashDeskModel> list;


    public CashDeskNewAdapter(List<CashDeskModel> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cash_desk_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the item at the bound position is read for the text.
        CashDeskModel cashDeskModel = list.get(position);

        holder.txt_name.setText(cashDeskModel.getName());
        // Each long-style amount is made a string by concatenation before money formatting.
        holder.txt_remain.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(cashDeskModel.getRemained() + ""));
        holder.txt_payment.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(cashDeskModel.getPayments() + ""));
        holder.txt_earning.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(cashDeskModel.getEarnings() + ""));
        // The listener is replaced on each bind, so a recycled holder reacts for the row it now
        // shows.
        holder.layout.setOnClickListener(view -> {
            ArrayList<MenuModel> menuModels = new ArrayList<>();
            // The item is looked up again at click time by the position captured when the row was
            // bound.
            menuModels.add(new MenuModel("پرداخت ها", null, null, "0", null, list.get(position)));
            menuModels.add(new MenuModel("دریافت ها", null, null, "1", null, list.get(position)));

            new MenuDialog((CEO) context, "انتخاب نوع گزارش", menuModels, "MENU-REPORTTYPE").show();
        });
    }


    @Override
    public int getItemCount() {
        // Needs a non-null list; there is no null guard here.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_remain, txt_earning, txt_payment;
        LinearLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            txt_earning = itemView.findViewById(R.id.txt_earning);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_payment = itemView.findViewById(R.id.txt_payment);
            txt_remain = itemView.findViewById(R.id.txt_remain);

        }
    }
}
