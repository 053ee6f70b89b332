/*
 * Binds each trend row: a colored label, the title, a line chart set up by the owning activity,
 * four legend views that each toggle the matching chart line, and a detail link. Legend styling
 * and chart setup are delegated to AchievementActivity. The detail link opens
 * AchievementStatisticsActivity with the activity's filter state as it stands at tap time.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.TrendBean;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

class AchievementTrendAdapter extends CommonAdapter<TrendBean> {
    /**
     * Kept to reach the activity's colors, chart helpers and filter fields.
     */
    final AchievementActivity activity;

    @Override
    protected void convert(ViewHolder holder, TrendBean trendBean, int position) {
        bindTrendItem(holder, trendBean, position);
    }

    AchievementTrendAdapter(AchievementActivity activity, Context context, int layoutId, List<TrendBean> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    protected void bindTrendItem(ViewHolder holder, final TrendBean trendBean, final int pos) {
        TextView fillView = (TextView) holder.getView(R.id.tv_label);
        // Label colors cycle every three rows; for example, position 4 uses index 1.
        fillView.setBackgroundColor(Color.parseColor(activity.labelColors[pos % 3]));
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        final LineChart lineChart = (LineChart) holder.getView(R.id.chart);
        TextView tvDetail = (TextView) holder.getView(R.id.tv_detail_data);
        TextView line1 = (TextView) holder.getView(R.id.tv_line_one);
        TextView line2 = (TextView) holder.getView(R.id.tv_line_two);
        TextView line3 = (TextView) holder.getView(R.id.tv_line_three);
        TextView line4 = (TextView) holder.getView(R.id.tv_line_four);
        // lineLabels needs at least four entries, one per legend, and each legend starts out shown
        // in its line color.
        final String[] lineLabels = trendBean.getLineLabels();
        activity.setLegendStyle(line1, activity.chartColors[0], lineLabels[0], true);
        activity.setLegendStyle(line2, activity.chartColors[1], lineLabels[1], true);
        activity.setLegendStyle(line3, activity.chartColors[2], lineLabels[2], true);
        activity.setLegendStyle(line4, activity.chartColors[3], lineLabels[3], true);
        tvTitle.setText(trendBean.getTitle());
        // Legend i and chart line i use the same index here and in toggleLineVisibility, so they
        // stay paired.
        activity.setupChart(lineChart, trendBean, pos);
        // Each legend toggles the chart line of its own index, from 0 to 3.
        line1.setOnClickListener(v -> toggleLineZero(lineChart, lineLabels, v));
        line2.setOnClickListener(v -> toggleLineOne(lineChart, lineLabels, v));
        line3.setOnClickListener(v -> toggleLineTwo(lineChart, lineLabels, v));
        line4.setOnClickListener(v -> toggleLineThree(lineChart, lineLabels, v));
        tvDetail.setOnClickListener(v -> openStatistics(trendBean, v));
    }

    final void toggleLineZero(LineChart lineChart, String[] lineLabels, View clicked) {
        activity.toggleLineVisibility(clicked, lineChart, 0, lineLabels);
    }

    final void toggleLineOne(LineChart lineChart, String[] lineLabels, View clicked) {
        activity.toggleLineVisibility(clicked, lineChart, 1, lineLabels);
    }

    final void toggleLineTwo(LineChart lineChart, String[] lineLabels, View clicked) {
        activity.toggleLineVisibility(clicked, lineChart, 2, lineLabels);
    }

    final void toggleLineThree(LineChart lineChart, String[] lineLabels, View clicked) {
        activity.toggleLineVisibility(clicked, lineChart, 3, lineLabels);
    }

    final void openStatistics(TrendBean trendBean, View view) {
        // Dates and filters are read from the activity when the link is tapped, so they reflect
        // the last load; ids are sent as strings, while filterType is sent as an int.
        Intent intent = new Intent(activity.self(), AchievementStatisticsActivity.class);
        intent.putExtra("title", trendBean.getTitle());
        intent.putExtra("businessId", "" + trendBean.getBusinessId());
        intent.putExtra("businessType", "" + trendBean.getBusinessType());
        intent.putExtra("beginDate", activity.beginDate);
        intent.putExtra("endDate", activity.endDate);
        intent.putExtra("filterType", activity.filterType);
        intent.putExtra("deptId", activity.deptId);
        intent.putExtra("deptIds", activity.deptIds);
        intent.putExtra("userId", activity.userId);
        activity.startActivity(intent);
    }
}
