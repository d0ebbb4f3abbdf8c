/*
 * Lists every notification from DataCenter.getAllNotification in a ListView and shows the total
 * count converted to Persian digits. Tapping an item opens WebActivity when its extra details
 * contain a "url" key.
 */
package com.dalbelix.prince.mis;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.adapter.NotificationsAdapter;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.NotificationModel;

import java.util.Locale;

import leo.utils.StringUtils;

public class NotificationBoxActivity extends AppCompatActivity {

    TextView txtPageComment;
    ListView lstNotifications;
    NotificationsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = getResources().getConfiguration();
        // Forces a left-to-right layout direction before inflation, as the dashboard does, so
        // views are not mirrored on right-to-left locales.
        configuration.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_notification_box);

        txtPageComment = findViewById(R.id.txtPageComment);
        lstNotifications = findViewById(R.id.lstNotifications);
        adapter = new NotificationsAdapter(DataCenter.getAllNotification(), this);
        lstNotifications.setAdapter(adapter);
        // The count comes from the adapter after it is built, so it matches the rows actually
        // listed, including zero.
        txtPageComment.setText(StringUtils.convertNumberToPersian("تعداد کل موارد یافت شده: " + adapter.getCount()));

        lstNotifications.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NotificationModel notification = (NotificationModel) adapter.getItem(i);
                // Items without a "url" key do nothing on tap; a getString failure is caught and
                // only printed.
                if(notification.getExtraDetails().has("url")) {
                    try {
                        Intent intent = new Intent(NotificationBoxActivity.this, WebActivity.class);
                        intent.putExtra("URL", notification.getExtraDetails().getString("url"));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
