/*
 * Lists questions, each with the author's avatar, time, title, content, view count, a thumbnail
 * grid and a praise checkbox. bindData sends every row event back to this adapter. The comment
 * icon opens CommentActivity for the question id, a thumbnail tap opens BrowseImgActivity at that
 * picture, and toggling the checkbox sends a create or cancel request. lovedStates sits alongside
 * items and holds the server-confirmed loved state for each position; updateItems keeps the two
 * lists the same length, and onCheckedChanged reads both by the same position. The context must be
 * an Activity, since the constructor casts it and it is used to start activities.
 */
package com.zalveno.szgiyy_patient.question.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.TimeUtils;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.image.CircleTransformation;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.question.activity.BrowseImgActivity;
import com.zalveno.szgiyy_patient.question.activity.CommentActivity;
import com.zalveno.szgiyy_patient.question.model.CViewHolder;
import com.zalveno.szgiyy_patient.question.model.Question;
import com.zalveno.szgiyy_patient.question.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAdapter extends BaseListAdapter<Question>
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, MyGridView.OnTouchInvalidPositionListener {
    private final Activity activity;
    // Confirmed loved state per position; avoids resending when a rebind toggles the checkbox
    private List<Integer> lovedStates = new ArrayList<>();

    public QuestionAdapter(Context context, List<Question> items) {
        super(context, items);
        this.activity = (Activity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_question;
    }

    @Override
    protected void bindViews(CViewHolder holder, View convertView) {
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_name);
        holder.textView_2 = (TextView) convertView.findViewById(R.id.tv_time);
        holder.textView_3 = (TextView) convertView.findViewById(R.id.tv_title);
        holder.textView_4 = (TextView) convertView.findViewById(R.id.tv_content);
        holder.textView_5 = (TextView) convertView.findViewById(R.id.tv_browse_num);
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_image);
        holder.imageView_2 = (ImageView) convertView.findViewById(R.id.iv_comment);
        holder.gridView_1 = (MyGridView) convertView.findViewById(R.id.gv_picture);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_praise);
    }

    @Override
    public void bindData(CViewHolder holder, final Question item, final int position) {
        Glide.with(activity)
                .load(item.getAvatar())
                .bitmapTransform(new CircleTransformation(activity))
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .into(holder.imageView_1);
        holder.imageView_2.setVisibility(View.VISIBLE);
        // The question id is stored boxed as a Long, which onClick unboxes with a long cast.
        holder.imageView_2.setTag(item.getId());
        holder.imageView_2.setOnClickListener(QuestionAdapter.this);
        holder.textView_1.setText(item.getUser_name());
        holder.textView_2.setText(TimeUtils.format(item.getCreate_time()));
        holder.textView_3.setText(item.getTitle());
        holder.textView_4.setText(item.getContent());
        holder.textView_5.setText("浏览" + item.getBrowse() + "次");
        List<String> imgs = item.getImgs();
        // A new ThumbnailAdapter is built on every bind, and the picture list is also kept as the
        // grid's tag so onItemClick can pass the whole list on without looking up the question.
        if (imgs != null && imgs.size() != 0) {
            holder.gridView_1.setVisibility(View.VISIBLE);
            ThumbnailAdapter adapter = new ThumbnailAdapter(activity, item.getImgs());
            holder.gridView_1.setAdapter(adapter);
            holder.gridView_1.setTag(imgs);
            holder.gridView_1.setOnItemClickListener(QuestionAdapter.this);
            ((MyGridView) holder.gridView_1).setOnTouchInvalidPositionListener(QuestionAdapter.this);
        } else {
            holder.gridView_1.setVisibility(View.GONE);
            // Clearing the adapter keeps a reused row from showing the previous question's
            // thumbnails.
            holder.gridView_1.setAdapter(null);
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        // The position tag lets onCheckedChanged find both the item and its lovedStates entry.
        holder.checkBox.setTag(position);
        // On a reused row the listener is still attached, so this call can reach onCheckedChanged;
        // the tag already holds the new position, and the checked value equals that position's
        // lovedStates entry, so no request is sent.
        holder.checkBox.setChecked(item.getIs_loved() != 0);
        holder.checkBox.setOnCheckedChangeListener(QuestionAdapter.this);
    }

    /**
     * With clear false the items are appended, for example a further page; with clear true the
     * list is replaced. lovedStates is cleared and extended the same way, so entry i always
     * matches items.get(i); for example, with 10 items shown and 5 more added without clear, both
     * lists grow to 15.
     */
    public void updateItems(List<Question> items, boolean clear) {
        if (clear) lovedStates.clear();
        for (int i = 0; i < items.size(); i++) {
            lovedStates.add(items.get(i).getIs_loved());
        }
        if (clear) this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public boolean onTouchInvalidPosition(int action) {
        return false;
    }

    /**
     * Hands out the adapter's own list rather than a copy, so callers see every later update.
     */
    public List<Integer> getLovedStates() {
        return lovedStates;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A logged-out user's tap is reverted and a login prompt is shown before any request is
        // made.
        if (!UserManager.getInstance().isLoggedIn(context)) {
            buttonView.setChecked(false);
            ToastUtils.show(context, R.string.toast_login);
            return;
        }
        int position = (int) buttonView.getTag();
        Question item = items.get(position);
        // A request goes out only when the box differs from the confirmed state; for example, if
        // lovedStates holds 1 and a rebind checks the box, nothing is sent, while unchecking it by
        // hand calls cancelLove.
        if (lovedStates.get(position) != (isChecked ? 1 : 0)) {
            if (isChecked)
                addLove(buttonView, item, position);
            else
                cancelLove(buttonView, item, position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment:
                if (!UserManager.getInstance().isLoggedIn(context)) {
                    ToastUtils.show(context, R.string.toast_login);
                    return;
                }
                // The tag is the Long question id set in bindData.
                long qid = (long) v.getTag();
                Intent intent = new Intent(activity, CommentActivity.class);
                // The question id travels under "key_1", and request code 1 lets the hosting
                // activity act on the result when commenting ends.
                intent.putExtra("key_1", qid);
                activity.startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's tag is the picture list set in bindData, and it must be an ArrayList because
        // putStringArrayListExtra takes that type.
        ArrayList<String> imgs = (ArrayList<String>) parent.getTag();
        Intent intent = new Intent(activity, BrowseImgActivity.class);
        intent.putStringArrayListExtra("key_1", imgs);
        // The tapped thumbnail's index tells the browser which picture to open first.
        intent.putExtra("key_2", position);
        activity.startActivity(intent);
    }

    /**
     * Asks the server to remove the praise record named by the item's loved_id, without a loading
     * indicator. On success the returned id replaces loved_id, the love count drops by one, and
     * is_loved and lovedStates both become 0. On failure the box is checked again; that re-enters
     * onCheckedChanged, but it matches lovedStates, which still holds 1, so nothing is resent.
     */
    private void cancelLove(final CompoundButton buttonView, final Question item, final int position) {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.vendor.example:18088/v2/operate/cancel");
        request.addParam("id", item.getLoved_id());
        request.setShowLoading(false);
        HttpClient.send(context, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("**", response.getBody());
                JSONObject object = null;
                try {
                    // If the body is not JSON or has no "id", the exception is only printed, and
                    // the item and lovedStates keep their old values.
                    object = new JSONObject(response.getBody());
                    item.setLoved_id(object.getLong("id"));
                    item.setLove(item.getLove() - 1);
                    item.setIs_loved(0);
                    lovedStates.set(position, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                // Restore the checkbox since the server state did not change
                buttonView.setChecked(true);
                Log.e("**", response.getBody());
            }
        });
    }

    /**
     * Sends the question id as oid with fixed category and operate codes, without a loading
     * indicator. On success it keeps the returned id as loved_id so a later cancel can name that
     * record, raises the love count by one, and sets is_loved and lovedStates to 1. On failure it
     * unchecks the box, and the resulting callback matches lovedStates, which still holds 0, so no
     * cancel is sent.
     */
    private void addLove(final CompoundButton buttonView, final Question item, final int position) {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.vendor.example:18088/v2/operate/create");
        request.addParam("oid", item.getId());
        request.addParam("category", 2);
        request.addParam("operate", 3);
        request.setShowLoading(false);
        HttpClient.send(context, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("**", response.getBody());
                JSONObject object = null;
                try {
                    object = new JSONObject(response.getBody());
                    item.setLoved_id(object.getLong("id"));
                    item.setLove(item.getLove() + 1);
                    item.setIs_loved(1);
                    lovedStates.set(position, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                Log.e("**", response.getBody());
                buttonView.setChecked(false);
            }
        });
    }
}
