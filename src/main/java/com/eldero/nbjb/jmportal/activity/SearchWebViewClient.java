/*
 * Keeps link navigation inside the search WebView. When a page finishes loading, it re-enables the
 * search button and hides the progress layout and the empty-state image and text.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {
    final MainSearch search;

    SearchWebViewClient(MainSearch search) {
        this.search = search;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView and stops the
        // system from handing it to another app.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.search.searchButton.setClickable(true);
        this.search.progressLayout.setVisibility(View.INVISIBLE);
        this.search.backImage.setVisibility(View.INVISIBLE);
        this.search.backText.setVisibility(View.INVISIBLE);
        super.onPageFinished(view, url);
    }
}
