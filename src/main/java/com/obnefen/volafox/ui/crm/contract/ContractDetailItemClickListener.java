/*
 * Forwards item clicks from a list shown in a JYMenuPopWindow to
 * ContractDetailActivity.onMenuItemClick. The window given to create is stored and passed along on
 * every click with all four adapter arguments, so the activity gets the popup together with the
 * clicked view, position and row id.
 */
package com.obnefen.volafox.ui.crm.contract;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class ContractDetailItemClickListener implements AdapterView.OnItemClickListener {
  private final ContractDetailActivity activity;
  private final JYMenuPopWindow window;

  private ContractDetailItemClickListener(ContractDetailActivity activity, JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(ContractDetailActivity activity, JYMenuPopWindow window) {
    return new ContractDetailItemClickListener(activity, window);
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    activity.onMenuItemClick(window, adapterView, view, i, l);
  }
}
