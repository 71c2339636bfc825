/*
 * Shows the signed-in user's name and avatar and a set of menu entries, and opens each entry's
 * screen once a login check passes. onCreateView inflates the layout, binds the views, fills in
 * the user info and asks the hosting MainActivity to refresh the unread count. After that the host
 * can push counts through setUnreadCount and refreshed identity through updateUserInfo. Most
 * entries go through openIfLoggedIn, which sends a signed-out user to LoginActivity instead. The
 * view fields stay null until onCreateView runs, so the public update methods only take effect
 * after it.
 */
package com.zalveno.szgiyy_patient.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.util.ViewUtils;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.exam.activity.ExaminationActivity;
import com.zalveno.szgiyy_patient.main.activity.LoginActivity;
import com.zalveno.szgiyy_patient.main.activity.MainActivity;
import com.zalveno.szgiyy_patient.main.activity.OperatingProcessActivity;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.personal.activity.AboutUsActivity;
import com.zalveno.szgiyy_patient.personal.activity.DataActivity;
import com.zalveno.szgiyy_patient.personal.activity.MyDoctorActivity;
import com.zalveno.szgiyy_patient.personal.activity.MyMessageActivity;
import com.zalveno.szgiyy_patient.personal.activity.UserListActivity;
import com.zalveno.szgiyy_patient.personal.activity.UsuallyConsultlistActivity;
import com.zalveno.szgiyy_patient.questionnaire.activity.QuestionnaireActivity;
import com.zalveno.szgiyy_patient.visit.activity.VisitActivity;

public class PersonalFragment extends Fragment {
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_usually_patient)
    TextView tvUsuallyPatient;
    @BindView(R.id.tv_usually_mydoctor)
    TextView tvUsuallyMydoctor;
    @BindView(R.id.tv_usually_consultlist)
    TextView tvUsuallyConsultlist;
    @BindView(R.id.tv_usually_consultlist2)
    TextView tv_usually_consultlist2;
    @BindView(R.id.tv_my_questionnaire)
    TextView tvMyQuestionnaire;
    @BindView(R.id.tv_my_visit)
    TextView tvMyVisit;
    @BindView(R.id.tv_my_exam)
    TextView tvMyExam;
    @BindView(R.id.tv_my_message)
    TextView tvMyMessage;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    /**
     * This view is looked up by hand rather than bound, and it is the one view that setUnreadCount
     * checks for null.
     */
    private TextView tvUnread;

    public PersonalFragment() {
        // Required empty public constructor
    }

    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        return fragment;
    }

    /**
     * A non-zero count shows the badge and hides tv_usually_consultlist2, and zero does the
     * reverse. For example, 3 shows "3" and 0 hides the badge. A negative count also takes the
     * non-zero branch. Before onCreateView the call does nothing and the count is not kept.
     */
    public void setUnreadCount(int count) {
        if (tvUnread != null) {
            tvUnread.setText(count + "");
            if (count == 0){
                tvUnread.setVisibility(View.GONE);
                tv_usually_consultlist2.setVisibility(View.VISIBLE);
            }else {
                tvUnread.setVisibility(View.VISIBLE);
                tv_usually_consultlist2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Login state is read from UserManager on each call. A logged-in user's stored name is shown
     * and the avatar loads through ViewUtils; otherwise a login prompt and the bundled default
     * avatar are shown.
     */
    public void updateUserInfo() {
        if (UserManager.getInstance().isLoggedIn(getActivity())) {
            User user = UserManager.getInstance().getCurrentUser(getActivity());
            this.tvName.setText(user.getName());
            ViewUtils.loadAvatar(getActivity(), ivPhoto);
        } else {
            this.tvName.setText("点此登录");
            this.ivPhoto.setImageResource(R.drawable.avatar);
        }
    }

    /**
     * A logged-in user gets the target screen with the string extra "key_1" set to "Activity".
     * Otherwise LoginActivity opens with request code 0 and the chosen screen does not open.
     */
    private void openIfLoggedIn(Class c) {
        if (UserManager.getInstance().isLoggedIn(getActivity())) {
            startActivity(new Intent(getActivity(), c).putExtra("key_1", "Activity"));
        } else {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
        }
    }

    /**
     * Clicks on every listed view are routed by id, and all entries except the last two pass
     * through the login check.
     */
    @OnClick({R.id.ll_data, R.id.tv_usually_patient, R.id.tv_usually_mydoctor, R.id.tv_usually_consultlist, R.id.tv_my_exam, R.id.tv_my_questionnaire, R.id.tv_my_visit, R.id.tv_my_message,R.id.tv_personal_intro,R.id.tv_about_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_data: //个人信息
                openIfLoggedIn(DataActivity.class);
                break;
            case R.id.tv_usually_patient: //常用就诊人
                openIfLoggedIn(UserListActivity.class);
                break;
            case R.id.tv_usually_mydoctor: //我的专家
                openIfLoggedIn(MyDoctorActivity.class);
                break;
            case R.id.tv_usually_consultlist: //咨询记录
                openIfLoggedIn(UsuallyConsultlistActivity.class);
                break;
            case R.id.tv_my_exam: //我的预约
                openIfLoggedIn(ExaminationActivity.class);
                break;
            case R.id.tv_my_questionnaire: //我的问卷
                openIfLoggedIn(QuestionnaireActivity.class);
                break;
            case R.id.tv_my_visit: //我的随访
                openIfLoggedIn(VisitActivity.class);
                break;
            case R.id.tv_my_message: //我的消息
                openIfLoggedIn(MyMessageActivity.class);
                break;
            // These two cases open their screens directly, with no login needed.
            case R.id.tv_personal_intro://操作流程
                startActivity(new Intent(getActivity(), OperatingProcessActivity.class));
                break;
            case R.id.tv_about_us:
                getActivity().startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
        }
    }

    /**
     * Binding has to come before updateUserInfo, which writes to tvName and ivPhoto. tvUnread is
     * set before the host is asked to refresh, so a setUnreadCount call made during that refresh
     * finds the badge. The cast requires MainActivity as host; any other host throws
     * ClassCastException here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this, view);
        tvUnread = (TextView) view.findViewById(R.id.tv_activity_mian_unread);
        updateUserInfo();
        ((MainActivity) getActivity()).refreshUnreadCount();
        return view;
    }
}
