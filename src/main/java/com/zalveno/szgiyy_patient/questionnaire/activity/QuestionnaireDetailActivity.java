/*
 * Shows one questionnaire page in a WebView. The page is either the answer form or a read-only
 * view, chosen by the "isconfirmed" extra. A JavaScript bridge named "question" lets the page
 * report that it was submitted. That call goes through a Handler, which marks the activity
 * submitted, sets result code 10, shows the page's text in a toast and finishes. An unanswered
 * questionnaire that has not been submitted asks for confirmation before closing.
 */
package com.zalveno.szgiyy_patient.questionnaire.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

public class QuestionnaireDetailActivity extends BaseTitleActivity {
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Set only by resultHandler, so that finish() closes without the confirmation dialog once the
     * page has reported a submission.
     */
    boolean submitted = false;

    /**
     * JavascriptInterface methods are called on a WebView background thread. This Handler is
     * created with the activity, so the toast, setResult and finish run on the main thread.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            submitted = true;
            // QuestionnaireActivity reloads its list when it receives result code 10.
            setResult(10);
            Toast.makeText(QuestionnaireDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            finish();
            super.handleMessage(msg);
        }
    };
    /**
     * The raw "isconfirmed" extra, read in initData. finish() compares it to "0" to decide whether
     * to ask before leaving.
     */
    private String confirmState;

    @Override
    protected void initTitle(TextView title) {
        title.setText("问卷详情");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire_details;
    }

    @Override
    public void finish() {
        if (submitted) {
            super.finish();
        } else if("0".equals(confirmState)){
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

            builder.setTitle(R.string.dialog_prompt).setMessage(R.string.dialog_questionnar_message).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This calls the superclass finish directly, because calling this.finish()
                    // would reach the same branch and show the dialog again.
                    QuestionnaireDetailActivity.super.finish();
                }
            }).setNegativeButton(R.string.cancel, null).show();
        }else {
            super.finish();
        }
    }

    @Override
    public void initView() {
        // A horizontal progress bar 9 pixels tall is added as a child view of the WebView, so it
        // sits over the page content.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9));
        webView = (WebView) findViewById(R.id.webView);
        webView.addView(progressBar);
        // JavaScript must be on for the page to call the "question" bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new UrlWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // The page calls question.onClick(text) when it is done; that text becomes the toast
        // message.
        webView.addJavascriptInterface(new JsBridge(), "question");
    }

    @Override
    public void initData() {
        confirmState = getIntent().getStringExtra("isconfirmed");
        String url;
        String category = getIntent().getStringExtra("key_1");
        String id = getIntent().getStringExtra("key_2");
        String s_id = getIntent().getStringExtra("s_id");
        // Every page URL carries the same hospital, app type and current user token parameters.
        String commonParams = "&hospital=1059&app_type=patient&token=" + (UserManager.getInstance().getToken(this));
        // "0" loads the answer form, which also needs survey_id. Any other value, including null,
        // loads the read-only page with category and id only.
        if (!TextUtils.isEmpty(confirmState) && "0".equals(confirmState)) {
            url = "http://web.service.example/module/survey/pages/survey/questionnaire.jsp?category=" + category + "&id=" + id + "&survey_id=" + s_id + commonParams;
        } else {
            url = "http://web.service.example/module/survey/pages/survey/show_question.jsp?category=" + category + "&id=" + id + commonParams;
        }

        webView.loadUrl(url);
    }

    private final class JsBridge {

        @JavascriptInterface
        public void onClick(String str) {
            Message msg = Message.obtain();
            msg.obj = str;
            resultHandler.sendMessage(msg);

        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // When loading reaches 100 the bar is hidden. A later load below 100 shows it again,
            // because the visibility is checked before each progress update.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in this view keeps link navigation inside the
            // WebView instead of passing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
