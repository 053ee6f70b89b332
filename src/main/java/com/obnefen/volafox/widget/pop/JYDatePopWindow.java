/*
 * A full-width drop-down popup for picking a date filter: a three-column grid of preset options
 * and a custom section with begin and end date fields. Tapping a date field records in isBegin
 * which field is being edited and opens a date picker, whose result is written into that field as
 * text. The confirm button hands both fields' current text to the OnDateSelectListener and closes
 * the popup; preset clicks go to whatever listener setOnItemClick installs. The context must also
 * be a FragmentActivity, since the picker needs its support fragment manager.
 */
package com.obnefen.volafox.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.DateFilterBean;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Date;
import java.util.List;

/**
 * 日期筛选弹窗，可自定义开始和结束日期
 */
public class JYDatePopWindow extends PopupWindow {

    private View contentView;

    private RecyclerView recycle;

    private CommonAdapter<DateFilterBean> adapter;
    private Context context;

    private Button btnSure;

    private TextView beginDate, endDate;

    private LinearLayout ll_filter_custom;//自定义选择器

    /**
     * Which field the next picked date is written to; each date field's click handler sets it just
     * before the picker opens, and it starts as true.
     */
    private boolean isBegin = true;

    private OnDateSelectListener onDateSelectListener;

    /**
     * Builds and wires all views once; dataList becomes the grid's items.
     */
    public JYDatePopWindow(Activity context, List<DateFilterBean> dataList) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.date_popup_window, null);

        ll_filter_custom = (LinearLayout) contentView.findViewById(R.id.ll_filter_custom);
        beginDate = (TextView) contentView.findViewById(R.id.tv_begin_date);
        endDate = (TextView) contentView.findViewById(R.id.tv_end_date);
        btnSure = (Button) contentView.findViewById(R.id.btn_sure);

        recycle = (RecyclerView) contentView.findViewById(R.id.recycle);

        adapter = new CommonAdapter<DateFilterBean>(context, R.layout.item_date_filter, dataList) {
            @Override
            protected void convert(ViewHolder holder, DateFilterBean dateFilterBean, int position) {
                holder.setText(R.id.tv_name, dateFilterBean.getName());
            }
        };

        // Each item gets 14dp on every side, so neighbouring cells end up 28dp apart while the
        // outer edges get 14dp.
        recycle.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2px(context, 14.0F)));
        recycle.setLayoutManager(new GridLayoutManager(context, 3));
        recycle.setAdapter(adapter);

        //开始日期
        beginDate.setOnClickListener(view -> {
            isBegin = true;
            showDatePicker();
        });
        //结束日期
        endDate.setOnClickListener(view -> {
            isBegin = false;
            showDatePicker();
        });
        //确定
        btnSure.setOnClickListener(view -> {
            // Sends whatever the fields show, even text never set by the picker; with no listener
            // set, the popup still closes.
            if (onDateSelectListener != null)
                onDateSelectListener.dateListener(beginDate.getText().toString(), endDate.getText().toString());
            dismiss();
        });

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点back键和其他地方使其消失
        this.setBackgroundDrawable(dw);
    }

    /*
        展示选择日期
     */
    private void showDatePicker() {
        Date date = new Date();
        // Opens on today's date: Date.getYear counts from 1900, hence the +1900, and getMonth is
        // zero-based as it is passed.
        DialogUtils.showDatePicker(date.getYear() + 1900, date.getMonth(), date.getDate(), ((FragmentActivity) context).getSupportFragmentManager(), (dialog, year, monthOfYear, dayOfMonth) -> {
            // Parts are joined with slashes without zero padding, and monthOfYear is used exactly
            // as the picker reports it.
            String time = year + "/" + monthOfYear + "/" + dayOfMonth;

            AppLogger.logMessage("选择的日期：  " + time);

            if (isBegin) {
                beginDate.setText(time);
            } else {
                endDate.setText(time);
            }
        });
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }


    /**
     * Preset grid clicks are handled entirely by this listener; the popup does not close on its
     * own when one is clicked.
     */
    public void setOnItemClick(MultiItemTypeAdapter.OnItemClickListener onItemClick) {
        adapter.setOnItemClickListener(onItemClick);
    }


    public void setSelectDateListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }


    /*
        切换自定义日期区域的显示
     */
    public void showCustom() {
        // Any state other than GONE, including INVISIBLE, turns into GONE.
        if (ll_filter_custom.getVisibility() == View.GONE)
            ll_filter_custom.setVisibility(View.VISIBLE);
        else
            ll_filter_custom.setVisibility(View.GONE);
    }

    public void showPopupWindow(View parent) {
        // Calling this while open closes the popup instead, so one anchor click can both open and
        // close it.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }


    public interface OnDateSelectListener {
        void dateListener(String beginTime, String endTime);
    }

}
