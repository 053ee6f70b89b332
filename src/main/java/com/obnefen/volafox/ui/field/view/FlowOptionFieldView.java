/*
 * A multi-select row that shows each chosen option as a coloured, rounded chip. resetInput builds
 * the chips and selectedIds from the options already marked selected in the CheckBoxField.
 * onItemClick opens a BottomSheetFragment, and its confirm callback passes applySelection the
 * chosen indices, which marks those options and rebuilds the chips and ids. getSelectedIds trims
 * the trailing comma before fillParams sends the ids.
 */
package com.obnefen.volafox.ui.field.view;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.field.definition.CheckBoxField;
import com.obnefen.volafox.ui.field.fragment.BottomSheetFragment;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.span.RadiusBackgroundSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多选
 */

public class FlowOptionFieldView extends SelectFieldView
{

    /**
     * Option ids, each followed by a comma, e.g. "3,5,", until getSelectedIds removes the last
     * comma.
     */
    private StringBuilder selectedIds = new StringBuilder();
    /**
     * Set in resetInput and used by applySelection for the chip text, so resetInput must run
     * before a selection is applied.
     */
    int textColor;

    @Override public boolean fillParams(Map<String, String> param)
    {
        if (validate())
        {
            String value = valueView.getText().toString();
            if (!StringUtils.isEmpty(value))
            {
                param.put(field.getFieldName(), getSelectedIds().toString());
            }
            return true;
        }
        return false;
    }

    @Override public void resetInput()
    {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        valueView.setPadding(0, DisplayUtils.dp2px(context, 8), 0, DisplayUtils.dp2px(context, 8));
        textColor = context.getResources().getColor(R.color.white);
        ArrayList<FlowOptionBean> options = ((CheckBoxField) field).getOptions();
        SpannableStringBuilder sp = new SpannableStringBuilder();
        int index = 0;
        for (FlowOptionBean option : options)
        {
            if (option.isSelect())
            {
                // Appends to the existing builder; only applySelection starts it over.
                selectedIds.append(option.getId()).append(",");
                sp.append(option.getContent());
                // The option color must be a string Color.parseColor accepts, such as "#FF8800",
                // or it throws IllegalArgumentException.
                int color = Color.parseColor(option.getColor());
                // The span runs from the previous end to the new end, so it covers only this
                // option: "A" then "BC" get spans 0–1 and 1–3.
                sp.setSpan(new RadiusBackgroundSpan(color, textColor, 5), index, sp.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                index = sp.length();
            }
        }
        setText(sp);
    }

    private void applySelection(final ArrayList<FlowOptionBean> options, final List<Integer> selectList)
    {

        // Clears every option first, so only the indices confirmed now stay selected.
        for (FlowOptionBean item : options)
        {
            item.setSelect(false);
        }
        SpannableStringBuilder sp = new SpannableStringBuilder();
        int index = 0;
        selectedIds = new StringBuilder("");
        // selectList holds indices into options; an index out of range throws
        // IndexOutOfBoundsException.
        for (Integer i : selectList)
        {
            options.get(i).setSelect(true);
            selectedIds.append(options.get(i).getId()).append(",");
            sp.append(options.get(i).getContent());
            int color = Color.parseColor(options.get(i).getColor());
            sp.setSpan(new RadiusBackgroundSpan(color, textColor, 10), index, sp.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            index = sp.length();
        }
        setText(sp);
    }

    @Override public void onItemClick()
    {
        final ArrayList<FlowOptionBean> options = ((CheckBoxField) field).getOptions();
        BottomSheetFragment checkBoxFragment = BottomSheetFragment.newInstance(field.getDisplayName(), options, 2);
        // options is the field's own list, so the selection flags set in applySelection stay with
        // the field.
        checkBoxFragment.setOnSheetConfirmListener(selectList -> applySelection(options, selectList));

        checkBoxFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "TAG");
    }

    public StringBuilder getSelectedIds()
    {
        // Changes the builder in place: "3,5," becomes "3,5". Later calls leave it as it is,
        // because it no longer ends with a comma.
        if (!StringUtils.isEmpty(selectedIds) && selectedIds.toString().endsWith(","))
        {
            selectedIds.deleteCharAt(selectedIds.length() - 1);
        }
        return selectedIds;
    }
}
