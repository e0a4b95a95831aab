package com.bb.lucky.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows an activity link in a WebView; the link's task id travels in the extra "taskId". */
public class ActWebActivity extends Activity {

    public static Intent createIntent(Context context, String url, String taskId) {
        return new Intent(context, ActWebActivity.class).putExtra("url", url).putExtra("taskId", taskId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
