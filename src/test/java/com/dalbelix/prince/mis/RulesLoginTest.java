/*
 * Checks the rules that the login and settings screens depend on: VersionUtils parsing, comparing
 * and building download URLs; DBUtils tables keeping a single host/port row, keyed config values,
 * a seen-id record and stored push messages; and DataCenter's private notification filter, reached
 * by reflection. Host and port changes go through PreferencesUtils and take effect only after
 * DataCenter.loadConfig reloads them.
 */
package com.dalbelix.prince.mis;

import android.database.Cursor;

import com.dalbelix.prince.mis.Utils.PreferencesUtils;
import com.dalbelix.prince.mis.Utils.VersionUtils;
import com.dalbelix.prince.mis.data.DBUtils;
import com.dalbelix.prince.mis.data.DataCenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The version rules and the local store the login and settings jobs rest on. */
public class RulesLoginTest extends AppTestBase {

    @Test
    public void versionNamesComparisonAndDownloadUrl() {
        // A six-digit code is split into three dot-separated pairs. Any other shape, or null,
        // gives an empty string.
        assertEquals("01.02.03", VersionUtils.getDisplayVersionName("010203"));
        assertEquals("", VersionUtils.getDisplayVersionName("1.2.3"));
        assertEquals("", VersionUtils.getDisplayVersionName(null));

        // (offered version, running version)
        assertTrue(VersionUtils.downloadVersionIsNewerThanCurrentVersion("010200", "010100"));
        assertTrue(VersionUtils.downloadVersionIsNewerThanCurrentVersion("020000", "010100"));
        assertFalse(VersionUtils.downloadVersionIsNewerThanCurrentVersion("010100", "010100"));
        assertFalse(VersionUtils.downloadVersionIsNewerThanCurrentVersion("010100", "010200"));
        assertFalse(VersionUtils.downloadVersionIsNewerThanCurrentVersion(null, "010100"));

        String port = String.valueOf(server.getPort());
        // The URL is built from the configured host and port, and the version appears twice: once
        // as the folder and once in the file name.
        assertEquals("http://127.0.0.1:" + port + "/AccountingWebService/Update/apk/AdminDashboard/010200/AdminDashboard-010200.apk",
                VersionUtils.generateDownloadUrlForDashboard("010200"));
        // A blank version gives null, as does a blank host or an empty port once loadConfig has
        // read the saved values.
        assertNull(VersionUtils.generateDownloadUrlForDashboard(" "));
        PreferencesUtils.saveHostPort(" ", port);
        DataCenter.loadConfig();
        assertNull(VersionUtils.generateDownloadUrlForDashboard("010200"));
        PreferencesUtils.saveHostPort("127.0.0.1", "");
        DataCenter.loadConfig();
        assertNull(VersionUtils.generateDownloadUrlForDashboard("010200"));
    }

    @Test
    public void storeReplacesHostPortAndConfigRowsKeepsNotifications() throws Exception {
        DBUtils db = new DBUtils();
        HashMap<String, Object> hostPort = new HashMap<>();
        hostPort.put(DBUtils.WSCONFIG_COLUMN_HOST, "10.0.0.1");
        hostPort.put(DBUtils.WSCONFIG_COLUMN_PORT, "80");
        // Saving a second host/port replaces the first, so one row remains and it holds the latest
        // values.
        db.replaceNewHostPort(hostPort);
        hostPort.put(DBUtils.WSCONFIG_COLUMN_HOST, "127.0.0.1");
        hostPort.put(DBUtils.WSCONFIG_COLUMN_PORT, "8080");
        db.replaceNewHostPort(hostPort);
        try (Cursor rows = db.getHostPort()) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("127.0.0.1", rows.getString(rows.getColumnIndex(DBUtils.WSCONFIG_COLUMN_HOST)));
            assertEquals("8080", rows.getString(rows.getColumnIndex(DBUtils.WSCONFIG_COLUMN_PORT)));
        }

        // Config values are keyed by number, and a later write for the same key overwrites the
        // earlier one.
        db.persistConfigData(7, "a");
        db.persistConfigData(8, "c");
        db.persistConfigData(7, "b'); DROP TABLE T_CONFIG; --");
        // A value containing quotes, a semicolon and SQL keywords is stored and read back
        // unchanged, and it leaves the other row intact.
        assertEquals("b'); DROP TABLE T_CONFIG; --", db.getConfigData(7));
        assertEquals("c", db.getConfigData(8));
        // A key that was never written reads as null.
        assertNull(db.getConfigData(9));

        // The seen-id record DataCenter's notification filter keeps: one row, the last written.
        assertEquals("", db.getNotificationData());
        db.replaceNewNotificationData(",1,");
        db.replaceNewNotificationData(",1,2,");
        assertEquals(",1,2,", db.getNotificationData());

        // Kept push messages: every stored one, a row that is not JSON skipped.
        db.addNewFCMNotificationData(new JSONObject().put("id", 1));
        HashMap<String, Object> broken = new HashMap<>();
        broken.put(DBUtils.FCM_NOTIFICATION_COLUMN_DATA, "{not json");
        // A row is written straight through the generic save so that its data column holds text
        // that is not JSON.
        db.save(DBUtils.FCM_NOTIFICATION_TABLE_NAME, broken);
        db.addNewFCMNotificationData(new JSONObject().put("id", 2));
        // Reading back skips the unparsable row and keeps the remaining two in insertion order.
        List<JSONObject> kept = db.getFCMNotificationData();
        assertEquals(2, kept.size());
        assertEquals(1, kept.get(0).getInt("id"));
        assertEquals(2, kept.get(1).getInt("id"));
    }

    @Test
    public void notificationFilterPassesUnseenIdsOnceAndRemembersThem() throws Exception {
        // The filter and its store are private statics, so reflection is used. The seen-id record
        // is cleared first so that earlier writes do not hide these ids.
        Field db = DataCenter.class.getDeclaredField("db");
        db.setAccessible(true);
        ((DBUtils) db.get(null)).replaceNewNotificationData("");
        Method filter = DataCenter.class.getDeclaredMethod("filterNotification", JSONArray.class);
        filter.setAccessible(true);

        // On the first call both ids are unseen and both pass.
        assertEquals(2, ((JSONArray) filter.invoke(null, new JSONArray("[{\"id\":1},{\"id\":12}]"))).length());
        // On the second call ids 12 and 1 are already recorded, so only id 2 passes.
        JSONArray second = (JSONArray) filter.invoke(null, new JSONArray("[{\"id\":12},{\"id\":2},{\"id\":1}]"));
        assertEquals(1, second.length());
        assertEquals(2, second.getJSONObject(0).getInt("id"));
        // Ids are stored between commas, so ",2," can match only id 2 and not the 12 recorded
        // before it.
        assertTrue(((DBUtils) db.get(null)).getNotificationData().contains(",2,"));
    }
}
