/*
 * Shows the hospital's departments as an expandable list loaded from the server, with every group
 * kept open. initView sets up the list so that tapping a group header is swallowed. initData sends
 * a token-refreshing request. On success it builds the adapter from the "depts" payload and
 * expands each group by index. The response callback reads deptListView, so it depends on initView
 * having assigned it.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.home.adapter.DeptExpandableAdapter;
import com.zalveno.szgiyy_patient.home.model.Dept;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DeptActivity extends BaseTitleActivity {

    private ExpandableListView deptListView;

    @Override
    protected void initTitle(TextView mTitle) {
        mTitle.setText(R.string.dept_choose_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept;
    }

    @Override
    public void initView() {
        deptListView = (ExpandableListView)findViewById(R.id.elv_dept);
        deptListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the header click, so a group can never be collapsed by
                // tapping; with the expandGroup loop below, every department stays expanded.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/dept/depts.jsp");
        request.prepare();
        HttpClient.send(DeptActivity.this, request, new RequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // The "depts" field of the response body is parsed with Gson into a typed list
                // through the TypeToken.
                List<Dept> depts = apiResponse.getData("depts", new TypeToken<List<Dept>>() {});
                DeptExpandableAdapter adapter = new DeptExpandableAdapter(DeptActivity.this, depts);
                deptListView.setAdapter(adapter);
                // Opens each group from index 0 to size - 1; for example, three departments expand
                // groups 0, 1 and 2. An empty list skips the loop.
                for (int i=0; i<depts.size(); i++){
                    deptListView.expandGroup(i);
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {

            }
        });
    }
}
