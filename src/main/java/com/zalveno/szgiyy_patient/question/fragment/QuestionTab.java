/*
 * Shows one category's questions, loaded lazily through LazyFragment, with pull-to-refresh and
 * load-more paging. loadQuestions posts its parameters as an encrypted JSON body. It then decrypts
 * the reply and hands the "quests" array to a QuestionAdapter that shares the questions list.
 * position remembers the last tapped row, so a loved result from onActivityResult or
 * applyLoveResult updates that row's flag, id and count.
 */
package com.zalveno.szgiyy_patient.question.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.NetworkUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class QuestionTab extends LazyFragment implements AdapterView.OnItemClickListener {
    /**
     * Category id from the arguments. A value of 0 selects the quests endpoint and any other the
     * hot one; 2 also sends today's date.
     */
    private int category;
    private ListView listView;
    private QuestionAdapter adapter;
    private MySwipeRefreshLayout refreshLayout;
    private LinearLayout errorView;
    private View rootView;
    /**
     * Row index of the last tapped question. The result handlers write into this row, so the list
     * must not have been reordered when the result arrives.
     */
    private int position;

    private List<Question> questions = new ArrayList<>();

    /**
     * Set when a page comes back empty. It blocks load-more until a pull-to-refresh resets it.
     */
    private boolean noMoreData = false;

    public static QuestionTab newInstance(int id) {
        QuestionTab tab = new QuestionTab();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        tab.setArguments(bundle);
        return tab;
    }

    private String getToday() {

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = null;
        try {
            // Formatting and then parsing drops the time of day. The returned text is simply
            // today's date in the device time zone as yyyy-MM-dd.
            now = sf.parse(sf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sf.format(now);
    }

    @Override
    public void loadData() {
        // Runs from LazyFragment once the views exist and the tab is visible, and also directly
        // from QuestionFragment.selectTab.
        refreshLayout.setRefreshing(true);
        loadQuestions(true);
    }

    public void applyLoveResult(Intent data) {
        // Uses the same extras as onActivityResult: key_2 is the loved id, key_1 the loved flag
        // and key_3 the love count. Both the adapter's state list and the question are updated so
        // they stay in step.
        long id = data.getLongExtra("key_2", 0);
        boolean isLoved = data.getBooleanExtra("key_1", false);
        long love = data.getLongExtra("key_3", 0);

        adapter.getLovedStates().set(position, isLoved ? 1 : 0);
        questions.get(position).setIs_loved(isLoved ? 1 : 0);
        questions.get(position).setLoved_id(id);
        questions.get(position).setLove(love);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        rootView = view;
        listView = (ListView) view.findViewById(R.id.lv_question);
        refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        errorView = (LinearLayout) view.findViewById(R.id.load_error_view);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQuestions(true);
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                loadQuestions(true);
            }
        });

        refreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more runs only when at least 20 questions are listed and no empty page has
                // been seen. Otherwise the footer spinner is simply stopped.
                if (questions.size() < 20 || noMoreData) {
                    refreshLayout.setLoading(false);
                } else {
                    loadQuestions(false);
                }
            }
        });

        listView.setOnItemClickListener(this);

        adapter = new QuestionAdapter(getActivity(), questions);
        listView.setAdapter(adapter);
    }

    /**
     * 加载贴子
     *
     * @param refresh 是否刷新
     */
    public void loadQuestions(final boolean refresh) {
        // Only refreshes check connectivity. When offline, an empty list is replaced by the error
        // view; if items are already shown, a toast appears and they stay.
        if (refresh) {//是否网络检查
            if (!NetworkUtils.isConnected(getActivity())) {
                refreshLayout.setRefreshing(false);
                if (questions.size() == 0) {
                    errorView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                }

                ToastUtils.show(getActivity(), "当前无网络！");
                return;
            } else {
                refreshLayout.setRefreshing(true);
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        String REQUEST_URL = "http://api.service.example:18088/v2/quest/";
        // Category 0 posts to the quests endpoint, and categories 1 and 2 post to hot.
        if (category == 0) {
            REQUEST_URL = REQUEST_URL + "quests";
        } else {
            REQUEST_URL = REQUEST_URL + "hot";
        }
        TokenRefreshRequest request;

        request = new TokenRefreshRequest(REQUEST_URL);

        request.setShowLoading(false);
        request.prepare();
        request.addParam("hospital", "1059");
        request.addParam("app_type", "patient");

        if (UserManager.getInstance().isLoggedIn(getActivity())) {
            request.addParam("uid", UserManager.getInstance().getCurrentUser(getActivity()).getUid());
        }
        if (category == 2) {
            request.addParam("date", getToday());
        }

        if (!refresh) {
            // Load-more pages by the id of the last listed question. This needs a non-empty list,
            // which onLoad's size check ensures.
            request.addParam("max_id", questions.get(questions.size() - 1).getId());
        }
        Log.e("***", JsonUtils.toJson(request.getParams()));
        RequestParams params = new RequestParams(request.getRequestUrl());
        Log.e("***", request.getRequestUrl());
        params.setConnectTimeout(10 * 1000);//超时时间？这是xutils提供的方法
        // All parameters travel as one encrypted JSON string in the "json" form field. The reply
        // is decrypted with the same SecureCrypto instance in onSuccess.
        params.addBodyParameter("json", SecureCrypto.getInstance().encrypt(JsonUtils.toJson(request.getParams())));
        //POST请求，返回值为String类型
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.e("***", ex.toString());
                // Reported as when offline: the error view when nothing is shown, else a toast
                if (questions.size() == 0) {
                    errorView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(rootView.getContext(), "加载失败");
                }
            }

            @Override
            public void onFinished() {

                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                // The tab is marked loaded on any reply, even one the server reports as failed, so
                // LazyFragment will not reload it on later visits.
                loaded = true;

                QuestionResult result = new QuestionResult(SecureCrypto.getInstance().decrypt(response));
                Log.i("***", result.getBody());
                if (result.isSuccess()) {
                    List<Question> list = result.getData("quests",
                            new TypeToken<List<Question>>() {
                            });
                    // An empty page stops further paging and leaves the current items in place,
                    // even on a refresh.
                    if (list.size() == 0) {
                        noMoreData = true;
                    } else {
                        adapter.updateItems(list, refresh);
                    }
                    // The empty view is attached only after a successful reply, so an empty list
                    // shows nothing before then.
                    listView.setEmptyView(rootView.findViewById(R.id.empty));
                }

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_tab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("QuestionTab", requestCode + "  " + resultCode + position);
        // Request code 10 matches the detail launch in onItemClick. Only result code 11 is
        // applied, to the remembered row.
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
            category = getArguments().getInt("id");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved before launching so that the result handlers know which row to update.
        this.position = position;
        Question q = (Question) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), QuesDetActivity.class);
        intent.putExtra("key_1", q);
        intent.putExtra("key_2", category);
        // Launched from the activity rather than the fragment, so the activity's onActivityResult
        // receives request code 10 first.
        getActivity().startActivityForResult(intent, 10);
    }
}
