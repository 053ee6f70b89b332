package com.obnefen.volafox.ui.mine;

import android.view.View;

/**
 * One shared stateless instance. Each click passes only the view to AboutUsActivity.onNavBackClick.
 */
final class AboutUsNoOpClickListener implements View.OnClickListener {
  private static final AboutUsNoOpClickListener INSTANCE = new AboutUsNoOpClickListener();

  private AboutUsNoOpClickListener() {
  }

  @Override
  public void onClick(View view) {
    AboutUsActivity.onNavBackClick(view);
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }
}
