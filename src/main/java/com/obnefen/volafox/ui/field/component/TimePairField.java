/*
 * Shows a start/end pair read from the field's startTime and endTime strings. Each is split into a
 * date line and a second line whose content depends on dateType. A total duration is added when
 * isCaculate is 1. render parses both strings only when both are non-empty, then fills the views
 * through applyDate, which also stores each parsed Date into startDate or endDate.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.field.view.JYSelectTimePairField;
import com.obnefen.volafox.utils.text.DateUtils2;

import java.util.Date;

import org.json.JSONObject;

public class TimePairField extends BaseFieldView {

   private String name, startTime, endTime;
   private int dateType, calculate;
   protected TextView nameView, totalView, startDateView, endDateView, startTimeView, endTimeView;
   protected Date startDate, endDate;

   public TimePairField(JSONObject jsonObject) {
      super(jsonObject);
      name = jsonObject.optString("displayName");
      dateType = jsonObject.optInt("dateType");
      calculate = jsonObject.optInt("isCaculate");
      // Defaults of an empty string make a missing key count as empty in render's check.
      startTime = jsonObject.optString("startTime", "");
      endTime = jsonObject.optString("endTime", "");
   }

   private void applyDate(int type, Date date) {
      String dateText = "", timeText = "";
      // dateType 1 shows the date plus the time of day, and 2 shows the date plus a short weekday;
      // any other value leaves both lines blank.
      switch (dateType) {
         case 1:
            dateText = JYSelectTimePairField.formatDate(date);
            timeText = JYSelectTimePairField.formatTime(date);
            break;
         case 2:
            dateText = JYSelectTimePairField.formatDate(date);
            timeText = DateUtils2.getShortWeekday(date);
            break;
         default:
            break;
      }
      // type selects the slot, 1 for start and 2 for end; other values change nothing.
      if (type == 1) {
         startDate = date;
         startDateView.setText(dateText);
         startTimeView.setText(timeText);
      }
      if (type == 2) {
         endDate = date;
         endDateView.setText(dateText);
         endTimeView.setText(timeText);
      }
   }

   @Override
   public void render(LinearLayout parent, Context context, int position) {
      this.context = context;
      rootView = View.inflate(context, R.layout.item_show_time_pair_layout, null);
      nameView = (TextView) rootView.findViewById(R.id.tv_name);
      totalView = (TextView) rootView.findViewById(R.id.tv_time_sum);
      startDateView = (TextView) rootView.findViewById(R.id.tv_start_date);
      startTimeView = (TextView) rootView.findViewById(R.id.tv_start_time);
      endDateView = (TextView) rootView.findViewById(R.id.tv_end_date);
      endTimeView = (TextView) rootView.findViewById(R.id.tv_end_time);
      nameView.setText(name);

      //赋值控件
      if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
         //设置起始日期
         String format = dateType == 1 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
         // dateType 1 expects the date with hours and minutes in the string; other types expect
         // the date only.
         startDate = DateUtils2.parseDate(startTime, format);
         endDate = DateUtils2.parseDate(endTime, format);
         applyDate(1, startDate);
         applyDate(2, endDate);
         // The duration is shown only when isCaculate is 1; otherwise tv_time_sum keeps its layout
         // text.
         if (calculate == 1) {
            totalView.setText(JYSelectTimePairField.formatDuration(startDate, endDate));
         }
      }

      if (position < 0) {
         parent.addView(rootView);
      } else {
         parent.addView(rootView, position);
      }
   }
}
