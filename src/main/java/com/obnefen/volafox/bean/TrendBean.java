/*
 * Builds MPAndroidChart line data for a multi-line trend chart from parallel string arrays: one y
 * series per line, shared x labels and one color per line. The arrays start with four lines of
 * nine sample points and can be replaced through setters. generateLineData walks the first
 * lineCount series and asks generateLine to parse each one into entries and style it with the
 * matching color. lineCount, lineColors and the rows of yValues must stay in step, because each
 * index below lineCount is read from both arrays.
 */
package com.obnefen.volafox.bean;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class TrendBean {
    /**
     * Number of series drawn; it must not exceed the four entries of lineColors or the number of
     * rows in yValues.
     */
    private int lineCount = 4;
    private String[] lineLabels = {"新录入客户：", "跟进客户次数：", "拜访客户次数：", "成交客户："};
    private String[] lineColors = {"#fa7979", "#fdb523", "#7ed81b", "#359ce9"};
    private String[] xValues = {"06.1", "06.2", "06.3", "06:4", "06:5", "06.6", "06.7", "06.8", "06.9"};
    /**
     * xRealValues keeps the full labels and xValues keeps shortened ones; setxValues fills both
     * from one input.
     */
    private String[] xRealValues = {"06.1", "06.2", "06.3", "06:4", "06:5", "06.6", "06.7", "06.8", "06.9"};
    private String[][] yValues = {
            {"20", "80", "10", "60", "30", "70", "55", "22", "40"},
            {"18", "22", "99", "33", "12", "64", "99", "16", "34"},
            {"50", "59", "70", "80", "50", "20", "35", "60", "90"},
            {"64", "19", "34", "81", "16", "46", "33", "46", "19"}
    };
    private String title;

    public String[] getxValues() {
        return xValues;
    }

    /**
     * For each input, replaces hyphens with slashes, then stores the full text in xRealValues and
     * the text from index 5 on in xValues, so 1234-56-78 becomes 1234/56/78 and 56/78. An input
     * shorter than five characters makes substring throw. The end index uses the original length,
     * which matches because replace keeps the length.
     */
    public void setxValues(String[] xValues) {
        this.xValues = new String[xValues.length];
        this.xRealValues = new String[xValues.length];
        for (int i = 0; i < xValues.length; i++) {
            this.xRealValues[i] = xValues[i].replace("-", "/");
            this.xValues[i] = xValues[i].replace("-", "/").substring(5, xValues[i].length());
        }
    }

    public String[][] getyValues() {
        return yValues;
    }

    public void setyValues(String[][] yValues) {
        this.yValues = yValues;
    }

    /**
     * Replaces one whole row of yValues with the given array; index must be within the existing
     * rows.
     */
    public void setLineValue(int index, String[] xValue) {
        yValues[index] = xValue;
    }

    public String[] getLineLabels() {
        return lineLabels;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLineLabels(String[] lineLabels) {
        this.lineLabels = lineLabels;
    }

    /**
     * Writes into the current lineLabels array in place, so any holder of that same array
     * reference sees the change.
     */
    public void setLineLabelsByIndex(int index, String lineLabels) {
        this.lineLabels[index] = lineLabels;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String[] getxRealValues() {
        return xRealValues;
    }

    public void setxRealValues(String[] xRealValues) {
        this.xRealValues = xRealValues;
    }

    private int businessId;
    private int businessType;

    /**
     * Turns one row of yValues into entries whose x is the position j and whose y is the parsed
     * string, so the first sample value 20 becomes Entry(0, 20f). A value that is not a number
     * makes Float.parseFloat throw NumberFormatException. Every set gets the same fixed label
     * text.
     */
    private LineDataSet generateLine(int index, String color) {

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int j = 0; j < yValues[index].length; j++) {
            values.add(new Entry(j, Float.parseFloat(yValues[index][j])));
        }

        LineDataSet d = new LineDataSet(values, "New DataSet (" + 1 + ")");
        d.setLineWidth(1f);
        d.setCircleRadius(3f);
        d.setCircleHoleRadius(2f);
        d.setHighLightColor(Color.rgb(244, 117, 117));
        // Color.parseColor accepts the hex strings in lineColors and throws
        // IllegalArgumentException for any it cannot parse.
        d.setColor(Color.parseColor(color));
        d.setCircleColor(Color.parseColor(color));
        d.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Labels each point with its value truncated to an int, so 22.7 shows as 22.
                return String.valueOf((int) value);
            }
        });
        return d;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getLineCount(){
        return lineCount;
    }


    public LineData generateLineData(int selectCount) {

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();

        // Builds one set per series below lineCount, paired with the color at the same index; a
        // lineCount above either array's size throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < lineCount; i++) {
            sets.add(generateLine(i, lineColors[i]));
        }

        LineData d = new LineData(sets);
        return d;
    }


}
