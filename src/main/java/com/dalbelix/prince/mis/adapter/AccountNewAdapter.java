/*
 * Binds accounts to a RecyclerView, showing each account's name and formatted remaining balance.
 * Tapping a row opens a period picker; confirming it starts AccountDetailsActivity with the
 * account's bank id, its name, the chosen dates and the flag given to the constructor, then closes
 * the picker. The adapter keeps no other state.
 */
package com.dalbelix.prince.mis.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbelix.prince.mis.AccountDetailsActivity;
import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.data.datamodel.AccountModel;

import java.util.List;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.StringUtils;

public class AccountNewAdapter extends RecyclerView.Adapter<AccountNewAdapter.ViewHolder> {
    Context context;
    List<AccountModel> list;
    /**
     * Not read here; it is only forwarded to AccountDetailsActivity as the FLAG extra.
     */
    boolean flag;

    public AccountNewAdapter(Context context, List<AccountModel> list, boolean flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.account_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The account is captured at bind time, so the later click and confirm use this row's
        // data.
        AccountModel account = list.get(position);

        holder.txt_title.setText(account.getName());
        holder.txt_remain.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(account.getRemained() + ""));
        holder.layout.setOnClickListener(view -> {
            PersianDate persianDate = new PersianDate();
            // The picker's range runs from the first day of the year ten years back to month 12,
            // day 29 of the year ten years ahead; a current year Y gives Y-10/1/1 to Y+10/12/29.
            PersianDatePickerPeriod picker = new PersianDatePickerPeriod(context, new PersianDate(persianDate.getYear() - 10, 1, 1), new PersianDate(persianDate.getYear() + 10, 12, 29));
            picker.setOnConfirmListener(view1 -> {

                Intent intent = new Intent(view1.getContext(), AccountDetailsActivity.class);
                intent.putExtra("ACCOUNT_ID", account.getBankId());
                intent.putExtra("ACCOUNT", account.getName());
                // A missing from or to date is sent as an empty string instead of null, so the
                // activity always gets a string.
                intent.putExtra("FROM_DATE", picker.getFromDate() == null ? "" : picker.getFromDate().toString());
                intent.putExtra("TO_DATE", picker.getToDate() == null ? "" : picker.getToDate().toString());
                intent.putExtra("FLAG", flag);
                view1.getContext().startActivity(intent);
                // The picker closes only after the activity has been started.
                picker.dismiss();
            });
            picker.show();
        });
    }


    @Override
    public int getItemCount() {
        // The list must be non-null; unlike the BaseAdapter lists there is no null check.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_remain;
        LinearLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_remain = itemView.findViewById(R.id.txt_remain);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
