/*
 * Edits an existing visit plan's date, repeat rule and planned sign-in and sign-out times.
 * onCreate reads DATA_ID, CURRENT_DATE, TYPE_OPT and HAS_SIGN_OUT, builds the fields and calls
 * loadPlanDetail. That call fetches the plan, fills the date with CURRENT_DATE, and fills both
 * repeatMap and the repeat label from the plan's repeat values. The repeat picker and
 * onActivityResult replace repeatMap in the same way as when adding a plan. submitEdit posts the
 * date, times, identifiers and repeatMap, then closes and broadcasts events that close the plan
 * detail and refresh the plan list.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.definition.DateField;
import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.home.plan.SelectPlanRepeatTypeActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.view.CommSelectView;
import com.obnefen.volafox.widget.view.SwitchView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑拜访计划
 */
public class EditVisitPlanActivity extends JYActivity {
    private CommSelectView repeatSelectView;
    private SwitchView specifyTimeSwitch;

    DateTimeField visitDateField;
    DateTimeField signInTimeField;
    DateTimeField signOutTimeField;
    private HashMap<String, String> repeatMap = new HashMap<>();
    private String dataId = "";
    /**
     * optType comes from TYPE_OPT, defaulting to 0. A value of 1 hides the repeat selector, and
     * the value is always sent as optType on submit.
     */
    private int hasSignOut = 0, optType;
    private String currentDate;

