/*
 * A counter widget: a text field with plus and minus buttons, whose number is read through
 * getCount. Both buttons write a new value back into the field, and every text change, whether
 * typed, from a button or from setText, is forwarded to the optional OnTextChangeListener. Only
 * the two-argument constructor inflates the layout and wires the buttons; the other constructors
 * leave the child views null.
 */
package com.obnefen.volafox.widget.plusreduce;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.number.ParseUtils;

/**
 * <Pre>
 *     可以加减的View
 *
 *   Add + Reduce View
 * </Pre>
 */

public class PlusReduceView extends LinearLayout {

    private ImageButton ibReduce;
    private ImageButton ibPlus;
    private EditText etInput;
    public OnTextChangeListener onTextChangeListener;

    public PlusReduceView(Context context) {
        super(context);
    }

    public PlusReduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlusReduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_plus_reduce_layout, this);
        ibReduce = (ImageButton) view.findViewById(R.id.ib_reduce);
        ibPlus = (ImageButton) view.findViewById(R.id.ib_plus);
        etInput = (EditText) view.findViewById(R.id.et_count);

        // Plus and minus read the field through getCount, so unreadable text counts as 0.
        ibPlus.setOnClickListener(v -> etInput.setText(String.valueOf(getCount() + 1)));

        // Minus stops at 1: a count of 2 becomes 1, but 1 or anything below it, including
        // unreadable text read as 0, is left unchanged.
        ibReduce.setOnClickListener(v -> {
            if (getCount() > 1) {
                etInput.setText(String.valueOf(getCount() - 1));
            }
        });

        etInput.addTextChangedListener(new MineTextWatcher(etInput) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The listener receives no value; callers read the new number back with getCount
                // after the superclass handler has run.
                if (onTextChangeListener != null) {
                    onTextChangeListener.afterTextChange();
                }
            }
        });
    }

    public int getCount() {
        return ParseUtils.parseIntOrDefault(etInput.getText().toString(), 0);
    }


    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setText(int count) {
        // etInput is null when a constructor other than the two-argument one was used, so this
        // call then does nothing.
        if (etInput != null) {
            etInput.setText("" + count);
        }
    }
}
