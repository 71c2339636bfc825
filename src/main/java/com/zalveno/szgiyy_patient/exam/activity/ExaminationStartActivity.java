/*
 * Loads an online exam page into a WebView and blocks leaving it until the page reports that the
 * paper was submitted. initData builds the page URL from the intent extras "id" and "dept_id" and
 * the current user's uid and name, so initView must have created mywebView before it runs. The
 * page calls the JsBridge exposed as "messageApp", which posts a Message to messageHandler, and
 * that sets isEnd. Until then, Back opens a confirmation dialog. Afterwards Back falls through to
 * the normal key handling.
 */
package com.zalveno.szgiyy_patient.exam.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

/**
 * 描述：考试开始
 */
public class ExaminationStartActivity extends BaseTitleActivity {

    private WebView mywebView;
    private ProgressBar pb;
    private String uid;
    private String name;

    //标记考卷是否已提交
    private boolean isEnd = false;

    @Override
    protected void initTitle(TextView v) {
        v.setText(getString(R.string.examinationstart_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_examination_start;
    }

    @Override
    public void initView() {
        pb = (ProgressBar) findViewById(R.id.web_process);
        mywebView = (WebView) findViewById(R.id.webView);
        // JavaScript has to be on for the exam page to run and for the messageApp bridge added
        // below to be callable at all.
        mywebView.getSettings().setJavaScriptEnabled(true);
        mywebView.setWebViewClient(new ExamWebViewClient());
        mywebView.getSettings().setDefaultTextEncodingName("utf-8");
        mywebView.setWebChromeClient(new ExamWebChromeClient());//加进度条
        // The page's call to messageApp.onClick(...) is the only path that sets isEnd.
        mywebView.addJavascriptInterface(new JsBridge(), "messageApp");
    }

    @Override
    public void initData() {
        // The extras go into the query string as they are. Only the user name goes through
        // Uri.encode, which keeps names with spaces or non-ASCII characters valid in the URL.
        String id = getIntent().getStringExtra("id");
        String dept_id = getIntent().getStringExtra("dept_id");
        // A logged-in user is required here: if getCurrentUser returns null, the getUid call below
        // throws a NullPointerException.
        User user = UserManager.getInstance().getCurrentUser(this);
        uid = user.getUid();
        name = user.getName();
        Log.e("***", uid + ":" + name + ":" + dept_id);
        String url = "http://exam-portal.example/module/exam/exam.jsp?hospital=1059&app_type=patient&dept_id=" + dept_id + "&id=" + id + "&work_id=" + uid + "&name=" + Uri.encode(name) + "&category=5";
        mywebView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only checks isEnd. The WebView's own page history is never walked back, so a press
        // leaves the exam rather than the current page.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isEnd) {
            //点击返回按钮，考试没结束（即用户没有提交考卷）时的处理逻辑
            showExitDialog();
            // Returning true consumes the key, so the activity stays open unless the dialog's
            // confirm button calls finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 退出对话框
     */
    public void showExitDialog() {
        // isEnd being true means the page has already reported submission, so the activity closes
        // without asking.
        if (isEnd) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示")
                    .setMessage("您还没有提交考试，确认退出吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm closes the activity without submitting the paper.
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel only dismisses the dialog; the loaded exam page and its answers
                        // stay as they were.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            Dialog exitDialog = builder.create();
            exitDialog.show();
        }
    }


    private class ExamWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //表示在当前的webview中加载网页
            view.loadUrl(url);
            // Returning true tells the WebView the app handled the navigation. Together with the
            // loadUrl above, this keeps every link inside this WebView instead of handing it to
            // another app.
            return true;
        }

    }

    public class ExamWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again, so a later navigation brings
            // the bar back.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                if (pb.getVisibility() == View.GONE) {
                    pb.setVisibility(View.VISIBLE);
                }
                pb.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);

        }

    }

    /**
     * A Handler built without an explicit Looper binds to the thread that creates the activity.
     * The isEnd write therefore happens there, not on the JavaScript bridge thread that sent the
     * message.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 页面回调表示考卷已提交
            isEnd = true;
            super.handleMessage(msg);
        }
    };

    /**
     * 描述：js与java通信类
     */
    private class JsBridge {
        JsBridge() {

        }

        @JavascriptInterface
        public void onClick(String str) {
            // JavascriptInterface methods are called on a WebView background thread, so the call
            // is forwarded through the handler. The string in m.obj is never read: any call marks
            // the exam as submitted.
            Message m = Message.obtain();
            m.obj = str;
            messageHandler.sendMessage(m);
        }
    }
}
