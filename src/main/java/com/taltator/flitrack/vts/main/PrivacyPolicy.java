/*
 * Shows the privacy policy page in a WebView under a toolbar with a back button. The page at
 * ReportConstants.privacyPolicyUrl loads only when isInternetAvailable reports a connection.
 * Otherwise showNoInternet is called and the WebView stays empty.
 */
package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.webkit.WebView;

import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.globalgps.vts.R;

public class PrivacyPolicy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        setupToolbar();
        setupBackButton();
        setToolbarTitle(getString(R.string.PRIVACY_POLICY));

        WebView webView =  findViewById(R.id.webview);
        if(isInternetAvailable()) {
            webView.loadUrl(ReportConstants.privacyPolicyUrl);
        }else{
            showNoInternet();
        }
    }

}
