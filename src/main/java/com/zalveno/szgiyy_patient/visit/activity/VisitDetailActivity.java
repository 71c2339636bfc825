/*
 * Shows one follow-up visit passed in as a VisitBean and lets the patient accept or refuse it.
 * initData reads the visit, sets which buttons are visible and enabled from its isconfirmed status
 * and check date, then loads the survey, whose first answer is shown as the doctor's message. A
 * button press opens a confirmation dialog, then sends the chosen status to the server. On success
 * the activity finishes with result 100, so the list screen that started it reloads. Button state
 * must be set after visit is read, because updateButtons does nothing while visit is null.
 */
package com.zalveno.szgiyy_patient.visit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.visit.model.Survey;
import com.zalveno.szgiyy_patient.visit.model.VisitBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *  复诊详情
 */
public class VisitDetailActivity extends BaseTitleActivity {
    private VisitBean visit;
    private List<Survey.QuestsBean> quests = new ArrayList<>();
    private List<Survey.QuestsBean.OptionsBean> options = new ArrayList<>();
    private TextView timeText;
    private TextView doctorText;
    private TextView messageText;
    private TextView contentText;
    private Button confirmButton;
    private Button cancelButton;
    private Survey survey;

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.activity_visit_detail_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_detail;
    }

    @Override
    public void initView() {
        doctorText = (TextView) findViewById(R.id.tv_detail_doctor);
        messageText = (TextView) findViewById(R.id.tv_detail_message);
        timeText = (TextView) findViewById(R.id.tv_detail_time);
        contentText = (TextView) findViewById(R.id.tv_detail_content);
        confirmButton = (Button) findViewById(R.id.btn_detail_confirm);
        cancelButton = (Button) findViewById(R.id.btn_detail_cancel);
        // Both buttons start disabled, and only updateButtons turns them on after a visit is
        // loaded.
        confirmButton.setEnabled(false);
        cancelButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "1" is sent when the patient accepts. updateButtons then shows only the
                // refuse button, so the choice can be reversed.
                showConfirmDialog("1", "确认参加复诊");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "5" is sent when the patient refuses, which later leaves only the accept
                // button visible.
                showConfirmDialog("5", "拒绝参加复诊");
            }
        });
    }

    @Override
    public void initData() {
        // The visit must arrive as a Serializable extra under "key_1". The steps below read it
        // without a null check.
        visit = (VisitBean) getIntent().getSerializableExtra("key_1");
        updateButtons();
        loadSurvey();
        doctorText.setText(visit.getUser_name());
        timeText.setText(visit.getCheck_time());
        // The content view is always cleared, so no visit content is shown here.
        contentText.setText("");
    }

    public void updateButtons() {
        if (visit != null) {
            // Each status shows the button that moves the visit somewhere else. "5" shows accept
            // only, "1" shows refuse only, "0" shows both, and "4" or any unknown value hides
            // both.
            if ("5".equals(visit.getIsconfirmed())) {
                cancelButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
            } else if ("1".equals(visit.getIsconfirmed())) {
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
            } else if ("4".equals(visit.getIsconfirmed())) {
                cancelButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                cancelButton.setText("已就诊");
            } else if ("0".equals(visit.getIsconfirmed())) {
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }
            // Buttons are enabled for every status and then disabled again if the visit date has
            // passed. Visibility is decided separately above.
            confirmButton.setEnabled(true);
            cancelButton.setEnabled(true);
            Calendar calendar = Calendar.getInstance();
            // The comparison is strict, so the buttons stay usable on the visit day itself and are
            // greyed out, with a toast, from the next day on.
            if (isDateAfter(formatDate(calendar), visit.getCheck_time())) {
                confirmButton.setEnabled(false);
                cancelButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.color.gray1);
                cancelButton.setBackgroundResource(R.color.gray1);
                ToastUtils.show(VisitDetailActivity.this, R.string.activity_visit_detail_outTime, Toast.LENGTH_SHORT);
            }
        }
    }

    public static String formatDate(Calendar date) {
        int year = date.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1 below.
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);
        // Pads month and day to two digits to fit the "yyyy-MM-dd" form that isDateAfter parses.
        // For example, MONTH 2 and day 5 give "-03-05".
        return year + "-" + (month + 1 >= 10 ? (month + 1) : "0" + (month + 1)) + "-" + (day >= 10 ? day : "0" + day);
    }

    /**
     * 判断两个时间的大小
     */
    public static boolean isDateAfter(String now, String checkDate) {
        // Both strings get midnight appended before parsing, so only the date parts are compared
        // and the time of day is ignored.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        try {
            c1.setTime(df.parse(now + " 00:00:00"));
            c2.setTime(df.parse(checkDate + " 00:00:00"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int result = c1.compareTo(c2);

        // Returns true only when now is strictly later than the check date. Equal dates give
        // false.
        if (result > 0)
            return true;
        else
            return false;
    }

    private void showConfirmDialog(final String status, final String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VisitDetailActivity.this);
        builder.setTitle("请选择");
        // The dialog asks to confirm the action text passed in. Its negative button has no
        // listener, so it only closes the dialog.
        builder.setMessage(content + "吗?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The status chosen by the button is sent only after the dialog is confirmed.
                confirmVisit(status);
            }
        });
        builder.show();
    }

    private void confirmVisit(String status) {
        TokenRefreshRequest refreshRequest = new TokenRefreshRequest("http://api.hospital.example:18088/v2/visit/modify");
        refreshRequest.addParam("id", visit.getVisit_id());
        // The server is told the new status for this visit's id.
        refreshRequest.addParam("isconfirmed", status);
        HttpClient.send(VisitDetailActivity.this, refreshRequest, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("***", response.getBody());
                // Result 100 is not RESULT_CANCELED, so VisitActivity reloads its lists when this
                // screen closes.
                setResult(100);
                finish();
            }

            @Override
            public void onFailure(ApiResponse response) {
                Log.e("***", response.getMessage());
                ToastUtils.show(VisitDetailActivity.this, response.getMessage());
            }
        });
    }

    private void loadSurvey() {
        TokenRefreshRequest refreshRequest = new TokenRefreshRequest("http://api.hospital.example:18088/v2/visit/show");
        refreshRequest.addParam("id", visit.getVisit_id());
        HttpClient.send(this, refreshRequest, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("**", response.getBody());
                survey = response.getData("survey", Survey.class);
                // Questions are appended to the existing list, and showSurvey reads only the first
                // entry.
                quests.addAll(survey.getQuests());
                showSurvey();
            }

            @Override
            public void onFailure(ApiResponse response) {

            }
        });
    }

    private void showSurvey() {
        timeText.setText(visit.getCheck_time());
        doctorText.setText(visit.getUser_name());
        // The message shown is the answer to the first option of the first survey question.
        String message = quests.get(0).getOptions().get(0).getAnswer();
        if (TextUtils.isEmpty(message)) {
            // An empty or null answer shows a placeholder hint instead of text.
            messageText.setHint("暂无留言...");
        } else {
            messageText.setText(message);
        }
    }

}
