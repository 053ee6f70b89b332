/*
 * ButterKnife binding for CommonListActivity. The constructor finds every required view, stores it
 * on the target's fields, and wires the title, the FAB, the filter button and the search button to
 * onClickToolBar through debouncing listeners. Those four views are also kept here so that unbind
 * can detach their listeners; unbind then nulls every field and the target, and a second call
 * throws.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class CommonListActivity_ViewBinding<T extends CommonListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener; the same applies to the three
   * fields below.
   */
  private View titleView;

  private View fabView;

  private View filterView;

  private View searchView;

  @UiThread
  public CommonListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing or has the wrong type, and the message
    // names the field and the bound method.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_tv_title, "field 'mTvTitle' and method 'onClickToolBar'");
    target.mTvTitle = Utils.castView(view, R.id.toolbar_tv_title, "field 'mTvTitle'", TextView.class);
    titleView = view;
    // ButterKnife's debouncing listeners share one enabled flag, so a second tap on any of these
    // views before the flag resets is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'mLayoutNoData'", CommonLoadingDataPage.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onClickToolBar'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv_filter, "field 'filterBtn' and method 'onClickToolBar'");
    target.filterBtn = Utils.castView(view, R.id.toolbar_iv_filter, "field 'filterBtn'", ImageButton.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_iv_search, "field 'searchBtn' and method 'onClickToolBar'");
    target.searchBtn = Utils.castView(view, R.id.toolbar_iv_search, "field 'searchBtn'", ImageButton.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToolBar(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mDrawerLayout = null;
    target.mLayoutNoData = null;
    target.mFab = null;
    target.mRecyclerView = null;
    target.filterBtn = null;
    target.searchBtn = null;

    // Listeners are removed before the references are dropped, so the detached views can no longer
    // call into the activity.
    titleView.setOnClickListener(null);
    titleView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
