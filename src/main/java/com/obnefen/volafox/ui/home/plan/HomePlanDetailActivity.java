/*
 * Shows one work plan's details and lets the user edit or delete it. onCreate reads the plan id
 * and date from the intent, registers for the plan-added event and requests the detail.
 * PlanDetailCallback stores the result in planBean and fills the views, so the edit and delete
 * paths do nothing until it has arrived. For repeating plans the user first picks whether to act
 * on only this occurrence (1) or on this and all later ones (2); non-repeating plans use 0.
 * Deleting is confirmed in a dialog, then the server is called and ACTION_PLAN_DELETE_SUCCESS is
 * posted so the plan list can reload.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.home.bean.HomePlanDetailBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作计划详情
 */
public class HomePlanDetailActivity extends JYActivity {


    @BindView(R.id.item_plan_do_time)
    TextView item_plan_do_time;

    @BindView(R.id.item_plan_warn_time)
    TextView item_plan_warn_time;

    @BindView(R.id.item_plan_repeat)
    TextView item_plan_repeat;

    @BindView(R.id.item_plan_crm_relation)
    TextView item_plan_crm_relation;

    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Index 0 is empty so that the server's 1-based weekday numbers index directly: 1 is Monday
     * through 7 is Sunday.
     */
    String[] weekNames = { "", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};

    /**
     * 工作id
     */
    private int dataId;

    /**
     * 传递的日期
     */
    String currDate;

