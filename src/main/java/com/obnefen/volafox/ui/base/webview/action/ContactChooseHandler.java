/*
 * Lets a web page open the person/department picker and get the chosen department ids back.
 * handleAction stores the callback and opens SelectPersonActivity with any preselected
 * departments. The constructor subscribes to "ACTION_SELECT_DEPT_TO_ACTIVITY", and
 * DeptSelectListener forwards that event's payload to onDeptSelected, which answers through the
 * stored callback.
 */
package com.obnefen.volafox.ui.base.webview.action;

import android.content.Intent;
import android.text.TextUtils;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYDept;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Js交互 - 通讯录选择
 */
public class ContactChooseHandler extends BaseJsHandler {

    /**
     * Replaced by each handleAction call, so only the latest request's callback receives the
     * selection.
     */
    private BridgeCallback callback;

    public ContactChooseHandler(JYActivity activity) {
        super(activity);
        activity.helper.register("ACTION_SELECT_DEPT_TO_ACTIVITY", DeptSelectListener.of(this));
    }

    /**
     * Joins the selected ids with commas and drops the trailing one: ids 3 and 7 build "3,7," and
     * then "3,7", and the reply is {"deptIds":"3,7"}. The order follows HashSet iteration. An
     * empty set sends no reply.
     */
    final void onDeptSelected(Object deptSet) {
        HashSet<JYDept> set = (HashSet<JYDept>) deptSet;
        StringBuffer tempDeptIds = new StringBuffer();
        Iterator<JYDept> iterator = set.iterator();
        while (iterator.hasNext()) {
            JYDept dept = iterator.next();
            tempDeptIds.append(dept.getDeptId() + ",");
        }
        try {
            if (tempDeptIds.length() > 0) {
                tempDeptIds.deleteCharAt(tempDeptIds.lastIndexOf(","));
                JSONObject jsonData = new JSONObject();
                jsonData.put("deptIds", tempDeptIds.toString());

                callback.respond(jsonData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "12,15" becomes two JYDept objects with ids 12 and 15, while a lone "12" takes the else
     * branch. A non-numeric id throws NumberFormatException, which the base handler catches, so no
     * picker opens.
     */
    private void openSelectPerson(boolean isMulti, String deptIds) {
        ArrayList<JYDept> selectedDepts = new ArrayList<>();
        if (!TextUtils.isEmpty(deptIds)) {
            if (deptIds.contains(",")) {
                String ids[] = deptIds.split(",");
                for (String deptId : ids) {
                    JYDept dept = new JYDept();
                    dept.setDeptId(Integer.parseInt(deptId));
                    selectedDepts.add(dept);
                }
            } else {
                JYDept dept = new JYDept();
                dept.setDeptId(Integer.parseInt(deptIds));
                selectedDepts.add(dept);
            }
        }

        Intent intent = new Intent(activity, SelectPersonActivity.class);
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", !isMulti);   // true asks the picker for one
        intent.putExtra("ON_TO_ACTIVITY", true);
        intent.putExtra("ADDRESS_SELECT_TYPE", 234);
        if (selectedDepts != null && selectedDepts.size() > 0) {
            intent.putExtra("ADDRESS_SELECTED_DEPTS", selectedDepts); // 已选部门
        }
        activity.startActivity(intent);
    }

    @Override
    public void handleAction(JSONObject data, BridgeCallback function) {
        this.callback = function;

        // selectDeptType 3 gives a single-choice picker; any other value, including the default 4,
        // allows several.
        int selectType = data.optInt("selectDeptType", 4);
        String deptIds = data.optString("selectedDeptIds");
        data.optInt("dataLevel", 3);
        openSelectPerson(selectType != 3, deptIds);
    }
}
