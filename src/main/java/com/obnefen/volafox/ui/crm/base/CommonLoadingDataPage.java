/*
 * Placeholder view that switches between a no-data state and a load-failed state by swapping its
 * icon and text. It remembers the last no-data message, so showNoData can restore it after
 * showError.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;

/**
 * 列表的空数据/加载失败页：图标加一行原因文字，可设置点击重新加载。显示与否由调用方 setVisibility 决定。
 */
public class CommonLoadingDataPage extends LinearLayout {
    @BindView(R.id.customer_no_data_layout)
    LinearLayout mLayout;
    @BindView(R.id.customer_no_data_iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.customer_no_data_tv_reason)
    TextView mTvReason;

    private String noDataReason;

    public CommonLoadingDataPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as the attached parent, so the layout's views become children of this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.common_loading_data_page, this, true);
        ButterKnife.bind(this, view);
        // Until setNoDataReason is called, the text from the layout is the remembered reason.
        noDataReason = mTvReason.getText().toString();
    }

    /**
     * 无数据的提示文字，同时切回无数据状态
     */
    public void setNoDataReason(String reason) {
        noDataReason = reason;
        mIvIcon.setImageResource(R.drawable.icon_no_data);
        mTvReason.setText(reason);
    }

    public void showNoData() {
        setNoDataReason(noDataReason);
    }

    /**
     * 加载失败状态
     */
    public void showError() {
        // noDataReason is left untouched here, so a later showNoData brings back the earlier
        // message.
        mIvIcon.setImageResource(R.drawable.icon_load_failed);
        mTvReason.setText(R.string.load_failed_click_retry);
    }

    public void setLayoutClickLoadData(View.OnClickListener listener) {
        mLayout.setOnClickListener(listener);
    }
}
