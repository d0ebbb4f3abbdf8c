/*
 * Stores each incoming Firebase push for later display. onMessageReceived turns the push into a
 * NotificationModel and appends that model's JSON to an array, which is kept as one string in a
 * private SharedPreferences file. onNewToken passes a fresh registration token to
 * DataCenter.persistConfig. fetchData and storeData read and write that file through G.gContext,
 * so they work only once the application object has been created.
 */
package com.dalbelix.prince.mis.firebase;

import android.content.Context;

import com.dalbelix.prince.mis.constants.PrinceConstants;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.NotificationModel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import leo.utils.G;

/**
 * Queues each received message as JSON under "notification"; LoginActivity shows and empties the
 * queue on its next resume.
 */
public class PrinceFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Without a notification part, the title and content come from the data keys.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        String content = notification != null ? notification.getBody() : remoteMessage.getData().get("content");
        // The id is the hash of the message id, and the whole data map becomes the extra details,
        // so keys such as url or type stay readable from the stored entry.
        NotificationModel model = new NotificationModel(remoteMessage.getMessageId().hashCode(), title, content,
                new JSONObject(remoteMessage.getData()));
        try {
            String json = fetchData(PrinceConstants.FCMConfig.NOTIFICATION_KEY);
            // fetchData gives an empty string when nothing is queued yet. Stored text that is not
            // a JSON array throws, and this message is then not stored.
            JSONArray notifications = json.equals("") ? new JSONArray() : new JSONArray(json);
            notifications.put(model.toJSONObject());
            storeData(PrinceConstants.FCMConfig.NOTIFICATION_KEY, notifications.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        DataCenter.persistConfig(PrinceConstants.ConfigId.GOOGLE_REGISTRATION_CODE, token);
    }

    public static String fetchData(String key) {
        return G.gContext.getSharedPreferences(PrinceConstants.FCMConfig.SHARED_PREF, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void storeData(String key, String value) {
        G.gContext.getSharedPreferences(PrinceConstants.FCMConfig.SHARED_PREF, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
