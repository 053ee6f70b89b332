/*
 * Builds the add-delivery form and fills parts of it from a chosen order. Picking an order posts
 * ACTION_GET_INFO_SELECT_ORDER with the order id at index 1. postOrderId hands that id to a
 * Handler, which calls loadOrderDetail to fetch the products, the remaining and returned money,
 * and the consignees. When plan data loads while the order field already holds an order,
 * onPlanDataLoaded posts the same action so that order's details load too. The two onFieldAdded
 * overloads keep references to the fields these steps write into.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.component.RelationFieldItem;
import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.DeliveryProductField;
import com.obnefen.volafox.ui.field.view.NumberFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * 添加发货
 */
public class AddDeliveryActivity extends JYAddCrmBaseActivity {
    /**
     * Set by onFieldAdded as fields are built, and null when the form lacks such a field;
     * loadOrderDetail checks the money fields for null but needs deliveryProductField to be
     * present.
     */
    DeliveryProductField deliveryProductField;
    RelationField relationField;
    NumberFieldView restMoneyField;
    NumberFieldView backMoneyField;
    private RelationFieldItem orderField;

    public static void start(Context context, int businessId) {
        Intent intent = new Intent(context, AddDeliveryActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        context.startActivity(intent);
    }

    @Override
    public void initFields() {
        // The payload is a String[] whose index 1 holds the order id; postOrderId reads only that
        // slot.
        helper.register("ACTION_GET_INFO_SELECT_ORDER", new Action1() {
            @Override
            public void call(Object o) {
                postOrderId(o);
            }
        });
    }

    @Override
    protected void onFieldAdded(com.obnefen.volafox.ui.field.component.BaseFieldView fieldView) {
        super.onFieldAdded(fieldView);
        // Keeps the relation field named orderId so onPlanDataLoaded can read its selected id.
        if (fieldView.getFieldType().equals("fieldRelation") && "orderId".equals(fieldView.getFieldName())) {
            orderField = (RelationFieldItem) fieldView;
        }
    }

    /**
     * 选中订单后加载订单信息
     */
    void postOrderId(Object o) {
        AppLogger.logInfo("------------请求" + System.currentTimeMillis());
        String[] data = (String[]) o;
        // Going through the handler runs loadOrderDetail later on its looper, not inside the
        // posting callback.
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = data[1];
        handler.sendMessage(message);
    }

    @Override
    public void onPlanDataLoaded(String data) {
        // Re-posts with an empty first slot and the order field's current id, reusing the same
        // path as a manual pick.
        if (orderField != null)
            helper.post("ACTION_GET_INFO_SELECT_ORDER", new String[]{"", orderField.getDataId()});
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loadOrderDetail((String) msg.obj);
            }
        }
    };

    public void loadOrderDetail(String orderId) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the CRM order business id as businessId and this form's id as funBusinessId.
        hashMap.put("businessId", "" + BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_ORDER));
        hashMap.put("funBusinessId", String.valueOf(businessId));
        hashMap.put("orderId", orderId);
        Observable<String> call = ServiceFactory.getAuthService().deliverOrder(hashMap);
        RequestLauncher.postConvert(call, new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    deliveryProductField.loadFromJson(json.optJSONObject("products"));
                    if (restMoneyField != null) {
                        // The money fields are made non-clickable because their values come from
                        // the order.
                        restMoneyField.setClickable(false);
                        restMoneyField.setText(json.optString("restMoney"));
                    }
                    if (backMoneyField != null) {
                        backMoneyField.setClickable(false);
                        backMoneyField.setText(json.optString("backMoney"));
                    }

                    // optString returns an empty string for a missing key, so consignees load only
                    // when the key is present and a consignee field exists.
                    if (!StringUtils.isEmpty((CharSequence) json.optString("consignees")) && consigneeField != null) {
                        consigneeField.loadConsignee(json.optJSONObject("consignees"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void openConsigneeSelector(FieldRenderer fieldView) {
    }

    @Override
    public Observable<String> createLoadRequest() {
        // rowId and msgId come from the base class, as businessId does.
        return ServiceFactory.getAuthService().addDeliveryFields(String.valueOf(businessId), rowId, msgId);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> map) {
        return ServiceFactory.getAuthService().addDelivery(map);
    }

    @Override
    public void onFieldAdded(FieldRenderer fieldView) {
        if (fieldView instanceof BaseFieldView) {
            BaseField field = ((BaseFieldView) fieldView).getFieldModel();
            // Order of checks matters: a field matched as a product or relation field is never
            // tested for the restMoney or backMoney names.
            if (FieldTypeMatcher.isFieldType(fieldView, "fieldDeliveryProduct")) {
                deliveryProductField = (DeliveryProductField) fieldView;
            } else if (FieldTypeMatcher.isFieldType(fieldView, "fieldRelation")) {
                // The cast requires every fieldRelation model to be a BusinessCustomerField. Only
                // customer relations are kept, and they are prefilled from the KEY_ADD_CUSTOMER_ID
                // and KEY_ADD_CUSTOMER_NAME extras when a non-empty id is given.
                BusinessCustomerField customerField = (BusinessCustomerField) field;
                if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == customerField.getBusinessType()) {
                    relationField = (RelationField) fieldView;
                    String id = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
                    String name = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
                    if (!StringUtils.isEmpty((CharSequence) id))
                        relationField.setRelation(id, name);
                }
            } else if ("restMoney".equals(field.getFieldName())) {
                restMoneyField = (NumberFieldView) fieldView;
            } else if ("backMoney".equals(field.getFieldName())) {
                backMoneyField = (NumberFieldView) fieldView;
            }
        }
    }

    @Override
    public void onSaveSuccess(String id) {
        super.onSaveSuccess(id);
        // After the base save handling, posts a refresh action with an empty payload.
        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
    }
}
