/*
 * Runs seven report screens under Robolectric. Each test opens a dashboard tile, sets the screen's
 * filters through its dialogs, presses the search button and follows the started intent to the
 * result screen. It then reads the displayed text back and checks row counts and figures. The
 * helpers at the end chain started activities (tile, next), work the dialogs (choose, period) and
 * find buttons by label by walking the view tree (press, collect). They also lay a window out at a
 * fixed size so list rows exist, and turn Persian digits into Latin ones for the assertions
 * (shown, rows, text). Some tests change the stub server's data before a screen is opened again,
 * so the later load reads the new values.
 */
package com.dalbelix.prince.mis;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalbelix.prince.mis.data.DataCenter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 13 to 19: the stock, person, buy/sell, balance sheet, daily, sales-per-user and order-point
 * reports, each opened from its dashboard tile behind the login and driven through its own
 * dialogs. Figures come from stubs/server/.../accounting-data.json for user 1 (all departments).
 */
public class StockSalesReportsTest extends AppTestBase {

    @Before
    public void behindLogin() {
        DataCenter.isTrial = false;
        loggedIn();
        // The licence polling's logout is not part of these jobs.
        DataCenter.isLoggedIn = false;
    }

    @Test
    public void commodityStockPerRepository() {
        CommodityHeadNodeActivity a = tile(R.id.linCommodity, CommodityHeadNodeActivity.class);
        // Each title is found through the dialog's search box and ticked, so the field ends up
        // holding both commodities.
        choose(a.findViewById(R.id.txtCommodity), "برنج", "دوغ");
        choose(a.findViewById(R.id.txtRepository), "انبار مرکزی");
        // The field shows the ticked titles joined by an Arabic comma and a space, in the order
        // they were ticked.
        assertEquals("برنج، دوغ", text(a.findViewById(R.id.txtCommodity)));
        ListView list = a.findViewById(R.id.lstCommodity);
        press(a, "جستجو");
        // The adapter is set only when the background load finishes, so reading rows before this
        // would find an empty list.
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = rows(a, list);
        assertEquals(2, rows.size());
        has(rows.get(0), "برنج", "101", "120");
        has(rows.get(1), "دوغ", "202", "60");
        has(shown(a), "تعداد کل موارد یافت شده: 2");

        // All repositories through the dialog's select-all: the sums over every repository.
        choose(a.findViewById(R.id.txtRepository));
        // The list already has an adapter, so the wait below compares against this one; without it
        // the wait would pass at once and the rows read would be the old ones.
        Object first = list.getAdapter();
        press(a, "جستجو");
        waitFor(() -> list.getAdapter() != first);
        rows = rows(a, list);
        // Over all repositories the first commodity sums 140, which is the 120 of the central
        // repository plus the 20 checked in the breakdown below.
        has(rows.get(0), "برنج", "140");
        has(rows.get(1), "دوغ", "90");

        // Clicking a row opens an AlertDialog with that commodity's stock per repository; its rows
        // are read from the dialog's own window, so it is that window that gets laid out.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog perRepository = (AlertDialog) ShadowDialog.getLatestDialog();
        rows = rows(perRepository.getWindow().getDecorView(), perRepository.getListView());
        has(shown(perRepository.getWindow().getDecorView()), "برنج");
        assertEquals(2, rows.size());
        has(rows.get(0), "انبار مرکزی", "120");
        has(rows.get(1), "انبار آشپزخانه", "20");
    }

    @Test
    public void personLedger() {
        PersonReportHeadNodeActivity a = tile(R.id.linPerson, PersonReportHeadNodeActivity.class);
        Spinner persons = a.findViewById(R.id.spnUser);
        // The spinner's first entry is selected by default, so the first search needs no choice.
        assertEquals("شرکت پخش آریا", persons.getSelectedItem().toString());
        press(a, "جستجو");
        PersonReportActivity r = next(a, PersonReportActivity.class);
        List<String> lines = recyclerRows(r, R.id.recycler);
        // The header shows the closing balance unformatted: a 15,000,000 purchase less an
        // 8,000,000 payment leaves 7,000,000, which the second row's running column also shows.
        has(shown(r), "شرکت پخش آریا", "-7000000");
        assertEquals(2, lines.size());
        has(lines.get(0), "1404/01/10", "0", "15,000,000", "15,000,000", "خرید برنج", "بس");
        has(lines.get(1), "1404/01/20", "8,000,000", "0", "7,000,000", "پرداخت چک 123457");

        // The second person is selected on the same head screen, and the period narrows the ledger
        // to the first month.
        persons.setSelection(1);
        period(a.findViewById(R.id.txtPeriod), "1404/01/01", "1404/01/31");
        has(shown(a), "از 1404/01/01 تا 1404/01/31");
        press(a, "جستجو");
        // next consumes the head screen's started intent, so each new search has to produce a
        // fresh one.
        r = next(a, PersonReportActivity.class);
        lines = recyclerRows(r, R.id.recycler);
        has(shown(r), "آقای محمدی", "از تاریخ 1404/01/01 تا تاریخ 1404/01/31");
        assertEquals(2, lines.size());
        has(lines.get(0), "1404/01/05", "فروش مراسم", "5,000,000", "بد");
        has(lines.get(1), "1404/01/05", "دریافت چک 991122", "5,000,000");
    }

