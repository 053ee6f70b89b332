/*
 * Item-click listener bound to one statistics activity. Each click casts the item to
 * TrendStatisticsBean and passes the view, holder, item and position to the activity's openDetail
 * method.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.TrendStatisticsBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class StatisticsItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final AchievementStatisticsActivity owner;

  private StatisticsItemClickListener(AchievementStatisticsActivity owner) {
    this.owner = owner;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(AchievementStatisticsActivity owner) {
    return new StatisticsItemClickListener(owner);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
    // The cast throws ClassCastException if the adapter holds items of another type.
    owner.openDetail(view, holder, (TrendStatisticsBean) item, position);
  }
}
