/*
 * Connects ContractDetailActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the target. It also gives the more icon and the remittance row debouncing listeners that
 * both call target.onClick. unbind reverses all of this and can run only once.
 */
package com.obnefen.volafox.ui.crm.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;

public class ContractDetailActivity_ViewBinding<T extends ContractDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still detach this listener after those
   * fields are nulled.
   */
  private View viewRemitRecordLayout;

  private View viewToolbarIvMore;

  @UiThread
  public ContractDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view
    // has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mTvTitle'", TextView.class);
    // Each clickable view is looked up once, then cast for the field and reused for the listener;
    // the description names both the field and onClick for the error text.
    view = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.toolbar_iv_more, "field 'mIvMore'", ImageView.class);
    viewToolbarIvMore = view;
    // The debouncing listener drops rapid repeat taps, so the menu or payment screen is not opened
    // twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'mTvContractName'", TextView.class);
    target.mTvContractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_number, "field 'mTvContractNumber'", TextView.class);
    target.mTvContractOwner = Utils.findRequiredViewAsType(source, R.id.tv_contract_owner, "field 'mTvContractOwner'", TextView.class);
    target.mTvContractDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_date, "field 'mTvContractDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remit_record_layout, "field 'mRemitRecordLayout' and method 'onClick'");
    target.mRemitRecordLayout = Utils.castView(view, R.id.remit_record_layout, "field 'mRemitRecordLayout'", CommonDetailItem.class);
    viewRemitRecordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvMore = null;
    target.mAppBarLayout = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mTvContractName = null;
    target.mTvContractNumber = null;
    target.mTvContractOwner = null;
    target.mTvContractDate = null;
    target.mRemitRecordLayout = null;
    target.mFieldLayout = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    viewToolbarIvMore.setOnClickListener(null);
    viewToolbarIvMore = null;
    viewRemitRecordLayout.setOnClickListener(null);
    viewRemitRecordLayout = null;

    this.target = null;
  }
}
