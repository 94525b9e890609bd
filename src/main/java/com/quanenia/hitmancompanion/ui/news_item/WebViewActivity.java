/*
 * Opens a web page in a full-screen WebView: start() packs the URL into an intent extra, and
 * onCreate reads it back under the same key and loads it.
 */
package com.quanenia.hitmancompanion.ui.news_item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.quanenia.hitmancompanion.ui.BaseActivity;

/**
 * Shows the page at the URL given in the "url" extra.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Shared by start() and onCreate, so the writer and the reader of the extra use one key.
     */
    private static final String EXTRA_URL = "url";

    public static void start(@NonNull Context context, @NonNull String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
