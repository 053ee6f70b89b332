/*
 * Ties one EditOrderActivity to a raw Action1 made only by create; each call passes its argument
 * on with no cast or check, so any type handling is left to setTotalPrice.
 */
package com.obnefen.volafox.ui.crm.order;

import rx.functions.Action1;

/**
 * Forwards every RxJava message unchanged to EditOrderActivity.setTotalPrice.
 */
final class EditOrderActivityHandler implements Action1 {
  private final EditOrderActivity activity;

  private EditOrderActivityHandler(EditOrderActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EditOrderActivity activity) {
    return new EditOrderActivityHandler(activity);
  }

  @Override
  public void call(Object message) {
    activity.setTotalPrice(message);
  }
}
