package com.taltator.flitrack.vts.main;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets the support page pick a file: the chooser is opened with the activity's request code and
 * the picked file comes back through SupportContactActivity.onActivityResult, which answers the
 * stored callback.
 */
class SupportWebChromeClient extends WebChromeClient {
    final SupportContactActivity activity;

    SupportWebChromeClient(SupportContactActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still waiting is answered with nothing before the new one takes its place.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;
        try {
            Intent intent = fileChooserParams.createIntent();
            activity.startActivityForResult(intent, activity.fileChooserRequestCode);
        } catch (ActivityNotFoundException e) {
            activity.filePathCallback = null;
            return false;
        }
        return true;
    }
}
