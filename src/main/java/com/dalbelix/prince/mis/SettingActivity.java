/*
 * Edits the web service host and port. Both fields start from the values in
 * PrinceConstants.Webservice. save stores the edited pair through PreferencesUtils, calls
 * DataCenter.loadConfig, confirms with a toast and closes the screen.
 */
package com.dalbelix.prince.mis;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.Utils.FormatHelper;
import com.dalbelix.prince.mis.Utils.PreferencesUtils;
import com.dalbelix.prince.mis.constants.PrinceConstants;
import com.dalbelix.prince.mis.data.DataCenter;

import java.util.Locale;

public class SettingActivity extends AppCompatActivity {

    EditText txtHost, txtPort;

    TextView txtDes;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_setting);

        txtHost = findViewById(R.id.txtHost);
        txtPort = findViewById(R.id.txtPort);

        // Both fields open with the host and port currently held in PrinceConstants.Webservice.
        txtHost.setText(PrinceConstants.Webservice.host);
        txtPort.setText(PrinceConstants.Webservice.port);

        txtDes = findViewById(R.id.txtDes);

        if (txtDes.getText().toString().trim().equals("")) {
            txtDes.setVisibility(View.GONE);
        } else {
            txtDes.setVisibility(View.VISIBLE);
        }
    }

    public void save(View view) {

        // Each value is taken as typed, then passed through FormatHelper.toEnglishNumberV2 before
        // it is stored.
        String host = txtHost.getText().toString();
        String port = txtPort.getText().toString();

        PreferencesUtils.saveHostPort(FormatHelper.toEnglishNumberV2(host), FormatHelper.toEnglishNumberV2(port));
        // DataCenter.loadConfig is called only after saveHostPort has stored the new pair.
        DataCenter.loadConfig();

        Toast.makeText(this, "تنظیمات ثبت شد", Toast.LENGTH_SHORT).show();

        // The screen closes after the toast, returning to the screen that opened it.
        finish();
    }
}