    @Test
    public void buyAndSellTotalsAndLines() {
        DailyBuySellReportHeadNodeActivity buy = tile(R.id.linBuy, DailyBuySellReportHeadNodeActivity.class);
        has(shown(buy), "گزارش خرید", "مواد اولیه");
        press(buy, "جستجو");
        DailyBuySellReportActivity totals = next(buy, DailyBuySellReportActivity.class);
        ListView list = totals.findViewById(R.id.lstReport);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = rows(totals, list);
        // The third row is a purchase return of the second commodity at the same 120,000 price
        // (600,000 is 5 units); the purchase row is 4,800,000, or 40 units.
        assertEquals(3, rows.size());
        has(rows.get(0), "برنج", "101", "6260001000011", "150,000", "15,000,000");
        has(rows.get(1), "مرغ", "102", "120,000", "4,800,000");
        has(rows.get(2), "مرغ", "120,000", "600,000");
        assertTrue(rows.get(2), rows.get(2).contains("برگشت از خرید"));

        // Clicking the purchase row of the second commodity drills into its invoice lines; the
        // check below shows the return row is not among them.
        list.performItemClick(list.getChildAt(1), 1, 1);
        DailyBuySellReportExtraDetailsActivity details = next(totals, DailyBuySellReportExtraDetailsActivity.class);
        ListView lines = details.findViewById(R.id.lstReport);
        waitFor(() -> lines.getAdapter() != null);
        rows = rows(details, lines);
        assertEquals(1, rows.size());
        has(rows.get(0), "شرکت پخش آریا", "120,000", "4,800,000", "خرید مرغ");
        assertFalse(rows.get(0), rows.get(0).contains("برگشت"));

        DailyBuySellReportHeadNodeActivity sell = tile(R.id.linSell, DailyBuySellReportHeadNodeActivity.class);
        ((Spinner) sell.findViewById(R.id.spnCommodityType)).setSelection(2);
        has(shown(sell), "گزارش فروش", "غذا");
        press(sell, "جستجو");
        totals = next(sell, DailyBuySellReportActivity.class);
        ListView sold = totals.findViewById(R.id.lstReport);
        waitFor(() -> sold.getAdapter() != null);
        rows = rows(totals, sold);
        assertEquals(2, rows.size());
        has(rows.get(0), "چلوکباب", "450,000", "13,500,000");
        has(rows.get(1), "چلوکباب", "450,000");
        assertTrue(rows.get(1), rows.get(1).contains("برگشت از فروش"));

        period(sell.findViewById(R.id.txtPeriod), "1404/01/15", "1404/01/15");
        press(sell, "جستجو");
        totals = next(sell, DailyBuySellReportActivity.class);
        ListView oneDay = totals.findViewById(R.id.lstReport);
        waitFor(() -> oneDay.getAdapter() != null);
        rows = rows(totals, oneDay);
        assertEquals(1, rows.size());
        // Limited to one day, the sales row drops from 13,500,000 (30 × 450,000) to 9,000,000 (20
        // × 450,000), and the return row disappears.
        has(rows.get(0), "چلوکباب", "9,000,000");
    }

