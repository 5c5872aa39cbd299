package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Stand-in for the engine SDK's web view, which hosts the JS pages. Here it only ties the modules
 * to the host Activity that created it.
 */
public class UZWebView extends WebView {

    public UZWebView(Activity activity) {
        super(activity);
    }
}
