/*
 * Screen with a filter drawer: a button opens the drawer, whose content slot starts with a
 * FilterFragment that is given a department name argument. While the drawer is open, the back key
 * first pops the fragment back stack and closes the drawer only when nothing was popped. Back
 * therefore steps from the department list to the filter page before closing the drawer.
 */
package com.obnefen.volafox.ui.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;

public class FilterActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    private TextView filterButton;

    private void openDrawer(View view) {
        drawerLayout.openDrawer(drawerContent);
    }

    private void setupListeners() {
        filterButton.setOnClickListener((view) -> openDrawer(view));
    }

    private void initViews() {
        filterButton = (TextView) findViewById(R.id.tv_filter);
        drawerLayout = ((DrawerLayout) findViewById(R.id.drawer_layout));
        drawerContent = ((FrameLayout) findViewById(R.id.drawer_content));
        drawerLayout.setFocusableInTouchMode(false);
        Fragment fragment = new FilterFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // FilterFragment reads this key in bindViews to fill its department label.
        bundle.putString("departmentName", "全部部门");
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of the change possibly being lost on restore.
        fragmentManager.beginTransaction().replace(R.id.drawer_content, fragment, FilterFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        this.initViews();
        this.setupListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is handled here only while the drawer is open; otherwise default handling
        // runs. Both inner branches consume the key by returning true.
        if (keyCode == 4 && drawerLayout.isDrawerOpen(drawerContent)) {
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                drawerLayout.closeDrawers();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
