/*
 * Lets a web page open the date picker and receive the choice. handleAction stores the callback
 * and opens SelectDateActivity preset to the requested type. The constructor subscribes to
 * "ACTION_SELECT_DATE_TO_ACTIVITY", and DateSelectListener hands that event's item to
 * onDateSelected, which replies through the stored callback.
 */
package com.obnefen.volafox.ui.base.webview.action;

import android.content.Intent;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.field.definition.OptionItem;
import com.obnefen.volafox.ui.field.activity.SelectDateActivity;

import org.json.JSONObject;

/**
 * Js交互 - 日期筛选
 */
public class DateSelectHandler extends BaseJsHandler {

    private BridgeCallback callback;

    public DateSelectHandler(JYActivity activity) {
        super(activity);
        activity.helper.register("ACTION_SELECT_DATE_TO_ACTIVITY", DateSelectListener.of(this));
    }

    private void openSelectDate(int dateType, String startTime, String endTime) {
        Intent intent = new Intent(activity, SelectDateActivity.class);
        intent.putExtra("SELECT_TYPE_DEFAULT", dateType);
        // -1: custom date range
        if (dateType == -1) {
            intent.putExtra("SELECT_TYPE_CUSTOM_STARTDATE", startTime);
            intent.putExtra("SELECT_TYPE_CUSTOM_ENDDATE", endTime);
        }
        activity.startActivity(intent);
    }

    /**
     * Replies {"dateType":id}. For id -1 it adds startTime from the item's value and endTime from
     * its hint. A payload that is not an OptionItem throws ClassCastException, which is caught and
     * printed, so no reply is sent.
     */
    final void onDateSelected(Object item) {
        try {
            OptionItem dateItem = (OptionItem) item;
            JSONObject jsonData = new JSONObject();
            if (dateItem.getId() == -1) {
                jsonData.put("dateType", dateItem.getId());
                jsonData.put("startTime", dateItem.getValue());
                jsonData.put("endTime", dateItem.getHint());
            } else {
                jsonData.put("dateType", dateItem.getId());
            }
            callback.respond(jsonData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleAction(JSONObject data, BridgeCallback function) {
        this.callback = function;
        // A missing selectedDateType means type 3. Start and end are read only for -1 and
        // otherwise stay empty.
        int dateType = data.optInt("selectedDateType", 3);
        String startTime = "";
        String endTime = "";
        if (dateType == -1) {
            startTime = data.optString("startTime");
            endTime = data.optString("endTime");
        }
        openSelectDate(dateType, startTime, endTime);
    }
}
