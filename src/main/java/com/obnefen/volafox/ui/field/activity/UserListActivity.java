/*
 * Shows the user list fragment declared in the layout and asks it to load the users named by the
 * USER_IDS extra.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.field.fragment.UserListGirdFragment;

public class UserListActivity extends JYActivity {

    private UserListGirdFragment userListFragment;
    private String userIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        setupToolbarTitle("人员");
        // The fragment comes from the inflated layout, so it must exist under ft_user or both the
        // show call and loadUsers fail on null.
        userListFragment = (UserListGirdFragment)getSupportFragmentManager().findFragmentById(R.id.ft_user);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(userListFragment);
        transaction.commit();
        userIds = getIntent().getStringExtra("USER_IDS");
        // Called directly on the fragment instance without waiting for the committed transaction;
        // a missing extra passes null.
        userListFragment.loadUsers(userIds);
    }
}
