/*
 * Passes soft keyboard editor actions from the phone text box to PhoneInputField's
 * handleEditorAction and returns its result, so that method decides whether the action is
 * consumed.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.KeyEvent;
import android.widget.TextView;

final class PhoneEditorActionListener
implements TextView.OnEditorActionListener {
    private final PhoneInputField owner;

    private PhoneEditorActionListener(PhoneInputField owner) {
        this.owner = owner;
    }

    public static TextView.OnEditorActionListener create(PhoneInputField owner) {
        return new PhoneEditorActionListener(owner);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return this.owner.handleEditorAction(v, actionId, event);
    }
}
