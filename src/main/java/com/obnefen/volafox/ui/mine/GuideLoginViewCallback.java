/*
 * An RxJava Action1 holding one View; each call casts the value to Long and passes both to
 * GuideLoginActivity.resetLogoPosition.
 */
package com.obnefen.volafox.ui.mine;

import android.view.View;

import rx.functions.Action1;

final class GuideLoginViewCallback implements Action1<Object> {
  private final View view;

  private GuideLoginViewCallback(View view) {
    this.view = view;
  }

  @Override
  public void call(Object value) {
    // A value that is not a Long throws ClassCastException here.
    GuideLoginActivity.resetLogoPosition(view, (Long)value);
  }

  public static Action1<Object> create(View view) {
    return new GuideLoginViewCallback(view);
  }
}
