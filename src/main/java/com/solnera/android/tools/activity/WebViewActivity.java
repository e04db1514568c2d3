/*
 * Displays one web page in a WebView under an app toolbar, with both settings read from the
 * starting intent's extras.
 */
package com.solnera.android.tools.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.solnera.android.tools.R;

/**
 * Shows the page given in the "url" extra; "hideToolBar" true hides the toolbar above it.
 */
public class WebViewActivity extends BaseActivity {
    private Toolbar mToolbar;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mToolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar before it may be hidden, and hiding it with GONE also
        // frees its space for the page.
        setSupportActionBar(mToolbar);
        if (getIntent().getBooleanExtra("hideToolBar", false)) {
            mToolbar.setVisibility(View.GONE);
        }
        mWebView = findViewById(R.id.webview);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
