/*
 * Adapts an RxJava Action1 to the owning activity, forwarding each emitted value, unchanged and
 * uncast, to its onDeptSelected method.
 */
package com.obnefen.volafox.ui.crm.achievement;

import rx.functions.Action1;

final class AchievementCallback implements Action1 {
  private final AchievementActivity owner;

  private AchievementCallback(AchievementActivity owner) {
    this.owner = owner;
  }

  public static Action1 create(AchievementActivity owner) {
    return new AchievementCallback(owner);
  }

  @Override
  public void call(Object value) {
    owner.onDeptSelected(value);
  }
}
