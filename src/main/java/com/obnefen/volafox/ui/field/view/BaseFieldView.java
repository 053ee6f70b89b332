/*
 * Shared base for form field views that are inflated into a LinearLayout and report their value
 * into a parameter map. Subclasses build the row in inflate, which render calls with index -1.
 * expand and collapse animate a label view and keep the expanded flag in step, so subclasses check
 * that flag before animating again. Subclasses set context in inflate, and clear drops it.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.utils.number.DisplayUtils;

import java.util.Map;

public abstract class BaseFieldView implements FieldRenderer {
    /**
     * Tracks whether the label is in its shrunken, raised state; expand sets it and collapse
     * clears it.
     */
    protected boolean expanded = false;
    /**
     * Subclasses check this before reacting to taps; it defaults to true.
     */
    protected boolean clickable = true;

    protected BaseField field;
    protected Context context;
    protected View itemView;

    @Override
    public void clear() {
        context = null;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setItemVisibility(int visibility){
        if(itemView!=null){
            itemView.setVisibility(visibility);
        }
    }

    /**
     * 内容可设置输入则展开，提示文字变小，上移
     */
    public void expand(View view) {
        // dp2px converts the 22dp rise using context, so call this only after inflate has set
        // context and before clear.
        ViewCompat.animate(view).alpha(1.0f).scaleX(0.8f).scaleY(0.8f)
                .translationY(-DisplayUtils.dp2px(context, 22.0f))
                .translationX(0).setDuration(100);
        expanded = true;
    }

    /**
     * 收回提示文字
     */
    public void collapse(View view) {
        ViewCompat.animate(view).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationY(0f)
                .setDuration(100);
        expanded = false;
    }

    public abstract void inflate(LinearLayout parent, Context context, int index);

    public void setFieldModel(BaseField field) {
        this.field = field;
    }

    public BaseField getFieldModel() {
        return field;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void render(LinearLayout parent, Activity activity) {
        // Index -1 tells inflate to append the row at the end of parent.
        inflate(parent, activity, -1);
    }

    @Override
    public abstract boolean fillParams(Map<String, String> params);

    /**
     * Default for views with no text value; InputFieldView overrides it to return the typed text.
     */
    public String getValue() {
        return "";
    }
}
