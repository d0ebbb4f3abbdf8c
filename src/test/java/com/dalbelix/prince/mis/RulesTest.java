/*
 * Tests the utilities that the report screens rely on, with no application login. A local
 * HttpServer returns SOAP envelopes so that WebserviceCaller's ticket model can be checked:
 * invokeMethod returns a ticket, and getResponse waits on it, returns its result once and then
 * rejects it. Other tests check the money and Persian-digit formatting, Roozh date conversion
 * across year boundaries, PersianDate ordering and padding, and how the single and period date
 * pickers bound and clamp their choices.
 */
package com.dalbelix.prince.mis;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Scanner;

import leo.component.datepicker.PersianDate;
import leo.component.datepicker.DataHolder;
import leo.component.datepicker.PersianDatePicker;
import leo.component.datepicker.PersianDatePickerPeriod;
import leo.utils.StringUtils;
import leo.utils.calendar.Roozh;
import leo.utils.webservice.WebserviceCaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Rules the report screens rest on: the SOAP caller, money and digit formats, the Persian calendar. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Passes only if getResponse throws TicketIsNotValidException within its 100 ms wait. A
     * returned result, or any other exception, fails the test.
     */
    private static void expectInvalidTicket(WebserviceCaller caller, String ticket) throws Exception {
        try {
            caller.getResponse(ticket, 100L);
            fail("ticket accepted");
        } catch (WebserviceCaller.TicketIsNotValidException expected) {
        }
    }

    @Test
    public void webserviceCallerTicketsTimeoutsFaultsAndContainers() throws Exception {
        // A tiny .NET-style service: Slow answers late, Fault answers a SOAP fault, Nested a structured result.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // The "\\A" delimiter makes Scanner return the whole request body as one token.
            String request = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            String body;
            int status = 200;
            // The handler picks its reply by the method element named in the request, and every
            // other request gets the slow reply.
            if (request.contains("<Fault")) {
                status = 500;
                body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>disk full</faultstring></soap:Fault>";
            } else if (request.contains("<Nested")) {
                body = "<NestedResponse xmlns=\"http://tempuri.org/\"><NestedResult><a>1</a><b><c>x</c><c>y</c></b><a>2</a></NestedResult></NestedResponse>";
            } else {
                try {
                    // 700 ms is longer than the 50 ms first wait below and far shorter than the 10
                    // s second wait.
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                body = "<SlowResponse xmlns=\"http://tempuri.org/\"><SlowResult>done</SlowResult></SlowResponse>";
            }
            byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            // The body length is known in advance, so the response is sent with a fixed
            // Content-Length.
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        try {
            WebserviceCaller caller = new WebserviceCaller("http://127.0.0.1:" + http.getAddress().getPort() + "/ws.asmx",
                    "http://tempuri.org/", "http://tempuri.org/", true);
            // A ticket that invokeMethod never issued is rejected.
            expectInvalidTicket(caller, "no-such-ticket");

            // A short wait gives null and keeps the ticket; the second wait reads it, once.
            String slow = caller.invokeMethod("Slow", "id", 5);
            // A wait shorter than the server's delay returns null without spending the ticket.
            assertNull(caller.getResponse(slow, 50L));
            WebserviceCaller.Container done = caller.getResponse(slow, 10000L);
            assertEquals("done", done.getString("result"));
            // Once a result has been read, its ticket is no longer valid.
            expectInvalidTicket(caller, slow);

            String fault = caller.invokeMethod("Fault");
            try {
                caller.getResponse(fault, 10000L);
                fail("fault not rethrown");
            } catch (WebserviceCaller.TicketIsNotValidException e) {
                throw e;
            } catch (Exception e) {
                assertTrue(e.getMessage(), e.getMessage().contains("disk full"));
            }
            // A ticket whose call ended in a fault is also spent.
            expectInvalidTicket(caller, fault);

            WebserviceCaller.Container nested = caller.getResponse(caller.invokeMethod("Nested", "name", "x"), 10000L);
            // NestedResult has three children: a, b and a. A name returns its first match, while
            // an index counts all children, so index 2 is the second a and index 3 is out of
            // range, giving null.
            assertEquals(3, nested.getCount());
            assertEquals("1", nested.getString("a"));
            assertEquals("2", nested.getString(2));
            assertNull(nested.getString(3));
            assertNull(nested.get("missing"));
            // b holds two c elements, so index 1 is "y", and container index 1 is b itself, with a
            // count of 2.
            assertEquals("y", nested.getContainer("b").getString(1));
            assertEquals(2, nested.getContainer(1).getCount());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void moneyAndPersianDigitFormats() {
        // The fraction is dropped and the integer part is grouped by thousands: 1234567.89 gives
        // 1,234,567. Values under 1000 stay as they are.
        assertEquals("1,234,567", StringUtils.formatSimpleMoneyWithoutCurrency("1234567.89"));
        assertEquals("123,456", StringUtils.formatSimpleMoneyWithoutCurrency("123456"));
        assertEquals("12", StringUtils.formatSimpleMoneyWithoutCurrency("12"));
        // The New variant keeps a leading minus sign, drops ".00" and leaves zero as "0".
        assertEquals("-123,456", StringUtils.formatSimpleMoneyWithoutCurrencyNew("-123456"));
        assertEquals("-1,500,000", StringUtils.formatSimpleMoneyWithoutCurrencyNew("-1500000.00"));
        assertEquals("0", StringUtils.formatSimpleMoneyWithoutCurrencyNew("0"));
        // Latin digits become Persian digits, and the Arabic letter forms in the text are replaced
        // with their Persian forms.
        assertEquals("۱۴۰۴/۰۱/۰۵ کیک", StringUtils.convertNumberToPersian("1404/01/05 كيك"));
        // The grouping commas become slashes and a currency word is appended: 1,234,567 becomes
        // the Persian digits 1/234/567 followed by that word.
        assertEquals("۱/۲۳۴/۵۶۷ ریال", StringUtils.convertMoneyToPersian(StringUtils.formatSimpleMoneyWithoutCurrencyNew("1234567")));
        // Blank or null input gives an empty string.
        assertEquals("", StringUtils.convertNumberToPersian("  "));
        assertEquals("", StringUtils.convertMoneyToPersian(null));
    }

    /**
     * Converts a Gregorian date and returns the Persian date unpadded, as year/month/day.
     */
    private static String persian(int y, int m, int d) {
        Roozh r = new Roozh();
        r.GregorianToPersian(y, m, d);
        return r.getYear() + "/" + r.getMonth() + "/" + r.getDay();
    }

    @Test
    public void persianCalendarConversionAndOrder() {
        // The Persian year turns over on 21 March in both 2025 and 2026. The day before is
        // 1403/12/30 because the 1403 Esfand has 30 days, while the 1404 Esfand ends on the 29th.
        assertEquals("1404/1/1", persian(2025, 3, 21));
        assertEquals("1403/12/30", persian(2025, 3, 20));
        assertEquals("1405/1/1", persian(2026, 3, 21));
        assertEquals("1404/12/29", persian(2026, 3, 20));
        assertEquals("1402/10/11", persian(2024, 1, 1));
        Roozh back = new Roozh();
        back.PersianToGregorian(1403, 12, 30);
        assertEquals(LocalDate.of(2025, 3, 20), LocalDate.of(back.getYear(), back.getMonth(), back.getDay()));

        // Every day of 2020..2030 round-trips, and consecutive days are consecutive Persian days.
        Roozh r = new Roozh();
        int[] prev = null;
        // Each day from 2020 through 2030 is converted to Persian and back, and the round trip
        // must return the same Gregorian date.
        for (LocalDate g = LocalDate.of(2020, 1, 1); g.getYear() <= 2030; g = g.plusDays(1)) {
            r.GregorianToPersian(g.getYear(), g.getMonthValue(), g.getDayOfMonth());
            int[] p = {r.getYear(), r.getMonth(), r.getDay()};
            r.PersianToGregorian(p[0], p[1], p[2]);
            assertEquals(g, LocalDate.of(r.getYear(), r.getMonth(), r.getDay()));
            // Whenever the Persian day is not the previous day plus one, it must be day 1 of the
            // next month in the same year, or 1/1 following month 12 of the previous year.
            if (prev != null && p[2] != prev[2] + 1)
                assertTrue(g.toString(), p[2] == 1 && (p[1] == prev[1] + 1 && p[0] == prev[0] || p[1] == 1 && prev[1] == 12 && p[0] == prev[0] + 1));
            prev = p;
        }

        // Weights order dates the way the period pickers compare them; toString pads as the server expects.
        PersianDate esfand = new PersianDate(1403, 12, 30), farvardin = new PersianDate(1404, 1, 2);
        // Weights order dates across a year boundary and across a month boundary, so 1403/12/30
        // sorts before 1404/1/2.
        assertTrue(esfand.getWeigth() < farvardin.getWeigth());
        assertTrue(new PersianDate(1404, 2, 1).getWeigth() > new PersianDate(1404, 1, 31).getWeigth());
        // toString pads month and day to two digits.
        assertEquals("1404/01/02", farvardin.toString());
        assertEquals("1403/12/30", esfand.toString());
        try {
            // A picker whose lower bound is later than its upper bound throws.
            new PersianDatePicker(RuntimeEnvironment.getApplication(), farvardin, esfand);
            fail("reversed bounds accepted");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void datePickerEsfandLengthFollowsLeapYears() {
        // The year list starts at the lower bound, so index i is year 1403+i, and month index 11
        // is the twelfth month.
        PersianDatePicker picker = new PersianDatePicker(RuntimeEnvironment.getApplication(), new PersianDate(1403, 1, 1), new PersianDate(1409, 6, 1));
        ListView years = picker.findViewById(R.id.lstYear), months = picker.findViewById(R.id.lstMonth), days = picker.findViewById(R.id.lstDay);
        TextView chosen = picker.findViewById(R.id.txtChosenDate);
        years.performItemClick(null, 0, 0);
        months.performItemClick(null, 11, 0);
        assertEquals(30, days.getAdapter().getCount());
        // Day index 29 is the 30th, and the chosen-date label shows it in Persian with its
        // weekday.
        days.performItemClick(null, 29, 0);
        assertEquals("پنجشنبه ، ۳۰ اسفند ۱۴۰۳", chosen.getText().toString());
        assertEquals("1403/12/30", picker.getDate().toString());

        // Twelfth-month lengths for 1403 through 1408: 30, then 29 four times, then 30.
        int[] esfandDays = {30, 29, 29, 29, 29, 30};
        for (int i = 1; i < esfandDays.length; i++) {
            years.performItemClick(null, i, 0);
            assertEquals("year " + (1403 + i), esfandDays[i], days.getAdapter().getCount());
        }
        // The 30th chosen in 1403 is kept within 1407's 29 days.
        years.performItemClick(null, 4, 0);
        // Switching to 1407 keeps the chosen 30th within that year's 29 days, so the date becomes
        // 1407/12/29.
        assertEquals("1407/12/29", picker.getDate().toString());
    }

    @Test
    public void periodPickerReopenedOffersTheWholeValidRange() {
        // A started activity is created to host the period dialog and the picker dialogs it opens.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PersianDatePickerPeriod period = new PersianDatePickerPeriod(screen, new PersianDate(1403, 1, 1), new PersianDate(1409, 6, 1),
                new PersianDate(1404, 1, 15), new PersianDate(1404, 1, 15));
        period.setOnConfirmListener(v -> period.dismiss());
        period.show();
        // The end field gaining focus offers days up to the valid end, not only up to the chosen end.
        period.findViewById(R.id.txtTo).requestFocus();
        ListView years = ShadowDialog.getLatestDialog().findViewById(R.id.lstYear);
        // The end field's picker lists years up to the valid end, 1409, and not only up to the
        // chosen end.
        assertEquals(1409, (int) ((DataHolder) years.getAdapter().getItem(years.getAdapter().getCount() - 1)).getIndex());
        ShadowDialog.getLatestDialog().dismiss();
        // An earlier start and a later end than the ones chosen, through the fields' taps.
        AppTestBase.pickPeriod(period, "1404/01/10", "1404/01/20");
        assertEquals("1404/01/10", period.getFromDate().toString());
        assertEquals("1404/01/20", period.getToDate().toString());
    }
}
