/*
 * WebViewClient for SupportContactActivity that keeps every link in the same WebView. It hides the
 * loading indicator only when a page finishes without a redirect in between, using the activity's
 * shared loadFailed and pendingReload flags.
 */
package com.taltator.flitrack.vts.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SupportWebViewClient extends WebViewClient {
    final SupportContactActivity activity;

    SupportWebViewClient(SupportContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        if (!activity.loadFailed) {
            activity.pendingReload = true;
        }
        // hide the progress only when the finished page was not a redirect
        if (activity.pendingReload && !activity.loadFailed) {
            activity.setLoading(false);
        }else{
            activity.loadFailed = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.pendingReload = false;
    }

    /**
     * A URL override before the current page has finished marks the load as a redirect. For
     * example, the sequence start, override, finish leaves loading shown and resets loadFailed,
     * and the next finish hides the indicator.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        if (!activity.pendingReload) {
            activity.loadFailed = true;
        }
        activity.pendingReload = false;
        view.loadUrl(url);
        return true;
    }
}
