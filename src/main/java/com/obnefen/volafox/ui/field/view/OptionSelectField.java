/*
 * A form field that offers single-choice options in a bottom sheet and shows the chosen one as a
 * rounded, colored label. onItemClick opens the sheet, applySelection applies what the user
 * confirmed, and resetInput sets the styling and restores any option already marked selected.
 * selectedId is shared between these paths and is what fillParams submits.
 */
package com.obnefen.volafox.ui.field.view;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.field.definition.RadioField;
import com.obnefen.volafox.ui.field.fragment.BottomSheetFragment;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.span.RadiusBackgroundSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OptionSelectField extends SelectFieldView {

    /**
     * Holds the chosen option's id as a string; fillParams submits this, not the visible text.
     */
    private String selectedId = "";

    int bgColor;
    int textColor;

    public interface OnOptionSelectListener{
        void onSelected(String selectedId);
    }

    private OnOptionSelectListener listener;

    public void setOnOptionSelectListener(OnOptionSelectListener listener){
        this.listener = listener;
    }

    /**
     * Clears every select flag and then marks each confirmed index. The texts are joined into one
     * label, but selectedId and bgColor keep only the last index, so for indices [0, 2] the id and
     * color come from option 2. An empty index list gives an empty span and sends the old
     * selectedId to the listener.
     */
    void applySelection(final ArrayList options, List indices) {
        StringBuilder str = new StringBuilder();
        for (FlowOptionBean option : (ArrayList<FlowOptionBean>) options) {
            option.setSelect(false);
        }
        for (Integer i : (List<Integer>)indices) {
            str.append(((FlowOptionBean) options.get(i)).getContent());
            ((FlowOptionBean) options.get(i)).setSelect(true);
            selectedId = ((FlowOptionBean) options.get(i)).getId() + "";
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // would stop the update before setText runs.
            bgColor = Color.parseColor(((FlowOptionBean) options.get(i)).getColor());
        }
        SpannableString spanStr = new SpannableString(str.toString());
        spanStr.setSpan(new RadiusBackgroundSpan(bgColor, textColor, 10), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spanStr);
        if (null != listener){
            listener.onSelected(selectedId);
        }
    }

    @Override
    public void onItemClick() {
        final ArrayList options = ((RadioField)field).getOptions();

        BottomSheetFragment sheetFragment = BottomSheetFragment.newInstance(field.getDisplayName(), options, 1);
        sheetFragment.setOnSheetConfirmListener(FragmentResultListener.create(this, options));
        sheetFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "TAG");
    }

    /**
     * Always returns the result of validate(). The id is added only when validation passes and the
     * label is non-empty, so a blank field leaves params untouched.
     */
    @Override
    public boolean fillParams(Map<String, String> params) {
        boolean match = validate();
        if (match) {
            String value = valueView.getText().toString();
            if (!StringUtils.isEmpty(value)) {
                params.put(field.getFieldName(), selectedId);
            }
        }
        return match;
    }

    /**
     * Sets the text size, padding and default colors first, then shows only the first option
     * already marked selected. If none is marked, the label and selectedId stay as they were.
     */
    @Override
    public void resetInput() {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        valueView.setPadding(0, DisplayUtils.dp2px(context, 8), 0, DisplayUtils.dp2px(context, 8));
        bgColor = context.getResources().getColor(R.color.flow_default_bg);
        textColor = context.getResources().getColor(R.color.white);
        List<FlowOptionBean> options = ((RadioField)field).getOptions();
        for (FlowOptionBean option : options){
            if (option.isSelect()) {
                selectedId = option.getId() + "";
                SpannableString spanStr = new SpannableString(option.getContent());
                bgColor = Color.parseColor(option.getColor());
                spanStr.setSpan(new RadiusBackgroundSpan(bgColor, textColor, 5), 0, option.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spanStr);
                break;
            }
        }
    }

}
