/*
 * Drives the finance reports end to end against the test accounting server. Each test clicks a
 * dashboard tile, then moves screen by screen with follow, which builds the activity the last
 * startActivity asked for, and checks the texts that screen shows. Dialogs are reached as
 * ShadowDialog's latest dialog, so each pickPeriod or answer call must come right after the click
 * that opens its dialog. Expected strings pass through fa wherever the screen shows Persian
 * digits.
 */
package com.dalbelix.prince.mis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbelix.prince.mis.component.menu.MenuDialog;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.MenuModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import leo.component.datepicker.PersianDatePickerPeriod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7 to 12 (bank accounts, cash desks, profit and loss, incomes and costs, received and payment
 * cheques), each from its dashboard tile through the screens' own pickers, menus and buttons; the
 * figures expected come from the stand-in's accounting-data.json.
 */
public class FinanceReportsTest extends AppTestBase {
    /**
     * Prefix of the total-count line that list screens show, e.g. fa(FOUND + 3) for three rows.
     */
    private static final String FOUND = "تعداد کل موارد یافت شده: ";

    @Before
    public void behindLogin() {
        // Keeps the user id and the visible-report list that loggedIn loads, while leaving
        // isLoggedIn and isTrial false before any screen starts.
        loggedIn();
        DataCenter.isLoggedIn = false;
        DataCenter.isTrial = false;
    }

    @Test
    public void bankAccounts() throws Exception {
        clickTile(R.id.linBank);
        AccountHeadNodeActivity head = (AccountHeadNodeActivity) follow();
        // Rows load through a background call, so the adapter stays null until the answer arrives.
        waitFor(() -> head.recycler.getAdapter() != null);
        has(screen(head), "بانک ملی", "51,000,000", "بانک ملت", "15,000,000", "بانک سپه", "7,000,000", fa(FOUND + 3));
        // The sum is the three balances added: 51,000,000 + 15,000,000 + 7,000,000 = 73,000,000.
        assertEquals("73,000,000", text(head, R.id.txtSum));

        // Clicking the first account opens a period dialog, which pickPeriod must fill before the
        // day list starts.
        head.recycler.getChildAt(0).performClick();
        pickPeriod(last(PersianDatePickerPeriod.class), "1404/01/01", "1404/01/31");
        AccountDetailsActivity days = (AccountDetailsActivity) follow();
        waitFor(() -> days.lstAccountDetails.getAdapter() != null);
        // One day in the period; its balance carries the deposit of 1403/12/25.
        has(screen(days), "بانک ملی", fa("از تاریخ 1404/01/01 تا تاریخ 1404/01/31"), fa(FOUND + 1),
                fa("1404/01/15"), "12,000,000", "3,000,000", "59,000,000");

        String[][] sides = {{"دریافت ها", "واریز فروش روزانه", "12,000,000"}, {"پرداخت ها", "پرداخت اجاره", "3,000,000"}};
        for (String[] side : sides) {
            // Each pass clicks the first day row again to reopen the menu. side[0] picks the side,
            // and side[1] and side[2] are the single entry and the total expected there.
            days.lstAccountDetails.getChildAt(0).performClick();
            answer(side[0]);
            Activity day = follow();
            has(screen(day), "بانک ملی", side[0] + " " + fa("1404/01/15"), side[1], fa(FOUND + 1));
            assertEquals(side[2], text(day, R.id.txtSum));
        }
    }

    @Test
    public void cashDesks() throws Exception {
        clickTile(R.id.linCashDesks);
        CashDeskHeadNodeActivity head = (CashDeskHeadNodeActivity) follow();
        waitFor(() -> head.recycler.getAdapter() != null);
        List<String> shown = screen(head);
        has(shown, "صندوق سالن", "15,000,000", "3,500,000", "11,500,000", "صندوق بیرون بر", "4,000,000", "500,000", fa(FOUND + 2));
        assertEquals("15,000,000", text(head, R.id.txtSum));

        // The desk's payments of one day, then of two days.
        String[][] periods = {{"1404/01/15", "1,500,000", "1"}, {"1404/01/16", "3,500,000", "2"}};
        // Both passes start on 1404/01/15. Ending a day later takes in a second payment, which
        // raises the count from 1 to 2 and the sum from 1,500,000 to 3,500,000.
        for (String[] p : periods) {
            head.recycler.getChildAt(0).performClick();
            answer("پرداخت ها");
            pickPeriod(last(PersianDatePickerPeriod.class), "1404/01/15", p[0]);
            Activity details = follow();
            has(screen(details), "صندوق سالن", fa("پرداخت ها از تاریخ 1404/01/15 تا تاریخ " + p[0]), "خرید نان", fa(FOUND + p[2]));
            assertEquals(p[1], text(details, R.id.txtSum));
        }
    }

