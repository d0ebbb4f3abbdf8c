/*
 * Robolectric tests that drive MainActivity through the dashboard, the trial purchase path and
 * push messages, checking each step by the activity it starts, the dialog it shows or the toast it
 * posts. Every test reads and writes the static DataCenter flags, so they are reset before and
 * after each one. Each MainActivity comes from startMain, which records it so that its licence
 * timer can be cancelled once the test ends. Server answers come from the base class's server
 * object, and asynchronous results are awaited with waitFor before anything is asserted.
 */
package com.dalbelix.prince.mis;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.prince.mis.component.question.TwoWayQuestionDialog;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.firebase.PrinceFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.webservice.WebserviceCaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 (dashboard), 6 (purchase in trial) and 20 (push notifications). */
public class MainScreenTest extends AppTestBase {
    /**
     * Each MainActivity built by startMain, kept so that stopPolling can cancel its validation
     * timer whatever the test's outcome.
     */
    private final List<MainActivity> started = new ArrayList<>();

    @Before
    public void resetState() {
        // Trial mode is static, so a trial test would otherwise leak into the next one.
        DataCenter.isTrial = false;
    }

    @After
    public void stopPolling() {
        // The licence timer of a MainActivity outlives the test otherwise.
        for (MainActivity main : started) ((TimerTask) main.validation).cancel();
        // Both static flags are cleared here as well, so a later test class does not start with
        // this class's login or trial state.
        DataCenter.isLoggedIn = false;
        DataCenter.isTrial = false;
    }

    /**
     * Runs the base class's loggedIn step first and only then overrides DataCenter.isLoggedIn.
     * With false, the activity stays open when the licence check refuses; with true, the refusal
     * logs out.
     */
    private MainActivity startMain(boolean keepLoggedIn) {
        loggedIn();
        DataCenter.isLoggedIn = keepLoggedIn;
        // setup() runs the activity through its creation, start and resume callbacks, so its
        // tiles, dialogs and timer all exist when this returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        started.add(main);
        return main;
    }

