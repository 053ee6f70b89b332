/*
 * Shows a popup above a highlighted point of a line chart with the full date for that x position
 * and, for each data set, its label and integer value. The chart calls refreshContent on each
 * highlight, which maps the axis label through xRealValues, fills one row per data set from
 * strLabels, then hands the x value and a formatted y value to the optional CallBack.
 */
package com.obnefen.volafox.widget.trend;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.jiaying.jxtpro.R;

/**
 * 描述: 自定义趋势markview
 */
public class MyMarkerView extends   MarkerView  implements IMarker{

    private TextView tv_date;

    private CallBack mCallBack;

    public interface CallBack {
        public void onCallBack(float x, String content);
    }

    private  String[]  strLabels = {"新录入客户：","跟进客户次数：","拜访客户次数：","成交客户："};
    private  String[] xRealValues = {"06.1","06.2","06.3","06:4","06:5","06.6","06.7","06.8","06.9"};
    /**
     * Rows are filled by index, so data set i writes into tvLabels[i] using strLabels[i]; the loop
     * expects no more data sets than either array holds.
     */
    private TextView[] tvLabels = new TextView[4];

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tv_date = (TextView) findViewById(R.id.tv_date);

        tvLabels[0] = (TextView) findViewById(R.id.tv_new);
        tvLabels[1] = (TextView) findViewById(R.id.tv_follow);
        tvLabels[2] = (TextView) findViewById(R.id.tv_visit);
        tvLabels[3] = (TextView) findViewById(R.id.tv_deal);

    }

    public String[] getStrLabels() {
        return strLabels;
    }

    public void setStrLabels(String[] strLabels) {
        this.strLabels = strLabels;
    }

    public String[] getxRealValues() {
        return xRealValues;
    }

    public void setxRealValues(String[] xRealValues) {
        this.xRealValues = xRealValues;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The casts require a LineChart whose X axis uses an IndexAxisValueFormatter.
        LineChart chartView   =  (LineChart) getChartView();
        //获取X轴的标签
        XAxis xAxis = chartView.getXAxis();
        IndexAxisValueFormatter formatter = (IndexAxisValueFormatter) xAxis.getValueFormatter();
        String xLabel = formatter.getFormattedValue(e.getX(),xAxis);

        //设置X周的具体时间
        tv_date.setText(getRealDateStr(xLabel));

        int lineCount = chartView.getLineData().getDataSetCount();

        for (int i = 0; i < lineCount; i++) {
            LineDataSet lineDataSet = (LineDataSet) chartView.getLineData().getDataSetByIndex(i);
            // Every data set is read at the highlighted x cast to int, so the rows line up only
            // when x values are entry indexes; y is truncated, 3.7 showing as 3.
            Entry entry = lineDataSet.getEntryForIndex((int) e.getX());
            String yLabel= String.valueOf((int)entry.getY());
            tvLabels[i].setText(strLabels[i]+(strLabels[i].endsWith("：")?"":"：")+yLabel);
        }


        // Candle entries report their high, others their y, formatted with no decimals and grouped
        // thousands.
        String content = "";
        if(e instanceof CandleEntry){
            content = content +Utils.formatNumber(((CandleEntry) e).getHigh(), 0, true);
        }else{
            content = content +Utils.formatNumber(e.getY(), 0, true);
        }
        if(mCallBack!=null){
            mCallBack.onCallBack(e.getX(), content);
        }
        super.refreshContent(e, highlight);



    }


    /**
     * Returns the first xRealValues entry containing the axis label, for example "06.2" for label
     * "06.2", or an empty string if none matches.
     */
    private String getRealDateStr(String date){

        for (int i=0;i<xRealValues.length;i++) {
            if(xRealValues[i].contains(date))
            {
                return  xRealValues[i];
            }
        }

        return  "";
    }

    /**
     * Moves the marker up by its own height so it sits above the touched point.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(0, -getHeight());
    }


    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
