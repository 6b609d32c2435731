/*
 * Shows the support contact page in a WebView with swipe-to-reload, the toolbar's back arrow and a
 * close menu item. onCreate configures cookies and web settings, then loadSupportPage attaches the
 * support clients and loads the page. File picks for the page come back through onActivityResult,
 * which answers the pending callback for the platform version and then clears it. Back steps
 * through the page's history before leaving the screen.
 */
package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

public class SupportContactActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    WebView wvSupportContact;
    SwipeRefreshLayout swipeSupportContact;
    Toolbar toolbar;
    /**
     * Pending file-chooser answers: the array form on API 21 and up, the single-Uri form on API 19
     * and below; each is answered once and then set to null.
     */
    ValueCallback<Uri[]> filePathCallback;
    boolean pendingReload = true;
    boolean loadFailed = false;
    /**
     * Request code that a chooser result must carry to be routed to a pending callback.
     */
    int fileChooserRequestCode = 2;
    private ValueCallback<Uri> filePathCallbackLegacy;

    private void loadSupportPage() {
        // Called on create and on each refresh, so the clients are attached again each time before
        // the page loads.
        wvSupportContact.setWebChromeClient(new SupportWebChromeClient(this));
        wvSupportContact.setWebViewClient(new SupportWebViewClient(this));
        wvSupportContact.loadUrl("https://support.example");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_contact);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.contact_support);
        }

        toolbar.setNavigationOnClickListener(new SupportContactBackListener(this));
        // Loading shows at once, before the page is configured and requested.
        setLoading(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 third-party cookies are allowed per WebView; older versions only have
            // the global cookie switch.
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvSupportContact, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        // This client is replaced by the support client when loadSupportPage runs below.
        wvSupportContact.setWebChromeClient(new WebChromeClient());

        WebSettings mWebSettings = wvSupportContact.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);

        mWebSettings.setSupportZoom(false);

        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setAllowContentAccess(true);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebSettings.setDefaultTextEncodingName("utf-8");

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        // Caching is off, so every load and refresh fetches the page again.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        loadSupportPage();

        swipeSupportContact.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadSupportPage();
        // The refresh indicator is cleared right after the load starts, not when the page
        // finishes.
        swipeSupportContact.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= 21) {

            Uri[] results = null;

            // A result with another request code, or one arriving with no pending callback, is
            // left to the base class.
            if (requestCode != fileChooserRequestCode || null == filePathCallback) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // A cancelled or empty pick still calls back with null, which closes the page's
            // chooser; the callback is then cleared so it is not answered twice.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else if (Build.VERSION.SDK_INT <= 19) {
            if (requestCode == fileChooserRequestCode) {
                if (null == filePathCallbackLegacy) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                Uri result = null;
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            result = data.getData();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "activity :" + e, Toast.LENGTH_LONG).show();
                }
                filePathCallbackLegacy.onReceiveValue(result);
                filePathCallbackLegacy = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first and leaves the screen only when there is none.
        if (wvSupportContact.canGoBack()) {
            wvSupportContact.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_close) {
            // Close skips the page history and leaves at once; every menu item is reported as
            // handled.
            super.onBackPressed();
        }

        return true;
    }
}