    @Test
    public void profitAndLoss() throws Exception {
        clickTile(R.id.linProfitLoss);
        ProfitLossHeadNodeActivity head = (ProfitLossHeadNodeActivity) follow();
        // Before any search, the screen lists the departments to choose from.
        has(screen(head), "سالن", "آشپزخانه", "انبار مرکزی");
        head.txtPeriod.performClick();
        pickPeriod(last(PersianDatePickerPeriod.class), "1404/01/01", "1404/01/31");
        // The chosen period is written back onto the field in Persian digits.
        assertEquals(fa("از 1404/01/01 تا 1404/01/31"), text(head, R.id.txtPeriod));
        tap(head.lstDepts, "سالن");
        // tap searches the whole window for the exact text, so it finds the search control whether
        // that is a Button or any other TextView.
        tap(head.getWindow().getDecorView(), "جستجو");
        Activity report = follow();
        has(screen(report), fa("از تاریخ 1404/01/01 تا تاریخ 1404/01/31"), "نوشیدنی", "نوشابه", fa("1200000 ریال"), fa("0 ریال"),
                "غذا", "چلوکباب", fa("13500000 ریال"), fa("450000 ریال"), fa("13050000 ریال"));
        // Sum of the net figures: 1,200,000 - 0 for the drinks, plus 13,500,000 - 450,000 =
        // 13,050,000 for the food, gives 14,250,000 in all.
        assertEquals("14,250,000", text(report, R.id.txtSum));

        // All departments add the kitchen's and the store's purchases.
        tap(head.getWindow().getDecorView(), "همه بخش ها");
        // head is still the filter screen, so this second search reuses its period along with the
        // all-departments choice just tapped.
        tap(head.getWindow().getDecorView(), "جستجو");
        report = follow();
        has(screen(report), "مواد اولیه", "برنج", fa("-15000000 ریال"), "مرغ", fa("4200000 ریال"));
        assertEquals("-4,950,000", text(report, R.id.txtSum));
    }

    @Test
    public void incomesAndCosts() throws Exception {
        clickTile(R.id.linIO);
        // This tile asks for the period first, before any report screen starts.
        pickPeriod(last(PersianDatePickerPeriod.class), "1404/01/01", "1404/01/31");
        IncomeOutcomeActivity io = (IncomeOutcomeActivity) follow();
        waitFor(() -> io.lstIO.getAdapter() != null);
        has(screen(io), fa("از تاریخ 1404/01/01 تا تاریخ 1404/01/31"), fa(FOUND + 2), fa("1404/01/15"), "3,000,000", "2,000,000",
                fa("1404/01/16"), "0", "5,000,000");
        // The income total is 3,000,000 + 0, and the cost total is 2,000,000 + 5,000,000 =
        // 7,000,000 over the two days.
        assertEquals("3,000,000", text(io, R.id.txtISum));
        assertEquals("7,000,000", text(io, R.id.txtOSum));

        // Per side, the entries are the menu answer, the expected sum, the row count, then the
        // names listed that day; copyOfRange below takes the names from index 3 on.
        String[][] sides = {{"هزینه", "2,000,000", "2", "هزینه برق", "هزینه گاز"}, {"درآمد", "3,000,000", "1", "درآمد متفرقه"}};
        for (String[] side : sides) {
            io.lstIO.getChildAt(0).performClick();
            answer(side[0]);
            Activity day = follow();
            List<String> shown = screen(day);
            has(shown, fa("1404/01/15"), fa(FOUND + side[2]));
            has(shown, Arrays.copyOfRange(side, 3, side.length));
            assertEquals(side[1], text(day, R.id.txtSum));
        }
    }

