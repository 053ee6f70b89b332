/*
 * Wraps a TextView as an Observable that emits its current text on subscribe, then each later
 * change.
 */
package com.obnefen.volafox.utils.text;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import rx.Observable;

public final class RxTextView {

  @CheckResult
  @NonNull
  public static Observable<CharSequence> observeText(@NonNull TextView view) {
    return Observable.create(new TextChangeOnSubscribe(view));
  }
}
