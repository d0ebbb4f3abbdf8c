/*
 * Keeps a small local SQLite store in four tables, each keyed by an INTEGER PRIMARY KEY id. They
 * hold web-service host and port, one notification text, a growing list of push-notification JSON
 * records, and config text keyed by id. The constructor runs onCreate itself, and onCreate creates
 * only missing tables, so every table exists even when the database file was already there. Writes
 * go through save, which builds an INSERT from a map. The replace methods clear their table first,
 * while FCM records only accumulate.
 */
package com.dalbelix.prince.mis.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import leo.utils.G;

import org.json.JSONObject;

public class DBUtils extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "prince.offlineDB";
    public static final String WSCONFIG_TABLE_NAME = "T_WSCONFIG";
    public static final String WSCONFIG_COLUMN_ID = "ID";
    public static final String WSCONFIG_COLUMN_HOST = "HOST";
    public static final String WSCONFIG_COLUMN_PORT = "PORT";

    public static final String NOTIFICATION_TABLE_NAME = "T_NOTIFICATION";
    public static final String NOTIFICATION_COLUMN_ID = "ID";
    public static final String NOTIFICATION_COLUMN_DATA = "DATA";

    public static final String FCM_NOTIFICATION_TABLE_NAME = "T_FCM_NOTIFICATION";
    public static final String FCM_NOTIFICATION_COLUMN_ID = "ID";
    public static final String FCM_NOTIFICATION_COLUMN_DATA = "DATA";

    public static final String CONFIG_TABLE_NAME = "T_CONFIG";
    public static final String CONFIG_COLUMN_ID = "ID";
    public static final String CONFIG_COLUMN_DATA = "DATA";

    private static final int DATABASE_VERSION = 1;

    public DBUtils() {
        super(G.gContext, DATABASE_NAME, null, DATABASE_VERSION);
        // When the file is new, getWritableDatabase has already run onCreate once, so this second
        // run finds every table and creates nothing.
        onCreate(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!isTableExists(WSCONFIG_TABLE_NAME, db))
            db.execSQL("CREATE TABLE " + WSCONFIG_TABLE_NAME
                    + "(" + WSCONFIG_COLUMN_ID + " INTEGER PRIMARY KEY, " + WSCONFIG_COLUMN_HOST + " TEXT, " + WSCONFIG_COLUMN_PORT + " TEXT)");
        if (!isTableExists(NOTIFICATION_TABLE_NAME, db))
            db.execSQL("CREATE TABLE " + NOTIFICATION_TABLE_NAME
                    + "(" + NOTIFICATION_COLUMN_ID + " INTEGER PRIMARY KEY, " + NOTIFICATION_COLUMN_DATA + " TEXT)");
        if (!isTableExists(FCM_NOTIFICATION_TABLE_NAME, db))
            db.execSQL("CREATE TABLE " + FCM_NOTIFICATION_TABLE_NAME
                    + "(" + FCM_NOTIFICATION_COLUMN_ID + " INTEGER PRIMARY KEY, " + FCM_NOTIFICATION_COLUMN_DATA + " TEXT)");
        if (!isTableExists(CONFIG_TABLE_NAME, db))
            db.execSQL("CREATE TABLE " + CONFIG_TABLE_NAME
                    + "(" + CONFIG_COLUMN_ID + " INTEGER PRIMARY KEY, " + CONFIG_COLUMN_DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops these tables and rebuilds them, losing their rows. With the version fixed at 1,
        // this runs only after DATABASE_VERSION is raised.
        db.execSQL("DROP TABLE IF EXISTS " + WSCONFIG_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + NOTIFICATION_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + FCM_NOTIFICATION_TABLE_NAME);
        onCreate(db);
    }

    public boolean isTableExists(String table, SQLiteDatabase db) {
        // Any matching row in sqlite_master counts as existing, and a null cursor counts as
        // missing. The cursor is closed before either return.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + table + "'", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    public void save(String tableName, HashMap<String, Object> record) {
        String placeholders = "";
        String columns = "";
        // String values are passed as bind arguments
        List<Object> values = new ArrayList<>();
        // A null or empty map inserts nothing, which also keeps substring(1) below from running on
        // empty strings.
        if (record != null && record.size() != 0) {
            for (String key : record.keySet()) {
                columns += "," + key;
                if (record.get(key) instanceof String) {
                    placeholders += ",?";
                    values.add(record.get(key).toString());
                }
            }
            // Example: {DATA: "x"} gives columns ",DATA" and placeholders ",?". Stripping the
            // leading comma produces INSERT INTO t (DATA) VALUES (?) with "x" bound.
            placeholders = placeholders.substring(1);
            columns = columns.substring(1);
            // Values are bound, so quotes in the text need no escaping. Table and column names are
            // concatenated in, so they must be plain identifiers.
            getWritableDatabase().execSQL("INSERT INTO " + tableName + " (" + columns + ") VALUES (" + placeholders + ")", values.toArray());
        }
    }

    public Cursor getHostPort() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + WSCONFIG_TABLE_NAME, null);
    }

    public void replaceNewHostPort(HashMap<String, Object> properties) {
        // Delete then insert leaves just the new row. A null or empty map removes the old row and
        // inserts nothing, leaving the table empty.
        getReadableDatabase().delete(WSCONFIG_TABLE_NAME, null, null);
        save(WSCONFIG_TABLE_NAME, properties);
    }

    public String getNotificationData() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + NOTIFICATION_TABLE_NAME, null);
        // Only the first row's DATA is read. An empty table returns an empty string rather than
        // null.
        String data = "";
        if (cursor != null)
            if (cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndex(NOTIFICATION_COLUMN_DATA));
            }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return data;
    }

    public void replaceNewNotificationData(String data) {
        getReadableDatabase().delete(NOTIFICATION_TABLE_NAME, null, null);
        HashMap<String, Object> record = new HashMap<>();
        record.put(NOTIFICATION_COLUMN_DATA, data);
        save(NOTIFICATION_TABLE_NAME, record);
    }

    public List<JSONObject> getFCMNotificationData() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + FCM_NOTIFICATION_TABLE_NAME, null);
        List<JSONObject> data = new ArrayList<>();
        if (cursor != null)
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // A row that fails to parse is logged and skipped, so the list can be
                        // shorter than the table. An empty table gives an empty list.
                        data.add(new JSONObject(cursor.getString(cursor.getColumnIndex(FCM_NOTIFICATION_COLUMN_DATA))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return data;
    }

    public void addNewFCMNotificationData(JSONObject obj) {
        HashMap<String, Object> record = new HashMap<>();
        // Appends without clearing, unlike the replace methods, so each call adds one more row.
        record.put(FCM_NOTIFICATION_COLUMN_DATA, obj.toString());
        save(FCM_NOTIFICATION_TABLE_NAME, record);
    }

    public void persistConfigData(Integer id, String data) {
        // Deleting any row with this id before inserting keeps one row per id. A null id throws on
        // toString before anything is deleted.
        getReadableDatabase().delete(CONFIG_TABLE_NAME, CONFIG_COLUMN_ID + "=?", new String[]{id.toString()});
        getWritableDatabase().execSQL("INSERT INTO " + CONFIG_TABLE_NAME + " (" + CONFIG_COLUMN_ID + "," + CONFIG_COLUMN_DATA + ") VALUES (" + id + ",?)", new Object[]{data});
    }

    public String getConfigData(Integer id) {
        // Example: id 1 builds WHERE ID=1. No matching row leaves data null, unlike
        // getNotificationData, which gives an empty string.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + CONFIG_TABLE_NAME + " WHERE " + CONFIG_COLUMN_ID + "=" + id, null);
        String data = null;
        if (cursor != null)
            if (cursor.moveToFirst()) {
                // Returns the first readable row; unreadable rows are skipped
                while (true) {
                    try {
                        data = cursor.getString(cursor.getColumnIndex(CONFIG_COLUMN_DATA));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the last row also fails, moveToNext returns false, and control falls
                        // through to close the cursor and return the still-null data.
                        if (cursor.moveToNext())
                            continue;
                    }
                    if (!cursor.isClosed())
                        cursor.close();
                    return data;
                }
            }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return data;
    }
}
