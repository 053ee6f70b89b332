/*
 * Adapter that passes each recycler item click, with its view and position, to the owning
 * CheckLinkManListActivity's selectLinkman. Instances come only from the static create factory,
 * because the constructor is private.
 */
package com.obnefen.volafox.ui.crm.linkman;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class CheckLinkManItemClickListener implements OnItemClickListener {
  private final CheckLinkManListActivity activity;

  private CheckLinkManItemClickListener(CheckLinkManListActivity activity) {
    this.activity = activity;
  }

  public static OnItemClickListener create(CheckLinkManListActivity activity) {
    return new CheckLinkManItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, int position) {
    activity.selectLinkman(view, position);
  }
}
