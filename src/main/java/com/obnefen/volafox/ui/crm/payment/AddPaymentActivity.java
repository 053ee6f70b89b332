/*
 * Builds the form for adding or editing a payment and its payment plan. initFields reads the
 * edited record's id and an optional bound-order id and registers event callbacks;
 * createLoadRequest fetches the form, onFieldAdded keeps references to the customer relation
 * field, the owner field and, when an order is bound, the money field, and onPlanDataLoaded
 * appends the plan list. Later events and the submit step work through those saved references, so
 * they rely on the form and plan having loaded first.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.definition.AddListField;
import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.JYAddListField;
import com.obnefen.volafox.ui.field.view.NumberFieldView;
import com.obnefen.volafox.ui.field.view.PersonSelectFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.widget.scrollview.VerticalScrollView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rx.Observable;

/**
 * 回款新增/编辑
 *
 */
public class AddPaymentActivity extends JYAddCrmBaseActivity {
    private VerticalScrollView scrollView;

    private RelationField relationField = null;
    private PersonSelectFieldView ownerPersonField = null;

    // 回款计划
    private String planData;
    private JYAddListField planListField;
    /**
     * 编辑时回传的id
     */
    private String dataId = "";
    //回款的金额输入框
    NumberFieldView moneyField = null;

    @Override
    public void initFields() {
        scrollView = (VerticalScrollView) findViewById(R.id.scrollView);

        dataId = getIntent().getStringExtra("dataId");
        String bindOrderStr = getIntent().getStringExtra("BUSINESS_TYPE_ID");
        // A non-numeric value makes parseInt throw NumberFormatException; with no value bindOrder
        // is left as it was.
        if (!TextUtils.isEmpty(bindOrderStr))
            bindOrder = Integer.parseInt(bindOrderStr);
        if (TextUtils.isEmpty(dataId))
            dataId = "";

        helper.register("ACTION_GET_INFO_AFTER_ORDER_CONTRACT", AddPaymentObjectCallback.create(this));

        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", AddPaymentSecondObjectCallback.create(this));
    }

    @Override
    public Observable<String> createLoadRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        // 编辑回款用到
        params.put("dataId", dataId);
        params.put("rowId", "" + rowId);
        params.put("msgId", "" + msgId);
        // bindOrder is sent on load only when it is not -1, while createSubmitRequest always sends
        // it.
        if (bindOrder != -1) {
            params.put("bindOrder", "" + bindOrder);
        }
        return ServiceFactory.getAuthService().addPaymentAndPlanFields(params);
    }

    @Override
    public void onPlanDataLoaded(String planData) {
        this.planData = planData;
        planListField = (JYAddListField) new AddListField().createView("添加回款计划", "plandataStr", false);
        planListField.setFieldJson(this.planData);
        planListField.render(container, self());
        // 如果新建/编辑的时候有负责人Id值，则赋值给关联字段里的OwnerId
        if (null != relationField && null != ownerPersonField && ownerPersonField.getSelectedContacts().size() > 0) {
            relationField.setOwnerId(((JYContact) ownerPersonField.getSelectedContacts().get(0)).getUserId());
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.activity_add_crm_payment_layout);
    }

    @Override
    public void onFieldAdded(FieldRenderer field) {
        if(field instanceof BaseFieldView){
            BaseField fieldModel = ((BaseFieldView) field).getFieldModel();
            // A relation field's model is cast to BusinessCustomerField, and only one for the
            // customer business type is kept; a later one replaces an earlier one.
            if (FieldTypeMatcher.isFieldType(field, "fieldRelation")) {
                BusinessCustomerField bizField = (BusinessCustomerField)fieldModel;
                if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == bizField.getBusinessType()) {
                    relationField = (RelationField) field;
                }
            }

            // 负责人
            if (FieldTypeMatcher.isFieldType(field, "fieldOwnerPerson")) {
                helper.register("ACTION_SELECT_PERSON_TO_FIELD_" + fieldModel.getFieldName(), AddPaymentThirdObjectCallback.create(this));
                ownerPersonField = (PersonSelectFieldView) field;
            }

            // 从绑定合同来新建，需要将回款金额字段的金额自动填充，不可自己输入
            if (bindOrder != -1) {
                String fieldName = fieldModel.getFieldType();
                // fieldName holds the field type here; the matched money field is made
                // non-clickable so its amount comes only from loadFieldValue.
                if ("fieldMoney".equals(fieldName)) {
                    moneyField = (NumberFieldView) field;
                    moneyField.setClickable(false);
                }
            }

        }
    }

    /**
     * These static entry points take the activity as an argument so code outside it can reach the
     * private handlers.
     */
    static void onContractInfo(AddPaymentActivity activity, Object message) {
        activity.onContractInfo(message);
    }

    /**
     * 根据传回的业务id和数据id加载回款金额
     *
     * @param message 业务id与数据id组成的数组
     */
    private void onContractInfo(Object message) {
        // The message must be a String array with the business id at index 0 and the data id at
        // index 1; a non-array throws ClassCastException and a shorter array
        // ArrayIndexOutOfBoundsException.
        String[] ids = (String[]) message;
        loadFieldValue(ids[0], ids[1]);
    }

    public void loadFieldValue(String businessId, String dataId) {
        Map<String, String> pMap = new HashMap<>();
        pMap.put("businessId", businessId);
        pMap.put("dataId", dataId);
        // The request runs through postConvertBackground and the response text is written into
        // moneyField, which is only assigned in onFieldAdded when an order is bound and a money
        // field exists.
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().getPaymentRelationMoney(pMap), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                //修改回款的金额直接显示在对应的控件上
                moneyField.setText(data);
            }
        });
    }

    static void finishActivity(AddPaymentActivity activity, Object message) {
        activity.finishActivity(message);
    }

    private void finishActivity(Object message) {
        finish();
    }

    static void bindContacts(AddPaymentActivity activity, Object message) {
        activity.bindContacts(message);
    }

    private void bindContacts(Object message) {
        // The message is cast unchecked to a set of contacts; each one overwrites the owner id, so
        // with several contacts the last in the set's iteration order remains.
        HashSet<JYContact> personList = (HashSet<JYContact>) message;
        if (null == relationField) {
            return;
        }
        for (JYContact mCurrentBean : personList) {
            relationField.setOwnerId(mCurrentBean.getUserId());
        }
    }


    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        params.put("bindOrder", "" + bindOrder);
        // planListField is created in onPlanDataLoaded, so submitting requires the plan data to
        // have loaded.
        planListField.fillParams(params);
        return ServiceFactory.getAuthService().addPaymentAndPlan(params);
    }

}
