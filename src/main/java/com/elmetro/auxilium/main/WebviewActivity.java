/*
 * Hosts the pro-version checkout page in a WebView. WebClient passes each requested URL to
 * handleRedirectUrl. It shows ViewSwitcher child 0 while a link is followed and child 1 when a
 * page finishes loading. When a URL contains either of two configured marker strings, the
 * toolbar's up button is enabled, and pressing it closes the activity.
 */
package com.elmetro.auxilium.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class WebviewActivity extends AppCompatActivity{

    public final class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load every URL itself, marked ones included; the
            // check only changes the toolbar.
            WebviewActivity.this.handleRedirectUrl(request != null ? request.getUrl() : null);
            ViewSwitcher switcher = (ViewSwitcher)WebviewActivity.this.findCachedView(ViewIds.viewSwitcher);
            // Child 0 shows while the next page loads; onPageFinished switches back to child 1.
            switcher.setDisplayedChild(0);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ViewSwitcher switcher = (ViewSwitcher)WebviewActivity.this.findCachedView(ViewIds.viewSwitcher);
            switcher.setDisplayedChild(1);
        }

    }

    private HashMap viewCache;

    private final void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(this.getString(R.string.pro_version_purchase_toolbar_title));
        }

    }

    /**
     * JavaScript is on for the checkout page, drawn in a hardware layer.
     */
    private final void setupWebView() {
        WebView webView = (WebView)this.findCachedView(ViewIds.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebviewActivity.WebClient());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.loadUrl(this.getString(R.string.pro_version_purchase_checkout));
    }

    /**
     * Matching is a case-sensitive substring test against either marker string. A null URL, or one
     * containing neither marker, leaves the toolbar unchanged. Once enabled, the up button stays
     * on for later pages.
     */
    public final void handleRedirectUrl(Uri url) {
        if (url != null) {
            String urlString = url.toString();
            if (urlString != null) {
                String expected = this.getString(R.string.pro_version_purchase_con);
                if (!StringsKt.contains((CharSequence)urlString, (CharSequence)expected, false)) {
                    expected = this.getString(R.string.pro_version_purchase_fai);
                    if (!StringsKt.contains((CharSequence)urlString, (CharSequence)expected, false)) {
                        return;
                    }
                }

                // The action bar is fetched for each call and may be null, in which case that step
                // is skipped.
                ActionBar actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }

                actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeButtonEnabled(true);
                }
            }
        }

    }

    /**
     * Same lazy id cache as the onboarding screen. A null lookup is stored but retried, since a
     * null get result triggers findViewById again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_webview_layout);
        this.setupToolbar();
        this.setupWebView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity but still falls through to the superclass, and the superclass's
        // return value is passed back.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
