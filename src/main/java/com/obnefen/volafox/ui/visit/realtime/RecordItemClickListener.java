/*
 * Item click listener for the record list that casts the clicked item to JSONObject and passes it,
 * with view, holder and position, to the activity's showRecordOnMap; an item of another type makes
 * the cast throw ClassCastException.
 */
package com.obnefen.volafox.ui.visit.realtime;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

import org.json.JSONObject;

final class RecordItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final VisitRealTimeActivity activity;

  private RecordItemClickListener(VisitRealTimeActivity activity) {
    this.activity = activity;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(VisitRealTimeActivity activity) {
    return new RecordItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
    activity.showRecordOnMap(view, holder, (JSONObject) item, position);
  }
}
