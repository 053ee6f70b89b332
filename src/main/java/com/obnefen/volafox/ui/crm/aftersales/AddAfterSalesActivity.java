/*
 * Runs the after-sales report form on top of a generic CRM add screen. Overrides supply the load
 * request, keyed by businessId, and the submit request, and onFieldAdded keeps the product,
 * contact-name and contact-phone fields. When the product picker returns with a first product that
 * belongs to a new customer, that customer id is pushed into every relation, consignee and invoice
 * field, and a contact lookup starts. Two event callbacks are registered in initFields.
 * applySelectedContact and clearCustomerFields take untyped payloads to fill in a contact or to
 * blank the customer links.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Intent;

import com.obnefen.volafox.bean.CustomerLinkmanBean;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.BillInfoFieldView;
import com.obnefen.volafox.ui.field.view.ConsigneeFieldView;
import com.obnefen.volafox.ui.field.view.HintTextFieldView;
import com.obnefen.volafox.ui.field.view.LinkManFieldView;
import com.obnefen.volafox.ui.field.view.ProductFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 售后上报：产品字段决定客户，客户改变时更新联系人、联系电话、关联信息、收货信息和收票信息
 */
public class AddAfterSalesActivity extends JYAddCrmBaseActivity {

    /**
     * Set by onFieldAdded; each stays null when the loaded form has no such field, which is why
     * later code checks them before use.
     */
    private LinkManFieldView linkmanNameField = null;
    private HintTextFieldView linkmanPhoneField = null;
    private ProductFieldView productField = null;

    @Override
    protected void setupLayout() {
        // 调用父类方法
        super.setupLayout();
    }

    @Override
    public void initFields() {
        // 接收活动间传递的事件
        helper.register("ACTION_AFTER_SALES_SELECT_LINK_MAN", AddAfterSalesResultCallback.create(this));
        helper.register("PRODUCT_CUSTOMER_CHANGE", AddAfterSalesChangeCallback.create(this));
    }

    /**
     * 记录产品、联系人、联系电话字段
     */
    @Override
    public void onFieldAdded(FieldRenderer fr) {
        // The checks run in order, so a field matched as product or contact name is never tested
        // as the phone. Any other field is cast to BaseFieldView and matched by its model's field
        // name rather than its type. A later field of the same kind replaces an earlier one.
        if (FieldTypeMatcher.isFieldType(fr, "fieldProduct"))
            productField = (ProductFieldView) fr;
        else if (FieldTypeMatcher.isFieldType(fr, "fieldLinkmanName"))
            linkmanNameField = (LinkManFieldView) fr;
        else {
            BaseFieldView bfv = (BaseFieldView) fr;
            // Putting the constant first keeps a null field name from throwing.
            if ("linkmanPhone".equals(bfv.getFieldModel().getFieldName())) {
                linkmanPhoneField = (HintTextFieldView) fr;
            }
        }
    }

    /**
     * 加载请求参数
     */
    @Override
    public Observable<String> createLoadRequest() {

        // Only the inherited businessId is sent to request the field list for this form.
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        return ServiceFactory.getAuthService().addWorkOrderFields(params);
    }

