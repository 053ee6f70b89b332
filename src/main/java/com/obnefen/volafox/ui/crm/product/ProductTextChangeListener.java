/*
 * Implements the plusreduce OnTextChangeListener. After each change, it calls
 * BottomEditProductFragment.updateSum with the PlusReduceView, EditText and TextView captured at
 * creation. The callback carries no arguments, so the listener must hold these views itself and
 * passes the same three on every change.
 */
package com.obnefen.volafox.ui.crm.product;

import android.widget.EditText;
import android.widget.TextView;

import com.obnefen.volafox.widget.plusreduce.OnTextChangeListener;
import com.obnefen.volafox.widget.plusreduce.PlusReduceView;

final class ProductTextChangeListener implements OnTextChangeListener {
    private final BottomEditProductFragment fragment;
    private final PlusReduceView plusReduceView;
    private final EditText editText;
    private final TextView textView;

    private ProductTextChangeListener(BottomEditProductFragment fragment, PlusReduceView plusReduceView, EditText editText, TextView textView) {
        this.fragment = fragment;
        this.plusReduceView = plusReduceView;
        this.editText = editText;
        this.textView = textView;
    }

    public static OnTextChangeListener create(BottomEditProductFragment fragment, PlusReduceView plusReduceView, EditText editText, TextView textView) {
        return new ProductTextChangeListener(fragment, plusReduceView, editText, textView);
    }

    @Override
    public void afterTextChange() {
        fragment.updateSum(plusReduceView, editText, textView);
    }
}
