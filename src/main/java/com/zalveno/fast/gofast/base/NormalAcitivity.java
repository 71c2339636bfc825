package com.zalveno.fast.gofast.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * BaseTitleActivity without the title bar: getLayoutId()'s content, then initView and initData.
 */
public abstract class NormalAcitivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();
}