    /**
     * Index 0 is blank so that day numbers 1 to 7 index directly. For example, weekDays "1,3"
     * becomes "星期一、星期三".
     */
    private String[] weekDayNames = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_plan);
        hasSignOut = getIntent().getIntExtra("HAS_SIGN_OUT", 0);
        dataId = getIntent().getStringExtra("DATA_ID");
        currentDate = getIntent().getStringExtra("CURRENT_DATE");
        optType = getIntent().getIntExtra("TYPE_OPT", 0);
        setupToolbarTitle("编辑拜访计划");


        repeatSelectView = new CommSelectView(this,  "重复频率", false);
        repeatSelectView.setOnCallBackListener(() -> openRepeatSelect());

        visitDateField = (DateTimeField) new DateField().createView("拜访日期", "planVisitDate", true, 2);

        specifyTimeSwitch = new SwitchView(this, "指定拜访时间");
        specifyTimeSwitch.setOnCheckedListener(this::setSignTimeVisible);

        // Both time fields are always created, but sign-out is rendered only when hasSignOut is 1.
        // It stays non-null, so setSignTimeVisible can toggle it without a check.
        signInTimeField = (DateTimeField) new DateField().createView("计划签到时间", "signInTime", false, 3);
        signOutTimeField = (DateTimeField) new DateField().createView("计划签退时间", "signOutTime", false, 3);

        visitDateField.render(linContainer, this);
        linContainer.addView(repeatSelectView);
        linContainer.addView(specifyTimeSwitch);
        signInTimeField.render(linContainer, this);
        if (hasSignOut == 1) {
            signOutTimeField.render(linContainer, this);
        }
        signInTimeField.setItemVisibility(View.GONE);
        signOutTimeField.setItemVisibility(View.GONE);
        // Hiding the selector does not drop the rule: repeatMap loaded from the server is still
        // merged into the submit.
        if (optType == 1) {
            repeatSelectView.setVisibility(View.GONE);
        }

        btnSure.setOnClickListener(this::onBackClick);
        // The request is asynchronous. Until it returns, repeatMap is empty, so a submit made
        // earlier carries no repeat keys.
        loadPlanDetail();
    }

    /**
     * 点击确定按钮执行此方法
     */
    void onBackClick(View view) {
        submitEdit();
    }

    private void setRepeatRule(HashMap<String, String> repeatMap, String repeatText) {
        this.repeatMap = (HashMap<String, String>) repeatMap;
        if (TextUtils.isEmpty(repeatText)) {
            repeatText = "不重复";
        }
        repeatSelectView.setSelectText(repeatText);
    }

    void setSignTimeVisible(boolean isChecked) {
        if (isChecked) {
            signOutTimeField.setItemVisibility(View.VISIBLE);
            signInTimeField.setItemVisibility(View.VISIBLE);
        } else {
            signOutTimeField.setItemVisibility(View.GONE);
            signInTimeField.setItemVisibility(View.GONE);
        }
    }

    /**
     * Requests the plan page using dataId and currDateStr, and reads the plan from its planForm
     * object.
     */
    private void loadPlanDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("dataId", dataId);
        map.put("currDateStr", currentDate);

        RequestLauncher.postConvert(ServiceFactory.getAuthService().modifyVisitPlanPage(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                AppLogger.logTrace(result);
                try {
                    JSONObject rootObj = new JSONObject(result);
                    JSONObject planObj = rootObj.optJSONObject("planForm");

                    // The date shown is the CURRENT_DATE extra, not a date read from the plan.
                    visitDateField.setText(currentDate);
                    // repeatType and repeatNum are always stored, and each case below adds its own
                    // keys. The server's value, including -1, is kept as is; only onActivityResult
                    // rewrites -1 to 0.
                    int repeatType = planObj.optInt("repeatType");
                    repeatMap.put("repeatType", repeatType + "");
                    repeatMap.put("showText", "");
                    repeatMap.put("repeatNum", planObj.optInt("repeatNum") + "");
                    // For example, type 3 with repeatNum 2 and dayNum 15 shows "每2月的第15天重复" and
                    // stores dayNum "15". A type other than -1 to 4 leaves the label unchanged.
                    switch (planObj.optInt("repeatType")) {
                        case -1:
                            repeatSelectView.setSelectText("不重复");
                            break;
                        case 1:
                            repeatSelectView.setSelectText("每" + planObj.optInt("repeatNum") + "天重复");
                            break;
                        case 2:
                            StringBuffer sb = new StringBuffer();
                            if (!TextUtils.isEmpty(planObj.optString("weekDays"))) {
                                String week[] = planObj.optString("weekDays").split(",");
                                for (int i = 0; i < week.length; i++) {
                                    int day = Integer.parseInt(week[i]);
                                    sb.append(weekDayNames[day]).append("、");
                                }
                                // Removes the "、" appended after the last day name.
                                sb.deleteCharAt(sb.length() - 1);

                            }
                            // Stored even when the plan has no weekDays, in which case optString
                            // gives an empty string.
                            repeatMap.put("weekDays", planObj.optString("weekDays"));
                            repeatSelectView.setSelectText("每" + planObj.optInt("repeatNum") + "周的 " + sb.toString() + " 重复");
                            break;
                        case 3:
                            repeatSelectView.setSelectText("每" + planObj.optInt("repeatNum") + "月的第" + planObj.optInt("dayNum") + "天重复");
                            repeatMap.put("dayNum", planObj.optInt("dayNum") + "");
                            break;
                        case 4:
                            repeatSelectView.setSelectText("每" + planObj.optInt("repeatNum") + "年的第" + planObj.optInt("monthNum") + "月的第" + planObj.optInt("dayNum") + "天重复");
                            repeatMap.put("monthNum", planObj.optInt("monthNum") + "");
                            repeatMap.put("dayNum", planObj.optInt("dayNum") + "");
                            break;
                    }
                    // showText is set to the label only after the switch has built it.
                    repeatMap.put("showText", repeatSelectView.getTextStr());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submitEdit() {
        HashMap map = new HashMap<>();
        // Only the date field can stop the submit. The sign-in time is always filled, and sign-out
        // only when it was rendered.
        if (visitDateField.fillParams(map)) {
            map.put("dataId", dataId);
            map.put("optType", String.valueOf(optType));
            map.put("currDateStr", currentDate);
            signInTimeField.fillParams(map);
            if (hasSignOut == 1) {
                signOutTimeField.fillParams(map);
            }
            // The repeat keys go in last and override any field key they share.
            map.putAll(repeatMap);
            AppLogger.logInfo("--------------" + map);
            RequestLauncher.postConvert(ServiceFactory.getAuthService().modifyVisitPlan(map), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // finish only schedules closing the activity, so the toast and both posts
                    // below still run.
                    finish();
                    ToastUtils.showToastMessage(self(), "修改成功");
                    //如果计划详情页面打开，就关闭计划详情页面
                    helper.post("CLOSE_VISIT_PLAN_DETAIL", "");
                    //通知计划页面进行更新
                    helper.post("ACTION_PLAN_ADD_SUCCESS", (Object) null);
                }
            });
        }
    }

    /**
     * 功能：打开重复频率选择界面
     */
    final void openRepeatSelect() {
        Intent intent = new Intent(self(), SelectPlanRepeatTypeActivity.class);
        // The current rule, loaded or picked, is passed in. Request code 999 must match
        // onActivityResult.
        intent.putExtra("repeatMap", repeatMap);
        startActivityForResult(intent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            HashMap map = (HashMap<String, String>) data.getSerializableExtra("repeatMap");
            String repeatType = (String) map.get("repeatType");
            // As when adding a plan, an empty repeatType or "-1" is stored as "0".
            if (TextUtils.isEmpty(repeatType) || Integer.parseInt(repeatType) == -1) {
                //不重复
                map.put("repeatType", "0");
            }
            String repeatText = (String) map.get("showText");
            setRepeatRule(map, repeatText);
        }
    }

    /**
     * Assigned by EditVisitPlanActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.lin_container)
    LinearLayout linContainer;
    @BindView(R.id.btn_sure)
    Button btnSure;
}
