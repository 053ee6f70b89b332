/*
 * Binds the product check list screen's views to fields of the target activity and sends clicks on
 * the confirm button, the empty/error page and the search cancel text to its one onClick(View)
 * method. The constructor finds each view by id in source and stores it on the target. unbind
 * later clears those fields and removes the listeners. The constructor runs once, after the layout
 * is inflated, and unbind may run at most once after it.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class ProductCheckListActivity_ViewBinding<T extends ProductCheckListActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a second unbind call detects that null.
   */
  protected T target;

  /**
   * Raw view references are kept here and in the two fields below only so that unbind can remove
   * their click listeners.
   */
  private View btnSureView;

  private View emptyErrorView;

  private View searchCancelView;

  @UiThread
  public ProductCheckListActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from source or the view has a different type, so a layout mismatch fails here
    // instead of later as a null.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // All three listeners forward to the same target.onClick, so the activity must tell the views
    // apart by v's id. The debouncing base ignores further clicks until the main thread has
    // handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The empty/error page is both stored on the target and clickable, so tapping it also reaches
    // onClick.
    view = Utils.findRequiredView(source, R.id.empty_error, "field 'mEmptyView' and method 'onClick'");
    target.mEmptyView = Utils.castView(view, R.id.empty_error, "field 'mEmptyView'", CommonLoadingDataPage.class);
    emptyErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.product_right_filter, "field 'filterLayout'", FrameLayout.class);
    target.productDrawerLayout = Utils.findRequiredViewAsType(source, R.id.product_drawer_layout, "field 'productDrawerLayout'", DrawerLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onClick'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.btnSure = null;
    target.mEmptyView = null;
    target.filterLayout = null;
    target.productDrawerLayout = null;
    target.etSearch = null;
    target.searchCancel = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks that capture the activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    emptyErrorView.setOnClickListener(null);
    emptyErrorView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;

    this.target = null;
  }
}
