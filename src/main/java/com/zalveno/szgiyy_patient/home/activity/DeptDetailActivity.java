/*
 * Loads one department's detail by id, puts its title in the title bar and renders its HTML body
 * in the inherited web view after shrinking fixed image widths. initTitle only keeps a reference
 * to the title view so the response callback can fill it in later.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.szgiyy_patient.common.activity.WebViewActivity;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.home.model.DeptDetail;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeptDetailActivity extends WebViewActivity {

    private TextView titleView;

    @Override
    protected void initTitle(TextView mTitle) {
        // The view is kept rather than filled here because the title text only arrives with the
        // server response.
        titleView = mTitle;
    }

    @Override
    public void initData() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/dept/show.jsp");
        request.prepare();
        // The id comes from the launching intent's "key_1" extra; it falls back to 0 when absent
        // and is still sent.
        int id = getIntent().getIntExtra("key_1", 0);
        request.addParam("id", id);
        HttpClient.send(this, request, new RequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                DeptDetail dept = apiResponse.getData("dept", DeptDetail.class);
                titleView.setText(dept.title);
                // Each match is one whole img tag. Inside it, "350px" becomes "200px" and "450px"
                // becomes "300px", so width=350px turns into width=200px. Text outside img tags is
                // copied unchanged. quoteReplacement keeps any $ or \ in the tag literal, and
                // appendTail adds whatever follows the last tag.
                Matcher m = Pattern.compile("<img[^>]*?src=(.*?)[^>]*?>").matcher(dept.body);
                StringBuffer mImgFormat = new StringBuffer();
                while (m.find()) {
                    String filter = m.group().replace("350px","200px");
                    filter = filter.replace("450px", "300px");
                    m.appendReplacement(mImgFormat, Matcher.quoteReplacement(filter));
                }
                m.appendTail(mImgFormat);
                loadHtml(mImgFormat.toString());
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {

            }

        });
    }



}
