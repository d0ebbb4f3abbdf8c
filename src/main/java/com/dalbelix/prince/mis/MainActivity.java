/*
 * Serves as the post-login dashboard. It shows or hides each report tile via
 * DataCenter.showDashboard, picks branding from the application name, and sends every tile click
 * through runActivity. In trial mode, runActivity shows a TwoWayQuestionDialog tagged "TRIAL", and
 * jobDone handles the answer. That answer either starts a background Agent that fetches a payment
 * URL or opens the requested screen with the trial check bypassed. The payment page's outcome
 * reaches onActivityResult, which sends lastPaymentRequest for registration and gets its reply in
 * jobDone("RegisterPaymentResult"). Meanwhile a Validate timer checks the session every 10 seconds
 * off the UI thread and posts logout through the main-thread handler.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.Utils.ToastUtils;
import com.dalbelix.prince.mis.component.question.TwoWayQuestionDialog;
import com.dalbelix.prince.mis.data.DataCenter;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.Task;
import leo.utils.marquetextview.MarqueTextView;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements CEO {

    public Context getContext(){
        return this;
    }
    LinearLayout linBank, linCashDesks, linProfitLoss, linIO, linReceivedCheque, linPaymentCheque, linCommodity, linPerson, linBuy, linSell, linBalanceSheet, linSalesDaily, linSalesDailyPerUser, layout_point_order;
    /**
     * Extra value saved by runActivity so that, after the trial dialog, jobDone can reopen the
     * chosen screen with the same value; for the buy/sell report, 0 means buy and 1 means sell.
     */
    Integer lastData = null;
    MarqueTextView txtDemoText;
    ImageView imgLogo;
    /**
     * Response from getPaymentUrl, kept so onActivityResult can pass it to registerPaymentResult;
     * it stays null until a payment URL request has returned a result.
     */
    JSONObject lastPaymentRequest = null;
    Validate validation;
    /**
     * Set after a payment registers successfully; from then on, trial-gated tiles show a restart
     * toast instead of offering the purchase dialog again.
     */
    boolean shouldResetServer = false;
    private TextView txtTitle;
    /**
     * Bound to the main looper so Validate, which runs on a Timer thread, can post logout onto the
     * UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces a left-to-right layout direction whatever the device locale, and does it before
        // setContentView so the inflated views are laid out with it.
        Configuration configuration = getResources().getConfiguration();
        configuration.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_main);
        linBank = findViewById(R.id.linBank);
        linCashDesks = findViewById(R.id.linCashDesks);
        linProfitLoss = findViewById(R.id.linProfitLoss);
        linIO = findViewById(R.id.linIO);
        linReceivedCheque = findViewById(R.id.linReceivedCheque);
        linPaymentCheque = findViewById(R.id.linPaymentCheque);
        linCommodity = findViewById(R.id.linCommodity);
        linPerson = findViewById(R.id.linPerson);
        linBuy = findViewById(R.id.linBuy);
        linSell = findViewById(R.id.linSell);
        linBalanceSheet = findViewById(R.id.linBalanceSheet);
        linSalesDaily = findViewById(R.id.linSalesDaily);
        linSalesDailyPerUser = findViewById(R.id.linSalesDailyPerUser);
        layout_point_order = findViewById(R.id.layout_point_order);
        txtDemoText = findViewById(R.id.txtDemoText);
        txtTitle = findViewById(R.id.txtTitle);

        // Must come after every tile view is looked up, since setVisibility dereferences each one.
        setVisibility();

        imgLogo = findViewById(R.id.imgLogo);
        // The first branch whose substring the application name contains wins; the fourth branch
        // and the fallback set the same logo and title.
        if (DataCenter.getApplicationName().contains("آراد")) {
            imgLogo.setImageResource(R.drawable.arad);
            txtTitle.setText(R.string.app_name_arad);
        } else if (DataCenter.getApplicationName().contains("پرنس")) {
            imgLogo.setImageResource(R.drawable.prince_logo);
            txtTitle.setText(R.string.app_name_dalbelix);
        } else if (DataCenter.getApplicationName().contains("آریاسان")) {
            imgLogo.setImageResource(R.drawable.aryasan);
            txtTitle.setText(R.string.app_name_ariasun);
        } else if (DataCenter.getApplicationName().contains("داشبورد مدیریتی پژواک")) {
            imgLogo.setImageResource(R.mipmap.ic_dalbelix);
            txtTitle.setText(R.string.app_name_dalbelix);
        } else {
            imgLogo.setImageResource(R.mipmap.ic_dalbelix);
            txtTitle.setText(R.string.app_name_dalbelix);
        }

        // Constructing Validate schedules it at once with zero delay, so the first session check
        // runs immediately.
        validation = new Validate(this);

        txtDemoText.setVisibility(DataCenter.isTrial ? View.VISIBLE : View.GONE);

        // Trial users get a one-off info dialog built from a custom layout, and its OK button only
        // dismisses it.
        if (DataCenter.isTrial) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            View view = getLayoutInflater().inflate(R.layout.dialog_info, null);
            builder.setView(view);
            Button button = view.findViewById(R.id.btn_ok);
            TextView title = view.findViewById(R.id.txt_title), description = view.findViewById(R.id.txt_description);
            title.setText("توجه");
            description.setText("شما در حال استفاده از نسخه نمایشی که با محدودیت هایی همراه میباشد هستید. برخی اطلاعات کاملا نمایشی هستند.");
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Each tile is visible only when showDashboard accepts its key; note the per-user sales tile
     * uses the "SalesDaily" key and the daily sales tile uses "DailyReport".
     */
    private void setVisibility() {
        linBank.setVisibility(DataCenter.showDashboard("Bank") ? View.VISIBLE : View.GONE);
        linCashDesks.setVisibility(DataCenter.showDashboard("CashDesks") ? View.VISIBLE : View.GONE);
        linProfitLoss.setVisibility(DataCenter.showDashboard("ProfitLoss") ? View.VISIBLE : View.GONE);
        linIO.setVisibility(DataCenter.showDashboard("IO") ? View.VISIBLE : View.GONE);

        linReceivedCheque.setVisibility(DataCenter.showDashboard("ReceivedCheque") ? View.VISIBLE : View.GONE);
        linPaymentCheque.setVisibility(DataCenter.showDashboard("PaymentCheque") ? View.VISIBLE : View.GONE);
        linCommodity.setVisibility(DataCenter.showDashboard("Commodity") ? View.VISIBLE : View.GONE);

        linPerson.setVisibility(DataCenter.showDashboard("Person") ? View.VISIBLE : View.GONE);
        linBuy.setVisibility(DataCenter.showDashboard("Buy") ? View.VISIBLE : View.GONE);
        linSell.setVisibility(DataCenter.showDashboard("Sell") ? View.VISIBLE : View.GONE);

        linBalanceSheet.setVisibility(DataCenter.showDashboard("BalanceSheet") ? View.VISIBLE : View.GONE);
        linSalesDailyPerUser.setVisibility(DataCenter.showDashboard("SalesDaily") ? View.VISIBLE : View.GONE);
        linSalesDaily.setVisibility(DataCenter.showDashboard("DailyReport") ? View.VISIBLE : View.GONE);

        layout_point_order.setVisibility(DataCenter.showDashboard("PointOrder") ? View.VISIBLE : View.GONE);
    }

    public void launchNotification(View view) {
        runActivity(NotificationBoxActivity.class, false);
    }

    public void launchSellReports(View view) {
        // The trailing 1 becomes lastData, and runActivity turns it into FLAG true for the sell
        // view.
        runActivity(DailyBuySellReportHeadNodeActivity.class, false, 1);
    }

    public void launchBuyReports(View view) {
        // 0 becomes FLAG false, which opens the buy view of the same screen.
        runActivity(DailyBuySellReportHeadNodeActivity.class, false, 0);
    }

    public void launchCashDesksReports(View view) {
        runActivity(CashDeskHeadNodeActivity.class, false);
    }

    public void launchAccountsReports(View view) {
        runActivity(AccountHeadNodeActivity.class, false);
    }

    public void launchReceivedChequeReports(View view) {
        runActivity(RecivedChequeHeadNodeActivity.class, false);
    }

    public void launchPaymentChequeReports(View view) {
        runActivity(PaymentChequeHeadNodeActivity.class, false);
    }

    public void launchProfitLossReports(View view) {
        runActivity(ProfitLossHeadNodeActivity.class, false);
    }

    public void launchBalanceSheetReports(View view) {
        runActivity(BalanceSheetActivity.class, false);
    }

    public void launchSalesDailyReport(View view) {
        // The 0 is stored in lastData, but the DailyReportActivity branch launches without reading
        // it.
        runActivity(DailyReportActivity.class, false, 0);
    }

    public void launchSalesDailyPerUserReport(View view) {
        runActivity(SalesDailyReportHeadNodeActivity.class, false);
    }

    public void launchCommodityReport(View view) {
        runActivity(CommodityHeadNodeActivity.class, false);
    }

    public void launchPersonReport(View view) {
        runActivity(PersonReportHeadNodeActivity.class, false);
    }

    public void launchIOReports(View view) {
        runActivity(IncomeOutcomeActivity.class, false);
    }

    /**
     * Order matters: isLoggedIn is cleared before the timer is cancelled, so a Validate run
     * already in progress will not post a second logout.
     */
    public void logout(String reason) {
        if (reason != null)
            Toast.makeText(MainActivity.this, reason, Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, LoginActivity.class));
        DataCenter.isLoggedIn = false;
        validation.stop();
        MainActivity.this.finish();
    }

    @Override
    public void jobDone(String jobName, String parameters, Object result, Object extra) {
        if (jobName.equals("EXIT")) {
            // Only the answer "1" logs out; any other answer leaves the user signed in.
            if (parameters.equals("1")) {
                logout(null);
            }
        } else if (jobName.equals("GetPaymentURL")) {
            if (result != null) {
                try {
                    // A result that is not a JSONObject throws ClassCastException, which the catch
                    // below only prints.
                    lastPaymentRequest = (JSONObject) result;
                    // The "Result" field holds JSON text that is parsed again here. If it has
                    // "Url", WebActivity opens with request code 1, matched in onActivityResult;
                    // otherwise the server's "Description" is shown.
                    if (lastPaymentRequest.has("Result") &&
                            new JSONObject(lastPaymentRequest.get("Result").toString()).has("Url")) {
                        JSONObject jsonObject = new JSONObject(lastPaymentRequest.get("Result").toString());
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("URL", jsonObject.getString("Url"));
                        // getString throws if "RedirectUrl" is absent, so the page is then never
                        // opened and the catch just logs.
                        intent.putExtra("REDIRECT_URL", jsonObject.getString("RedirectUrl"));
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(this, lastPaymentRequest.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (jobName.equals("RegisterPaymentResult")) {
            // A non-null result is shown as the message. A null result means success: the demo
            // banner turns green with a restart notice and shouldResetServer is set.
            if (result != null) {
                Toast.makeText(MainActivity.this, result.toString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity.this, "عملیات با موفقیت انجام شد، نرم افزار سرور خود را مجددا اجرا نمایید", Toast.LENGTH_SHORT).show();
                txtDemoText.setText("عملیات با موفقیت انجام شد، نرم افزار سرور خود را مجددا اجرا نمایید");
                txtDemoText.setBackgroundColor(Color.rgb(146, 219, 0));
                txtDemoText.requestFocus();
                shouldResetServer = true;
            }
        } else if (jobName.equals("TRIAL")) {
            // Answer "1" fetches a payment URL in the background with an empty argument. Any other
            // answer falls through to open the screen whose class came back as result.
            if (parameters.equals("1")) {
                Task task = new Task() {
                    @Override
                    public Object runTask() {
                        return DataCenter.getPaymentUrl("");
                    }
                };
                Agent agentPaymentUrl = new Agent(task, "GetPaymentURL", this, "در حال بررسی...");
                agentPaymentUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Example: tapping Sell in trial stores lastData=1 and shows the dialog; declining
                // reaches here as runActivity(DailyBuySellReportHeadNodeActivity, true, 1), which
                // skips the gate and opens with FLAG true.
                runActivity((Class<? extends AppCompatActivity>) result, true, lastData);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // 1 registers the payment; 0 and 2 mean activation did not happen
            if (resultCode == RESULT_CANCELED || resultCode == 2) {
                ToastUtils.showMagicLongToast(this, "فعالسازی انجام نشد", ToastUtils.MagicToastType.Info);
            } else if (resultCode == 1) {
                // setParam captures lastPaymentRequest now, so the task keeps this request even if
                // the field is reassigned before runTask executes.
                Task task = new Task() {
                    private JSONObject request;

                    public Task setParam(JSONObject param) {
                        request = param;
                        return this;
                    }

                    @Override
                    public Object runTask() {
                        return DataCenter.registerPaymentResult(request);
                    }
                }.setParam(lastPaymentRequest);
                Agent agentPaymentResult = new Agent(task, "RegisterPaymentResult", this, "در حال بررسی...");
                agentPaymentResult.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        // The superclass is called after the payment handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void launchPointOrder(View view) {
        runActivity(PointOrderActivity.class, false);
    }

    /**
     * TimerTask that owns its own Timer, created as a daemon, and fires every 10000 ms from
     * construction until stop() is called; it keeps a reference to the activity so it can reach
     * its handler and logout.
     */
    private static class Validate extends TimerTask {
        MainActivity activity;
        Timer timer;

        public void stop() {
            // Timer.cancel has no effect after the first call, so being reached from both logout
            // and the posted runnable is harmless.
            timer.cancel();
        }

        public Validate(MainActivity activity) {
            this.activity = activity;
            timer = new Timer(true);
            timer.scheduleAtFixedRate(this, 0, 10000);
        }

        @Override
        public void run() {
            try {
                // A non-null string is taken as the reason to end the session, but only while the
                // user is still logged in.
                final String res = DataCenter.validatePrince(false);
                if (res != null && DataCenter.isLoggedIn) {
                    activity.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // logout already cancels the timer through validation.stop(); the
                            // stop() that follows repeats it.
                            activity.logout(res);
                            stop();
                        }
                    });
                }
            } catch (Exception ex) {
                // The exception is caught here because an uncaught exception in a TimerTask would
                // end the Timer thread and stop all later checks.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the logoff dialog instead of closing the dashboard.
        logoff();
    }

    public void logoff() {
        // The "EXIT" tag routes the user's answer to jobDone, where "1" logs out.
        new TwoWayQuestionDialog(MainActivity.this, "آیا مایل به خروج از حساب کاربری خود هستید؟",
                "بلی", "خیر", true, "EXIT")
                .show();
    }

    /**
     * Convenience overload for screens that need no extra value; lastData becomes null.
     */
    private void runActivity(Class<? extends AppCompatActivity> activityClass, Boolean bypassTrial) {
        runActivity(activityClass, bypassTrial, null);
    }

    private void runActivity(Class<? extends AppCompatActivity> activityClass, Boolean bypassTrial, Integer lastData) {
        // Saved before the trial check so jobDone's "TRIAL" branch can reuse it after the dialog
        // closes.
        this.lastData = lastData;
        // Trial users are gated unless bypassTrial is set, which only jobDone does after the
        // purchase offer is declined.
        if ((DataCenter.isTrial && !bypassTrial)) {
            if (!shouldResetServer) {
                new TwoWayQuestionDialog(MainActivity.this, "شما از نسخه آزمایشی موبایل استفاده می کنید. آیا مایل به خرید نسخه کامل هستید؟",
                        "بلی", "خیر", true, "TRIAL", activityClass)
                        .show();
            } else {
                Toast.makeText(MainActivity.this, "لطفا نرم افزار سرور خود را مجددا راه اندازی نمائید", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Chosen by comparing classes. Most report screens get FLAG_ACTIVITY_SINGLE_TOP, while
            // daily report, point order and notifications start without it.
            if (activityClass.equals(DailyReportActivity.class)) {
                Intent intent = new Intent(this, DailyReportActivity.class);
                startActivity(intent);
            } else if (activityClass.equals(PointOrderActivity.class)) {
                Intent intent = new Intent(this, PointOrderActivity.class);
                startActivity(intent);
            } else if (activityClass.equals(NotificationBoxActivity.class)) {
                Intent intent = new Intent(this, NotificationBoxActivity.class);
                startActivity(intent);
            } else if (activityClass.equals(CashDeskHeadNodeActivity.class)) {
                Intent intent = new Intent(this, CashDeskHeadNodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(AccountHeadNodeActivity.class)) {
                Intent intent = new Intent(this, AccountHeadNodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(RecivedChequeHeadNodeActivity.class)) {
                Intent intent = new Intent(this, RecivedChequeHeadNodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(PaymentChequeHeadNodeActivity.class)) {
                Intent intent = new Intent(this, PaymentChequeHeadNodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(ProfitLossHeadNodeActivity.class)) {
                Intent intent = new Intent(this, ProfitLossHeadNodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(BalanceSheetActivity.class)) {
                Intent intent = new Intent(this, BalanceSheetActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(SalesDailyReportHeadNodeActivity.class)) {
                Intent intent = new Intent(this, SalesDailyReportHeadNodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(CommodityHeadNodeActivity.class)) {
                Intent intent = new Intent(this, CommodityHeadNodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(PersonReportHeadNodeActivity.class)) {
                Intent intent = new Intent(this, PersonReportHeadNodeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(DailyBuySellReportHeadNodeActivity.class)) {
                Intent intent = new Intent(this, DailyBuySellReportHeadNodeActivity.class);
                // FLAG is true for any non-zero lastData; with 1 it is true (sell) and with 0
                // false (buy). This needs lastData to be non-null, so this screen is only reached
                // through the three-argument overload.
                intent.putExtra("FLAG", lastData.compareTo(0) != 0).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (activityClass.equals(IncomeOutcomeActivity.class)) {
                // The picker spans twenty years around today: for current Persian year Y it runs
                // from Y-10/1/1 to Y+10/12/29.
                PersianDate date = new PersianDate();
                PersianDatePickerPeriod dp = new PersianDatePickerPeriod(this, new PersianDate(date.getYear() - 10, 1, 1), new PersianDate(date.getYear() + 10, 12, 29));
                dp.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), IncomeOutcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // An unset start or end date is sent as an empty string rather than
                        // omitted.
                        intent.putExtra("FROM_DATE", dp.getFromDate() == null ? "" : dp.getFromDate().toString());
                        intent.putExtra("TO_DATE", dp.getToDate() == null ? "" : dp.getToDate().toString());
                        view.getContext().startActivity(intent);
                        // Dismissed only after the report is started, so cancelling the picker
                        // launches nothing.
                        dp.dismiss();
                    }
                });
                dp.show();
            }
        }
    }
}
