/*
 * Shows the account's patients from the local UserDao table in a list and keeps that table and the
 * list in step with the server. Tapping an entry opens UserListDetailsChange, long-pressing asks
 * to delete it, and the title's right text opens AddUserActivity. Any screen that returns result
 * code 1 makes initData reload the list from the database. A deletion instead removes the row from
 * both the database and the in-memory list, after the server confirms it. The account holder's own
 * entry can be neither opened nor deleted.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.personal.adapter.UserAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊人列表：点击查看修改，长按删除
 */

public class UserListActivity extends ListViewActivity<User> implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Backing list handed to the adapter once; it is refilled in place rather than replaced, so
     * the adapter keeps reading the same instance.
     */
    private List<User> users = new ArrayList<>();
    private UserAdapter userAdapter;

    @Override
    protected void initTitle(TextView tv_title) {
        tv_title.setText(R.string.user_manage);
        TextView tv_title_right = getRightText();
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("添加");
        // Request code 0 is not checked on return; only the result code decides whether to reload.
        tv_title_right.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserListActivity.this, AddUserActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        getListView().setOnItemLongClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is what UserListDetailsChange sets after a successful save, by which time it has
        // already rewritten the user table, so rereading the table is enough.
        if (resultCode == 1) {

            initData();
        }
    }

    @Override
    public void initData() {
        List<User> familyList = UserDao.findAllUsers();
        // If the DAO returns null, the previous contents stay on screen.
        if (familyList != null) {
            users.clear();
            users.addAll(familyList);
        }
        // The adapter is created on the first load only; later loads just notify it, since it
        // shares the users list.
        if (userAdapter == null) {
            userAdapter = new UserAdapter(this, R.layout.user_item, users);
            setAdapter(userAdapter);
        } else {
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (isSelf(users.get(position))) {
            ToastUtils.show(this, "不能查看及修改本人信息");
            return;
        }
        Intent intent = new Intent(this, UserListDetailsChange.class);
        // The User is sent as a serializable extra, and the detail screen reads it back under the
        // same "user" key.
        intent.putExtra("user", users.get(position));
        startActivityForResult(intent, 2);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new AlertDialog.Builder(UserListActivity.this).setTitle(R.string.delete_name).setMessage(R.string.confirm_delete).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The self check runs only when confirm is pressed, so the dialog still opens for
                // the account holder's own row.
                if (isSelf(users.get(position))) {
                    ToastUtils.show(UserListActivity.this, "不能删除本人!");
                } else {
                    deleteUser(users.get(position));
                }
            }
        }).setNegativeButton(R.string.cancel, null).show();
        // Returning true consumes the long press so it is not also handled as a tap.
        return true;
    }

    private void deleteUser(final User user) {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/user/profile_del");
        // The server identifies the patient by pid, while the local row below is removed by its
        // database id.
        request.addParam("pid", user.getPid());

        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // 这里要删除本地数据库对应的数据
                UserDao.deleteUserById(user.getId());

                // Removes the entry by object equality from the same list the adapter shows, then
                // redraws.
                users.remove(user);
                userAdapter.notifyDataSetChanged();
                ToastUtils.show(UserListActivity.this, R.string.delete_success);
            }

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.show(UserListActivity.this, response.getMessage());
            }
        });
    }

    // myself 为 "0" 表示账号本人
    public boolean isSelf(User user) {
        return "0".equals(user.getMyself());
    }

}
