package com.obnefen.volafox.utils.text;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import rx.b_2;

public final class RxTextView {

  @CheckResult
  @NonNull
  public static b_2<CharSequence> observeText(@NonNull TextView view) {
    // Emits the current text on subscribe, then each change. Subscribe on the main thread.
    return b_2.a(new TextChangeOnSubscribe(view));
  }
}
