/*
 * Shows one past assessment in a WebView, with the record id taken from the "id" intent extra and
 * added to the end of a fixed query URL. initView configures the WebView and attaches two clients:
 * one drives the progress bar, and the other keeps link clicks inside the same view. initData then
 * starts the page load.
 */
package com.zalveno.szgiyy_patient.exam.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

public class ExamHistoryDetails extends BaseTitleActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void initTitle(TextView titleTV) {
        titleTV.setText("评估内容");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_history_details;
    }

    @Override
    public void initView() {
        progressBar= (ProgressBar) findViewById(R.id.web_process);
        webView= (WebView) findViewById(R.id.webView);
        // JavaScript is turned on for the loaded page, and text with no declared encoding is read
        // as UTF-8.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoadInWebViewClient());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void initData() {
        // If the extra is missing, string concatenation appends the text "null" to the URL.
        String eid=getIntent().getStringExtra("id");
        String baseUrl="http://web.example/module/exam/history.jsp?hospital=1059&app_type=patient&dept_id=1059&id=";
        String url=baseUrl+eid;
        webView.loadUrl(url);

    }
    /**
     * Hides the bar at 100% and shows it again for any later load below 100, so following a link
     * brings the bar back.
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(
                WebView view, int progress) {
            //设置进度条
            if(progress==100){
                progressBar.setVisibility(View.GONE);
            }else{
                if(progressBar.getVisibility()== View.GONE){
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }

            super.onProgressChanged(view, progress);
        }
    }
    /**
     * Loads each clicked URL in this same WebView and returns true, so navigation never passes to
     * an outside browser.
     */
    private class LoadInWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
