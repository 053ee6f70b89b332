/*
 * Ties one HomePlanDetailBean to a click handler. Each click calls onCrmRelationClick on the
 * PlanDetailCallback given at creation, passing that bean and the clicked view. The field named
 * activity can hold any PlanDetailCallback implementation.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

import com.obnefen.volafox.ui.home.bean.HomePlanDetailBean;

final class HomePlanDetailBeanClickListener implements View.OnClickListener {
  private final HomePlanDetailActivity.PlanDetailCallback activity;

  private final HomePlanDetailBean bean;

  private HomePlanDetailBeanClickListener(HomePlanDetailActivity.PlanDetailCallback activity, HomePlanDetailBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(HomePlanDetailActivity.PlanDetailCallback activity,
                                            HomePlanDetailBean bean) {
    return new HomePlanDetailBeanClickListener(activity, bean);
  }

  @Override
  public void onClick(View view) {
    activity.onCrmRelationClick(bean, view);
  }
}
