/*
 * Search screen that shows saved search history until a query is submitted, then shows a tab pager
 * with one result fragment for each category in the intent's "key_1" list. A keyboard search,
 * Enter, or a tap on a history row hides the keyboard, swaps history for the pager, passes the
 * query to every tab and also opens SearchResultActivity with it. Only keyboard submissions save
 * the query through HistoryDao. Emptying the input shows the history again, and a footer that
 * clears all history appears only while there is history to clear.
 */
package com.zalveno.szgiyy_patient.question.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.NormalAcitivity;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.question.adapter.FragmentTabAdapter;
import com.zalveno.szgiyy_patient.question.adapter.HistoryAdapter;
import com.zalveno.szgiyy_patient.question.data.HistoryDao;
import com.zalveno.szgiyy_patient.question.fragment.SearchResultTab;
import com.zalveno.szgiyy_patient.question.model.Category;
import com.zalveno.szgiyy_patient.question.model.History;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答搜索
 * <p>
 * 展示
 * 搜索历史
 * 结果TAB
 * <p>
 * 逻辑
 * EditText搜索
 * 键盘搜索
 * 点击
 * 清空
 * 切换
 */
public class SearchQuesActivity extends NormalAcitivity implements ViewPager.OnPageChangeListener,
        TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HistoryAdapter historyAdapter;
    private EditText searchInput;
    private ListView historyList;
    /**
     * A footer that refreshHistory adds when history exists and removes when it is empty.
     */
    View clearView;

    /**
     * Indexed like the pager pages, so page position selects the fragment in onPageSelected and
     * onActivityResult.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Backing list of HistoryAdapter, refilled in place by refreshHistory.
     */
    private ArrayList<History> histories = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_ques;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tl_communicate);
        viewPager = (ViewPager) findViewById(R.id.vp_search_result);
        historyList = (ListView) findViewById(R.id.lv_history);
        searchInput = (EditText) findViewById(R.id.et_search);
        TextView backBtn = (TextView) findViewById(R.id.tv_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The clear footer has to exist before refreshHistory runs, since that method may attach
        // it.
        initClearButton();
    }

    /**
     * Deletes each listed entry by id through HistoryDao, then empties the local list and reloads
     * from the DAO.
     */
    private void initClearButton() {
        clearView = View.inflate(this, R.layout.activity_search_clear, null);
        clearView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 删除所有历史记录
                for (History history : histories) {
                    HistoryDao.getInstance().delete(history.getId());
                } // end for
                histories.clear();
                refreshHistory();
            }
        });
    }

    @Override
    public void initData() {
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        historyList.setOnItemClickListener(this);
        refreshHistory();
        initTabs();
    }

    private void initTabs() {
        ArrayList<Category> categories = getIntent().getParcelableArrayListExtra("key_1");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(SearchResultTab.newInstance(categories.get(i).getId()));
            titles.add(categories.get(i).getName());
        }
        // Keeps every other page alive so all tab fragments can take a search at once. For
        // example, 4 categories give a limit of 3, which retains all 4 pages.
        viewPager.setOffscreenPageLimit(categories.size() - 1);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request 10 and result 11 are passed only to the fragment on the current
        // page.
        if (requestCode == 10 && resultCode == 11) {
            fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * ViewPager Listener
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs the search again in the newly shown tab when the trimmed input is not empty.
        if (getInputText(searchInput).length() > 0) {
            ((SearchResultTab) fragments.get(position)).search(getInputText(searchInput));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 搜索输入框
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field brings back the reloaded history list; the pager's visibility is left
        // as it is.
        if (s.length() == 0) {
            historyList.setVisibility(View.VISIBLE);
            refreshHistory();
        }
    }

    protected void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is done when the window's soft input mode is the hidden state, or when no view
        // has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected String getInputText(EditText editText) {
        // Trimmed, so input made only of spaces counts as empty.
        return editText.getText().toString().trim();
    }

    /**
     * EditText 监听
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the IME search action or to an Enter key event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware Enter sends both down and up events; only the down event goes on, and the
            // up event is consumed.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true; // the key up of the Enter already handled on key down
            }
            // A blank query shows a toast and is consumed without searching.
            if (getInputText(searchInput).length() == 0) {
                ToastUtils.show(this, "请输入搜索内容");
                return true;
            } // end if
            hideKeyboard();
            viewPager.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
            openSearchResult(getInputText(searchInput));
            // 保存搜索内容
            HistoryDao.getInstance().save(getInputText(searchInput));
            return true;
        }
        return false;
    }

    /**
     * ListView 监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        hideKeyboard();
        viewPager.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);
        // Reads the row through the adapter view, then puts its text in the input so the tabs and
        // the result screen use the trimmed value. A history tap does not save a new entry.
        History history = (History) parent.getItemAtPosition(position);
        searchInput.setText(history.getContent());
        openSearchResult(getInputText(searchInput));
    }

    /**
     * 打开搜索结果页面
     */
    public void openSearchResult(String content) {
        // The cast requires every tab fragment to be a SearchResultTab. Each tab searches, and a
        // separate result screen also opens with the query as "key_1".
        for (Fragment fragment : fragments) {
            ((SearchResultTab) fragment).search(content);
        }
        startActivity(new Intent(this, SearchResultActivity.class)
                .putExtra("key_1", content));
    }

    /**
     * 刷新搜索内容
     */
    public void refreshHistory() {
        // If the DAO returns null, the list, adapter and footer are left unchanged. The adapter is
        // created on the first non-null load and only notified after that.
        List<History> list = HistoryDao.getInstance().findAll();
        if (list == null) return;
        histories.clear();
        histories.addAll(list);
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(this, histories);
            historyList.setAdapter(historyAdapter);
        } else historyAdapter.notifyDataSetChanged();

        // Removes the footer when there is no history, and adds it only when there is history and
        // no footer is attached yet, so it is never added twice.
        if (histories.size() == 0) historyList.removeFooterView(clearView);
        else if (historyList.getFooterViewsCount() == 0)
            historyList.addFooterView(clearView);
    }


}
