/*
 * RecyclerView adapter listing a person's financial entries, one row per PersonFinancialDetails,
 * showing action, date, credit, debt, remaining balance and description. Each created row view
 * gets a ViewHolder that looks up its six text views once; binding then only copies values from
 * the model at that position. The list is held by reference and no method here replaces it.
 */
package com.dalbelix.prince.mis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.data.datamodel.PersonFinancialDetails;

import java.util.List;

import leo.utils.StringUtils;

public class PersonNewReportAdapter extends RecyclerView.Adapter<PersonNewReportAdapter.ViewHolder> {
    Context context;
    List<PersonFinancialDetails> list;

    public PersonNewReportAdapter(Context context, List<PersonFinancialDetails> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.person_report_item,viewGroup,false);
        return new PersonNewReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Credit, remain and debt must be non-null; each is converted to a plain string and passed
        // to the "New" money formatter. Action, date and description are shown as given, without
        // digit conversion.
        PersonFinancialDetails model = list.get(position);
        holder.txt_action.setText(model.getDetect());
        holder.txt_date.setText(model.getDate());
        holder.txt_credit.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(model.getCredit().toPlainString()));
        holder.txt_remain.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(model.getRemain().toPlainString()));
        holder.txt_dept.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(model.getDebt().toPlainString()));
        holder.txt_desc.setText(model.getDetailsDescription());

    }

    @Override
    public int getItemCount() {
        // A null list throws here, while the BaseAdapter classes report zero rows for a null list.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date;
        TextView txt_credit;
        TextView txt_action;
        TextView txt_remain;
        TextView txt_dept;
        TextView txt_desc;
        public ViewHolder(View itemView) {
            super(itemView);
            this.txt_date = itemView.findViewById(R.id.txt_date);
            this.txt_credit = itemView.findViewById(R.id.txt_credit);
            this.txt_action = itemView.findViewById(R.id.txt_action);
            this.txt_remain = itemView.findViewById(R.id.txt_remain);
            this.txt_dept = itemView.findViewById(R.id.txt_dept);
            this.txt_desc = itemView.findViewById(R.id.txt_desc);
        }
    }
}
