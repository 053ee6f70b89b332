/*
 * Drives three NumberPicker columns from nested lists. With linkage, column two shows the sub-list
 * of column one's selection and column three the sub-list for the first two selections; without
 * it, they always show the first sub-lists. A change in column one refreshes columns two and
 * three, and a change in column two refreshes column three. Each refresh replaces a column's
 * labels and range, hides a column that has no data, and reapplies the stored wrap flag. setPicker
 * must run before setCurrentItems or any scroll, because the refreshes read the stored lists.
 */
package com.obnefen.volafox.widget.addresspicker.view;

import android.view.View;
import android.widget.NumberPicker;

import com.jiaying.jxtpro.R;

import java.util.ArrayList;

/**
 * 一至三列滚轮选项（每列一个 NumberPicker）。联动时第二、三列显示前一列所选项的子列表，
 * 否则显示第一个子列表；没有数据的列不显示，其下标为 0。
 */
public class WheelOptions<T> {

    public interface OnWheelScrollListener {
        void onScrollSelect(int position);
    }

    private final NumberPicker wv_option1;
    private final NumberPicker wv_option2;
    private final NumberPicker wv_option3;
    private ArrayList<T> mOptions1Items;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3Items;
    private boolean linkage;
    private boolean scrollSelect;
    /**
     * Wrap flag per column. It is kept because setItems reapplies it every time a column's list is
     * replaced.
     */
    private final boolean[] cyclic = new boolean[3];
    private OnWheelScrollListener wheelScrollListener;

    public WheelOptions(View view) {
        wv_option1 = (NumberPicker) view.findViewById(R.id.options1);
        wv_option2 = (NumberPicker) view.findViewById(R.id.options2);
        wv_option3 = (NumberPicker) view.findViewById(R.id.options3);
        // setCurrentItems calls the refreshes itself between its setValue calls rather than
        // relying on these listeners.
        wv_option1.setOnValueChangedListener((picker, oldVal, newVal) -> onOption1Changed(newVal));
        wv_option2.setOnValueChangedListener((picker, oldVal, newVal) -> refreshOption3());
    }

    /**
     * scrollSelect 为 true 时，第一列每滚到一项就回调 OnWheelScrollListener。
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage, boolean scrollSelect) {
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        this.linkage = linkage;
        this.scrollSelect = scrollSelect;
        // Only the first column is filled here. setCurrentItems below fills columns two and three
        // from that selection, so each column starts at index 0.
        setItems(wv_option1, mOptions1Items, cyclic[0]);
        setCurrentItems(0, 0, 0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        wv_option1.setWrapSelectorWheel(cyclic1);
        wv_option2.setWrapSelectorWheel(cyclic2);
        wv_option3.setWrapSelectorWheel(cyclic3);
    }

    public void setOnWheelScrollListener(OnWheelScrollListener wheelScrollListener) {
        this.wheelScrollListener = wheelScrollListener;
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        // The order matters: column one's value must be set before refreshOption2 reads it, and
        // column two's before refreshOption3. E.g. (2,1,0) with linkage shows
        // options2Items.get(2), then options3Items.get(2).get(1).
        wv_option1.setValue(option1);
        refreshOption2();
        wv_option2.setValue(option2);
        refreshOption3();
        wv_option3.setValue(option3);
    }

    public int[] getCurrentItems() {
        return new int[] { wv_option1.getValue(), wv_option2.getValue(), wv_option3.getValue() };
    }

    private void onOption1Changed(int index) {
        refreshOption2();
        refreshOption3();
        if (scrollSelect && wheelScrollListener != null) {
            // The listener gets column one's new index only when scrollSelect was enabled in
            // setPicker.
            wheelScrollListener.onScrollSelect(index);
        }
    }

    private void refreshOption2() {
        // Without linkage, every first-column choice shares sub-list 0.
        int index1 = linkage ? wv_option1.getValue() : 0;
        // A null outer list hides the column. Otherwise options2Items needs an entry for each
        // first-column index, or get throws IndexOutOfBoundsException.
        setItems(wv_option2, mOptions2Items == null ? null : mOptions2Items.get(index1), cyclic[1]);
    }

    private void refreshOption3() {
        int index1 = linkage ? wv_option1.getValue() : 0;
        // Reads column two's current value, so column two must be refreshed first. A hidden column
        // two has value 0.
        int index2 = linkage ? wv_option2.getValue() : 0;
        setItems(wv_option3, mOptions3Items == null ? null : mOptions3Items.get(index1).get(index2), cyclic[2]);
    }

    /**
     * 换列表前先清掉旧的显示值，否则 NumberPicker 在长度变化时越界；列表为空时隐藏该列、下标归 0。
     */
    private void setItems(NumberPicker picker, ArrayList<T> items, boolean wrap) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (items == null || items.isEmpty()) {
            picker.setMaxValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        // Each label comes from String.valueOf, so it is T's toString, or "null" for a null item.
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        // The range 0..size-1 keeps each wheel value equal to the list index that getCurrentItems
        // returns, e.g. five items give 0..4.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Applied after the range is set, so the stored flag decides wrapping whatever the range
        // change left.
        picker.setWrapSelectorWheel(wrap);
        picker.setVisibility(View.VISIBLE);
    }
}
