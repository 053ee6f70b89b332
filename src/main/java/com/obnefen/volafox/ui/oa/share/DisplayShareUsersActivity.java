/*
 * Shows which departments and people a share is visible to. If either DISPLAY_SHARE_DEPTLIST or
 * DISPLAY_SHARE_USERLIST is present, onCreate parses those JSON arrays. Otherwise it fetches the
 * range from the server by the dataId extra, and with neither it shows an error toast and closes.
 * Departments are listed in a RecyclerView by showDepartments, users go by id to the
 * UserListGirdFragment from the layout, and a section with nothing to show has its label hidden.
 */
package com.obnefen.volafox.ui.oa.share;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShareVisibleRangeBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.fragment.UserListGirdFragment;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.recycle.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 显示可见范围(部门与人员)
 */

public class DisplayShareUsersActivity extends JYActivity
{
    private String dataId;
    /**
     * Looked up in onCreate before either loader runs, since both hand it user ids through
     * loadUsers.
     */
    private UserListGirdFragment userListFragment;

    /**
     * Call once per screen: each call sets a new adapter and layout manager but adds another
     * divider decoration to the same RecyclerView.
     */
    private void showDepartments(List<JYDept> joinedDepartments)
    {
        RecyclerView recycleView = (RecyclerView) self().findViewById(R.id.recycle_dept);
        recycleView.setAdapter(new SelDeptAdapter(self(), joinedDepartments));
        recycleView.addItemDecoration(new DividerItemDecoration.Builder(self()).setColor(
                getResources().getColor(R.color.line_normal_bg)).build());
        recycleView.setLayoutManager(new LinearLayoutManager(self()));
    }

    void loadShareUsers()
    {
        // Only onSuccess is overridden, so a failed request gets ApiCallBack's default handling
        // and both labels stay visible.
        RequestLauncher.post(ServiceFactory.getService().getShareVisibleRange(dataId), new ApiCallBack<ShareVisibleRangeBean>()
        {
            @Override
            public void onSuccess(ShareVisibleRangeBean shareVisibleRangeBean)
            {
                List<JYDept> deptList = shareVisibleRangeBean.getDeptList();
                // A null or empty list hides the department label instead of showing an empty
                // list; users are handled the same way below.
                if (deptList != null && deptList.size() > 0)
                {
                    showDepartments(deptList);
                }
                else
                {
                    findTypedView(R.id.tv_label_depts).setVisibility(View.GONE);
                }
                List<JYContact> userList = shareVisibleRangeBean.getUserList();
                if (userList != null && userList.size() > 0)
                {
                    userListFragment.loadUsers(JYContactUtil.getUserIds(userList));
                }
                else
                {
                    findTypedView(R.id.tv_label_users).setVisibility(View.GONE);
                }

            }
        });
    }

    void loadShareUsersFromIntent()
    {
        try
        {
            if (getIntent().hasExtra("DISPLAY_SHARE_DEPTLIST"))
            {
                // Each item is an object with 'value' as the id and 'name' as the label; for
                // example [{"value":"12","name":"Sales"}] gives one department with id 12 and
                // state 3.
                JSONArray deptArray = new JSONArray(getIntent().getStringExtra("DISPLAY_SHARE_DEPTLIST"));

                List<JYDept> joinedDepartments = new ArrayList<>();
                for (int i = 0; i < deptArray.length(); i++)
                {
                    JYDept dept = new JYDept();
                    // 'value' must parse as an int, since Integer.parseInt is applied to it.
                    dept.setDeptId(Integer.parseInt(deptArray.getJSONObject(i).optString("value")));
                    dept.setDeptName(deptArray.getJSONObject(i).optString("name"));
                    dept.setState(3);
                    joinedDepartments.add(dept);
                }
                showDepartments(joinedDepartments);
            }
            else
            {
                findTypedView(R.id.tv_label_depts).setVisibility(View.GONE);
            }
            if (getIntent().hasExtra("DISPLAY_SHARE_USERLIST"))
            {
                JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("DISPLAY_SHARE_USERLIST"));
                List<JYContact> users = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JYContact user = new JYContact();
                    // User items use the same 'name' and 'value' keys plus 'headImageUrl';
                    // optString gives an empty string for a missing key.
                    user.setUserName(jsonArray.getJSONObject(i).optString("name"));
                    user.setUserId(jsonArray.getJSONObject(i).optString("value"));
                    user.setHeadImageUrl(jsonArray.getJSONObject(i).optString("headImageUrl"));
                    users.add(user);
                }
                userListFragment.loadUsers(JYContactUtil.getUserIds(users));
            }
            else
            {
                findTypedView(R.id.tv_label_users).setVisibility(View.GONE);
            }
        }
        catch (JSONException e)
        {
            // Malformed JSON stops parsing and is only logged; a department section shown before
            // the failure stays visible.
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_display_shareusers_activity);
        this.setupToolbarTitle("可见范围");

        dataId = getIntent().getStringExtra("dataId");
        userListFragment = (UserListGirdFragment) getSupportFragmentManager().findFragmentById(R.id
                .user_list_fragment);
        // The extras take priority: when either is present, dataId is ignored, and a missing one
        // of the two only hides its section's label.
        if (getIntent().hasExtra("DISPLAY_SHARE_USERLIST") || getIntent().hasExtra("DISPLAY_SHARE_DEPTLIST"))
        {
            loadShareUsersFromIntent();
        }
        else if (!TextUtils.isEmpty(dataId))
        {
            loadShareUsers();
        }
        else
        {
            // With no source, the screen closes right after the toast instead of staying empty.
            ToastUtils.showToastMessage(self(),"数据错误,请重试");
            finish();
        }
    }
}
