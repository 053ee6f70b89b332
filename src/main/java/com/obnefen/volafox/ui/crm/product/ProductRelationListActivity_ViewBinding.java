/*
 * Connects ProductRelationListActivity's view fields to views in the source layout and sends
 * clicks on nine of them to its onClick through debouncing listeners. The constructor looks each
 * view up by id, checks its type, stores it on the target and keeps a private reference to each
 * clickable view. unbind uses those references to remove the listeners, clears every bound field
 * on the target and drops the target, so it can run only once.
 */
package com.obnefen.volafox.ui.crm.product;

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
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class ProductRelationListActivity_ViewBinding<T extends ProductRelationListActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Clickable views are held here, apart from the target's fields, so unbind can still detach
   * their listeners after clearing those fields.
   */
  private View viewBtnConfirm;

  private View viewBtnSearch;

  private View viewBtnReset;

  private View viewBeginDate;

  private View viewEndDate;

  private View viewLlSearch;

  private View viewViewTrans;

  private View viewDeliveryTime;

  private View viewOrderTime;

  /**
   * Must run on the UI thread; a missing view or a view of the wrong type makes the Utils lookups
   * throw, with the field named in the message.
   */
  @UiThread
  public ProductRelationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast for the field, kept for unbind and given a
    // listener.
    View view;
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_error, "field 'mEmptyView'", CommonLoadingDataPage.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick passes the view to the
    // target's single onClick, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_date, "field 'beginDate' and method 'onClick'");
    target.beginDate = Utils.castView(view, R.id.tv_begin_date, "field 'beginDate'", TextView.class);
    viewBeginDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'endDate' and method 'onClick'");
    target.endDate = Utils.castView(view, R.id.tv_end_date, "field 'endDate'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_trans, "field 'view_trans' and method 'onClick'");
    // Stored as a plain View, so no cast is needed.
    target.view_trans = view;
    viewViewTrans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views get no click listener, so no private reference is kept for them.
    target.toolView = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolView'");
    target.search_product_layout = Utils.findRequiredView(source, R.id.search_product_layout, "field 'search_product_layout'");
    target.ll_date_type = Utils.findRequiredViewAsType(source, R.id.ll_date_type, "field 'll_date_type'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delivery_time, "field 'deliveryTime' and method 'onClick'");
    target.deliveryTime = Utils.castView(view, R.id.tv_delivery_time, "field 'deliveryTime'", TextView.class);
    viewDeliveryTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_time, "field 'orderTime' and method 'onClick'");
    target.orderTime = Utils.castView(view, R.id.tv_order_time, "field 'orderTime'", TextView.class);
    viewOrderTime = view;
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
    // A second unbind finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.mEmptyView = null;
    target.btnConfirm = null;
    target.btnSearch = null;
    target.btnReset = null;
    target.beginDate = null;
    target.endDate = null;
    target.container = null;
    target.llSearch = null;
    target.view_trans = null;
    target.toolView = null;
    target.search_product_layout = null;
    target.ll_date_type = null;
    target.deliveryTime = null;
    target.orderTime = null;

    // Listeners are removed so the views no longer hold the activity through them.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBeginDate.setOnClickListener(null);
    viewBeginDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewViewTrans.setOnClickListener(null);
    viewViewTrans = null;
    viewDeliveryTime.setOnClickListener(null);
    viewDeliveryTime = null;
    viewOrderTime.setOnClickListener(null);
    viewOrderTime = null;

    // Clearing target last makes any later call fail the check at the top.
    this.target = null;
  }
}
