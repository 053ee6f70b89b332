/*
 * Turns a click into a call to the fragment's onSureClick, passing along the edit text and text
 * view captured when the listener was built, so one fragment method can serve several fields.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class DiscountFieldClickListener implements View.OnClickListener {
    private final BottomDiscountFragment fragment;
    private final EditText editText;
    private final TextView textView;

    private DiscountFieldClickListener(
            BottomDiscountFragment fragment, EditText editText, TextView textView) {
        this.fragment = fragment;
        this.editText = editText;
        this.textView = textView;
    }

    /**
     * The constructor is private, so instances come only from this factory, typed as the plain
     * OnClickListener interface.
     */
    public static View.OnClickListener create(
            BottomDiscountFragment fragment, EditText initialEditText, TextView initialTextView
            ) {
        return new DiscountFieldClickListener(fragment, initialEditText, initialTextView);
    }

    @Override
    public void onClick(View view) {

        this.fragment.onSureClick(editText, textView, view);
    }
}
