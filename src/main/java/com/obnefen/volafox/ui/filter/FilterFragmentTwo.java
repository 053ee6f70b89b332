/*
 * Department list page of the filter drawer, holding a RecyclerView and a back icon. The back icon
 * pops the fragment back stack, which restores the page that added this one and plays its pop
 * animations.
 */
package com.obnefen.volafox.ui.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jiaying.jxtpro.R;

public class FilterFragmentTwo extends Fragment {
    private RecyclerView departmentList;
    private ImageView backButton;

    private void bindViews(View paramView) {
        backButton = ((ImageView) paramView.findViewById(R.id.iv_back));
        backButton.setOnClickListener(v -> goBack(v));
        departmentList = ((RecyclerView) paramView.findViewById(R.id.lv_department));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.fragment_department_select, null);
        bindViews(view);
        return view;
    }

    final void goBack(View paramView) {
        // Pops at once rather than scheduling the pop; with an empty back stack nothing is popped
        // and the drawer stays as it is.
        this.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
