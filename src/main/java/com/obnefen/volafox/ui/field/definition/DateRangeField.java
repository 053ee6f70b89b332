/*
 * Describes a start-to-end date field: parseJson reads the date type and auto-calculate flag,
 * converts the start and end strings with a pattern chosen by the type, and returns a
 * JYSelectTimePairField view.
 */
package com.obnefen.volafox.ui.field.definition;

import android.text.TextUtils;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.JYSelectTimePairField;
import com.obnefen.volafox.utils.text.DateUtils2;

import java.util.Date;

import org.json.JSONObject;

/**
 * 日期范围
 */
public class DateRangeField extends BaseField {
    public int getDateType() {
        return dateType;
    }

    @Override
    public BaseFieldView parseJson(JSONObject json) {
        super.parseJson(json);
        //日期类型1:日期时间 2:日期
        dateType = json.optInt("dateType", 2);
        // A missing "isCaculate" key gives 0.
        calculate = json.optInt("isCaculate");
        String start = json.optString("startTime");
        String end = json.optString("endTime");

        // Both strings must be non-empty; if only one is present neither is parsed, and both dates
        // keep their previous values, which are null on a new instance.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            String format;
            // dateType 1 parses "2023-05-01 09:30"-style text with hours and minutes; any other
            // value, including the default 2, parses date-only text.
            if (dateType == 1) {
                format = "yyyy-MM-dd HH:mm";
            } else {
                format = "yyyy-MM-dd";
            }
            startDate = DateUtils2.parseDate(start, format);
            endDate = DateUtils2.parseDate(end, format);
        }
        return new JYSelectTimePairField();
    }

    //日期类型
    private int dateType;//1:日期时间 2:日期

    public int getCalculate() {
        return calculate;
    }

    private int calculate;//是否自动计算

    public Date getStartDate() {
        return startDate;
    }

    private Date startDate;
    private Date endDate;

    public Date getEndDate() {
        return endDate;
    }
}