    @Test
    public void receivedCheques() throws Exception {
        clickTile(R.id.linReceivedCheque);
        RecivedChequeHeadNodeActivity head = (RecivedChequeHeadNodeActivity) follow();
        // screen is called only for its layout, which gives the status list laid-out rows for tap
        // to find.
        screen(head);
        tap(head.lstChequeStatus, "در صندوق");
        tap(head.lstChequeStatus, "خوابانده به حساب");
        head.txtPeriod.performClick();
        // txtPeriod and txtRegisterPeriod each open their own period dialog, so the two ranges are
        // set separately.
        pickPeriod(last(PersianDatePickerPeriod.class), "1404/01/01", "1404/03/31");
        head.txtRegisterPeriod.performClick();
        pickPeriod(last(PersianDatePickerPeriod.class), "1404/01/01", "1404/01/31");
        View root = head.getWindow().getDecorView();
        tap(root, "جستجو");
        Activity list = follow();
        List<String> shown = screen(list);
        has(shown, fa(FOUND + 2), "آقای محمدی", fa("5,000,000") + " ریال", fa("1404/01/05"), fa("1404/02/05"), fa("991122"), "صندوق سالن",
                "بابت مراسم", "در صندوق", "شرکت تهران تجارت", fa("12,000,000") + " ریال", fa("1404/03/12"), "خوابانده به حساب");
        // 5,000,000 + 12,000,000 = 17,000,000 for the two cheques found.
        assertEquals("17,000,000", text(list, R.id.txtSum));
        // By due date, ascending; then descending.
        assertTrue(shown.indexOf("آقای محمدی") < shown.indexOf("شرکت تهران تجارت"));
        // The filter screen still holds every earlier choice, so only the sort order changes
        // between the two searches.
        tap(root, "نزولی");
        tap(root, "جستجو");
        shown = screen(follow());
        assertTrue(shown.toString(), shown.indexOf("آقای محمدی") > shown.indexOf("شرکت تهران تجارت"));
    }

    @Test
    public void paymentCheques() throws Exception {
        clickTile(R.id.linPaymentCheque);
        PaymentChequeHeadNodeActivity head = (PaymentChequeHeadNodeActivity) follow();
        has(screen(head), "بانک ملی - 0101234567001 - شعبه مرکزی");
        tap(head.lstChequeStatus, "در جریان");
        tap(head.lstChequeStatus, "پاس شده");
        head.txtPeriod.performClick();
        pickPeriod(last(PersianDatePickerPeriod.class), "1404/02/01", "1404/04/30");
        head.txtRegisterPeriod.performClick();
        pickPeriod(last(PersianDatePickerPeriod.class), "1404/01/01", "1404/02/31");
        View root = head.getWindow().getDecorView();
        tap(root, "جستجو");
        Activity list = follow();
        List<String> shown = screen(list);
        has(shown, fa(FOUND + 2), "آقای رضایی", fa("8,000,000") + " ریال", fa("1404/01/20"), fa("1404/02/20"), fa("123457"), fa("0101234567001"),
                "پاس شده", "شرکت پخش آریا", fa("15,000,000") + " ریال", fa("1404/03/10"), "در جریان");
        // 8,000,000 + 15,000,000 = 23,000,000.
        assertEquals("23,000,000", text(list, R.id.txtSum));
        assertTrue(shown.indexOf("آقای رضایی") < shown.indexOf("شرکت پخش آریا"));

        // Another bank account.
        head.spnAccount.setSelection(1);
        // With the second account chosen and the other filters unchanged, only one cheque matches.
        tap(root, "جستجو");
        list = follow();
        has(screen(list), fa(FOUND + 1), "شرکت نوشابه سازی", fa("6,000,000") + " ریال", fa("4455667788"));
        assertEquals("6,000,000", text(list, R.id.txtSum));
    }

    /** Starts the screen the last startActivity asked for, with that intent. */
    private static Activity follow() throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // takes each intent off the queue, so every follow sees a given startActivity once.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Building with that intent hands its extras to the new activity, and setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
    }

    /** Lays the screen out (tall enough for every row) and returns its visible texts, trimmed. */
    private static List<String> screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // 8000 pixels of height let list views lay out every row; rows outside the laid-out area
        // would have no views, and their texts would be missing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        // Dropping the spaces around each line break and trimming the ends lets has compare whole
        // lines exactly.
        return Arrays.asList(texts(root).replaceAll(" *\n *", "\n").trim().split("\n"));
    }

    private static void has(List<String> shown, String... lines) {
        for (String line : lines) {
            assertTrue("no \"" + line + "\" in " + shown, shown.contains(line));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers the menu dialog shown last. */
    private static void answer(String title) {
        GridView grid = last(MenuDialog.class).findViewById(R.id.grdMenu);
        // The menu grid's items are MenuModel objects, and the first one whose title matches is
        // clicked.
        selectItem(grid, o -> ((MenuModel) o).getTitle().equals(title));
    }

    private static <T extends Dialog> T last(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's string goes into the message, so a failure shows what was open instead.
        assertTrue(String.valueOf(dialog), type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    /** Clicks the view under root whose text is exactly the given one. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Any TextView matches, Buttons included. The search is depth first, so the first match in
        // child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Persian digits, as the screens show them. */
    private static String fa(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            // Each ASCII digit is shifted onto the Persian digits starting at ۰, so "1404/01"
            // becomes "۱۴۰۴/۰۱"; other characters stay as they are.
            out.append(c >= '0' && c <= '9' ? (char) ('۰' + c - '0') : c);
        }
        return out.toString();
    }
}
