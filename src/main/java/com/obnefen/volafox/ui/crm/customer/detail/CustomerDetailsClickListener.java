/*
 * Click listener that passes the clicked view, along with the customer bean captured at creation,
 * to the details activity's onCustomerClick. One activity method can therefore serve many views,
 * each bound to its own customer.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.view.View;

import com.obnefen.volafox.bean.CustomerDetailBean;

final class CustomerDetailsClickListener implements View.OnClickListener {
  private final CustomerDetailsActivity owner;
  private final CustomerDetailBean.CustomerBean bean;

  private CustomerDetailsClickListener(CustomerDetailsActivity owner, CustomerDetailBean.CustomerBean bean) {
    this.owner = owner;
    this.bean = bean;
  }

  public static View.OnClickListener create(CustomerDetailsActivity owner, CustomerDetailBean.CustomerBean bean) {
    return new CustomerDetailsClickListener(owner, bean);
  }

  @Override
  public void onClick(View view) {
    owner.onCustomerClick(bean, view);
  }
}
