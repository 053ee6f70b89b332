/*
 * Click listener that holds one adapter, one line chart and that chart's string array. Every click
 * passes the three captured references and the clicked view to the adapter's toggleLineThree
 * method. It stores nothing else.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

final class ChartExportClickListener implements View.OnClickListener {
  private final AchievementTrendAdapter owner;

  private final LineChart chart;

  private final String[] values;

  private ChartExportClickListener(AchievementTrendAdapter owner, LineChart chart,
      String[] values) {
    this.owner = owner;
    this.chart = chart;
    this.values = values;
  }

  public static View.OnClickListener create(AchievementTrendAdapter owner, LineChart chart,
      String[] values) {
    return new ChartExportClickListener(owner, chart, values);
  }

  @Override
  public void onClick(View view) {
    owner.toggleLineThree(chart, values, view);
  }
}
