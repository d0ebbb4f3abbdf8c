/*
 * Shows a single balance-sheet summary of fifteen amounts such as cash box, bank, receivables,
 * payables, stock, profit and totals. onCreate binds one TextView per amount and calls update,
 * which fetches a JSONObject from DataCenter.getBalaneSheet on AsyncTask's thread pool through an
 * Agent. jobDone reads each amount by a fixed key, turns JSON null into zero, formats it as money
 * and writes it into its view. It then shows a toast when DataCenter.isTrial is set.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.data.DataCenter;

import java.math.BigDecimal;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.StringUtils;
import leo.utils.Task;

import org.json.JSONObject;

public class BalanceSheetActivity extends AppCompatActivity implements CEO {

    /**
     * Bound to the main looper, so anything posted through getHandler runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fifteen of these views receive amounts in jobDone; txtDes is only shown or hidden based on
     * its layout text.
     */
    TextView
            txtDebtor, txtCreditor, txtCashBox, txtAccountReceivable, txtAccountPayable, txtFund, txtBank,
            txtShoppingCard, txtProfit, txtCommodityStock, txtFixedAssetsStock, txtTotalAssets, txtTotalDebt,
            txtInvestmentOnReportDate, txtTotalInvestmentAndDept, txtDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces a left-to-right layout direction before the content view is inflated.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_balance_sheet);

        // Each field needs its id in activity_balance_sheet; a null view would stop jobDone at
        // that amount, because the catch swallows the exception.
        txtDebtor = findViewById(R.id.txtDebtor);
        txtCreditor = findViewById(R.id.txtCreditor);
        txtCashBox = findViewById(R.id.txtCashBox);
        txtAccountReceivable = findViewById(R.id.txtAccountReceivable);
        txtAccountPayable = findViewById(R.id.txtAccountPayable);
        txtFund = findViewById(R.id.txtFund);
        txtBank = findViewById(R.id.txtBank);
        txtShoppingCard = findViewById(R.id.txtShoppingCard);
        txtProfit = findViewById(R.id.txtProfit);
        txtCommodityStock = findViewById(R.id.txtCommodityStock);
        txtFixedAssetsStock = findViewById(R.id.txtFixedAssetsStock);
        txtTotalAssets = findViewById(R.id.txtTotalAssets);
        txtTotalDebt = findViewById(R.id.txtTotalDebt);
        txtInvestmentOnReportDate = findViewById(R.id.txtInvestmentOnReportDate);

        txtTotalInvestmentAndDept = findViewById(R.id.txtTotalInvestmentAndDept);

        txtDes = findViewById(R.id.txtDes);

        // Only the layout's initial text decides this, since nothing in this class writes txtDes.
        if (txtDes.getText().toString().trim().equals(""))
            txtDes.setVisibility(View.GONE);
        else
            txtDes.setVisibility(View.VISIBLE);

        update();
    }

    private void update() {
        Task task = new Task() {
            @Override
            public Object runTask() {
                // Runs on a worker thread; its return value is what jobDone casts to JSONObject.
                return DataCenter.getBalaneSheet();
            }
        };

        // The Agent receives this activity as its CEO plus a loading message; the second argument
        // is null.
        Agent agent = new Agent(task, null, this, "در حال بارگذاری...");
        agent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void jobDone(String jobTypeNo, String tag, Object result, Object view) {

        // One try covers all fifteen reads, so the first failure, whether a missing key,
        // non-numeric text or a result that is not a JSONObject, stops the rest: views filled
        // before it keep their new text and later ones keep their old text.
        try {
            JSONObject jsonObject = (JSONObject) result;

            // Pattern repeated for every amount: JSON null becomes "0", any other value is read as
            // a string and parsed by BigDecimal, and toPlainString removes exponent notation, so
            // "1.5E+3" becomes "1500" before the money formatter sees it.
            txtDebtor.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("Debtor").equals(JSONObject.NULL) ? "0" : jsonObject.getString("Debtor"))
                            .toPlainString()));

            txtCreditor.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("Creditor").equals(JSONObject.NULL) ? "0" : jsonObject.getString("Creditor"))
                            .toPlainString()));

            txtCashBox.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("CashBox").equals(JSONObject.NULL) ? "0" : jsonObject.getString("CashBox"))
                            .toPlainString()));

            txtAccountReceivable.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("AccountReceivable").equals(JSONObject.NULL) ? "0" : jsonObject.getString("AccountReceivable"))
                            .toPlainString()));

            txtAccountPayable.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("AccountPayable").equals(JSONObject.NULL) ? "0" : jsonObject.getString("AccountPayable"))
                            .toPlainString()));


            txtFund.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("Fund").equals(JSONObject.NULL) ? "0" : jsonObject.getString("Fund"))
                            .toPlainString()));

            txtBank.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("Bank").equals(JSONObject.NULL) ? "0" : jsonObject.getString("Bank"))
                            .toPlainString()));

            txtShoppingCard.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("ShoppingCard").equals(JSONObject.NULL) ? "0" : jsonObject.getString("ShoppingCard"))
                            .toPlainString()));

            // A negative value such as "-250.75" parses unchanged, and the sign is passed on to
            // the formatter.
            txtProfit.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("Profit").equals(JSONObject.NULL) ? "0" : jsonObject.getString("Profit"))
                            .toPlainString()));

            txtCommodityStock.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("CommodityStock").equals(JSONObject.NULL) ? "0" : jsonObject.getString("CommodityStock"))
                            .toPlainString()));

            txtFixedAssetsStock.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("FixedAssetsStock").equals(JSONObject.NULL) ? "0" : jsonObject.getString("FixedAssetsStock"))
                            .toPlainString()));

            // Totals are shown as delivered in the JSON and are not recomputed from the amounts
            // above.
            txtTotalAssets.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("TotalAssets").equals(JSONObject.NULL) ? "0" : jsonObject.getString("TotalAssets"))
                            .toPlainString()));

            txtTotalDebt.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("TotalDebt").equals(JSONObject.NULL) ? "0" : jsonObject.getString("TotalDebt"))
                            .toPlainString()));

            txtInvestmentOnReportDate.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("InvestmentOnReportDate").equals(JSONObject.NULL) ? "0" : jsonObject.getString("InvestmentOnReportDate"))
                            .toPlainString()));

            // The key is spelled TotalInvestmentAndDept and must match the JSON key exactly, or
            // get throws and this last amount is skipped.
            txtTotalInvestmentAndDept.setText(StringUtils.formatSimpleMoneyWithoutCurrencyNew(
                    new BigDecimal(jsonObject.get("TotalInvestmentAndDept").equals(JSONObject.NULL) ? "0" : jsonObject.getString("TotalInvestmentAndDept"))
                            .toPlainString()));


        } catch (Exception e) {
            // Failures are only printed; the screen keeps whatever was written before the error.
            e.printStackTrace();
        }

        // Runs after the try whether or not parsing succeeded, so in trial mode the warning toast
        // appears even when the amounts failed to load.
        if (DataCenter.isTrial)
            Toast.makeText(this, "نسخه آزمایشی، اطلاعات فوق معتبر نیست.", Toast.LENGTH_LONG).show();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Supplies the activity itself as the context the CEO contract asks for.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
