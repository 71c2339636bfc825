/*
 * Shows one message passed in the intent. initView finds the three text views, and initData fills
 * them from the key_1, key_2 and key_3 extras, so it relies on initView having run first.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

public class MyMessageDetailActivity extends BaseTitleActivity {
    private TextView titleView;
    private TextView sendTimeView;
    private TextView contentView;

    @Override
    protected void initTitle(TextView textView) {
        textView.setText(R.string.mymessage_detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    public void initView() {
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
        this.sendTimeView = (TextView)this.findViewById(R.id.tv_send_time);
        this.contentView = (TextView)this.findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        // key_1 is the title, key_2 the send time and key_3 the content, as set by
        // MyMessageActivity.
        this.titleView.setText(this.getIntent().getStringExtra("key_1"));
        this.sendTimeView.setText(this.getIntent().getStringExtra("key_2"));
        this.contentView.setText(this.getIntent().getStringExtra("key_3"));
    }
}
