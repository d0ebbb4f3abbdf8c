/*
 * Loads the URL extra into a WebView with JavaScript on and checks each page start. Once a
 * navigation begins with the REDIRECT_URL prefix, the activity sets result 1 and finishes, which
 * tells the caller the flow reached that address. With no REDIRECT_URL it only shows pages.
 */
package com.dalbelix.prince.mis;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the URL extra. Reaching REDIRECT_URL, when given, finishes with result 1; back leaves
 * RESULT_CANCELED.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        final String redirectUrl = getIntent().getStringExtra("REDIRECT_URL");
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Prefix match, so the redirect address followed by a query such as ?id=5 still
                // counts.
                if (redirectUrl != null && url.startsWith(redirectUrl)) {
                    setResult(1);
                    finish();
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