    @Test
    public void balanceSheet() {
        BalanceSheetActivity a = tile(R.id.linBalanceSheet, BalanceSheetActivity.class);
        expect("394,800,000", a.findViewById(R.id.txtTotalAssets));
        expect("15,000,000", a.findViewById(R.id.txtCashBox));
        expect("73,000,000", a.findViewById(R.id.txtBank));
        expect("5,500,000", a.findViewById(R.id.txtDebtor));
        expect("32,300,000", a.findViewById(R.id.txtCommodityStock));
        expect("-12,850,000", a.findViewById(R.id.txtProfit));
        expect("28,000,000", a.findViewById(R.id.txtTotalDebt));
        expect("287,150,000", a.findViewById(R.id.txtInvestmentOnReportDate));
        // The last figure is the sum of the two before it: 28,000,000 + 287,150,000 = 315,150,000.
        expect("315,150,000", a.findViewById(R.id.txtTotalInvestmentAndDept));

        // The balance sheet is opened again after this change, so the second load reads the new
        // fund from the stub server.
        server.getData().addProperty("fund", 400000000);
        a = tile(R.id.linBalanceSheet, BalanceSheetActivity.class);
        expect("400,000,000", a.findViewById(R.id.txtFund));
        // 400,000,000 less the 12,850,000 loss shown above gives 387,150,000.
        expect("387,150,000", a.findViewById(R.id.txtInvestmentOnReportDate));
    }

