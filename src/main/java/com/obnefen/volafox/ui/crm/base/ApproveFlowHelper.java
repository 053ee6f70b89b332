/*
 * Static helpers that fill the process and approval-record sections of a detail screen and start
 * the screens behind them. setupProcessLayout renders the process list into the activity's process
 * layout, and showApproveRecord reads approval info out of a JSON response into a
 * CommonDetailItem, coloring its text by status. Both attach click listeners that capture the
 * business id and data id. On click, those listeners call back into startBusinessProcess or
 * startApproveKeyNode, which launch the target activity with the same two extras.
 */
package com.obnefen.volafox.ui.crm.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.BusinessProcessBean;
import com.obnefen.volafox.ui.crm.order.BusinessProcessActivity;
import com.obnefen.volafox.ui.field.component.ProcessFieldItem;
import com.obnefen.volafox.ui.oa.approve.ApproveKeyNodeActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 审批/流程相关工具方法
 */
public class ApproveFlowHelper {

    // 设置流程布局
    public static void setupProcessLayout(Activity activity, int status, List<BusinessProcessBean> processBeen, int businessId, String dataId) {
        LinearLayout processLayout = (LinearLayout) activity.findViewById(R.id.process_layout);
        // Cleared first so that calling this again replaces the rendered item rather than adding a
        // second one.
        processLayout.removeAllViews();
        // A status of 0 hides the section; any other value shows it with a freshly built process
        // item.
        if (status == 0) {
            processLayout.setVisibility(View.GONE);
        } else {
            processLayout.setVisibility(View.VISIBLE);
            ProcessFieldItem item = new ProcessFieldItem("业务流程", processBeen, businessId, dataId);
            item.render(processLayout, activity);
        }
        // Set whatever the status, so a hidden layout still carries the listener.
        processLayout.setOnClickListener(BusinessProcessClickListener.create(activity, businessId, dataId));
    }

    // 显示审批记录
    public static void showApproveRecord(Activity activity, JSONObject obj, int businessId, String dataId) {
        showApproveRecord(activity, obj, businessId, dataId, null, null);
    }

    public static void showApproveRecord(Activity activity, JSONObject obj, int businessId, String dataId, View contentView) {
        showApproveRecord(activity, obj, businessId, dataId, contentView, null);
    }

    /**
     * With no contentView, obj is read as the wrapped response (dataInfo.approveInfo) and the
     * layout is looked up in the activity. With a contentView, obj is expected to hold approveInfo
     * directly and the layout is looked up in that view. An explicit reviewRecordLayout overrides
     * either lookup.
     */
    public static void showApproveRecord(Activity activity, JSONObject obj, int businessId, String dataId, View contentView, CommonDetailItem reviewRecordLayout) {
        if (obj == null) {
            return;
        }
        JSONObject approveInfo;
        if (contentView == null) {
            approveInfo = obj.optJSONObject("dataInfo") != null ? obj.optJSONObject("dataInfo").optJSONObject("approveInfo") : null;
            reviewRecordLayout = (reviewRecordLayout != null) ? reviewRecordLayout : (CommonDetailItem) activity.findViewById(R.id.review_record_layout);
        } else {
            approveInfo = obj.optJSONObject("approveInfo");
            reviewRecordLayout = (reviewRecordLayout != null) ? reviewRecordLayout : (CommonDetailItem) contentView.findViewById(R.id.review_record_layout);
        }
        // Hidden up front so that a response without approveInfo leaves the record row hidden.
        reviewRecordLayout.setVisibility(View.GONE);
        if (approveInfo != null) {
            reviewRecordLayout.setVisibility(View.VISIBLE);
            reviewRecordLayout.setContentText(approveInfo.optString("approveTip"));
            reviewRecordLayout.setTitleText(approveInfo.optString("name"));
            // This default also covers statuses outside 0 to 4, which get the same color as 0.
            String color = "#ffb74d";
            switch (approveInfo.optInt("status")) {
                case 0:
                    color = "#ffb74d";
                    break;
                case 1:
                    color = "#8bc34a";
                    break;
                case 2:
                    color = "#F6695E";
                    break;
                case 3:
                    color = "#81d4fa";
                    break;
                case 4:
                    color = "#B4B2F6";
                    break;
            }
            reviewRecordLayout.setContentTextColor(Color.parseColor(color));
            reviewRecordLayout.setOnClickListener(ApproveKeyNodeClickListener.create(activity, businessId, dataId));
        }
    }

    static void startApproveKeyNode(Activity activity, int businessId, String dataId, View v) {
        Intent i = new Intent(activity, ApproveKeyNodeActivity.class);
        // Both starters use the same extra keys, BUSINESS_ID and dataId, so the target screens
        // must read those names.
        i.putExtra("BUSINESS_ID", businessId);
        i.putExtra("dataId", dataId);
        activity.startActivity(i);
    }

    static void startBusinessProcess(Activity activity, int businessId, String dataId, View v) {
        Intent i = new Intent(activity, BusinessProcessActivity.class);
        i.putExtra("BUSINESS_ID", businessId);
        i.putExtra("dataId", dataId);
        activity.startActivity(i);
    }

}
