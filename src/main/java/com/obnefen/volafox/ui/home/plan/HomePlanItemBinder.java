/*
 * Supplies the plan row layout and fills a row's date, title and time views from a HomePlanBean.
 * The date view is shown only when the bean has a non-empty time key, so rows without one show no
 * date line.
 */
package com.obnefen.volafox.ui.home.plan;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.home.bean.HomePlanBean;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

public class HomePlanItemBinder {

  public static int getLayoutRes() {
    return R.layout.home_item_plan_layout;
  }

  public static void bindPlan(ViewHolder holder, HomePlanBean item, int adapterPosition) {
    TextView dateTv = (TextView) holder.getView(R.id.tv_plan_date);
    TextView contentTv = (TextView) holder.getView(R.id.tv_plan_title);
    TextView timeTv = (TextView) holder.getView(R.id.tv_plan_time);
    contentTv.setText(item.getContent());
    timeTv.setText(item.getHourMinute());
    String timeKey= item.getTimeKey();
    // Visibility is set in both branches because rows are reused by the holder. Otherwise a row
    // reused from one that showed a date would keep it visible.
    if(TextUtils.isEmpty(timeKey)){
      dateTv.setVisibility(View.GONE);
    }else{
      dateTv.setVisibility(View.VISIBLE);
      dateTv.setText(timeKey);
    }
  }
}
