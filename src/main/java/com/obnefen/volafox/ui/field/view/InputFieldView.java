/*
 * Text-input form row: inflate builds a labelled EditText, wires focus handling, then lets the
 * subclass add its own listeners through setupListeners. On a focus change the label and divider
 * are tinted, the label rises on focus and drops on blur only when the input is empty, and then an
 * optional FocusCallback and the onFocusChanged hook are called. fillParams runs validate and, if
 * it passes, copies any non-empty text into the map under the field name. field must be set before
 * inflate, validate or fillParams.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.field.listener.FocusCallback;
import com.obnefen.volafox.ui.field.listener.EditorListener;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

public abstract class InputFieldView extends BaseFieldView implements EditorListener{
    protected EditText inputEdit;
    protected TextView nameView;
    protected View divider;

    @Override
    public void inflate(LinearLayout parent, Context context, int index) {
        this.context = context;
        itemView = View.inflate(context, R.layout.item_input_text, null);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        inputEdit = (EditText) itemView.findViewById(R.id.et_input);
        divider = itemView.findViewById(R.id.line);
        nameView.setText(field.getDisplayName());
        if (!field.isRequired()) {
            // Removes any compound drawable from the label for optional fields, so only required
            // fields keep it.
            nameView.setCompoundDrawables(null, null, null, null);
        }

        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onFocusChanged(inputEdit, hasFocus);
                }
                if (hasFocus) {
                    nameView.setSelected(true);
                    divider.setSelected(true);
                } else {
                    nameView.setSelected(false);
                    divider.setSelected(false);
                }
                // The expanded check stops a second expand animation, and a blur that leaves text
                // in the box keeps the label raised above the value.
                if (hasFocus && !expanded) {
                    expand(nameView);
                } else if (!hasFocus && expanded && StringUtils.isEmpty(inputEdit.getText().toString())) {
                    collapse(nameView);
                }
                // Runs after the shared handling, so subclasses see the label already updated.
                InputFieldView.this.onFocusChanged(v, hasFocus);
            }
        });
        setupListeners();

        // Index -1 from render appends the row; any other index inserts it at that position in
        // parent.
        if (index < 0) {
            parent.addView(itemView);
        } else {
            parent.addView(itemView, index);
        }
        // Pivot at the label's top-left, so the 0.8 scale in expand shrinks the label toward that
        // corner instead of its centre.
        ViewCompat.setPivotX(nameView, 0);
        ViewCompat.setPivotY(nameView, 0);
    }

    /**
     * Optional; while it is null, focus changes are not forwarded.
     */
    private FocusCallback focusListener;
    @Override
    public void setFocusCallback(FocusCallback focusListener){
        this.focusListener = focusListener;
    }

    protected void onFocusChanged(View v, boolean hasFocus){

    }

    public void setText(CharSequence text) {
        // Empty text is ignored, so this cannot clear the input; resetInput does that. Calls made
        // before inflate do nothing.
        if (StringUtils.isEmpty(text) || nameView == null || inputEdit == null) {
            return;
        }
        if (!expanded) {
            expand(nameView);
        }
        inputEdit.setText(text);
    }

    protected abstract void setupListeners();

    public void resetInput() {
        // Requires inflate to have run. The label stays raised here and only collapses on a later
        // blur with the box empty.
        inputEdit.setText("");
    }

    public boolean validate() {
        // For a required field with an empty box, shows a toast naming the field and returns
        // false.
        if (field.isRequired() && StringUtils.isEmpty(inputEdit.getText().toString())) {
            ToastUtils.showToastMessage(context, "请输入" + field.getDisplayName());
            return false;
        }
        return true;
    }

    @Override
    public String getValue() {
        return inputEdit.getText().toString();
    }

    @Override
    public boolean fillParams(Map<String, String> map) {
        if (validate()) {
            // Empty optional values are left out of the map rather than stored as empty strings,
            // and a failed validate leaves the map untouched.
            if (!StringUtils.isEmpty(inputEdit.getText().toString())) {
                map.put(field.getFieldName(), inputEdit.getText().toString());
            }
            return true;
        }
        return false;
    }
}
