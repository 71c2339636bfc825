/*
 * Screen that renders an HTML string in a WebView; webView is only assigned in initView, so
 * loadHtml must not be called before it.
 */
package com.zalveno.szgiyy_patient.common.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

public class WebViewActivity extends BaseTitleActivity {
    private WebView webView;

    @Override
    protected void initTitle(TextView tv_title) {

    }

    public void loadHtml(String html) {
        // With null base and history URLs the string loads as UTF-8 HTML that has no base URL for
        // relative links.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void initData() {

    }
}
