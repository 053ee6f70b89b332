/*
 * Builds a form for creating a visit plan and posts it to the server. onCreate adds these controls
 * to linContainer in order: executor picker, customer selector, visit date, visit-purpose options
 * read from cached JSON, repeat-rule selector, and a switch that shows or hides the planned
 * sign-in and optional sign-out time fields. Executor and customer choices arrive through events
 * registered on helper and are handled by onExecutorSelected and onCustomerSelected. The repeat
 * rule comes back through onActivityResult with request code 999 and is kept in repeatMap. The
 * confirm button runs submitPlan, which needs a customer plus valid executor and date fields
 * before posting, then broadcasts refresh events and closes.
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
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.field.definition.OwnerPersonField;
import com.obnefen.volafox.ui.field.definition.DateField;
import com.obnefen.volafox.ui.field.definition.RadioField;
import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.field.view.PersonSelectFieldView;
import com.obnefen.volafox.ui.field.view.OptionSelectField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.ui.home.plan.SelectPlanRepeatTypeActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.AppCachePrefs;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.view.CommSelectView;
import com.obnefen.volafox.widget.view.SwitchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增拜访计划
 */
public class AddVisitPlanActivity extends JYActivity {
    /**
     * True only when the launching intent gave both a customer id and a name. The customer is then
     * fixed: openCustomerRelation does not open the picker, executor changes do not clear it, and
     * a successful save also posts a refresh to the customer details page.
     */
    private boolean hasPresetCustomer = false;
    private CommSelectView customerSelectView;
    private CommSelectView repeatSelectView;
    private SwitchView specifyTimeSwitch;

