/*
 * Shared singleton item-click listener for a multi-type list adapter. Each click is forwarded,
 * with its view, holder and position, to a static handler on AchievementActivity, so no per-list
 * state is kept.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.OverViewBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class OverViewItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private static final OverViewItemClickListener instance = new OverViewItemClickListener();

  private OverViewItemClickListener() {
  }

  public static MultiItemTypeAdapter.OnItemClickListener getInstance() {
    return instance;
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
    // The cast assumes the list holds OverViewBean items; any other item type throws
    // ClassCastException here.
    AchievementActivity.handleOverviewClick(view, holder, (OverViewBean) item, position);
  }
}
