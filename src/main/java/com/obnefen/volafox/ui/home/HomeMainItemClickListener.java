/*
 * Adapts the multi-type adapter's item click to the main fragment's onFunctionItemClick, passing
 * the view, holder and position as given.
 */
package com.obnefen.volafox.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

import org.json.JSONObject;

final class HomeMainItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

  private final HomeMainFragment fragment;

  private HomeMainItemClickListener(HomeMainFragment fragment) {
    this.fragment = fragment;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(HomeMainFragment fragment) {
    return new HomeMainItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
    // The item must be a JSONObject; any other type throws ClassCastException here, while null
    // passes through the cast.
    fragment.onFunctionItemClick(view, holder, (JSONObject) data, position);
  }
}
