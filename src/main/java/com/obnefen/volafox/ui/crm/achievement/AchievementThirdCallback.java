/*
 * Adapts an RxJava Action1 to the owning activity, forwarding each emitted value as a plain Object
 * to its onDateSelected method.
 */
package com.obnefen.volafox.ui.crm.achievement;

import rx.functions.Action1;

final class AchievementThirdCallback implements Action1 {
  private final AchievementActivity owner;

  private AchievementThirdCallback(AchievementActivity owner) {
    this.owner = owner;
  }

  public static Action1 create(AchievementActivity owner) {
    return new AchievementThirdCallback(owner);
  }

  @Override
  public void call(Object value) {
    owner.onDateSelected(value);
  }
}
