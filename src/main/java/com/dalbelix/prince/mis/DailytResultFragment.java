/*
 * Shows one day's summary totals as formatted money amounts in a fixed set of text views. The
 * model can arrive in two ways: from the fragment arguments, unwrapped with Parceler when the view
 * is created, or later through setData. The host activity calls setData through the IDaylyFragment
 * reference that the fragment registers in onAttach. Both paths end in initViews, which writes
 * each model value through StringUtils.formatSimpleMoneyWithoutCurrencyNew. The host must be a
 * DailyActivityResult, because onAttach casts to it.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbelix.prince.mis.Interface.IDaylyFragment;
import com.dalbelix.prince.mis.data.datamodel.DailytResultModel;

import leo.utils.StringUtils;

import org.parceler.Parcels;

public class DailytResultFragment extends Fragment implements IDaylyFragment {
    private static final String TAG = "DailytResultFragment";

    /**
     * Null until the arguments or setData supply a model; initViews reads the current value, so
     * setData replacing it changes what is shown.
     */
    private DailytResultModel dailytResultModel;

    private TextView txt_salon_sale, txt_peyk_sale, txt_tax_sum, txt_services_sum;
    private TextView txt_crumbs_sum, txt_peyk_waiting_list, txt_pek_not_payed, txt_noon_factors_sum;
    private TextView txt_getting_money_sum, txt_sales_takeout, txt_food_sales_sum, txt_off_sum;
    private TextView txt_add_less_sum, txt_deposit_sum, txt_rent_sum, txt_not_paying_desk, txt_night_factors_sum;
    private TextView txt_payed_sum;

    /**
     * Registers this fragment with the host so the activity can push a new model later; attaching
     * to any other activity type throws ClassCastException at the cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((DailyActivityResult) getActivity()).setiDaylyFragment(this);
    }

    /**
     * The framework needs an empty public constructor to recreate the fragment, so the model
     * travels in the arguments bundle, not in the constructor.
     */
    public DailytResultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_result, container, false);

        // Requires the fragment to be created with an arguments bundle holding a Parceler-wrapped
        // model under "DAILY_RESULT_MODEL"; getArguments() returning null would throw here.
        dailytResultModel = Parcels.unwrap(getArguments().getParcelable("DAILY_RESULT_MODEL"));

        txt_salon_sale = view.findViewById(R.id.txt_salon_sale);
        txt_peyk_sale = view.findViewById(R.id.txt_peyk_sale);
        txt_tax_sum = view.findViewById(R.id.txt_tax_sum);
        txt_services_sum = view.findViewById(R.id.txt_services_sum);
        txt_crumbs_sum = view.findViewById(R.id.txt_crumbs_sum);
        txt_peyk_waiting_list = view.findViewById(R.id.txt_peyk_waiting_list);
        txt_pek_not_payed = view.findViewById(R.id.txt_pek_not_payed);
        txt_noon_factors_sum = view.findViewById(R.id.txt_noon_factors_sum);
        txt_getting_money_sum = view.findViewById(R.id.txt_getting_money_sum);
        txt_sales_takeout = view.findViewById(R.id.txt_sales_takeout);
        txt_food_sales_sum = view.findViewById(R.id.txt_food_sales_sum);
        txt_off_sum = view.findViewById(R.id.txt_off_sum);
        txt_add_less_sum = view.findViewById(R.id.txt_add_less_sum);
        txt_deposit_sum = view.findViewById(R.id.txt_deposit_sum);
        txt_rent_sum = view.findViewById(R.id.txt_rent_sum);
        txt_not_paying_desk = view.findViewById(R.id.txt_not_paying_desk);
        txt_night_factors_sum = view.findViewById(R.id.txt_night_factors_sum);
        txt_payed_sum = view.findViewById(R.id.txt_payed_sum);

        // With no model the text views keep their layout text until setData fills them.
        if (dailytResultModel != null)
            initViews();

        return view;
    }

    /**
     * Needs dailytResultModel non-null and all TextViews bound: called from onCreateView after the
     * findViewById calls, and from setData once the view is shown.
     */
    private void initViews() {
        // Appending "" turns each getter's value into its plain string form, such as "1500",
        // because the formatter takes text rather than a number.
        txt_salon_sale.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getSalonSale() + ""));

        txt_peyk_sale.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getPeykSale() + ""));

        txt_tax_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getTaxSum() + ""));

        txt_services_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getServicesSum() + ""));

        txt_crumbs_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getCrumbsSum() + ""));

        txt_peyk_waiting_list.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getPeykWaitingList() + ""));

        txt_pek_not_payed.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getPekNotPayed() + ""));

        txt_noon_factors_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getNoonFactorsSum() + ""));

        txt_getting_money_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getGettingMoneySum() + ""));

        txt_sales_takeout.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getSalesTakeout() + ""));

        txt_food_sales_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getFoodSalesSum() + ""));

        txt_off_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getOffSum() + ""));

        // Only this field strips a "-," sequence, so text such as "-,250" becomes "-250"; every
        // other field shows the formatter's output unchanged.
        txt_add_less_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getAddLessSum() + "").replace("-,", "-"));

        txt_deposit_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getDepositSum() + ""));

        txt_rent_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getRentSum() + ""));

        txt_not_paying_desk.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getNotPayingDesk() + ""));

        txt_night_factors_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getNightFactorsSum() + ""));

        txt_payed_sum.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getPayedSum() + ""));

        txt_pek_not_payed.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(dailytResultModel.getPekNotPayed() + ""));
    }

    /**
     * Replaces the held model and redraws at once, so it relies on onCreateView having already
     * bound the text views.
     */
    @Override
    public void setData(DailytResultModel dailytResultModel) {
        Log.d(TAG, "setData");
        this.dailytResultModel = dailytResultModel;
        initViews();
    }

}
