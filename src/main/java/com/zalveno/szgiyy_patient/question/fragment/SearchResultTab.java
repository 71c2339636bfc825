/*
 * Shows keyword search results for questions, reusing the question tab layout and QuestionAdapter.
 * search starts a refresh only when the keyword changes. onRefresh and onLoad drive loadQuestions,
 * which posts the keyword and paging cursor as encrypted JSON to the quests endpoint. The
 * decrypted "quests" array goes to an adapter that shares the questions list, and a tapped row's
 * position is kept so onActivityResult can update its loved state.
 */
package com.zalveno.szgiyy_patient.question.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.SecureCrypto;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.news.view.MySwipeRefreshLayout;
import com.zalveno.szgiyy_patient.question.adapter.QuestionAdapter;
import com.zalveno.szgiyy_patient.question.activity.QuesDetActivity;
import com.zalveno.szgiyy_patient.question.data.QuestionResult;
import com.zalveno.szgiyy_patient.question.model.Question;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchResultTab extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, MySwipeRefreshLayout.OnLoadListener {
    private long categoryId;
    private ListView listView;
    private QuestionAdapter adapter;
    private View rootView;
    private MySwipeRefreshLayout refreshLayout;
    private int position;
    private List<Question> questions = new ArrayList<>();
    /**
     * Set when a page comes back empty. Only onRefresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Null until the first search call; loadQuestions sends it as the content parameter.
     */
    private String keyword;

    public static SearchResultTab newInstance(long id) {
        SearchResultTab tab = new SearchResultTab();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        tab.setArguments(bundle);
        return tab;
    }

    private void loadQuestions(final boolean refresh) {
        TokenRefreshRequest request;
        String REQUEST_URL = "http://api.service.example:18088/v2/";
        REQUEST_URL = REQUEST_URL + "quest/quests";

        request = new TokenRefreshRequest(REQUEST_URL);

        request.setShowLoading(false);

        if (UserManager.getInstance().isLoggedIn(getActivity())) {
            // Unlike QuestionTab, this sends getUserId rather than the current user's getUid.
            request.addParam("uid", UserManager.getInstance().getUserId(getActivity()));
        }

        if (!refresh) {
            // The load-more cursor is the last question's id. onLoad's size check keeps the list
            // non-empty when this runs.
            request.addParam("max_id", questions.get(questions.size() - 1).getId());
        }

        request.addParam("content", keyword);
        request.addParam("hospital", "1059");
        request.addParam("app_type", "patient");
        Log.e("aaaaa", JsonUtils.toJson(request.getParams()));
        RequestParams params = new RequestParams(request.getRequestUrl());
        params.setConnectTimeout(10 * 1000);//超时时间？这是xutils提供的方法
        // Same transport as QuestionTab: the parameters go as encrypted JSON in the "json" field,
        // with a 10 second connect timeout.
        params.addBodyParameter("json", SecureCrypto.getInstance().encrypt(JsonUtils.toJson(request.getParams())));
        //POST请求，返回值为String类型
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any failure only shows a toast, whether or not items are listed. No error view
                // is switched here.
                ToastUtils.show(rootView.getContext(), "加载失败");
            }

            @Override
            public void onFinished() {
                // The spinners are stopped here, so they stop after a success, an error or a
                // cancel alike.
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {

                QuestionResult result = new QuestionResult(SecureCrypto.getInstance().decrypt(response));
                Log.i("SearchResultTab", result.getBody());
                if (result.isSuccess()) {
                    List<Question> list = result.getData("quests",
                            new TypeToken<List<Question>>() {
                            });
                    // Unlike QuestionTab, an empty page is still passed to updateItems along with
                    // the refresh flag.
                    if (list.size() == 0) {
                        noMoreData = true;
                    }
                    adapter.updateItems(list, refresh);
                    // The empty view is attached only after a successful reply.
                    listView.setEmptyView(rootView.findViewById(R.id.empty));
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the detail launch from onItemClick. Result 11 carries the loved id
        // (key_2), the flag (key_1) and the count (key_3), which are applied to the remembered
        // row.
        if (requestCode == 10 && resultCode == 11) {
            long id = data.getLongExtra("key_2", 0);
            boolean isLoved = data.getBooleanExtra("key_1", false);
            long love = data.getLongExtra("key_3", 0);

            adapter.getLovedStates().set(position, isLoved ? 1 : 0);
            questions.get(position).setIs_loved(isLoved ? 1 : 0);
            questions.get(position).setLoved_id(id);
            questions.get(position).setLove(love);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getLong("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and returned again on later calls, so the listeners and the
        // adapter are set up only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_question_tab, container, false);
            listView = (ListView) rootView.findViewById(R.id.lv_question);
            refreshLayout = (MySwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);

            refreshLayout.setColorSchemeResources(R.color.colorPrimary);
            refreshLayout.setOnRefreshListener(this);

            refreshLayout.setOnLoadListener(this);

            listView.setOnItemClickListener(this);

            adapter = new QuestionAdapter(getActivity(), questions);
            listView.setAdapter(adapter);
        }
        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.position = position;
        Question q = (Question) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), QuesDetActivity.class);
        intent.putExtra("key_1", q);
        // Launched through the activity, so the result first reaches the activity's
        // onActivityResult. Unlike QuestionTab, no category extra is sent.
        getActivity().startActivityForResult(intent, 10);
    }

    @Override
    public void onRefresh() {
        noMoreData = false;
        loadQuestions(true);
    }

    public void search(String content) {
        // Repeating the current keyword does nothing, and content must not be null. refreshLayout
        // is set in onCreateView, so the view must exist before the first search.
        if (!content.equals(keyword)) {
            this.keyword = content;
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onLoad() {
        // Same paging rule as QuestionTab: at least 20 items listed and no empty page seen yet.
        if (questions.size() < 20 || noMoreData) {
            refreshLayout.setLoading(false);
        } else {
            loadQuestions(false);
        }
    }
}