    /**
     * Clicks a button inside a dialog by view id. btnAns1 and btnAns2 are the yes and no answers
     * of the question dialogs.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void dashboardShowsVisibleTilesOpensReportsAndLogsOffOnBack() {
        // The report list is edited before the activity starts, so the dashboard is built without
        // "Person". The loop runs backwards so a removal does not shift entries still to be
        // checked: for [A, Person, B], i=2 keeps B, i=1 removes Person, i=0 keeps A.
        JsonArray reports = server.getData().getAsJsonArray("reports");
        for (int i = reports.size() - 1; i >= 0; i--)
            if (reports.get(i).getAsString().equals("Person")) reports.remove(i);
        MainActivity main = startMain(false);

        assertEquals(View.GONE, main.findViewById(R.id.linPerson).getVisibility());
        // LinkedHashMap keeps insertion order, so the tiles are clicked in the order listed.
        // linBuy and linSell open the same activity and differ only by the FLAG extra.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.linBank, AccountHeadNodeActivity.class);
        tiles.put(R.id.linCashDesks, CashDeskHeadNodeActivity.class);
        tiles.put(R.id.linProfitLoss, ProfitLossHeadNodeActivity.class);
        tiles.put(R.id.linReceivedCheque, RecivedChequeHeadNodeActivity.class);
        tiles.put(R.id.linPaymentCheque, PaymentChequeHeadNodeActivity.class);
        tiles.put(R.id.linCommodity, CommodityHeadNodeActivity.class);
        tiles.put(R.id.linBuy, DailyBuySellReportHeadNodeActivity.class);
        tiles.put(R.id.linSell, DailyBuySellReportHeadNodeActivity.class);
        tiles.put(R.id.linBalanceSheet, BalanceSheetActivity.class);
        tiles.put(R.id.linSalesDaily, DailyReportActivity.class);
        tiles.put(R.id.linSalesDailyPerUser, SalesDailyReportHeadNodeActivity.class);
        tiles.put(R.id.layout_point_order, PointOrderActivity.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            View view = main.findViewById(tile.getKey());
            assertEquals(View.VISIBLE, view.getVisibility());
            assertTrue(view.performClick());
            // getNextStartedActivity consumes the intent, so each tile is matched only against its
            // own launch.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(tile.getValue().getName(), intent.getComponent().getClassName());
            if (tile.getKey() == R.id.linBuy || tile.getKey() == R.id.linSell)
                assertEquals(tile.getKey() == R.id.linSell, intent.getBooleanExtra("FLAG", false));
        }

        // Incomes and costs ask for the period first; "today" confirms it.
        main.findViewById(R.id.linIO).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof PersianDatePickerPeriod);
        // Nothing may start until a period has been confirmed in the picker.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(picker, R.id.btnToday);
        Intent io = shadowOf(main).getNextStartedActivity();
        assertEquals(IncomeOutcomeActivity.class.getName(), io.getComponent().getClassName());
        // btnToday sets both ends to today, so each extra equals a freshly made PersianDate's
        // string.
        assertEquals(new PersianDate().toString(), io.getStringExtra("FROM_DATE"));
        assertEquals(new PersianDate().toString(), io.getStringExtra("TO_DATE"));

        // Back asks first; "no" stays, "yes" logs out to the login screen.
        main.onBackPressed();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question instanceof TwoWayQuestionDialog);
        // Answering no must leave the activity running.
        click(question, R.id.btnAns2);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.btnAns1);
        // After the yes answer, the login screen is started and the dashboard finishes.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void licenceRefusalWhileLoggedInLogsOut() {
        // isLoggedIn stays true here, so the refused licence check takes the logout path. That
        // answer comes after setup, which is why the test waits for finishing.
        MainActivity main = startMain(true);
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("مجوز این نرم افزار معتبر نیست؛ با پشتیبانی تماس بگیرید", ShadowToast.getTextOfLatestToast());
        // The logout also clears the static login flag.
        assertFalse(DataCenter.isLoggedIn);
    }

    @Test
    public void trialShowsBannerAndAsksToBuyBeforeAReport() {
        DataCenter.isTrial = true;
        MainActivity main = startMain(false);
        // In trial mode the demo banner is visible, and an information dialog titled with the
        // attention word opens on start.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtDemoText).getVisibility());
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("توجه", ((TextView) info.findViewById(R.id.txt_title)).getText().toString());
        click(info, R.id.btn_ok);
        assertFalse(info.isShowing());

        main.findViewById(R.id.linSell).performClick();
        // In trial mode a report tile first asks whether to buy the full version and starts
        // nothing yet.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog question = ShadowDialog.getLatestDialog();
        // texts collects the text of every view under the dialog's decor view, so the question is
        // found wherever the dialog places it.
        assertTrue(texts(question.getWindow().getDecorView()).contains("آیا مایل به خرید نسخه کامل هستید؟"));
        // "No" opens the chosen report with its own argument.
        click(question, R.id.btnAns2);
        Intent sell = shadowOf(main).getNextStartedActivity();
        assertEquals(DailyBuySellReportHeadNodeActivity.class.getName(), sell.getComponent().getClassName());
        // The declined purchase still carries the sell tile's FLAG=true through to the report it
        // opens.
        assertTrue(sell.getBooleanExtra("FLAG", false));
    }

    @Test
    public void purchasePaysOnWebPageThenBillingCheckRegistersIt() throws Exception {
        // DataCenter reads the billing address once per JVM; this test's stand-in has its own port.
        Field billing = DataCenter.class.getDeclaredField("PRINCE_ACCESSORIES_WEBSERVICE");
        // The field is private static, so reflection is used to reach the caller it holds and
        // point it at the address given in a system property.
        billing.setAccessible(true);
        ((WebserviceCaller) billing.get(null)).setUrl(System.getProperty("prince.accessories.url"));
        DataCenter.isTrial = true;
        MainActivity main = startMain(false);
        main.findViewById(R.id.linBank).performClick();
        // Yes on the purchase question starts the payment request; the payment page is opened only
        // after a server round trip, hence the wait.
        click(ShadowDialog.getLatestDialog(), R.id.btnAns1);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        String base = "http://127.0.0.1:" + server.getPort();
        // The payment URL carries an auth query parameter, and REDIRECT_URL is the return address
        // that ends the web flow.
        assertTrue(pay.getStringExtra("URL").startsWith(base + "/payment?auth="));
        assertEquals(base + "/payment/return", pay.getStringExtra("REDIRECT_URL"));

        // Back on the payment page: nothing was activated.
        WebActivity left = Robolectric.buildActivity(WebActivity.class, pay).setup().get();
        left.onBackPressed();
        assertTrue(left.isFinishing());
        // Leaving the payment page with back finishes it with RESULT_CANCELED. Fed back into
        // MainActivity, that result produces the activation-failed toast.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        shadowOf(main).receiveResult(pay, shadowOf(left).getResultCode(), null);
        assertEquals("فعالسازی انجام نشد", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // The bank's page sends the browser to the return address.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, pay).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(pay.getStringExtra("URL"), shadowOf(webView).getLastLoadedUrl());
        // The bank redirect is simulated by telling the WebViewClient that a page starts loading
        // at the return address, which finishes the activity with result code 1.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, base + "/payment/return", null);
        assertTrue(web.isFinishing());
        assertEquals(1, shadowOf(web).getResultCode());

        // The billing stand-in answers unpaid.
        shadowOf(main).receiveResult(pay, shadowOf(web).getResultCode(), null);
        // Result code 1 starts a billing check. While the product is unpaid, the check only toasts
        // that payment is missing and leaves the banner text unchanged.
        waitFor(() -> "پرداخت انجام نشده است".equals(ShadowToast.getTextOfLatestToast()));
        String success = "عملیات با موفقیت انجام شد، نرم افزار سرور خود را مجددا اجرا نمایید";
        TextView demo = main.findViewById(R.id.txtDemoText);
        assertFalse(success.equals(demo.getText().toString()));

        // Once the server reports the product as paid, the same result registers the purchase and
        // the banner switches to the success text.
        server.setProductPaid(true);
        shadowOf(main).receiveResult(pay, 1, null);
        waitFor(() -> success.equals(demo.getText().toString()));
        // Once registered, a report tile asks for the server restart instead of a purchase.
        main.findViewById(R.id.linBank).performClick();
        assertEquals("لطفا نرم افزار سرور خود را مجددا راه اندازی نمائید", ShadowToast.getTextOfLatestToast());
        // After registration a tile toasts a request to restart the server software and opens no
        // report.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pushMessageIsQueuedShownOnResumeAndListedInTheBox() {
        String url = "http://127.0.0.1:" + server.getPort() + "/payment/news";
        // The messaging service is called directly with built RemoteMessages. m1 carries a url and
        // m2 does not.
        PrinceFirebaseMessagingService service = new PrinceFirebaseMessagingService();
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm").setMessageId("m1")
                .addData("title", "جشنواره").addData("content", "تخفیف ویژه").addData("url", url).build());
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm").setMessageId("m2")
                .addData("title", "یادآوری").addData("content", "بستن صندوق").build());
        // Before any activity runs, received messages are queued under the "notification" key.
        assertTrue(PrinceFirebaseMessagingService.fetchData("notification").contains("جشنواره"));

        Robolectric.buildActivity(LoginActivity.class).setup();
        // Starting LoginActivity drains that queue and posts each message, so the key reads empty
        // afterwards.
        assertEquals("", PrinceFirebaseMessagingService.fetchData("notification"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each notification is posted under its message id's hashCode, so m1 and m2 are looked up
        // by those keys.
        Notification shown = shadowOf(manager).getNotification("m1".hashCode());
        assertNotNull(shown);
        assertEquals("جشنواره", shadowOf(shown).getContentTitle().toString());
        assertEquals("تخفیف ویژه", shadowOf(shown).getContentText().toString());
        // The notification's channel must exist on the manager; on Android 8 and later a
        // notification posted without a registered channel is not shown.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        assertNotNull(shadowOf(manager).getNotification("m2".hashCode()));

        NotificationBoxActivity box = Robolectric.buildActivity(NotificationBoxActivity.class).setup().get();
        ListView list = box.findViewById(R.id.lstNotifications);
        // Rows are located by their text, not by position, and -1 marks a message not found in the
        // list.
        int withUrl = -1, withoutUrl = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String row = texts(list.getAdapter().getView(i, null, list));
            if (row.contains("جشنواره")) withUrl = i;
            if (row.contains("یادآوری")) withoutUrl = i;
        }
        assertTrue(withUrl >= 0 && withoutUrl >= 0);
        list.performItemClick(null, withoutUrl, 0);
        // A row without a url opens nothing, while the row with one opens WebActivity at that url.
        assertNull(shadowOf(box).getNextStartedActivity());
        list.performItemClick(null, withUrl, 0);
        Intent open = shadowOf(box).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("URL"));
    }
}
