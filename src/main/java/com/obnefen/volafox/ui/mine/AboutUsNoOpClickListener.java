package com.obnefen.volafox.ui.mine;

import android.view.View;

/**
 * One shared stateless instance. Each click passes only the view to AboutUsActivity.access$3900.
 */
final class AboutUsNoOpClickListener implements View.OnClickListener {
  private static final AboutUsNoOpClickListener INSTANCE = new AboutUsNoOpClickListener();

  private AboutUsNoOpClickListener() {
  }

  @Override
  public void onClick(View view) {
    AboutUsActivity.access$3900(view);
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }
}
