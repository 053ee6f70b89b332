/*
 * Subscription logic behind RxTextView.observeText: each subscriber gets its own TextWatcher on
 * the view, which is removed again when that subscriber unsubscribes.
 */
package com.obnefen.volafox.utils.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/** Emits a {@link TextView}'s text changes. */
final class TextChangeOnSubscribe implements Observable.OnSubscribe<CharSequence> {
    private final TextView textView;

    public TextChangeOnSubscribe(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void call(final Subscriber<? super CharSequence> subscriber) {
        // Throws unless called on the main thread, where TextView listeners are added and removed.
        MainThreadSubscription.verifyMainThread();
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!subscriber.isUnsubscribed()) {
                    // Emits the CharSequence passed to onTextChanged as it is, without copying it.
                    subscriber.onNext(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        textView.addTextChangedListener(watcher);

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                textView.removeTextChangedListener(watcher);
            }
        });

        // Sent last, after the watcher and its removal hook are in place, so each subscriber
        // starts with the text at subscription time.
        subscriber.onNext(textView.getText());
    }
}
