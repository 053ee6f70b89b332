/*
 * Adapts MultiItemTypeAdapter item clicks to SelectStageActivity.onStageItemClick, narrowing the
 * untyped item to FieldConfig on the way.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.field.definition.FieldConfig;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class StageItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final SelectStageActivity activity;
  private StageItemClickListener(SelectStageActivity activity) {
    this.activity = activity;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(SelectStageActivity activity) {
    return new StageItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
    // The cast requires every item in the clicked adapter to be a FieldConfig; any other type
    // throws ClassCastException here, before the activity is reached.
    activity.onStageItemClick(view, holder, (FieldConfig)item, position);
  }
}
