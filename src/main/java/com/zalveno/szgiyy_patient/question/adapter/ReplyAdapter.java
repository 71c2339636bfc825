/*
 * Adapter for a list of replies, each showing avatar, name, time, text, a thumbnail grid and a
 * praise checkbox. lovedStates holds each position's praise state as last confirmed by the server
 * and is rebuilt by setData. onCheckedChanged sends a create or cancel request only when the
 * checkbox differs from that state. This stops setChecked during rebinding from firing requests.
 * Success updates the reply and lovedStates, and failure redraws from the unchanged reply. Tapping
 * a thumbnail opens BrowseImgActivity on that reply's images.
 */
package com.zalveno.szgiyy_patient.question.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.util.TimeUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.image.CircleTransformation;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.question.activity.BrowseImgActivity;
import com.zalveno.szgiyy_patient.question.model.CViewHolder;
import com.zalveno.szgiyy_patient.question.model.Reply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyAdapter extends BaseListAdapter<Reply> implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    // Praise state per position as last confirmed by the server (1 = praised, 0 = not)
    private List<Integer> lovedStates = new ArrayList<>();
    /**
     * The constructor casts the context, so it must be an Activity.
     */
    private final Activity activity;

    public ReplyAdapter(Context context, List<Reply> items) {
        super(context, items);
        activity = (Activity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_reply;
    }

    @Override
    protected void bindViews(CViewHolder holder, View convertView) {
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_head);
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_name);
        holder.textView_2 = (TextView) convertView.findViewById(R.id.tv_time);
        holder.textView_3 = (TextView) convertView.findViewById(R.id.tv_content);
        holder.gridView_1 = (GridView) convertView.findViewById(R.id.gv_picture);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_praise);
    }

    @Override
    public void bindData(CViewHolder holder, Reply reply, int position) {
        Glide.with(activity).load(reply.getAvatar()).
                bitmapTransform(new CircleTransformation(activity)).placeholder(R.drawable.avatar).
                error(R.drawable.avatar).into(holder.imageView_1);
        holder.textView_1.setText(reply.getUser_name());
        holder.textView_2.setText(TimeUtils.format(reply.getCreate_time()));
        holder.textView_3.setText(reply.getContent());
        List<String> imgs = reply.getImgs();
        // The grid is hidden when a reply has no images. Otherwise its tag carries the list for
        // onItemClick.
        if (imgs != null && imgs.size() != 0) {
            holder.gridView_1.setVisibility(View.VISIBLE);
            ThumbnailAdapter adapter = new ThumbnailAdapter(activity, reply.getImgs());
            holder.gridView_1.setAdapter(adapter);
            // onItemClick casts this tag to ArrayList, so getImgs must return an ArrayList.
            holder.gridView_1.setTag(imgs);
            holder.gridView_1.setOnItemClickListener(this);
        } else {
            holder.gridView_1.setVisibility(View.GONE);
        }
        // Praising is disabled for users who are not logged in.
        if (!UserManager.getInstance().isLoggedIn(context)) {
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setEnabled(true);
        }
        // The tag is set before setChecked because a recycled view keeps its old listener. That
        // listener reads this tag and must see the new position.
        holder.checkBox.setTag(position);
        // Any non-zero is_loved shows as checked.
        holder.checkBox.setChecked(reply.getIs_loved() != 0);
        // A count of zero shows no number next to the checkbox.
        if (reply.getLove() == 0) {
            holder.checkBox.setText("");
        } else {
            holder.checkBox.setText(reply.getLove() + "");
        }
        holder.checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * Must be used to load data, because onCheckedChanged needs a lovedStates entry for every
     * position.
     */
    public void setData(List<Reply> items) {
        lovedStates.clear();
        for (int i = 0; i < items.size(); i++) {
            lovedStates.add(items.get(i).getIs_loved());
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
        int pos = (Integer) buttonView.getTag();
        Reply reply = items.get(pos);
        // For example, a stored 0 and a tick sends addLove. Rebinding with the stored state
        // already 1 sends nothing.
        if (lovedStates.get(pos) != (isCheck ? 1 : 0)) {
            if (isCheck) {
                addLove(reply, pos);
            } else {
                cancelLove(reply, pos);
            }
        }
    }

    private void cancelLove(final Reply reply, final int position) {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.service.example:18088/v2/operate/cancel");
        request.addParam("id", reply.getLoved_id());
        // Praise requests run without the loading indicator.
        request.setShowLoading(false);
        HttpClient.send(context, request, new RequestCallback() {

            @Override
            public void onFailure(ApiResponse response) {
                // Redraw the checkbox from the reply, whose state did not change
                notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    JSONObject object = new JSONObject(response.getBody());
                    // Keeps the id returned by the server in loved_id.
                    reply.setLoved_id(object.getLong("id"));
                    // Decremented only after the server confirms, and lovedStates is kept in step.
                    reply.setLove(reply.getLove() - 1);
                    reply.setIs_loved(0);
                    lovedStates.set(position, 0);
                    notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addLove(final Reply reply, final int position) {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.service.example:18088/v2/operate/create");
        request.addParam("oid", reply.getId());
        request.addParam("category", 4);
        request.addParam("operate", 3);
        request.setShowLoading(false);
        HttpClient.send(context, request, new RequestCallback() {

            @Override
            public void onFailure(ApiResponse response) {
                // Redraw the checkbox from the reply, whose state did not change
                notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    JSONObject object = new JSONObject(response.getBody());
                    // Stores the new praise record's id so cancelLove can send it as "id".
                    reply.setLoved_id(object.getLong("id"));
                    reply.setLove(reply.getLove() + 1);
                    reply.setIs_loved(1);
                    lovedStates.set(position, 1);
                    notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag was set on the grid in bindData.
        ArrayList<String> imgs = (ArrayList<String>) parent.getTag();
        Intent intent = new Intent(activity, BrowseImgActivity.class);
        intent.putStringArrayListExtra("key_1", imgs);
        // The tapped thumbnail becomes the starting page of the image browser.
        intent.putExtra("key_2", position);
        activity.startActivity(intent);
    }
}
