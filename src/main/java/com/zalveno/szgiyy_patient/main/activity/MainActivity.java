/*
 * Hosts the home screen: a radio-button tab bar switches between a menu list, a question fragment
 * and a personal fragment, all in one layout. Both fragments are created once in initView and
 * afterwards are only shown or hidden. initData starts background services and subscribes to
 * RxBus; the subscription is tied to this activity and dropped in onDestroy. The personal tab's
 * unread badge is refreshed on every resume and on each profile or login event.
 */
package com.zalveno.szgiyy_patient.main.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.chat.ChatStore;
import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.CustomApplication;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.util.RxBus;
import com.zalveno.szgiyy_patient.common.util.UpdateManager;
import com.zalveno.szgiyy_patient.home.activity.DeptActivity;
import com.zalveno.szgiyy_patient.home.activity.DoctorSchedulingActivity;
import com.zalveno.szgiyy_patient.home.activity.DrugListActivity;
import com.zalveno.szgiyy_patient.home.activity.ExpertActivity;
import com.zalveno.szgiyy_patient.home.activity.MagazineActivity;
import com.zalveno.szgiyy_patient.home.activity.ReserveActivity;
import com.zalveno.szgiyy_patient.home.activity.SpecificItemActivity;
import com.zalveno.szgiyy_patient.home.activity.UseDrugTimeListActivity;
import com.zalveno.szgiyy_patient.news.activity.NewsActivity;
import com.zalveno.szgiyy_patient.personal.activity.DataActivity;
import com.zalveno.szgiyy_patient.personal.fragment.PersonalFragment;
import com.zalveno.szgiyy_patient.question.fragment.QuestionFragment;
import com.zalveno.szgiyy_patient.tool.hospitalNavigation.activity.HospitalNavigationActivity;
import com.zalveno.szgiyy_patient.triage.activity.IntelligentTriageActivity;

import rx.functions.Action1;

/**
 * The launcher: tabs home menu / questions / personal. Starts push, chat and the silent update
 * check; follows RxBus 101 (profile changed) and 102 (logged out).
 */
public class MainActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    // Same order as R.array.main_menu
    private static final Class<?>[] MENU = {DeptActivity.class, ExpertActivity.class, ReserveActivity.class,
            DoctorSchedulingActivity.class, MagazineActivity.class, SpecificItemActivity.class, DrugListActivity.class,
            UseDrugTimeListActivity.class, NewsActivity.class, IntelligentTriageActivity.class, HospitalNavigationActivity.class};

    /**
     * Kept from initTitle so onCheckedChanged can retitle the bar with the chosen tab's label.
     */
    private TextView titleView;
    private ListView homeMenu;
    /**
     * Holds the search and publish buttons, which are visible only on the question tab.
     */
    private View questionActions;
    private QuestionFragment questionFragment;
    private PersonalFragment personalFragment;

    @Override
    protected void initTitle(TextView title) {
        titleView = title;
        title.setText(R.string.main_tab_home);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        showTitleViews(false, false, false);
        homeMenu = (ListView) findViewById(R.id.home_menu);
        // A menu position indexes MENU directly, so R.array.main_menu must not have more entries
        // than MENU.
        homeMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.main_menu)));
        homeMenu.setOnItemClickListener(this);
        questionActions = findViewById(R.id.question_actions);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        questionFragment = QuestionFragment.newInstance();
        personalFragment = PersonalFragment.newInstance();
        // DataActivity reports profile edits through a static setter. The listener reaches
        // personalFragment, which is created on the line above.
        DataActivity.setDataListener(new DataActivity.DataUpdateListener() {
            @Override
            public void onDataUpdated() {
                personalFragment.updateUserInfo();
            }
        });
        // Both fragments share main_content and start hidden, so at start neither covers the home
        // menu.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, personalFragment).add(R.id.main_content, questionFragment)
                .hide(personalFragment).hide(questionFragment).commit();
        ((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        CustomApplication.getInstance().registerPush(this);
        CustomApplication.getInstance().initChat();
        UpdateManager.checkUpdate(this, 0);
        // The subscription is registered under this activity, so unregister(this) in onDestroy can
        // drop it.
        RxBus.getInstance().register(this, RxBus.getInstance().subscribe(Integer.class, new Action1<Integer>() {
            @Override
            public void call(Integer event) {
                // Events other than 101 and 102 are ignored; both of these refresh the profile and
                // the unread count.
                if (event == 101 || event == 102) {
                    personalFragment.updateUserInfo();
                    refreshUnreadCount();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("MainActivity", "RxBus", throwable);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, so the badge follows changes made while
        // another screen was showing.
        refreshUnreadCount();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before the base class tears down, so no bus event reaches a destroyed
        // activity.
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /** The chat's unread messages, shown on the personal tab. */
    public void refreshUnreadCount() {
        // Needs personalFragment, so this must not run before initView.
        personalFragment.setUnreadCount(ChatStore.getInstance().getTotalUnreadCount());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The title is the checked button's own text, so tab labels and titles always match.
        titleView.setText(((RadioButton) findViewById(checkedId)).getText());
        homeMenu.setVisibility(checkedId == R.id.tab_home ? View.VISIBLE : View.GONE);
        questionActions.setVisibility(checkedId == R.id.tab_question ? View.VISIBLE : View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each tab shows at most one fragment: the question tab shows questionFragment, the
        // personal tab shows personalFragment, and the home tab hides both and shows the menu.
        showFragment(transaction, questionFragment, checkedId == R.id.tab_question);
        showFragment(transaction, personalFragment, checkedId == R.id.tab_personal);
        // Both show/hide changes commit in one transaction, so the switch happens at once.
        transaction.commit();
    }

    private void showFragment(FragmentTransaction transaction, Fragment fragment, boolean show) {
        if (show) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 0 opens DeptActivity and position 10 opens
        // HospitalNavigationActivity.
        startActivity(new Intent(this, MENU[position]));
    }

    @Override
    public void onClick(View view) {
        // Only btn_search and btn_publish use this listener, so any other id here means publish.
        if (view.getId() == R.id.btn_search) {
            questionFragment.openSearch();
        } else {
            questionFragment.openPublish();
        }
    }

    /** QuesDetActivity (result 11, started by QuestionTab with code 10) and PublishActivity (result 13). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first branch needs both codes to match; result 13 goes to selectTab whatever the
        // request code, so request 10 with result 13 takes the second branch.
        if (requestCode == 10 && resultCode == 11) {
            questionFragment.dispatchTabResult(data);
        } else if (resultCode == 13) {
            questionFragment.selectTab(data);
        }
    }
}
