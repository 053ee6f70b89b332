/*
 * Binds RealTimeFilterFragment's views from its root view. Each field is looked up by id, checked
 * against its expected class and assigned, and each of the eight clickable views gets a debouncing
 * listener that forwards to the fragment's single onClick. unbind reverses this: it nulls the
 * twelve fields, detaches the eight listeners and drops the target, so a second unbind call
 * throws.
 */
package com.obnefen.volafox.ui.visit.realtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class RealTimeFilterFragment_ViewBinding<T extends RealTimeFilterFragment> implements Unbinder {
  /**
   * unbind sets this to null, and a null target is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The eight View fields keep the clickable views only so unbind can remove their listeners after
   * the fragment's own fields are nulled.
   */
  private View tvVisitAllView;

  private View tvVisitingView;

  private View tvVisitUndoView;

  private View tvVisitDoneView;

  private View linDeptView;

  private View linUsersView;

  private View btnResetView;

  private View btnFilterView;

  /**
   * Runs with the inflated root on the UI thread. A missing id or a view of the wrong class throws
   * IllegalStateException with the quoted field description, so the layout and the fields must
   * stay in step.
   */
  @UiThread
  public RealTimeFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_visit_all, "field 'tvVisitAll' and method 'onClick'");
    target.tvVisitAll = Utils.castView(view, R.id.tv_visit_all, "field 'tvVisitAll'", TextView.class);
    tvVisitAllView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap reaches onClick once; onClick then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visiting, "field 'tvVisiting' and method 'onClick'");
    target.tvVisiting = Utils.castView(view, R.id.tv_visiting, "field 'tvVisiting'", TextView.class);
    tvVisitingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit_undo, "field 'tvVisitUndo' and method 'onClick'");
    target.tvVisitUndo = Utils.castView(view, R.id.tv_visit_undo, "field 'tvVisitUndo'", TextView.class);
    tvVisitUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit_done, "field 'tvVisitDone' and method 'onClick'");
    target.tvVisitDone = Utils.castView(view, R.id.tv_visit_done, "field 'tvVisitDone'", TextView.class);
    tvVisitDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // A view without a click handler is fetched and cast in one step, and no reference to it is
    // kept here.
    target.tvSelectDeptText = Utils.findRequiredViewAsType(source, R.id.tv_select_dept_text, "field 'tvSelectDeptText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_dept, "field 'linDept' and method 'onClick'");
    target.linDept = Utils.castView(view, R.id.lin_dept, "field 'linDept'", LinearLayout.class);
    linDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSelectUserText = Utils.findRequiredViewAsType(source, R.id.tv_select_user_text, "field 'tvSelectUserText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_users, "field 'linUsers' and method 'onClick'");
    target.linUsers = Utils.castView(view, R.id.lin_users, "field 'linUsers'", LinearLayout.class);
    linUsersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onClick'");
    target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", Button.class);
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The divider lines are bound as plain Views, since setFilterMode only changes their
    // visibility.
    target.lineDept = Utils.findRequiredView(source, R.id.line_dept, "field 'lineDept'");
    target.lineUser = Utils.findRequiredView(source, R.id.line_user, "field 'lineUser'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVisitAll = null;
    target.tvVisiting = null;
    target.tvVisitUndo = null;
    target.tvVisitDone = null;
    target.tvSelectDeptText = null;
    target.linDept = null;
    target.tvSelectUserText = null;
    target.linUsers = null;
    target.btnReset = null;
    target.btnFilter = null;
    target.lineDept = null;
    target.lineUser = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // fragment through their listeners.
    tvVisitAllView.setOnClickListener(null);
    tvVisitAllView = null;
    tvVisitingView.setOnClickListener(null);
    tvVisitingView = null;
    tvVisitUndoView.setOnClickListener(null);
    tvVisitUndoView = null;
    tvVisitDoneView.setOnClickListener(null);
    tvVisitDoneView = null;
    linDeptView.setOnClickListener(null);
    linDeptView = null;
    linUsersView.setOnClickListener(null);
    linUsersView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;

    this.target = null;
  }
}