    /**
     * 提交请求参数：附带产品字段的客户 id 和客户名称
     */
    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        // Writes into the caller's map, so the customer keys go out with the other field values. A
        // form without a product field sends no customer keys.
        if (productField != null) {
            params.put("customerId", productField.getCustomerId2());
            params.put("customerName", productField.getCustomerName2());
        }
        return ServiceFactory.getAuthService().addWorkOrder(params);
    }

    /**
     * [产品模块Hook]处理产品返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a product field nothing is handled here, although the base class has already
        // received the result.
        if (null == productField) return;
        switch (requestCode) {
            // Only request code 3 carries the productList extra handled here; any other code falls
            // through untouched.
            case 3:
                if (resultCode != RESULT_OK) return;
                ArrayList<ProductBean> newProduts = (ArrayList<ProductBean>) data
                        .getSerializableExtra("productList");
                // An empty list skips the customer cascade but still reaches addProducts below.
                if (newProduts.size() > 0) {
                    ProductBean product = newProduts.get(0);
                    // Only a change of customer triggers the cascade. For example, if the held
                    // customer is "C1" and the picked product also has "C1", the fields and
                    // contacts are left alone, while "C2" re-targets them. The comparison runs
                    // before addProducts, so it sees the customer held before this pick.
                    if (productField.getCustomerId2() == null
                            || !productField.getCustomerId2().equals(product.getCustomerId())) {
                        String customerId = product.getCustomerId();
                        // Each dependent field is found by type and given the new customer id; a
                        // form may contain several of each kind.
                        for (int i = 0; i < fields.size(); i++) {
                            if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldRelation")) {// 关联信息
                                ((RelationField) fields.get(i)).setBusinessId(customerId);
                            } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldConsignee")) {// 收货信息
                                ((ConsigneeFieldView) fields.get(i)).setCustomerId(customerId);
                            } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldInvoice")) {// 收票信息
                                ((BillInfoFieldView) fields.get(i)).setCustomerId(customerId);
                            }
                        }
                        // The contacts are refreshed after every dependent field points at the new
                        // customer.
                        loadLinkmans(customerId);
                    }
                }
                // Products are added whether or not the customer changed.
                productField.addProducts(newProduts);
                break;
        }
    }

    /**
     * [产品模块Hook]设置产品标题
     */
    @Override
    public void onPlanDataLoaded(String json) {
        // Every relation field from the inherited relationFields list is labelled with the product
        // field's display name.
        if (productField != null) {
            String productName = productField.getFieldModel().getDisplayName();
            for (RelationField field : relationFields) {
                field.setRelationName(productName);
            }
        }
    }

    /*
     * needed by fieldProduct
     */
    private void loadLinkmans(String customerId) {
        // Points the contact field at the customer and then requests that customer's contacts.
        // Without a contact-name field nothing happens, so the phone is never filled in alone.
        if (linkmanNameField != null) {
            linkmanNameField.setLinkman(customerId);

            Map<String, String> params = new HashMap<>();
            params.put("customerId", customerId);

            // The request is asynchronous, so the name and phone change only when onSuccess runs.
            RequestLauncher.post(ServiceFactory.getService().listLinkmen(params), new ApiCallBack<CustomerLinkmanBean>() {

                @Override
                public void onSuccess(CustomerLinkmanBean data) {
                    if (data != null) {
                        // A contact is chosen automatically only when there is exactly one; zero
                        // or several leave the choice to the user.
                        if (data.getLinkmans().size() == 1) {
                            CustomerLinkmanBean.LinkmansBean linkmansBean = data.getLinkmans().get(0);
                            String linkmanName = linkmansBean.getLinkmanName();
                            if (null != linkmanNameField) {
                                linkmanNameField.setInputText(linkmanName);
                            }
                            if (null != linkmanPhoneField) {
                                // A phone string may hold several numbers separated by commas, and
                                // only the first is kept: "123,456" fills in "123", and "123" is
                                // used as is. A null phone resets the field.
                                if (linkmansBean.getLinkmanPhone() == null) {
                                    linkmanPhoneField.resetInput();
                                } else if (linkmansBean.getLinkmanPhone().indexOf(",") == -1) {
                                    linkmanPhoneField.setText(linkmansBean.getLinkmanPhone());
                                } else {
                                    linkmanPhoneField.setText(linkmansBean.getLinkmanPhone().substring(0, linkmansBean.getLinkmanPhone().indexOf(",")));
                                }
                            }
                        } else {
                            // With no contacts or several, the name is blanked and the phone
                            // reset, so nothing from the previous customer remains.
                            linkmanNameField.setInputText("");
                            if (null != linkmanPhoneField) {
                                linkmanPhoneField.resetInput();
                            }
                        }
                    } else {
                        // A null response is treated like an empty contact list.
                        linkmanNameField.setInputText("");
                        if (null != linkmanPhoneField) {
                            linkmanPhoneField.resetInput();
                        }
                    }
                }
            });
        }
    }

    /**
     * Expects a String array with the contact name at index 0 and the phone at index 1. Each is
     * written only when the matching field exists.
     */
    void applySelectedContact(Object obj) {
        String[] array = (String[]) obj;
        if (null != linkmanNameField) {
            linkmanNameField.setInputText(array[0]);
        }
        if (null != linkmanPhoneField) {
            linkmanPhoneField.setText(array[1]);
        }
    }

    /**
     * Only when the product field holds no products does this detach the contact field and blank
     * the customer id of every relation, consignee and invoice field. The Object argument is not
     * read.
     */
    void clearCustomerFields(Object obj) {
        if (productField.getProducts().size() <= 0) {
            if (null != linkmanNameField) {
                linkmanNameField.setLinkman("");
            }
            for (int i = 0; i < fields.size(); i++) {
                if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldRelation")) {// 关联信息
                    ((RelationField) fields.get(i)).setBusinessId("");
                    ((RelationField) fields.get(i)).setBusinessId("");
                } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldConsignee")) {// 收货信息
                    ((ConsigneeFieldView) fields.get(i)).setCustomerId("");
                } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldInvoice")) {// 收票信息
                    ((BillInfoFieldView) fields.get(i)).setCustomerId("");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
