/*
 * Sends the id picked in the type OptionSelectField to EditBillInfoActivity.showFieldsForType,
 * where "1" switches to the company invoice fields and any other id to the personal field.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import com.obnefen.volafox.ui.field.view.OptionSelectField;

final class EditBillTypeChangeListener implements OptionSelectField.OnOptionSelectListener {
  private final EditBillInfoActivity activity;

  private EditBillTypeChangeListener(EditBillInfoActivity activity) {
    this.activity = activity;
  }

  public static OptionSelectField.OnOptionSelectListener create(EditBillInfoActivity activity) {
    return new EditBillTypeChangeListener(activity);
  }

  @Override
  public void onSelected(String id) {
    activity.showFieldsForType(id);
  }
}
