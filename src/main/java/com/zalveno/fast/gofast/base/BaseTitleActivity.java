package com.zalveno.fast.gofast.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalveno.fast.gofast.R;

/**
 * An activity under the app's title bar (back, title, right text, right image). onCreate lays out
 * the bar and getLayoutId()'s content, then calls initTitle, initView and initData in that order.
 */
public class BaseTitleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gofast_activity_title);
        findViewById(R.id.title_bar).setBackgroundResource(((BaseApplication) getApplication()).getPrimaryColorRes());
        if (getLayoutId() != 0) {
            getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.title_content), true);
        }
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        initTitle((TextView) findViewById(R.id.title_text));
        initView();
        initData();
    }

    public int getLayoutId() {
        return 0;
    }

    protected void initTitle(TextView title) {
    }

    public void initView() {
    }

    public void initData() {
    }

    /** The title bar's back button: returnToMain() when this is the task's only activity, else finish(). */
    protected void onBackClick() {
        if (isTaskRoot()) {
            returnToMain();
        } else {
            finish();
        }
    }

    protected void returnToMain() {
        finish();
    }

    public View getBackView() {
        return findViewById(R.id.back);
    }

    public TextView getRightText() {
        return (TextView) findViewById(R.id.title_righttext);
    }

    /** Shows or hides the back button, the right text and the right image (the right ones start hidden). */
    public void showTitleViews(boolean back, boolean rightText, boolean rightImage) {
        getBackView().setVisibility(back ? View.VISIBLE : View.GONE);
        getRightText().setVisibility(rightText ? View.VISIBLE : View.GONE);
        findViewById(R.id.title_rightimage).setVisibility(rightImage ? View.VISIBLE : View.GONE);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Call before finishing: hides the soft keyboard. */
    public void releaseResources() {
        hideKeyboard();
    }
}
