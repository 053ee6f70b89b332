/*
 * Looks up the activity's view fields from a root view and routes clicks on the date filter,
 * department filter and search area to the activity's onClick through debouncing listeners. The
 * constructor must run before the activity reads those fields. unbind nulls the fields and
 * detaches the listeners, and it works only once.
 */
package com.obnefen.volafox.ui.crm.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class FollowRecordListActivity_ViewBinding<T extends FollowRecordListActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View dateFilterView;

  private View deptFilterView;

  private View searchLayoutView;

  @UiThread
  public FollowRecordListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.noDataLlayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLlayout'", CommonLoadingDataPage.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_date_filter, "field 'tvDateFilter' and method 'onClick'");
    target.tvDateFilter = Utils.castView(view, R.id.tv_date_filter, "field 'tvDateFilter'", TextView.class);
    dateFilterView = view;
    // DebouncingOnClickListener drops clicks arriving before the previous one is dispatched, so a
    // quick double tap reaches onClick once.
    dateFilterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dept_filter, "field 'tvDeptFilter' and method 'onClick'");
    target.tvDeptFilter = Utils.castView(view, R.id.tv_dept_filter, "field 'tvDeptFilter'", TextView.class);
    deptFilterView = view;
    deptFilterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchLayoutView = view;
    searchLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataLlayout = null;
    target.fab = null;
    target.tvDateFilter = null;
    target.tvDeptFilter = null;
    target.etSearch = null;
    target.llSearch = null;

    // The listeners are detached so the views no longer call back into the released activity.
    dateFilterView.setOnClickListener(null);
    dateFilterView = null;
    deptFilterView.setOnClickListener(null);
    deptFilterView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