    PersonSelectFieldView ownerField;
    DateTimeField visitDateField;
    OptionSelectField visitTargetField;
    DateTimeField signInTimeField;
    DateTimeField signOutTimeField;
    /**
     * Repeat-rule parameters merged into the submit request. It starts empty, so a plan saved
     * without opening the repeat picker sends none of these keys, and setRepeatRule replaces the
     * whole map.
     */
    private HashMap<String, String> repeatMap = new HashMap<>();
    /**
     * Empty means no customer is chosen, and submitPlan refuses to send until one is. Unless the
     * customer is preset, it is cleared whenever the executor changes to a different user.
     */
    private String customerId = "";
    /**
     * Starts as the signed-in user's id and follows the executor picks. It is sent as OWNER_ID to
     * the customer picker, and onExecutorSelected compares against it to decide whether to clear
     * the customer.
     */
    public String ownerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_plan);
        // A value of 1 adds the sign-out time field. Any other value, including the default 0 when
        // the extra is absent, leaves signOutTimeField null, which setSignTimeVisible and
        // submitPlan both check.
        int hasSignOut = getIntent().getIntExtra("HAS_SIGN_OUT", 0);
        setupToolbarTitle("新增拜访计划");

        OwnerPersonField ownerPersonField = new OwnerPersonField();
        UserInfo userInfo = SettingsPrefs.getUserInfo();
        String userId = userInfo.getUserId();
        ownerId = userInfo.getUserId();
        ownerField = (PersonSelectFieldView) ownerPersonField.createView(
                "执行人", "ownerId", true, BusinessRegistry.getSelectedTab(),
                SettingsPrefs.getUserInfo().getDeptId() + "");
        // This local shadows the customerId field, which is only assigned below when both the id
        // and the name are non-empty.
        String customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
        String customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
        String ownerIdI = getIntent().getStringExtra("OWNER_USER_ID");
        String participants = getIntent().getStringExtra("participants");
        String ownerName = "";
        if (!StringUtils.isEmpty((CharSequence) ownerIdI)) {
            ownerName = DBManager.queryContactBean(ownerIdI).getUserName();
        }
        //不选中自己
        if (ownerIdI != null && participants != null && !ownerIdI.contains(userId) && !participants.contains(userId)) {
            ownerField.selectSingleContact(ownerIdI, ownerName);
        }
        // Ids combined from the owner and participants extras, when non-empty, are handed to the
        // executor field through setInContact.
        String userIds = JYContactUtil.getUserIds(ownerIdI, participants);
        if (!StringUtils.isEmpty((CharSequence) userIds)) {
            ownerField.setInContact(userIds);
        }


        customerSelectView = new CommSelectView(this, "客户", true);
        if (!TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(customerName)) {
            hasPresetCustomer = true;
            customerSelectView.setSelectText(customerName);
            this.customerId = customerId;
        }

        // The event name carries the owner field's field name, so the executor picker's result is
        // routed here.
        helper.register(
                "ACTION_SELECT_PERSON_TO_FIELD_" + ownerField.getFieldModel().getFieldName(),
                object -> onExecutorSelected(ownerPersonField, object));
        customerSelectView.setOnCallBackListener(() -> openCustomerRelation());

        repeatSelectView = new CommSelectView(this, "重复频率", false);
        repeatSelectView.setSelectText("不重复");
        repeatSelectView.setOnCallBackListener(() -> openRepeatSelect());

        visitDateField = (DateTimeField) new DateField().createView("拜访日期", "planVisitDate", true, 2);

        // Each entry of the cached JSON array becomes an option from its id, its name and its
        // isDefault flag (1 means preselected), with a fixed color. If the cached string is not a
        // valid JSON array, the exception is printed and the radio field gets an empty list.
        ArrayList<FlowOptionBean> options = new ArrayList<>();
        String visitTargetString = AppCachePrefs.getVisitTargetList();
        JSONArray visitTargetListJA = null;
        try {
            visitTargetListJA = new JSONArray(visitTargetString);
            for (int i = 0; i < visitTargetListJA.length(); i++) {
                FlowOptionBean flowOptionBean = new FlowOptionBean();
                JSONObject obj = visitTargetListJA.optJSONObject(i);
                flowOptionBean.setId(obj.optInt("id"));
                flowOptionBean.setContent(obj.optString("name"));
                flowOptionBean.setSelect(obj.optInt("isDefault") == 1 ? true : false);
                flowOptionBean.setColor("#81D4FA");
                options.add(flowOptionBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RadioField radioField = new RadioField();
        visitTargetField = (OptionSelectField) radioField.createView("拜访目的", "visitTarget", false, options);

        specifyTimeSwitch = new SwitchView(this, "指定拜访时间");
        specifyTimeSwitch.setOnCheckedListener(this::setSignTimeVisible);

        signInTimeField = (DateTimeField) new DateField().createView("计划签到时间", "signInTime", false, 3, 9);

        // The render and addView order below is the on-screen order of the form.
        ownerField.render(linContainer, this);
        linContainer.addView(customerSelectView);
        visitDateField.render(linContainer, this);
        visitTargetField.render(linContainer, this);
        linContainer.addView(repeatSelectView);
        linContainer.addView(specifyTimeSwitch);
        signInTimeField.render(linContainer, this);
        // The sign-out field is rendered and then hidden straight away, so it starts in step with
        // the switch, which starts off.
        if (hasSignOut==1) {
            signOutTimeField = (DateTimeField) new DateField().createView("计划签退时间", "signOutTime", false, 3, 18);
            signOutTimeField.render(linContainer, this);
            signOutTimeField.setItemVisibility(View.GONE);
        }
        // The sign-in field also starts hidden, and only the switch makes it visible.
        signInTimeField.setItemVisibility(View.GONE);

        btnSure.setOnClickListener(this::onBackClick);

        // The customer picker's result event is keyed by the CRM customer business id, the same id
        // sent as BUSINESS_ID in openCustomerRelation.
        helper.register("RELATION_NAME_TAG" + BusinessRegistry.getEntryByType(JYBusinessType.CRM_CUSTOMER).getBusinessId(),
                this::onCustomerSelected);
    }

    /**
     * 点击确定按钮执行此方法
     */
    void onBackClick(View view) {
        submitPlan();
    }

    /**
     * Picking a different user clears a chosen customer that is not preset, because the customer list is filtered
     * by OWNER_ID. A data level of 4 stops the loop before any change. With several contacts,
     * ownerId ends as the last one in the set's order.
     */
    void onExecutorSelected(OwnerPersonField ownerPersonField, Object object) {
        for (JYContact contact : (HashSet<JYContact>) object) {
            if (ownerPersonField.getDataLever() == 4) {
                break;
            }
            if (!hasPresetCustomer && !ownerId.equals(contact.getUserId())) {
                customerSelectView.setSelectText("");
                customerId = "";
            }
            ownerId = contact.getUserId();
        }
    }

    /**
     * Expects a JSONObject with name and id. optString yields an empty string for a missing key,
     * so a result without an id leaves customerId empty and submitPlan will refuse to send.
     */
    void onCustomerSelected(Object object) {
        JSONObject objCustomer = (JSONObject) object;
        customerSelectView.setSelectText(objCustomer.optString("name"));
        customerId = objCustomer.optString("id");
    }

    /**
     * Keeps a reference to the picker's map as the new repeat rule, and shows "不重复" when the
     * picker gave no display text.
     */
    private void setRepeatRule(HashMap<String, String> repeatMap, String repeatText) {
        this.repeatMap = (HashMap<String, String>) repeatMap;
        if (TextUtils.isEmpty(repeatText)) {
            repeatText = "不重复";
        }
        repeatSelectView.setSelectText(repeatText);
    }

    /**
     * Shows or hides both time fields together. The sign-out field is touched only when
     * HAS_SIGN_OUT created it.
     */
    void setSignTimeVisible(boolean isChecked) {
        if (isChecked) {
            if(signOutTimeField!=null) {
                signOutTimeField.setItemVisibility(View.VISIBLE);
            }
            signInTimeField.setItemVisibility(View.VISIBLE);
        } else {
            if(signOutTimeField!=null) {
                signOutTimeField.setItemVisibility(View.GONE);
            }
            signInTimeField.setItemVisibility(View.GONE);
        }
    }

    private void submitPlan() {
        // The customer check comes first, so no field validation runs until a customer is chosen.
        if (StringUtils.isEmpty((CharSequence) customerId)) {
            ToastUtils.showToastMessage(this, "请选择客户");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Only the executor and date fields can stop the submit. The visit purpose and the time
        // fields are filled without checking their results, and they are filled even while the
        // switch hides them.
        if (ownerField.fillParams(map)) {
            if (visitDateField.fillParams(map)) {
                visitTargetField.fillParams(map);
                map.put("customerName", customerSelectView.getTextStr());
                map.put("customerId", customerId);
                signInTimeField.fillParams(map);
                if(signOutTimeField!=null){
                    signOutTimeField.fillParams(map);
                }
                // The repeat keys are merged after the field values, so any key they share
                // overrides the field's value. businessId is added last.
                map.putAll(repeatMap);
                map.put("businessId", String.valueOf(BusinessRegistry.getEntryByType(JYBusinessType.VISIT_PLAN).getBusinessId()));
                AppLogger.logObject(map);

                RequestLauncher.postConvert(ServiceFactory.getAuthService().addVisitPlan(map), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showToastMessage(self(), "保存成功");
                        //通知计划页面进行更新
                        helper.post("ACTION_REFRESH_LIST_PLAN", "");
                        // The customer details refresh is posted only for a preset customer, that
                        // is, when the form was opened from that customer.
                        if (hasPresetCustomer) {
                            //通知客户页面进行更新
                            helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", (Object) null);
                        }
                        finish();
                    }
                });
            }
        }
    }

    /**
     * 功能：打开重复频率选择界面
     */
    final void openRepeatSelect() {
        // The current rule is passed in so the picker can show it. Request code 999 must match the
        // check in onActivityResult.
        Intent intent = new Intent(self(), SelectPlanRepeatTypeActivity.class);
        intent.putExtra("repeatMap", repeatMap);
        startActivityForResult(intent, 999);
    }

    /**
     * 功能：打开客户选择界面
     */
    final void openCustomerRelation() {
        // At least one executor must be selected first, because the customer list is requested for
        // ownerId. With a preset customer, the tap does nothing.
        if (ownerField.getSelectedContacts() != null && ownerField.getSelectedContacts().size() > 0) {
            if (!hasPresetCustomer) {
                int businessId = BusinessRegistry.getEntryByType(JYBusinessType.CRM_CUSTOMER).getBusinessId();
                final Intent intent = new Intent(self(), CustomerRelationListActivity.class);
                intent.putExtra("BUSINESS_ID", businessId);
                // Forwards this activity's own BUSINESS_ID extra, or -1 when it was not given.
                intent.putExtra("FUN_BUSINESS_ID", getIntent().getIntExtra("BUSINESS_ID", -1));
                intent.putExtra("RELATION_NAME", "客户");
                intent.putExtra("OWNER_ID", ownerId);
                startActivity(intent);
            }
        } else {
            ToastUtils.showToastMessage(this, "请先选择执行人");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty repeatType or "-1" is rewritten to "0" before storing. For example, a result of
        // {repeatType:"-1", showText:""} is stored with repeatType "0", and the selector shows
        // "不重复".
        if (requestCode == 999 && resultCode == RESULT_OK) {
            HashMap map = (HashMap<String, String>) data.getSerializableExtra("repeatMap");
            String repeatType = (String) map.get("repeatType");
            if (TextUtils.isEmpty(repeatType) || Integer.parseInt(repeatType) == -1) {
                //不重复
                map.put("repeatType", "0");
            }
            String repeatText = (String) map.get("showText");
            setRepeatRule(map, repeatText);
        }
    }

    /**
     * Assigned from the layout by AddVisitPlanActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.lin_container)
    LinearLayout linContainer;
    @BindView(R.id.btn_sure)
    Button btnSure;
}
