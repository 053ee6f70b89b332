/*
 * Button listener for the delete confirmation dialog of PaymentPlanDetailActivity; each click goes
 * to onDeleteConfirmed, which ignores the dialog and index and calls deletePlan.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;

final class PlanDetailItemClickListener implements DialogInterface.OnClickListener {
  private final PaymentPlanDetailActivity activity;

  private PlanDetailItemClickListener(PaymentPlanDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(PaymentPlanDetailActivity activity) {
    return new PlanDetailItemClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onDeleteConfirmed(dialog, which);
  }
}
