package com.dalbelix.prince.mis;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbelix.prince.mis.Utils.PreferencesUtils;
import com.dalbelix.prince.mis.data.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.AccountingServer;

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
