/*
 * Selection form row: inflate builds a label and a value TextView, and a tap on the row calls the
 * subclass's onItemClick unless clickable is false. The subclass shows the chosen value through
 * setText, and a watcher on the value view raises the label when text appears and lowers it when
 * the value becomes empty. resetInput, which the subclass supplies, runs during inflate before the
 * row is attached. fillParams validates, then stores any non-empty value under the field name.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

public abstract class SelectFieldView extends BaseFieldView {
    protected TextView valueView;
    protected TextView nameView;

    @Override
    public void inflate(LinearLayout parent, Context context, int index) {
        this.context = context;
        itemView = View.inflate(context, R.layout.item_select_field, null);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        nameView.setText(field.getDisplayName());
        if (!field.isRequired()) {
            nameView.setCompoundDrawables(null, null, null, null);
        }
        valueView = (TextView) itemView.findViewById(R.id.tv_select);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickable){
                    onItemClick();
                }
            }
        });

        valueView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the length of the new text in the changed range, so clearing the value
                // gives count 0 and collapses the label; for example, replacing "A" with "" gives
                // count 0.
                if (count > 0 && !expanded) {
                    expand(nameView);
                } else if (count <= 0 && expanded) {
                    collapse(nameView);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after the watcher is attached, so whatever value the subclass resets to is already
        // reflected in the label.
        resetInput();

        if (index < 0) {
            parent.addView(itemView);
        } else {
            parent.addView(itemView, index);
        }
        // As in the input row, a top-left pivot keeps the scaled label aligned to its left edge.
        ViewCompat.setPivotX(nameView, 0);
        ViewCompat.setPivotY(nameView, 0);
    }

    public abstract void onItemClick();

    public void setText(CharSequence text) {
        if (nameView == null || valueView == null) {
            return;
        }
        // Sets the label state itself before changing the text, so when the watcher fires,
        // expanded already matches and it does nothing more.
        if (!StringUtils.isEmpty(text)) {
            if (!expanded) {
                expand(nameView);
            }
            valueView.setText(text);
        } else {
            if (expanded) {
                collapse(nameView);
            }
            valueView.setText("");
        }
    }

    public abstract void resetInput();

    public boolean validate() {
        // Checks the displayed text, so a choice only counts once setText has shown it.
        if (field.isRequired() && StringUtils.isEmpty(valueView.getText().toString())) {
            ToastUtils.showToastMessage(context, "请选择" + field.getDisplayName());
            return false;
        }
        return true;
    }

    @Override
    public boolean fillParams(Map<String, String> map) {
        if (validate()) {
            if (!StringUtils.isEmpty(valueView.getText().toString())) {
                map.put(field.getFieldName(), valueView.getText().toString());
            }
            return true;
        }
        return false;
    }
}
