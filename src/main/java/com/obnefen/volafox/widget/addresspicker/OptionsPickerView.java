/*
 * A dialog pinned to the bottom of the screen that wraps a WheelOptions of up to three columns.
 * The constructor inflates the layout, makes the window full width and wires the cancel and
 * confirm buttons. Callers hand over data through setPicker, which resets the selection to 0,0,0,
 * so any preselection must come after it. Confirming reads the three current indexes from
 * WheelOptions, passes them to the listener if one is set, and dismisses. Cancel only dismisses.
 */
package com.obnefen.volafox.widget.addresspicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.addresspicker.view.WheelOptions;

import java.util.ArrayList;

/**
 * 底部弹出的选项选择框：标题栏（取消、标题、确定）下是一至三列联动的 WheelOptions，
 * 点“确定”时回调各列所选下标。
 */
public class OptionsPickerView<T> extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelOptions<T> wheelOptions;
    private final TextView tvTitle;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pickerview_options);
        getWindow().setGravity(Gravity.BOTTOM);
        // Set after the content so the dialog spans the screen width instead of the default dialog
        // width. The height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        wheelOptions = new WheelOptions<T>(findViewById(R.id.optionspicker));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> onSubmit());
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        setPicker(options1Items, options2Items, options3Items, linkage, false);
    }

    /**
     * scrollSelect 为 true 时，第一列滚动选中即回调 setScrollSelectListener 设的监听。
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage, boolean scrollSelect) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items, linkage, scrollSelect);
    }

    public void setSelectOptions(int option1, int option2) {
        // The third column gets index 0. With linkage, the third wheel is refilled from the
        // sub-list for the first two indexes given.
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setScrollSelectListener(WheelOptions.OnWheelScrollListener scrollSelectListener) {
        wheelOptions.setOnWheelScrollListener(scrollSelectListener);
    }

    private void onSubmit() {
        if (optionsSelectListener != null) {
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            // A column without data reports 0, so a two-column picker always passes options3 = 0.
            optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
        }
        // Runs even when no listener is set, so confirming always closes the dialog.
        dismiss();
    }
}
