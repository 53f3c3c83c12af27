/*
 * Screen with a back button and title that loads the privacy page into a WebView. The URL is taken
 * from the app's string resources.
 */
package com.syrovia.weida_label.main;

import android.os.Bundle;
import android.webkit.WebView;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.view.AppResources;
import com.syrovia.view.DzActivity;
import com.syrovia.view.StringResources;

public class PrivacyActivity extends DzActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_privacy);
        setBackText(StringIds.str_back, false);
        setTitle(StringIds.dzview_privacy_title);
        loadPage();
    }

    private void loadPage() {
        // The WebView is looked up each time the page loads, and the URL comes from the
        // privacy_url string resource.
        webView = findViewById(ViewIds.webView);
        webView.loadUrl(AppResources.getString(StringResources.privacy_url));
    }
}
