/*
 * First page of the filter drawer: shows the chosen department, a row that opens the department
 * list and a back icon that closes the drawer. It looks up the drawer and its content slot in the
 * host activity, so it works only inside an activity whose layout has both ids, such as
 * FilterActivity. The list page replaces this one in the same slot and goes on the back stack, so
 * popping it brings this page back.
 */
package com.obnefen.volafox.ui.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;

public class FilterFragment extends Fragment {
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    private TextView departmentLabel;
    private RelativeLayout departmentRow;
    private ImageView backButton;

    private void setupListeners() {
        departmentRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterFragment.this.showDepartmentList();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterFragment.this.drawerLayout.closeDrawer(FilterFragment.this.drawerContent);
            }
        });
    }

    private void bindViews(View contentView) {
        // Arguments must be set before the fragment is shown; FilterActivity supplies the
        // department name.
        String departmentSelected = this.getArguments().getString("departmentName");
        drawerLayout = ((DrawerLayout) this.getActivity().findViewById(R.id.drawer_layout));
        drawerContent = ((FrameLayout) this.getActivity().findViewById(R.id.drawer_content));
        departmentRow = (RelativeLayout) contentView.findViewById(R.id.rl_department);
        backButton = (ImageView) contentView.findViewById(R.id.iv_back);
        departmentLabel = (TextView) contentView.findViewById(R.id.department_selected);
        // An empty or missing name keeps whatever text the layout gives the label.
        if (!TextUtils.isEmpty(departmentSelected)) {
            departmentLabel.setText(departmentSelected);
        }
    }

    private void showDepartmentList() {
        FilterFragmentTwo fragmentTwo = new FilterFragmentTwo();
        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        // Enter and exit animations for the forward move, then the pop enter and pop exit
        // animations used when going back.
        fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        fragmentTransaction.replace(R.id.drawer_content, fragmentTwo);
        // This back stack entry lets FilterActivity's back-key handling and FilterFragmentTwo's
        // back icon return here by popping.
        fragmentTransaction.addToBackStack((String) null);
        fragmentTransaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_patrol_filter, null);
        bindViews(view);
        setupListeners();
        return view;
    }
}
