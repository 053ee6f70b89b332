/*
 * Click listener tied to one list row: it holds the adapter and that row's
 * PaymentDetailBean.ListBean, and on each click passes both, with the clicked view, to
 * PaymentAdapter.onConfirmClick.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.view.View;

import com.obnefen.volafox.bean.PaymentDetailBean;

final class PaymentDetailBeanClickListener implements View.OnClickListener {
  private final PaymentAdapter adapter;

  /**
   * Fixed at creation, so each row needs its own listener instance carrying its own bean.
   */
  private final PaymentDetailBean.ListBean bean;

  private PaymentDetailBeanClickListener(PaymentAdapter adapter,
      PaymentDetailBean.ListBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener create(PaymentAdapter adapter, PaymentDetailBean.ListBean bean
  ) {
    return new PaymentDetailBeanClickListener(adapter, bean);
  }

  @Override
  public void onClick(View view) {
    adapter.onConfirmClick(bean, view);
  }
}
