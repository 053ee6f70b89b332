/*
 * Adapts an RxJava Action1 to the owning activity so each emitted value is forwarded, still an
 * untyped Object, to its onPersonSelected method.
 */
package com.obnefen.volafox.ui.crm.achievement;

import rx.functions.Action1;

final class AchievementSecondCallback implements Action1 {
  private final AchievementActivity owner;

  private AchievementSecondCallback(AchievementActivity owner) {
    this.owner = owner;
  }

  public static Action1 create(AchievementActivity owner) {
    return new AchievementSecondCallback(owner);
  }

  @Override
  public void call(Object value) {
    owner.onPersonSelected(value);
  }
}
