/*
 * Lets the user create a plan or edit an existing one. onCreate reads the launching Intent to
 * choose add or modify mode, and when editing it fills the form from Intent extras through
 * initFromIntent. Taps on the four rows open a date-then-time picker or start sub-screens with
 * request codes 789, 999 and 456. onActivityResult writes those results back into the shared
 * fields doTime, aheadType, aheadNum, repeatMap, crmBusinessId and crmDataId. The toolbar's save
 * item calls savePlan, which flattens those fields into a string map and sends it to savePlanInfo
 * or updatePlan depending on planMode.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.ui.crm.common.CRMSelectBusinessTypeActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.ParseUtils;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;

/**
 * 新建或编辑计划
 */
public class AddHomePlanActivity extends JYActivity {

    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.item_plan_do_time)
    TextView item_plan_do_time;
    @BindView(R.id.item_plan_warn_time)
    TextView item_plan_warn_time;
    @BindView(R.id.item_plan_repeat)
    TextView item_plan_repeat;
    @BindView(R.id.item_plan_crm_relation)
    TextView item_plan_crm_relation;

    /**
     * Chosen once in onCreate from the isModifyPlan extra; it picks the save endpoint, the toolbar
     * title and the success toast.
     */
    public enum PlanMode {
        PLAN_MODE_ADD,
        PLAN_MODE_MODIFY,
    }

    private PlanMode planMode = PlanMode.PLAN_MODE_ADD;
    private int crmBusinessId;
    private String crmDataId;

    /**
     * Starts at the moment the screen is created, so a new plan defaults to the current time; the
     * pickers and the remindTime extra replace it, and formatting drops the seconds.
     */
    private Date doTime = new Date();
    /**
     * One pattern serves three jobs: parsing the picker string, parsing the remindTime extra and
     * formatting the value sent as remindTime, so all three must stay in yyyy-MM-dd HH:mm.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    //提前提醒
    private int aheadType = -1; //-1:不提醒
    private int aheadNum = 0;

    //为 0 时计划内容可编辑
    private int planType;

    //重复
    private HashMap<String, String> repeatMap = new HashMap<>();
    /**
     * Second step of choosing a time: dataStr is the date already picked as yyyy-MM-dd, and h and
     * m preset the clock; the chosen hour and minute go with that date to onTimeSet.
     */
    private void showTimePicker(String dataStr, int h, int m) {
        DialogUtils.showTimePicker(h, m, getSupportFragmentManager(),
                                   (view, hourOfDay, minute) -> onTimeSet(dataStr, view, hourOfDay, minute));

    }

    /**
     * Bound to the right-hand Save menu item in onCreate; its only effect is savePlan.
     */
    void onBackClick(View view) {
        savePlan();
    }

    final void onDateSelected(int h, int m, DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Month and day are padded to two digits so that onTimeSet can append the clock and parse
        // the result with dateFormat.
        String dataStr = year + "-" + ParseUtils.padTwoDigits(monthOfYear) + "-" + ParseUtils.padTwoDigits(dayOfMonth);
        showTimePicker(dataStr, h, m);
    }

    void onTimeSet(String dataStr, RadialPickerLayout view, int hourOfDay, int minute) {
        // For example, hourOfDay 9 and minute 5 append " 09:05", completing a string in the
        // yyyy-MM-dd HH:mm form.
        String timeStr = dataStr + " " + ParseUtils.padTwoDigits(hourOfDay) + ":" + ParseUtils.padTwoDigits(minute);
        // If parsing fails, only the stack trace is printed; doTime and the visible text keep
        // their previous value.
        try {
            doTime = dateFormat.parse(timeStr);
            refreshDoTimeText();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the reminder choice and shows its label; the row is drawn selected for any aheadType
     * other than -1, which stands for no reminder.
     */
    private void setWarnTime(int aheadType, int aheadNum, String showText) {
        this.aheadType = aheadType;
        this.aheadNum = aheadNum;
        item_plan_warn_time.setText(showText);
        item_plan_warn_time.setSelected(this.aheadType != -1);
    }

    /**
     * Always marks the row selected and shows the business name and the record label joined by a
     * space; the two ids are later sent as businessId and dataId.
     */
    private void setCrmRelation(int bizId, String bizName, String dataId, String showText) {
        this.crmBusinessId = bizId;
        this.crmDataId = dataId;
        item_plan_crm_relation.setSelected(true);
        item_plan_crm_relation.setText(bizName + " " + showText);
    }

    /**
     * Replaces the whole repeat map, whose entries savePlan later merges into the request as they
     * are; repeatType -1 leaves the row unselected.
     */
    private void setRepeat(int repeatType, HashMap<String, String> repeatMap, String showText) {
        this.repeatMap = repeatMap;
        item_plan_repeat.setText(showText);
        item_plan_repeat.setSelected(repeatType != -1);
    }

    /**
     * Runs only in modify mode. planType must already be set by onCreate, because it decides
     * whether the content stays editable.
     */
    private void initFromIntent() {
        edit_content.setText(getIntent().getStringExtra("content"));

        if (planType == 0) {
            edit_content.setEnabled(true);
        } else {
            edit_content.setEnabled(false);
        }

        // Moves the cursor to the end of the prefilled text.
        edit_content.setSelection(edit_content.getText().toString().length());
        edit_content.setMinLines(2);
        edit_content.setGravity(Gravity.CENTER_VERTICAL);

        String time = getIntent().getStringExtra("remindTime");
        // A missing or malformed remindTime leaves doTime at the creation time, and the exception
        // is only printed.
        try {
            doTime = dateFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no such extras the reminder falls back to aheadType 0 and aheadNum 0, not to -1.
        setWarnTime(getIntent().getIntExtra("adheadType", 0),
                getIntent().getIntExtra("adheadNum", 0),
                getIntent().getStringExtra("adheadText"));

        HashMap<String, String> repeatMap = (HashMap<String, String>) getIntent().getSerializableExtra("repeatMap");
        String repeatType = repeatMap.get("repeatType");
        // An empty or absent repeatType becomes "-1", which parses to -1 and leaves the row
        // unselected.
        setRepeat(Integer.parseInt(TextUtils.isEmpty(repeatType) ? "-1" : repeatType),
                repeatMap,
                repeatMap.get("showText"));

        // optType 1 hides the repeat row; savePlan also sends the same optType back to updatePlan.
        if (getIntent().getIntExtra("optType", 0) == 1) {
            item_plan_repeat.setVisibility(View.GONE);
        }

        // While editing, the CRM row keeps its icon but loses its click handling, so the relation
        // read below cannot be changed here.
        item_plan_crm_relation.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.home_plan_add_icon_crm_relation_selector, 0, 0, 0);
        item_plan_crm_relation.setOnClickListener(null);
        item_plan_crm_relation.setClickable(false);

        int businessId = getIntent().getIntExtra("businessId", -1);
        String businessName = getIntent().getStringExtra("businessName");
        String dataId = getIntent().getStringExtra("businessDataId");
        String dataName = getIntent().getStringExtra("businessDataName");

        // A relation is shown only when a business name came with the Intent; otherwise
        // crmBusinessId and crmDataId keep their defaults of 0 and null.
        if (!TextUtils.isEmpty(businessName)) {
            setCrmRelation(businessId, businessName, dataId, dataName);
        }

    }

    /**
     * An empty content stops the save with a toast. repeatMap is merged after the reminder keys,
     * so a same-named key in it overrides them, and its showText entry is sent as well. businessId
     * and dataId are put after the merge and win over it.
     */
    private void savePlan() {
        String content = edit_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastMessage(self(), "请填写计划内容");
            return;
        }

        String timeStr = dateFormat.format(doTime);

        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("remindTime", timeStr);
        params.put("aheadType", "" + aheadType);
        params.put("aheadNum", "" + aheadNum);
        params.putAll(repeatMap);
        params.put("businessId", "" + crmBusinessId);
        params.put("dataId", "" + crmDataId);

        Observable<String> observable = null;
        if (planMode == PlanMode.PLAN_MODE_ADD) {
            observable = ServiceFactory.getAuthService().savePlanInfo(params);
        } else if (planMode == PlanMode.PLAN_MODE_MODIFY) {
            // In modify mode dataId is overwritten with the plan's own id from the Intent,
            // replacing the CRM record id put above.
            params.put("dataId", "" + getIntent().getIntExtra("dataId", 0));
            params.put("optType", "" + getIntent().getIntExtra("optType", 0));
            params.put("currDate", "" + getIntent().getStringExtra("currDate"));
            observable = ServiceFactory.getAuthService().updatePlan(params);
        }

        // On success it marks the web pages for refresh, shows the toast for the current mode, and
        // posts ACTION_PLAN_ADD_SUCCESS in both modes before closing; errors go only to the base
        // callback and leave the form open.
        RequestLauncher.postConvert(observable, new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                WorkH5Urls.markRefreshPending();
                if (planMode == PlanMode.PLAN_MODE_ADD) {
                    ToastUtils.showToastMessage(self(),
                            "计划添加成功");
                } else if (planMode == PlanMode.PLAN_MODE_MODIFY) {
                    ToastUtils.showToastMessage(self(),
                            "计划编辑成功");
                }
                helper.post("ACTION_PLAN_ADD_SUCCESS", null);
                AddHomePlanActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Called after every change to doTime and once at the end of onCreate.
     */
    private void refreshDoTimeText() {
        String timeStr = dateFormat.format(doTime);
        item_plan_do_time.setText(timeStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK, so a cancelled sub-screen changes nothing; 789 is the
        // reminder screen, 999 the repeat screen and 456 the business picker, matching
        // onItemClick.
        if (requestCode == 789 && resultCode == RESULT_OK) {
            // Missing extras fall back to -1 here, unlike the 0 used by initFromIntent.
            setWarnTime(data.getIntExtra("aheadType", -1),
                    data.getIntExtra("aheadNum", -1),
                    data.getStringExtra("showText"));
        } else if (requestCode == 999 && resultCode == RESULT_OK) {
            HashMap<String, String> repeatMap = (HashMap<String, String>) data.getSerializableExtra("repeatMap");
            String repeatType = repeatMap.get("repeatType");
            setRepeat(Integer.parseInt(TextUtils.isEmpty(repeatType) ? "-1" : repeatType),
                    repeatMap,
                    repeatMap.get("showText"));
        } else if (requestCode == 456 && resultCode == RESULT_OK) {
            setCrmRelation(data.getIntExtra("businessId", -1),
                    data.getStringExtra("businessName"),
                    data.getStringExtra("dataId"),
                    data.getStringExtra("dataName"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_plan_add_activity);
        // planType is read before initFromIntent, which depends on it.
        boolean isModify = getIntent().getBooleanExtra("isModifyPlan", false);
        planType = getIntent().getIntExtra("planType", 0);

        if (isModify) {
            planMode = PlanMode.PLAN_MODE_MODIFY;
            initFromIntent();
        } else {
            //默认有关联数据的
            if (getIntent().getBooleanExtra("KEY_HAS_DEFALUT_RELATION", false)) {
                // In add mode a caller may preset the CRM relation under these keys; it is applied
                // only when the type name is not empty.
                int bizId = getIntent().getIntExtra("BUSINESS_ID", -1);
                String bizName = getIntent().getStringExtra("BUSINESS_TYPE_NAME");
                String dataId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
                String dataName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");

                if (!TextUtils.isEmpty(bizName)) {
                    setCrmRelation(bizId, bizName, dataId, dataName);
                }
            }

        }

        if (planMode == PlanMode.PLAN_MODE_ADD) {
            setupToolbarTitle("新建计划");
        } else if (planMode == PlanMode.PLAN_MODE_MODIFY) {
            setupToolbarTitle("编辑计划");
        }
        addRightMenu("保存", null, view -> onBackClick(view));

        // Shows doTime, which is either the creation time or the parsed remindTime at this point.
        refreshDoTimeText();

    }

    @OnClick({R.id.item_plan_do_time, R.id.item_plan_warn_time,
              R.id.item_plan_repeat, R.id.item_plan_crm_relation})
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.item_plan_crm_relation:
                startActivityForResult(new Intent(self(),
                        CRMSelectBusinessTypeActivity.class), 456);
                break;
            case R.id.item_plan_do_time:
                // Date's old getters count years from 1900, so 1900 is added back; the month and
                // the captured hour and minute are passed on unchanged to preset the pickers.
                int year = doTime.getYear() + 1900;
                int month = doTime.getMonth();
                int day = doTime.getDate();
                int h = doTime.getHours();
                int m = doTime.getMinutes();
                DialogUtils.showDatePicker(year, month, day, getSupportFragmentManager(),
                                           (dialog, selectedYear, monthOfYear, dayOfMonth) ->
                                                   onDateSelected(h, m, dialog, selectedYear, monthOfYear, dayOfMonth));
                break;
            case R.id.item_plan_repeat:
                Intent intent2 = new Intent(self(), SelectPlanRepeatTypeActivity.class);
                // The current map goes to the repeat screen, which returns a replacement under
                // request code 999.
                intent2.putExtra("repeatMap", repeatMap);
                startActivityForResult(intent2, 999);
                break;
            case R.id.item_plan_warn_time:
                Intent intent = new Intent(self(), SelectPlanWarnTimeActivity.class);
                intent.putExtra("aheadType", aheadType);
                intent.putExtra("aheadNum", aheadNum);
                startActivityForResult(intent, 789);
                break;
            default:
                break;
        }
    }

}
