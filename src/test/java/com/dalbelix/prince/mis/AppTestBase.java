package com.dalbelix.prince.mis;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalbelix.prince.mis.Utils.PreferencesUtils;
import com.dalbelix.prince.mis.data.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimerTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import leo.component.datepicker.DataHolder;
import leo.component.datepicker.PersianDatePicker;

import stubs.server.AccountingServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the accounting stand-in and points the app's host/port setting at it, as SettingActivity
 * saves it; the vendor's billing address goes to the stand-in through its system property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AccountingServer server;

    @Before
    public void startServer() throws Exception {
        server = new AccountingServer(0);
        server.start();
        System.setProperty("prince.accessories.url", "http://127.0.0.1:" + server.getPort() + AccountingServer.BILLING + "?wsdl");
        PreferencesUtils.saveHostPort("127.0.0.1", String.valueOf(server.getPort()));
        DataCenter.loadConfig();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** As after a login: the user id set and the visible-report list loaded. */
    protected void loggedIn() {
        DataCenter.setUserId(1);
        DataCenter.loadDashboardVisibility();
        DataCenter.isLoggedIn = true;
    }

    /** Opens the dashboard behind the login, its licence polling cancelled, and clicks a tile. */
    protected static MainActivity clickTile(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TimerTask) main.validation).cancel();
        main.findViewById(id).performClick();
        return main;
    }

    /** Picks both ends ("yyyy/mm/dd") of a PersianDatePickerPeriod as a user does, then confirms it. */
    protected static void pickPeriod(Dialog period, String from, String to) {
        pickDate(period, R.id.txtFrom, from);
        pickDate(period, R.id.txtTo, to);
        period.findViewById(R.id.btnConfirm).performClick();
        assertFalse(period.isShowing());
    }

    private static void pickDate(Dialog period, int field, String date) {
        period.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(picker), picker instanceof PersianDatePicker && picker.isShowing());
        int[] lists = {R.id.lstYear, R.id.lstMonth, R.id.lstDay};
        for (int i = 0; i < 3; i++) {
            int part = Integer.parseInt(date.split("/")[i]);
            selectItem(picker.findViewById(lists[i]), o -> ((DataHolder) o).getIndex() == part);
        }
        picker.findViewById(R.id.btnConfirm).performClick();
        assertFalse(date, picker.isShowing());
    }

    /** Clicks the first row of the list whose item is the wanted one. */
    protected static void selectItem(AdapterView<?> list, Predicate<Object> wanted) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (wanted.test(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no such item");
    }

    /** Runs the main looper until the condition holds; background calls run on real threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Every text shown under the view, in layout order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
