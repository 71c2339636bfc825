/*
 * Lists questions that match the query passed in as "key_1", with pull-to-refresh for the first
 * page and load-more for further pages. loadResults builds its parameters on a
 * TokenRefreshRequest, encrypts their JSON with SecureCrypto, posts it through xUtils, decrypts
 * the reply and hands the "quests" list to the adapter with the refresh flag. Tapping a row
 * records its position and opens QuesDetActivity with request 10. A result 11 then writes the like
 * state, loved id and count back into that row.
 */
package com.zalveno.szgiyy_patient.question.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.NetworkUtils;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.SecureCrypto;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.news.view.MySwipeRefreshLayout;
import com.zalveno.szgiyy_patient.question.adapter.QuestionAdapter;
import com.zalveno.szgiyy_patient.question.data.QuestionResult;
import com.zalveno.szgiyy_patient.question.model.Question;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能实现：
 * 1.展示
 * 2.下拉
 * 3.上拉
 * 4.点击
 */
public class SearchResultActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, MySwipeRefreshLayout.OnLoadListener {

    private ListView resultList;
    private QuestionAdapter adapter;

    //    网络有关
    private MySwipeRefreshLayout refreshLayout;
    private LinearLayout errorView;
    //    分页判断
    private boolean noMoreData = false;
    //    刷新cell
    private int position;

    /**
     * The list handed to QuestionAdapter. This class reads it for emptiness, for the last id when
     * paging, and for per-row updates.
     */
    private List<Question> questions = new ArrayList<>();

    @Override
    protected void initTitle(TextView textView) {
        textView.setText("全部");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        resultList = (ListView) findViewById(R.id.lv_all_result);
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_result);
        errorView = (LinearLayout) findViewById(R.id.load_error_view);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        resultList.setOnItemClickListener(this);
        adapter = new QuestionAdapter(this, questions);

        resultList.setAdapter(adapter);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadResults(true);
            }
        });
    }

    @Override
    public void initData() {
        loadResults(true);
    }

    private void loadResults(boolean needRefresh) {
        // On a refresh with no network, the spinner stops and the error view replaces an empty
        // list; if rows are already shown, a toast appears instead.
        if (needRefresh) {
            if (!NetworkUtils.isConnected(this)) {
                refreshLayout.setRefreshing(false);
                if (questions.size() == 0) {
                    errorView.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(this, "当前无网络！");
                }
                return;
            }

            refreshLayout.setRefreshing(true);
            errorView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }

        TokenRefreshRequest request = new TokenRefreshRequest("http://api.qa-service.example:18088/v2/quest/quests");
        request.setShowLoading(false);
        if (UserManager.getInstance().isLoggedIn(this))
            request.addParam("uid", UserManager.getInstance().getUserId(this));
        // 加载更多时从最后一条之后开始
        if (!needRefresh) request.addParam("max_id", questions.get(questions.size() - 1).getId());
        request.addParam("content", getIntent().getStringExtra("key_1"));
        request.addParam("hospital", "1059");
        request.addParam("app_type", "patient");
        Log.e("aaaaa", JsonUtils.toJson(request.getParams()));

        RequestParams params = new RequestParams(request.getRequestUrl());
        // Connection timeout of 10 000 ms.
        params.setConnectTimeout(10 * 1000);
        // The whole parameter map is encrypted and sent as a single body field named "json".
        params.addBodyParameter("json", SecureCrypto.getInstance().encrypt(JsonUtils.toJson(request.getParams())));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The reply is decrypted before it is parsed. A result whose isSuccess is false
                // changes nothing.
                QuestionResult result = new QuestionResult(SecureCrypto.getInstance().decrypt(response));
                Log.e("***", result.getBody());
                if (result.isSuccess()) {
                    List<Question> newQuestions = result.getData("quests", new TypeToken<List<Question>>() {
                    });
                    // An empty page marks the end and sets the empty view, which the ListView
                    // shows only while its adapter has no rows.
                    if (newQuestions.size() == 0) {
                        noMoreData = true;
//                        没数据
                        resultList.setEmptyView(findViewById(R.id.empty));
                    } else {
                        // Passes needRefresh so the adapter can tell a first page from a further
                        // one.
                        adapter.updateItems(newQuestions, needRefresh);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error view replaces the list only when nothing is shown; otherwise a toast
                // appears and the rows stay.
                if (questions.size() == 0) {
                    errorView.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(SearchResultActivity.this, "请求失败");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }


            @Override
            public void onFinished() {
                // Runs after both success and error, so both progress indicators always stop.
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        Log.e("SearchResultTab", req + "  " + res + "  " + position);
        // Reads the extras that QuesDetActivity.finishWithResult sets: "key_1" liked, "key_2"
        // loved id, "key_3" love count. For example, liked true stores 1 in both the adapter's
        // loved state and the question.
        if (req == 10 && res == 11) {
            long loveId = data.getLongExtra("key_2", 0);
            boolean isLoved = data.getBooleanExtra("key_1", false);
            long love = data.getLongExtra("key_3", 0);
            adapter.getLovedStates().set(position, isLoved ? 1 : 0);
            questions.get(position).setIs_loved(isLoved ? 1 : 0);
            questions.get(position).setLoved_id(loveId);
            questions.get(position).setLove(love);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored here because the result arrives later through onActivityResult with request 10.
        this.position = position;
        Question question = (Question) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(this, QuesDetActivity.class);
        intent.putExtra("key_1", question);

        startActivityForResult(intent, 10);
    }

    /**
     * 各种监听
     */
    @Override
    public void onRefresh() {
        // Clearing the flag lets load-more work again after a fresh first page.
        noMoreData = false;
        loadResults(true);
    }

    @Override
    public void onLoad() {
        // Fewer than 20 rows is treated as having no further page. For example, 12 rows stop
        // loading at once.
        if (questions.size() < 20 || noMoreData) {
            refreshLayout.setLoading(false);
            return;
        }
        loadResults(false);
    }
}
