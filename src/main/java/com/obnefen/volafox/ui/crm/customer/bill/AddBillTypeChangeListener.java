/*
 * Forwards the id string chosen in an OptionSelectField to AddBillInfoActivity.switchBillType, so
 * the activity, not this listener, decides what the selected bill type changes on screen.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import com.obnefen.volafox.ui.field.view.OptionSelectField;

final class AddBillTypeChangeListener implements OptionSelectField.OnOptionSelectListener {
  private final AddBillInfoActivity activity;

  private AddBillTypeChangeListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static OptionSelectField.OnOptionSelectListener create(AddBillInfoActivity activity) {
    return new AddBillTypeChangeListener(activity);
  }

  @Override
  public void onSelected(String id) {
    activity.switchBillType(id);
  }
}
