/*
 * Base fragment that inflates the layout from getLayoutId, binds views with ButterKnife and then
 * hands the root to initViews. The binding made in onCreateView is released in onDestroyView, so
 * bound fields are usable only while the fragment has a view.
 */
package com.obnefen.volafox.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有 Fragment 的基类：加载 getLayoutId() 的布局，用 ButterKnife 绑定视图，再交给 initViews。
 */
public abstract class JYFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews(View root, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initViews, so subclasses can already use bound fields there.
        unbinder = ButterKnife.bind(this, root);
        initViews(root, savedInstanceState);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, because the fragment can outlive its view.
        unbinder.unbind();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
