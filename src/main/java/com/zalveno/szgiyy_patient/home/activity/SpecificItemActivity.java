/*
 * Shows the outpatient-items page, a static HTML file bundled in the app's assets, inside a
 * WebView. JavaScript is on, pinch zoom works without on-screen zoom buttons, and wide-viewport
 * overview scaling fits the page to the screen width.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

public class SpecificItemActivity extends BaseTitleActivity {

	@Override
	protected void initTitle(TextView title) {
	  title.setText("门诊项目");

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_specific_item;
	}

	@Override
	public void initView() {
		WebView webView = (WebView) findViewById(R.id.wv_specific_item);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);//支持JavaScript
		settings.setSupportZoom(true);//支持缩放
		settings.setBuiltInZoomControls(true);//显示缩放控制
		settings.setDisplayZoomControls(false);//不显示缩放按钮
		settings.setUseWideViewPort(true);//调整比例
		settings.setLoadWithOverviewMode(true);//页面自适应

		// 加载网页
		webView.loadUrl("file:///android_asset/specialItem.htm");
	}

	@Override
	public void initData() {

	}



}
