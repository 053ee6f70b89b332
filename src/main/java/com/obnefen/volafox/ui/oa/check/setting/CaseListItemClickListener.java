/*
 * Bridges a MultiItemTypeAdapter item click to CheckCaseListActivity.onCaseClick, handing over the
 * view, holder and position as received and the item as a CaseBean. Instances come only from
 * create.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.CaseBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class CaseListItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final CheckCaseListActivity activity;

  private CaseListItemClickListener(CheckCaseListActivity activity) {
    this.activity = activity;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(CheckCaseListActivity activity) {
    return new CaseListItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
    // The item is cast to CaseBean without a check, so the adapter this listener is set on must
    // hold only CaseBean items or the click throws ClassCastException; a null item passes the
    // cast.
    activity.onCaseClick(view, holder, (CaseBean) item, position);
  }
}
