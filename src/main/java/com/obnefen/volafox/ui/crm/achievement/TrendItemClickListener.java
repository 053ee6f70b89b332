/*
 * Single shared item-click listener that casts each clicked item to TrendBean and forwards it,
 * with the view, holder and position, to a static handler on AchievementActivity. It holds no
 * per-list state.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.TrendBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class TrendItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private static final TrendItemClickListener instance = new TrendItemClickListener();

  private TrendItemClickListener() {
  }

  public static MultiItemTypeAdapter.OnItemClickListener getInstance() {
    return instance;
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
    AchievementActivity.handleTrendClick(view, holder, (TrendBean) item, position);
  }
}
