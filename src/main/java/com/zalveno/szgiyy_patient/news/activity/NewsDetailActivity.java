/*
 * Shows one news article. initView takes the News passed by the list screen and finds the views;
 * initData then requests the full article by that news_id and, on success, showNews fills the
 * title, time and author and renders the body in a WebView. initView must run before initData
 * because the request needs news.
 */
package com.zalveno.szgiyy_patient.news.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.news.model.News;
import com.zalveno.szgiyy_patient.news.model.NewsImage;

import java.util.List;

public class NewsDetailActivity extends BaseTitleActivity {

    private News news;
    private TextView titleView;
    private TextView timeView;
    private TextView authorView;
    private WebView webView;

    private void showNews(News news){
        titleView.setText(news.getTitle());
        timeView.setText(news.getTime());
        authorView.setText(news.getAuthor());
        // Each image entry pairs a placeholder string (ref) with an image URL (src); every
        // occurrence of ref in the body is replaced by an img tag scaled to 95% width, so a body
        // holding the same ref twice gets two identical tags.
        String html = news.getContent();
        // 将正文中的图片占位符替换为 img 标签
        if (news.getImg() != null ){
            List<NewsImage> img = news.getImg();
            for (int i=0;i<img.size();i++){
                String image = "<img src=\""+ img.get(i).getSrc()+" \"  style=\"width:95%;\"/>";
                html = html.replace(img.get(i).getRef(), image);
            }
        }
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText(R.string.news_detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initView() {
        // Set by NewsActivity.onItemClick; news must be non-null here since initData reads its
        // news_id.
        news = getIntent().getParcelableExtra("key_1");
        titleView = (TextView)findViewById(R.id.title);
        timeView = (TextView)findViewById(R.id.time);
        authorView = (TextView)findViewById(R.id.author);
        webView = (WebView)findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.example:18088/v2/news/article.jsp");
        request.prepare();
        request.addParam("news_id",news.getNews_id());
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                News data = apiResponse.getData("news", News.class);
                showNews(data);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {

            }
        });
    }


}
