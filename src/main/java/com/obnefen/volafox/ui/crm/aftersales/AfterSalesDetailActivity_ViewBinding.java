/*
 * Binds the after-sales detail screen's views onto fields of the target activity. It sends clicks
 * on two of them, the toolbar's more icon and the process-more text, to the activity's onClick.
 * Each lookup by id fails at construction if the view is absent or of another type. unbind
 * reverses all of this: it nulls every bound field, detaches both listeners through the references
 * it kept, and clears target so that a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AfterSalesDetailActivity_ViewBinding<T extends AfterSalesDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is the cleared marker
   * that unbind checks.
   */
  protected T target;

  /**
   * Kept apart from target's fields so that unbind can still reach these views after nulling those
   * fields.
   */
  private View viewToolbarIvMore;

  private View viewTvProcessMore;

  @UiThread
  public AfterSalesDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.toolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTvTitle'", TextView.class);
    // The quoted description only feeds the exception message that ButterKnife's Utils raises when
    // the view is missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'toolbarIvMore' and method 'onClick'");
    target.toolbarIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'toolbarIvMore'", ImageView.class);
    viewToolbarIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'topTvName'", TextView.class);
    target.fieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'fieldLayout'", LinearLayout.class);
    target.topTvStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'topTvStatus'", TextView.class);
    // Bound from R.id.tv_work_owner, whose name differs from the field, so renaming either the id
    // or the field must be mirrored here.
    target.tvOrderOwner = Utils.findRequiredViewAsType(source, R.id.tv_work_owner, "field 'tvOrderOwner'", TextView.class);
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_process_more, "field 'tvProcessMore' and method 'onClick'");
    target.tvProcessMore = Utils.castView(view, R.id.tv_process_more, "field 'tvProcessMore'", TextView.class);
    viewTvProcessMore = view;
    // Debounced like the toolbar icon; both clicks reach the same target.onClick, which gets the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appBarIvBackground = Utils.findRequiredViewAsType(source, R.id.app_bar_iv_background, "field 'appBarIvBackground'", ImageView.class);
    target.llStage = Utils.findRequiredViewAsType(source, R.id.ll_stage, "field 'llStage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the listener views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appbarLayout = null;
    target.toolbarTvTitle = null;
    target.toolbarIvMore = null;
    target.toolbar = null;
    target.topTvName = null;
    target.fieldLayout = null;
    target.topTvStatus = null;
    target.tvOrderOwner = null;
    target.recyclerRecord = null;
    target.tvProcessMore = null;
    target.appBarIvBackground = null;
    target.llStage = null;

    // Listeners are detached through the stored references because the target's matching fields
    // were just set to null.
    viewToolbarIvMore.setOnClickListener(null);
    viewToolbarIvMore = null;
    viewTvProcessMore.setOnClickListener(null);
    viewTvProcessMore = null;

    // Clearing target last is what makes any later unbind hit the guard above.
    this.target = null;
  }
}