    @Test
    public void dailyReportOfADateAndOfToday() {
        DailyReportActivity a = tile(R.id.linSalesDaily, DailyReportActivity.class);
        // The date option is chosen but no date has been picked, so the search shows a toast and
        // opens the picker instead of starting the result screen.
        a.findViewById(R.id.radio_date).performClick();
        a.findViewById(R.id.btn_search).performClick();
        assertEquals("لطفا تاریخ را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        // The search without a date opened the picker: 1404, month 1, day 15.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> ymd = new ArrayList<>();
        // collect walks the tree depth first, so the pickers come back in the order year, month,
        // day.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, ymd);
        ymd.get(0).setValue(1404);
        ymd.get(1).setValue(1);
        ymd.get(2).setValue(15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The picked date is written without zero padding, so month 1 shows as "1" and not "01".
        assertEquals("1404/1/15", text(a.findViewById(R.id.txt_time)));
        a.findViewById(R.id.btn_search).performClick();

        DailyActivityResult r = next(a, DailyActivityResult.class);
        has(shown(r), "فروش های اعتباری روز", "جزییات فروش روز");
        // The salon figure for 1404/01/15 is the sum of that day's factors 101 and 104 in the
        // per-user report: 4,560,000 + 3,520,000 = 8,080,000.
        expect("8,080,000", r.findViewById(R.id.txt_salon_sale));
        expect("1,080,000", r.findViewById(R.id.txt_sales_takeout));
        expect("2,250,000", r.findViewById(R.id.txt_peyk_sale));
        expect("900,000", r.findViewById(R.id.txt_tax_sum));
        expect("-30,000", r.findViewById(R.id.txt_add_less_sum));
        expect("3,520,000", r.findViewById(R.id.txt_not_paying_desk));
        expect("13,000,000", r.findViewById(R.id.txt_getting_money_sum));
        expect("1,500,000", r.findViewById(R.id.txt_payed_sum));
        // Credit sales per customer, on the first tab.
        ((com.google.android.material.tabs.TabLayout) r.findViewById(R.id.tab_layout)).getTabAt(0).select();
        List<String> credit = recyclerRows(r, R.id.recycler_day_sales);
        assertEquals(2, credit.size());
        // The credit rows show their amounts unformatted, without thousands separators.
        has(credit.get(0), "آقای محمدی", "101", "4560000", "1000000");
        has(credit.get(1), "خانم کریمی", "102", "1080000", "1080000");

        // Today: the report of the current Persian date.
        com.ibm.icu.util.PersianCalendar now = new com.ibm.icu.util.PersianCalendar();
        JsonObject today = new JsonObject();
        today.addProperty("no", 106);
        today.addProperty("d", now.get(com.ibm.icu.util.Calendar.YEAR) + "/" + (now.get(com.ibm.icu.util.Calendar.MONTH) + 1) + "/" + now.get(com.ibm.icu.util.Calendar.DAY_OF_MONTH));
        today.addProperty("dp", 1);
        today.addProperty("k", 1);
        today.addProperty("sum", 1000000);
        // The factor is added to the stub server's data before the search, so the "today" report
        // can load it.
        server.getData().getAsJsonArray("factors").add(today);
        a.findViewById(R.id.radio_today).performClick();
        a.findViewById(R.id.btn_search).performClick();
        r = next(a, DailyActivityResult.class);
        // shown runs the main looper and lays the screen out before the figures are read.
        shown(r);
        expect("1,000,000", r.findViewById(R.id.txt_salon_sale));
        expect("0", r.findViewById(R.id.txt_sales_takeout));
    }

    @Test
    public void salesDailyPerUserWithDrillDown() {
        SalesDailyReportHeadNodeActivity h = tile(R.id.linSalesDailyPerUser, SalesDailyReportHeadNodeActivity.class);
        Spinner users = h.findViewById(R.id.spnUser);
        // The spinner holds four entries, and the one at index 2 is selected for the narrowed
        // search below.
        assertEquals(4, users.getCount());
        assertEquals("صندوقدار", users.getItemAtPosition(2));
        press(h, "جستجو");
        SalesDailyReportActivity top = next(h, SalesDailyReportActivity.class);
        ListView list = top.findViewById(R.id.lstReportDetails);
        List<String> rows = rows(top, list);
        assertEquals(3, rows.size());
        has(rows.get(0), "فروش سالن", "11,055,000");
        has(rows.get(1), "فروش بیرون بر", "1,080,000");
        has(rows.get(2), "فروش پیک", "2,250,000");
        // The total is the sum of the three rows: 11,055,000 + 1,080,000 + 2,250,000 = 14,385,000.
        has(shown(top), "14,385,000", "تعداد کل موارد یافت شده: 3");

        // Clicking the salon row starts the same activity class again, now listing that row's
        // factors.
        list.performItemClick(list.getChildAt(0), 0, 0);
        SalesDailyReportActivity factors = next(top, SalesDailyReportActivity.class);
        ListView factorList = factors.findViewById(R.id.lstReportDetails);
        rows = rows(factors, factorList);
        assertEquals(3, rows.size());
        has(rows.get(0), "فاکتور 101 - 1404/01/15", "4,560,000");
        has(rows.get(1), "فاکتور 104 - 1404/01/15", "3,520,000");
        has(rows.get(2), "فاکتور 105 - 1404/01/16", "2,975,000");
        // The three factors add up to the salon row above: 4,560,000 + 3,520,000 + 2,975,000 =
        // 11,055,000.
        has(shown(factors), "فروش سالن", "11,055,000");
        // A factor is the last level.
        factorList.performItemClick(factorList.getChildAt(0), 0, 0);
        assertEquals("جزئیات بیشتر موجود نیست.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(factors).getNextStartedActivity());

        users.setSelection(2);
        period(h.findViewById(R.id.txtPeriod), "1404/01/15", "1404/01/15");
        press(h, "جستجو");
        top = next(h, SalesDailyReportActivity.class);
        rows = rows(top, top.findViewById(R.id.lstReportDetails));
        assertEquals(2, rows.size());
        has(rows.get(0), "فروش سالن", "4,560,000");
        // For the selected user on that day the total is 4,560,000 + 1,080,000 = 5,640,000.
        has(shown(top), "5,640,000");
    }

    @Test
    public void orderPointByProductsAndType() {
        PointOrderActivity a = tile(R.id.layout_point_order, PointOrderActivity.class);
        // Nothing is chosen yet, so the search stops at a toast and starts no activity.
        press(a, "جستجو");
        assertEquals("لطفا یکی از گزینه ها را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.txt_choose_product).performClick();
        idle();
        AlertDialog products = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = products.getListView();
        // rows is called only to lay out the dialog, since getChildAt returns nothing before
        // layout.
        rows(products.getWindow().getDecorView(), items);
        items.performItemClick(items.getChildAt(0), 0, 0);
        items.performItemClick(items.getChildAt(1), 1, 1);
        products.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen products are joined by a comma with no space.
        assertEquals("برنج,مرغ", text(a.findViewById(R.id.txt_selected_products)));
        press(a, "جستجو");
        PointOrderResultActivity r = next(a, PointOrderResultActivity.class);
        List<String> rows = recyclerRows(r, R.id.recycler_point_order);
        assertEquals(2, rows.size());
        has(rows.get(0), "برنج - کیلوگرم", "101", "50", "200", "140");
        has(rows.get(1), "مرغ - کیلوگرم", "102", "30", "100", "25.05");

        // The product dialog reopened and cancelled keeps the chosen products for the search.
        a.findViewById(R.id.txt_selected_products).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        press(a, "جستجو");
        assertEquals(2, recyclerRows(next(a, PointOrderResultActivity.class), R.id.recycler_point_order).size());

        // This option keeps one of the two products, the row showing 25.05.
        a.findViewById(R.id.radio_less).performClick();
        press(a, "جستجو");
        rows = recyclerRows(next(a, PointOrderResultActivity.class), R.id.recycler_point_order);
        assertEquals(1, rows.size());
        has(rows.get(0), "مرغ - کیلوگرم", "25.05");
    }

    /** Opens the dashboard behind the login, taps the tile and starts the screen it asks for. */
    private static <T extends Activity> T tile(int id, Class<T> screen) {
        // clickTile comes from the base class; the tile's screen is then started from the intent
        // the dashboard sent.
        return next(clickTile(id), screen);
    }

    /** Starts, with its own intent, the screen the given one asked for (after its background call). */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Screens start their next activity after a background call, so the test waits until an
        // intent has been queued.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // This takes the intent off the queue, so a later next on the same activity waits for a
        // new one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the captured intent passes its extras on to the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Ticks the titles in the field's MultiChoiceDialog (all of them when none are given), then confirms. */
    private static void choose(View field, String... titles) {
        field.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // With no titles the dialog's select-all box is used instead of single rows.
        if (titles.length == 0) {
            d.findViewById(R.id.chkAll).performClick();
        }
        for (String title : titles) {
            ((EditText) d.findViewById(R.id.txtSearch)).setText(title);
            ListView list = d.findViewById(R.id.lstChoice);
            // The search must leave the wanted title as the first row, so the tick on row 0 lands
            // on it.
            assertEquals(title, rows(d.getWindow().getDecorView(), list).get(0).trim());
            list.getChildAt(0).findViewById(R.id.chkCheckBox).performClick();
        }
        d.findViewById(R.id.btnConfirm).performClick();
    }

    /** Opens the field's PersianDatePickerPeriod and picks from and to through its date pickers. */
    private static void period(View field, String from, String to) {
        field.performClick();
        pickPeriod(ShadowDialog.getLatestDialog(), from, to);
    }

    private static void press(Activity a, String label) {
        List<TextView> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), TextView.class, all);
        for (TextView v : all) {
            // The first clickable TextView whose whole text equals the label is clicked; a plain
            // text with the same words is skipped because it is not clickable.
            if (v.getText().toString().equals(label) && v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * A depth-first walk that adds a view before its children, so the results follow the order of
     * the layout tree.
     */
    private static <V> void collect(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Waits for a figure a background load sets, then checks it. */
    private static void expect(String figure, TextView v) {
        // If the wait ends in an AssertionError, assertEquals checks again so the failure reports
        // both the expected and the actual text.
        try {
            waitFor(() -> figure.equals(text(v)));
        } catch (AssertionError e) {
            assertEquals(figure, text(v));
        }
    }

    /** Every shown text line under the root, laid out on a tall screen, with Latin digits. */
    private static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Pending main-looper work runs first. The fixed 1080 by 6000 layout then makes ListView and
     * RecyclerView create a child for every row that fits. Rows beyond that height would have no
     * view and would not be counted.
     */
    private static String shown(View root) {
        idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return text(root);
    }

    private static List<String> rows(Activity a, ViewGroup list) {
        return rows(a.getWindow().getDecorView(), list);
    }

    private static List<String> rows(View root, ViewGroup list) {
        // The whole window is laid out first, because a list has no children until it is measured
        // and laid out.
        shown(root);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    private static List<String> recyclerRows(Activity a, int id) {
        shown(a);
        // The RecyclerView's adapter is set by a background load, so the rows are read only once
        // it exists.
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) a.findViewById(id)).getAdapter() != null);
        return rows(a, a.findViewById(id));
    }

    private static String text(View v) {
        // A TextView gives its own text; any other view goes through texts from the base class.
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : texts(v));
        for (int i = 0; i < b.length(); i++) {
            // Only the Persian digits U+06F0 to U+06F9 are mapped, each shifted to its ASCII
            // digit; for example, Persian five becomes '5'.
            if (b.charAt(i) >= '۰' && b.charAt(i) <= '۹') {
                b.setCharAt(i, (char) (b.charAt(i) - '۰' + '0'));
            }
        }
        return b.toString();
    }

    /** Each expected line is one whole text shown (spaces around it aside). */
    private static void has(String shown, String... lines) {
        List<String> all = new ArrayList<>();
        // Each shown line is trimmed and compared whole, so "120" does not match a line reading
        // "120,000".
        for (String line : shown.split("\n")) {
            all.add(line.trim());
        }
        for (String line : lines) {
            assertTrue("'" + line + "' not in:\n" + shown, all.contains(line));
        }
    }
}
