/*
 * Shows one question, passed in the intent under "key_1", as the header of a ListView, and lists
 * its replies and its praises below it. Radio tabs in the header swap which adapter that one
 * ListView uses. initView fills the header and starts both network loads, and the callbacks write
 * their counts into the tab labels. Tapping praise updates the local list, the count and the
 * checkbox at once, then sends an add or cancel request and undoes the local change if the request
 * fails. The question object takes the server's loved id and love count, and finishWithResult
 * returns these to the caller with result code 11.
 */
package com.zalveno.szgiyy_patient.question.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.TimeUtils;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.image.CircleTransformation;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.question.adapter.PraiseAdapter;
import com.zalveno.szgiyy_patient.question.adapter.ReplyAdapter;
import com.zalveno.szgiyy_patient.question.adapter.ThumbnailAdapter;
import com.zalveno.szgiyy_patient.question.model.Praise;
import com.zalveno.szgiyy_patient.question.model.Question;
import com.zalveno.szgiyy_patient.question.model.Reply;
import com.zalveno.szgiyy_patient.question.view.MyGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能先要实现的功能：
 * 1.详情
 * 2.评论集合
 * 3.赞集合
 */
public class QuesDetActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Must be set before bindHeader and the loads, since both read it. The addPraise and
     * cancelPraise callbacks change it, and finishWithResult reads it back.
     */
    private Question question;

    private ListView replyList;
    /**
     * Checked means the current user has liked the question, and the praise click takes its branch
     * from this state. It is returned to the caller as "key_1".
     */
    private CheckBox praiseCheck;
    private RadioButton commentTab, praiseTab;

    private ReplyAdapter replyAdapter;
    private PraiseAdapter praiseAdapter;

    private View header;

    /**
     * The reply list is the one ReplyAdapter was built with. The praise list is shared with
     * PraiseAdapter and edited in place here, so notifyDataSetChanged is enough to show local
     * changes.
     */
    private List<Reply> replies = new ArrayList<>();
    private List<Praise> praises = new ArrayList<>();

    @Override
    protected void initTitle(TextView textView) {
        textView.setText("问答详情");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void initView() {
        replyList = (ListView) findViewById(R.id.lv_reply);
        praiseCheck = (CheckBox) findViewById(R.id.cb_praise);
        question = getIntent().getParcelableExtra("key_1");
        // 设置监听
        getBackView().setOnClickListener(this);
        // An is_loved value of 0 leaves the box unchecked, and any other value checks it.
        praiseCheck.setChecked(question.getIs_loved() == 0 ? false : true);
        // Inflated against replyList with attachToRoot false, so ListView layout params apply
        // while the view is attached through addHeaderView instead.
        header = getLayoutInflater().inflate(R.layout.list_item_question, replyList, false);
        // bindHeader must run before the loads, because it assigns commentTab and praiseTab, which
        // the load callbacks write their counts into.
        bindHeader();
        replyList.addHeaderView(header);
        replyAdapter = new ReplyAdapter(this, replies);
        replyList.setAdapter(replyAdapter);

        // The praise adapter is not attached here; onCheckedChanged puts it on the ListView when
        // the praise tab is chosen.
        praiseAdapter = new PraiseAdapter(this, praises);
        // Both requests are asynchronous, so their callbacks can arrive in either order.
        loadReplies();
        loadPraises();
    }

    @Override
    public void initData() {
    }

    /**
     * Fills the header views from the question, keeps the two tab buttons in fields, and registers
     * this activity as the tab group's listener.
     */
    private void bindHeader() {
        ImageView imageView = (ImageView) header.findViewById(R.id.iv_image);
        TextView nameTxt = (TextView) header.findViewById(R.id.tv_name),
                timeTxt = (TextView) header.findViewById(R.id.tv_time),
                titleTxt = (TextView) header.findViewById(R.id.tv_title),
                contentTxt = (TextView) header.findViewById(R.id.tv_content);
        RadioGroup radioGroup = (RadioGroup) header.findViewById(R.id.rg_indicator);
        commentTab = (RadioButton) header.findViewById(R.id.rb_comment);
        praiseTab = (RadioButton) header.findViewById(R.id.rb_praise);
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(question.getAvatar())
                .bitmapTransform(new CircleTransformation(this))
                .placeholder(R.drawable.avatar).error(R.drawable.avatar).into(imageView);

        nameTxt.setText(question.getUser_name());
        timeTxt.setText(TimeUtils.format(question.getCreate_time()));
        titleTxt.setText(question.getTitle());
        contentTxt.setText(question.getContent());
        // 图片
        List<String> imgPaths = question.getImgs();
        // The picture grid is made visible only when there is at least one image path.
        if (imgPaths != null && imgPaths.size() > 0) {
            MyGridView gridView = (MyGridView) header.findViewById(R.id.gv_picture);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ThumbnailAdapter(this, question.getImgs()));
            // Thumbnail taps reach onItemClick, which opens the image browser at the tapped
            // position.
            gridView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finishWithResult();
                break;
            case R.id.ll_praise:
                // 1.判断登录状态
                if (!UserManager.getInstance().isLoggedIn(this)) {
                    ToastUtils.show(this, R.string.toast_login);
                    return;
                }
                // 2.点赞 or 取消
                if (praiseCheck.isChecked()) {
                    cancelPraise();
                    // 移除
                    String username = UserManager.getInstance().getUserName(this);
                    // Matches entries by user name against the logged-in user's name.
                    for (int i = 0; i < praises.size(); i++) {
                        if (praises.get(i).getUser_name().equals(username)) {
                            praises.remove(i);
                        }
                    }
                } else {
                    addPraise();
                    // The new entry goes in at index 0, which is the index the addPraise failure
                    // path removes.
                    praises.add(0, new Praise(UserManager.getInstance().getAvatar(this), UserManager.getInstance().getUserName(this)));
                }
                // The label is rebuilt from the list size. For example, 3 praises plus this like
                // gives the tab text "赞" followed by a tab character and 4.
                praiseTab.setText("赞\t" + praises.size());
                praiseCheck.setChecked(!praiseCheck.isChecked());
                praiseAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_comment:
                if (!UserManager.getInstance().isLoggedIn(this)) {
                    ToastUtils.show(this, R.string.toast_login);
                    return;
                }
                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("key_1", question.getId());
                // Request code 14 pairs with the 14/15 check in onActivityResult.
                startActivityForResult(intent, 14);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    //      1.向上个页面
    private void finishWithResult() {
        // Returns the liked state as "key_1", the loved id as "key_2", the love count as "key_3",
        // and, as "id", the int the caller passed as "key_2" (0 if absent). Result code 11 is what
        // SearchResultActivity checks for.
        Intent intent = new Intent();
        intent.putExtra("key_1", praiseCheck.isChecked());
        intent.putExtra("key_2", question.getLoved_id());
        intent.putExtra("key_3", question.getLove());
        intent.putExtra("id", getIntent().getIntExtra("key_2", 0));
        setResult(11, intent);
        finish();
    }

    //      2.更新当前 数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 14 finishing with result 15 is handled. The new reply list arrives under
        // "key_1".
        if (requestCode == 14 && resultCode == 15) {
            ArrayList<Reply> newReplies = data.getParcelableArrayListExtra("key_1");
            replyAdapter.setData(newReplies);
            // The offset for header views makes the position point at a reply row. For example, 5
            // replies and one header gives 5 - 1 + 1 = 5.
            replyList.setSelection(replies.size() - 1 + replyList.getHeaderViewsCount());
            commentTab.setText("评论\t" + newReplies.size());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, BrowseImgActivity.class);
        intent.putStringArrayListExtra("key_1", question.getImgs());
        intent.putExtra("key_2", position);
        startActivity(intent);
    }

    /**
     * RadioGroup 选中切换Listener
     *
     * @param group   RadioGroup group
     * @param checkId RadioButton Id
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Only the adapter is swapped; the header stays because it was added as a header view.
        switch (checkId) {
            case R.id.rb_comment:
                replyList.setAdapter(replyAdapter);
                break;
            case R.id.rb_praise:
                replyList.setAdapter(praiseAdapter);
                break;
        }
    }

    /**
     * Posts the question id without a loading dialog. On success the praise list is refilled in
     * place and the tab shows the new count.
     */
    private void loadPraises() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.qa-service.example:18088/v2/quest/love");
        request.addParam("id", question.getId());
        request.setShowLoading(false);
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                List<Praise> newPraises = result.getData("love", new TypeToken<List<Praise>>() {
                });
                praises.clear();
                praises.addAll(newPraises);
                praiseTab.setText("赞\t" + newPraises.size());
            }

            @Override
            public void onFailure(ApiResponse result) {
                ToastUtils.show(QuesDetActivity.this, result.getMessage());
            }
        });
    }

    /**
     * Posts the question id and the user id. On success the adapter gets the new replies and the
     * comment tab shows their count.
     */
    public void loadReplies() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.qa-service.example:18088/v2/quest/show");
        request.addParam("quest_id", question.getId());
        request.addParam("uid", UserManager.getInstance().getUserId(this));
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                List<Reply> newReplies = result.getData("replies", new TypeToken<List<Reply>>() {
                });
                replyAdapter.setData(newReplies);
                commentTab.setText("评论\t" + newReplies.size());
            }

            @Override
            public void onFailure(ApiResponse result) {
                ToastUtils.show(QuesDetActivity.this, result.getMessage());
            }
        });
    }

    /**
     * Sends the like request for this question. On success the body's "id" becomes the loved id
     * and the love count goes up by one; a parse error only prints the stack trace.
     */
    private void addPraise() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.qa-service.example:18088/v2/operate/create");
        request.addParam("oid", question.getId());
        request.addParam("category", 2);
        request.addParam("operate", 3);
        request.setShowLoading(false);
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getBody());
                    question.setLoved_id(jsonObject.getLong("id"));
                    question.setLove(question.getLove() + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiResponse result) {
                ToastUtils.show(QuesDetActivity.this, result.getMessage());
                // the click already showed the like: take it back
                praises.remove(0);
                praiseTab.setText("赞\t" + praises.size());
                praiseCheck.setChecked(false);
                praiseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the stored loved id to cancel the like. On success the returned "id" is stored and the
     * love count goes down by one.
     */
    private void cancelPraise() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.qa-service.example:18088/v2/operate/cancel");
        request.addParam("id", question.getLoved_id());
        request.setShowLoading(false);
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getBody());
                    question.setLoved_id(jsonObject.getLong("id"));
                    question.setLove(question.getLove() - 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiResponse result) {
                ToastUtils.show(QuesDetActivity.this, result.getMessage());
                // the click already took the like away: show it again
                praises.add(0, new Praise(UserManager.getInstance().getAvatar(QuesDetActivity.this), UserManager.getInstance().getUserName(QuesDetActivity.this)));
                praiseTab.setText("赞\t" + praises.size());
                praiseCheck.setChecked(true);
                praiseAdapter.notifyDataSetChanged();
            }
        });
    }
}
