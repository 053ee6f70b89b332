/*
 * Captures four EditText fields and a PlusReduceView when created and, on each click, hands them
 * with the clicked view to BottomEditProductFragment.onSureClick. The view objects are captured,
 * not their contents, so the same views are passed on every click.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.widget.plusreduce.PlusReduceView;

final class EditProductFieldsClickListener implements View.OnClickListener {
    private final BottomEditProductFragment fragment;
    private final EditText firstEdit;
    private final EditText secondEdit;
    private final EditText thirdEdit;
    private final EditText fourthEdit;
    private final PlusReduceView plusReduceView;

    private EditProductFieldsClickListener(BottomEditProductFragment fragment, EditText firstEdit, EditText secondEdit, EditText thirdEdit, EditText fourthEdit, PlusReduceView plusReduceView) {
        this.fragment = fragment;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.fourthEdit = fourthEdit;
        this.plusReduceView = plusReduceView;
    }

    /**
     * Arguments are stored as given and none is checked for null here. The four EditTexts are
     * forwarded positionally, first to fourth, so their order must match onSureClick's parameters.
     */
    public static View.OnClickListener create(BottomEditProductFragment fragment, EditText firstEdit, EditText secondEdit, EditText thirdEdit, EditText fourthEdit, PlusReduceView plusReduceView) {
        return new EditProductFieldsClickListener(fragment, firstEdit, secondEdit, thirdEdit, fourthEdit, plusReduceView);
    }

    @Override
    public void onClick(View v) {
        fragment.onSureClick(firstEdit, secondEdit, thirdEdit, fourthEdit, plusReduceView, v);
    }
}