    /**
     * 计划详情
     */
    HomePlanDetailBean planBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_plan_details_activity_layout);
        setupToolbarTitle("计划详情");
        addRightMenu(null, R.drawable.icon_toolbar_more_orange, HomePlanDetailClickListener.create(this));
        // -1 is the "missing" sentinel; the early return below keeps the detail request from being
        // sent with no valid id.
        dataId = getIntent().getIntExtra("dataId", -1);
        if(dataId == -1)
        {
            ToastUtils.showToastMessage(self(), "获取不到工作计划Id");
            finish();
            return;
        }
        // Required because it is shown as the plan's date and sent with delete and edit requests.
        currDate = getIntent().getStringExtra("currDate");
        if(TextUtils.isEmpty(currDate))
        {
            ToastUtils.showToastMessage(self(), "获取不到工作计划的时间");
            finish();
            return;
        }
        helper.register("ACTION_PLAN_ADD_SUCCESS", HomePlanDetailCallback.create(this));
        // The response lands in PlanDetailCallback.onSuccess, which sets planBean; until then the
        // menu actions are no-ops.
        RequestLauncher.post(ServiceFactory.getService().getPlanDetail(dataId), new PlanDetailCallback(this));
    }

    /**
     * The event payload is ignored; it only closes this screen.
     */
    void onFinishRequested(Object obj)
    {
        finish();
    }

    void onMoreClick(View view)
    {
        // The keys "Modify" and "Delete" must match the cases in onMenuItemClick.
        List<FunctionBean> moreMenuList = new ArrayList<>();
        moreMenuList.add(new FunctionBean("Modify", "编辑"));
        moreMenuList.add(new FunctionBean("Delete", "删除"));
        JYMenuPopWindow popWindow = new JYMenuPopWindow(self(), moreMenuList);
        popWindow.setOnItemClick(HomePlanDetailItemClickListener.create(this, popWindow));
        popWindow.showPopupWindow(view);
    }

    final void onMenuItemClick(JYMenuPopWindow popWindow, AdapterView<?> adapterView, View view, int i, long l)
    {
        FunctionBean menu = (FunctionBean) adapterView.getItemAtPosition(i);
        // The popup is dismissed before the action runs, so any dialog opened next is not under
        // it.
        popWindow.dismiss();
        // Keys other than the two below are ignored.
        switch (menu.getFunKey())
        {
            case "Modify":
                onEditClick();
                break;
            case "Delete":
                onDeleteClick();
                break;
        }
    }

    /**
     * planType is 0 for a non-repeating plan, or 1 (only this occurrence) / 2 (this and later)
     * from the list dialog; it is sent as "optType". Needs planBean to be loaded.
     */
    private void openEditPlan(int planType)
    {
        Intent intent = new Intent(self(), AddHomePlanActivity.class);
        intent.putExtra("isModifyPlan", true);
        intent.putExtra("dataId", dataId);
        intent.putExtra("optType", planType);
        intent.putExtra("currDate", currDate);
        intent.putExtra("content", planBean.getContent());
        intent.putExtra("remindTime", planBean.getRemindTime());
        intent.putExtra("adheadType", planBean.getAheadType());
        intent.putExtra("adheadNum", planBean.getAheadNum());
        // The reminder label is taken from the view as already shown instead of being rebuilt.
        intent.putExtra("adheadText", item_plan_warn_time.getText().toString());
        // Carries the repeat rule: type, shown text and interval always, plus the fields the type
        // needs, e.g. a monthly rule (3) adds dayNum and a yearly rule (4) adds monthNum and
        // dayNum.
        Map<String, String> repeatMap = new HashMap<>();
        int repeatType = planBean.getRepeatType();
        repeatMap.put("repeatType", repeatType + "");
        repeatMap.put("showText", item_plan_repeat.getText().toString());
        repeatMap.put("repeatNum", planBean.getRepeatNum() + "");
        switch (repeatType)
        {
            case 2:
                // 周几
                repeatMap.put("weekDays", planBean.getWeekDays());
                break;
            case 3:
                // 月第几天
                repeatMap.put("dayNum", planBean.getDayNum() + "");
                break;
            case 4:
                // 年第几月、月第几天
                repeatMap.put("monthNum", planBean.getMonthNum() + "");
                repeatMap.put("dayNum", planBean.getDayNum() + "");
                break;
            default:
                break;
        }
        // HashMap is Serializable, and the cast picks the putExtra(String, Serializable) overload,
        // since Intent has none for Map.
        intent.putExtra("repeatMap", (Serializable) repeatMap);
        intent.putExtra("businessId", planBean.getBusinessId());
        intent.putExtra("businessName", planBean.getBusinessName());
        // The related business record id comes from planBean.getDataId(), not from this screen's
        // dataId.
        intent.putExtra("businessDataId", planBean.getDataId());
        intent.putExtra("businessDataName", planBean.getBusinessDataName());
        intent.putExtra("planType", planBean.getPlanType());
        startActivity(intent);
    }

    /**
     * 二次确认删除计划
     */
    private void confirmDelete(final int optType)
    {
        String msg = "删除后不可恢复，确认要删除当前计划吗？";
        // Only "this and all later" (2) gets the wider warning; 0 and 1 share the single-plan
        // message.
        if(optType == 2)
        {
            msg = "删除后不可恢复，确认要删除当前及其以后全部计划吗？";
        }
        DialogUtils.showConfirmDialog(self(), "提示", msg, HomePlanDetailDialogClickListener.create(this, optType));
    }

    /**
     * 执行删除计划
     */
    void performDelete(int optType, DialogInterface dialog, int which)
    {
        RequestLauncher.post(ServiceFactory.getService().deletePlan(dataId, optType, currDate),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String returnValue) {
                        // On success the H5 pages are flagged for refresh and the delete event is
                        // posted before the screen closes, so listeners such as the plan list
                        // reload. Failures fall to ApiCallBack's default handling.
                        WorkH5Urls.markRefreshPending();
                        ToastUtils.showToastMessage(self(), "计划删除成功");
                        helper.post("ACTION_PLAN_DELETE_SUCCESS", "");
                        finish();
                    }
                });
    }

    /**
     * Turns aheadType/aheadNum into the reminder label. Types 1–5 put aheadNum in front of
     * minutes, hours, days, weeks or months. Type 6 counts minutes: 0 gives the event-time label,
     * 45 gives 45 minutes, and 90 gives 90 / 60 = 1 hour because integer division drops the
     * remaining 30. -1 means no reminder; unknown types give "". Needs planBean to be set.
     */
    final String getAheadText()
    {
        String aheadText = "";
        {
            int aheadNum = planBean.getAheadNum();
            int aheadType = planBean.getAheadType();
            switch (aheadType) {
                case -1:
                    aheadText = "不提醒";
                    break;
                case 1:
                    aheadText = "提前" + aheadNum + "分提醒";
                    break;
                case 2:
                    aheadText = "提前" + aheadNum + "小时提醒";
                    break;
                case 3:
                    aheadText = "提前" + aheadNum + "天提醒";
                    break;
                case 4:
                    aheadText = "提前" + aheadNum + "周提醒";
                    break;
                case 5:
                    aheadText = "提前" + aheadNum + "月提醒";
                    break;
                case 6:
                    if(aheadNum == 0)
                    {
                        aheadText = "事件发生时";
                    }
                    else if(aheadNum >= 60)
                    {
                        aheadText = "提前" + aheadNum / 60 + "小时提醒";
                    }
                    else
                    {
                        aheadText = "提前" + aheadNum + "分钟提醒";
                    }
                    break;
                default:
                    break;
            }
        }
        return aheadText;
    }

    /**
     * 点击编辑
     */
    private void onEditClick()
    {
        if(planBean != null)
        {
            // A repeatType of -1 marks a non-repeating plan, so there is no scope to choose.
            if(planBean.getRepeatType() == -1)
            {
                openEditPlan(0);
            }
            else
            {
                String[] modeArr = {"仅编辑当前计划", "编辑当前及其以后全部计划"};
                DialogUtils.showListDialog(self(), "编辑计划", modeArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // List position 0 or 1 maps to optType 1 or 2.
                        openEditPlan(which + 1);
                    }
                });
            }
        }
    }

    /**
     * 点击删除
     */
    private void onDeleteClick()
    {
        if(planBean != null)
        {
            if(planBean.getRepeatType() == -1)
            {
                confirmDelete(0);
            }
            else
            {
                String[] modeArr = {"仅删除当前计划", "删除当前及其以后全部计划"};
                DialogUtils.showListDialog(self(), "删除计划", modeArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // As in editing, list position 0 or 1 becomes optType 1 or 2, which
                        // confirmDelete uses to pick its message.
                        confirmDelete(which + 1);
                    }
                });
            }
        }
    }

    /**
     * Static nested class that holds the activity explicitly and writes its fields and views
     * directly.
     */
    static class PlanDetailCallback extends ApiCallBack<HomePlanDetailBean> {
        final HomePlanDetailActivity activity;

        PlanDetailCallback(HomePlanDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Opens the linked business record. businessType must be integer text, because it is
         * parsed here.
         */
        final void onCrmRelationClick(HomePlanDetailBean bean, View v) {
            BusinessNavigator.startDetailsActivityByName(this.activity.self(), Integer.parseInt(bean.getBusinessType()), bean.getBusinessId(), bean.getDataId());
        }

        @Override
        public void onSuccess(HomePlanDetailBean bean) {
            // Set first, because getAheadText below and the edit and delete actions all read
            // planBean.
            this.activity.planBean = bean;
            this.activity.tv_content.setText(bean.getContent());
            this.activity.item_plan_do_time.setText(this.activity.currDate);
            // The selected state marks the reminder row as active only when a reminder exists
            // (aheadType not -1).
            this.activity.item_plan_warn_time.setSelected(bean.getAheadType() != -1);
            this.activity.item_plan_warn_time.setText(this.activity.getAheadText());
            // Selected by default and cleared only for non-repeating plans. A repeatType outside
            // -1..4 leaves the layout's text.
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
                        // For example, "1,3" appends Monday、Wednesday、, and deleteCharAt then
                        // removes the trailing separator.
                        String[] weeks = bean.getWeekDays().split(",");
                        int i = 0;
                        while(i < weeks.length) {
                            buffer.append(this.activity.weekNames[Integer.parseInt(weeks[i])]);
                            buffer.append("、");
                            ++i;
                        }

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

            // The CRM relation row is only styled and made clickable when a business is linked.
            // Otherwise it keeps its layout defaults.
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
}
