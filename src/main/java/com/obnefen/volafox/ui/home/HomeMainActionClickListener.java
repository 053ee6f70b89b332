/*
 * Click listener that binds one action's type, id and label at creation. On a click it passes them
 * with the clicked view to the fragment's openBusiness, so each action entry needs its own
 * instance.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class HomeMainActionClickListener implements View.OnClickListener {

  private final HomeMainFragment fragment;
  private final int type;
  private final int id;
  private final String label;

  private HomeMainActionClickListener(HomeMainFragment fragment, int type, int id, String label) {
    this.fragment = fragment;
    this.type = type;
    this.id = id;
    this.label = label;
  }

  public static View.OnClickListener create(HomeMainFragment fragment, int type, int id,
      String label) {
    return new HomeMainActionClickListener(fragment, type, id, label);
  }

  @Override
  public void onClick(View view) {
    fragment.openBusiness(type, id, label, view);
  }
}
