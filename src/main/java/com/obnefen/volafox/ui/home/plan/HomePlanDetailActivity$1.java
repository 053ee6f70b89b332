package com.obnefen.volafox.ui.home.plan;

import android.text.TextUtils;
import android.view.View;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.home.bean.HomePlanDetailBean;

/**
 * Handles the plan detail response by storing the bean and filling the detail views.
 */
class HomePlanDetailActivity$1 extends ApiCallBack<HomePlanDetailBean> {
    final HomePlanDetailActivity activity;

    HomePlanDetailActivity$1(HomePlanDetailActivity activity) {
        this.activity = activity;
    }

    final void onCrmRelationClick(HomePlanDetailBean bean, View v) {
        // businessType arrives as a string. A non-numeric value throws NumberFormatException here.
        BusinessNavigator.startDetailsActivityByName(this.activity.self(), Integer.parseInt(bean.getBusinessType()), bean.getBusinessId(), bean.getDataId());
    }

    @Override
    public void onSuccess(HomePlanDetailBean bean) {
        // Stored first because getAheadText reads activity.planBean.
        this.activity.planBean = bean;
        this.activity.tv_content.setText(bean.getContent());
        this.activity.item_plan_do_time.setText(this.activity.currDate);
        // Selected means a reminder is set. aheadType -1 means no reminder.
        this.activity.item_plan_warn_time.setSelected(bean.getAheadType() != -1);
        this.activity.item_plan_warn_time.setText(this.activity.getAheadText());
        // Selected by default. Only -1 clears it. A repeatType not listed below leaves the
        // layout's text unchanged.
        this.activity.item_plan_repeat.setSelected(true);
        switch(bean.getRepeatType()) {
            case -1: {
                this.activity.item_plan_repeat.setText("不重复");
                this.activity.item_plan_repeat.setSelected(false);
                break;
            }
            case 1: {
                this.activity.item_plan_repeat.setText("\u6bcf" + bean.getRepeatNum() + "\u5929\u91cd\u590d");
                break;
            }
            case 2: {
                StringBuffer buffer = new StringBuffer();
                if(!TextUtils.isEmpty(bean.getWeekDays())) {
                    // For example, "1,3" becomes 星期一、星期三. A non-numeric entry, or a number outside
                    // 0..7, throws.
                    String[] weeks = bean.getWeekDays().split(",");
                    int i = 0;
                    while(i < weeks.length) {
                        buffer.append(this.activity.weekNames[Integer.parseInt(weeks[i])]);
                        buffer.append("、");
                        ++i;
                    }

                    // Removes the trailing 、, which is a single char. This runs only when at least
                    // one day was appended.
                    buffer.deleteCharAt(buffer.length() - 1);
                }

                this.activity.item_plan_repeat.setText("\u6bcf" + bean.getRepeatNum() + "\u5468\u7684 " + buffer.toString() + " \u91cd\u590d");
                break;
            }
            case 3: {
                this.activity.item_plan_repeat.setText("\u6bcf" + bean.getRepeatNum() + "\u6708\u7684\u7b2c" + bean.getDayNum() + "\u5929\u91cd\u590d");
                break;
            }
            case 4: {
                this.activity.item_plan_repeat.setText("\u6bcf" + bean.getRepeatNum() + "\u5e74\u7684\u7b2c" + bean.getMonthNum() + "\u6708\u7684\u7b2c" + bean.getDayNum() + "\u5929\u91cd\u590d");
                break;
            }
        }

        // The relation row becomes clickable and styled only when a business name exists.
        // Otherwise it stays as laid out.
        if(!TextUtils.isEmpty(bean.getBusinessName())) {
            this.activity.item_plan_crm_relation.setText(bean.getBusinessName() + " " + bean.getBusinessDataName());
            this.activity.item_plan_crm_relation.setSelected(true);
            this.activity.item_plan_crm_relation.setBackgroundResource(R.drawable.list_item_bg_selector);
            this.activity.item_plan_crm_relation.setClickable(true);
            this.activity.item_plan_crm_relation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_plan_add_icon_crm_relation_selector, 0, R.drawable.icon_select_item_right, 0);
            this.activity.item_plan_crm_relation.setOnClickListener(HomePlanDetailBeanClickListener.create(this, bean));
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
