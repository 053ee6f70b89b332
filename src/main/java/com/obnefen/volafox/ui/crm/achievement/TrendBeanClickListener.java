/*
 * Click listener that remembers one TrendBean and its adapter, then on each click calls the
 * adapter's openStatistics with that bean and the clicked view, so each bean needs its own
 * instance.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.view.View;

import com.obnefen.volafox.bean.TrendBean;

final class TrendBeanClickListener implements View.OnClickListener {
  private final AchievementTrendAdapter owner;

  private final TrendBean bean;

  private TrendBeanClickListener(AchievementTrendAdapter owner, TrendBean bean) {
    this.owner = owner;
    this.bean = bean;
  }

  public static View.OnClickListener create(AchievementTrendAdapter owner, TrendBean bean) {
    return new TrendBeanClickListener(owner, bean);
  }

  @Override
  public void onClick(View view) {
    owner.openStatistics(bean, view);
  }
}
