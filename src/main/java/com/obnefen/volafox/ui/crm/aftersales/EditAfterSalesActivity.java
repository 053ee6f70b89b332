/*
 * Edits an existing after-sales work order by overriding hooks of JYEditCrmBaseActivity.
 * createDetailCall and createSubmitCall add the order id and businessId to the given params and
 * return the service observables. onFieldCreated and onFieldBound push the current customer into
 * the product, linkman, relation, consignee and invoice fields, and cache the fields needed later.
 * Two handlers registered in initView either fill the linkman name and phone or clear the customer
 * links once no products remain. onActivityResult switches the customer when a picked product
 * belongs to another one.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.app.Activity;
import android.content.Intent;

import com.obnefen.volafox.bean.CustomerLinkmanBean;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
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
import rx.functions.Action1;

/**
 * 编辑工单
 */
public class EditAfterSalesActivity extends JYEditCrmBaseActivity {
    /**
     * Read from the intent in initView, and replaced in onActivityResult when a picked product has
     * a different customer id. It is null until initView runs or when the extra is absent, and it
     * is sent with the submit request.
     */
    private String customerId;
    /**
     * Kept in step with customerId; the two change together in onActivityResult.
     */
    private String customerName;

    /**
     * Cached in onFieldBound so the event handlers and the linkman lookup can update it later. It
     * stays null when the layout has no linkman-name field.
     */
    private LinkManFieldView linkmanNameField = null;
    /**
     * Matched by the field name linkmanPhone, not by field type as the other cached fields are.
     */
    private HintTextFieldView linkmanPhoneField = null;
    /**
     * resetFields and the product branch of onActivityResult do nothing while this is still null.
     */
    private ProductFieldView productField = null;

    @Override
    public Observable<String> createDetailCall(Map<String, String> params) {
        // Mutates the caller's map, adding businessId as a string and the order id before building
        // the modifyWorkOrderFields observable.
        params.put("businessId", String.valueOf(businessId));
        params.put("id", dataId);
        return ServiceFactory.getAuthService().modifyWorkOrderFields(params);
    }

    @Override
    public Observable<String> createSubmitCall(Map<String, String> params) {
        params.put("id", dataId);
        params.put("businessId", String.valueOf(businessId));
        // Sends the current customer, so a customer switched through product selection is what
        // gets saved; values are put into the map unchanged, even when the intent carried none.
        params.put("customerId", customerId);
        params.put("customerName", customerName);
        return ServiceFactory.getAuthService().modifyWorkOrder(params);
    }

    @Override
    public void onFieldCreated(FieldRenderer field) {
        BaseFieldView v = (BaseFieldView) field;
        // This check and the next are independent, not else-if. Here the field type is read
        // straight from the model, while the linkman check uses FieldTypeMatcher.
        if ("fieldProduct".equals(v.getFieldModel().getFieldType())) {
            ProductFieldView view = (ProductFieldView) field;
            view.setCustomerId(customerId);
            view.setCustomerName(customerName);
        }
        if (FieldTypeMatcher.isFieldType(field, "fieldLinkmanName")) {
            LinkManFieldView view = (LinkManFieldView) field;
            view.setLinkman(customerId);
        }
    }

    @Override
    public void onFieldBound(FieldRenderer field) {
        // An else-if chain, so a field that matches several tests is handled only by the first.
        // The relation, consignee and invoice fields are seeded with customerId at bind time.
        if (FieldTypeMatcher.isFieldType(field, "fieldLinkmanName")) {
            linkmanNameField = (LinkManFieldView)field;
        } else if ("linkmanPhone".equals(((BaseFieldView)field).getFieldModel().getFieldName())) {
            linkmanPhoneField = (HintTextFieldView) field;
        } else if (FieldTypeMatcher.isFieldType(field, "fieldProduct")) {
            productField = (ProductFieldView) field;
        } else if (FieldTypeMatcher.isFieldType(field, "fieldRelation")) {
            RelationField relationField = (RelationField) field;
            relationField.setBusinessId(customerId);
        } else if (FieldTypeMatcher.isFieldType(field, "fieldConsignee")) {
            ConsigneeFieldView consigneeFieldView = (ConsigneeFieldView) field;
            consigneeFieldView.setCustomerId(customerId);
        } else if (FieldTypeMatcher.isFieldType(field, "fieldInvoice")) {
            BillInfoFieldView billInfoFieldView = (BillInfoFieldView) field;
            billInfoFieldView.setCustomerId(customerId);
        }
    }

    @Override
    public void initView() {
        setupToolbarTitle("编辑工单");
        // Both extras may be missing, which leaves customerId and customerName null for every
        // later hook and request.
        customerId = getIntent().getStringExtra("customerId");
        customerName = getIntent().getStringExtra("customerName");

        helper.register("ACTION_AFTER_SALES_SELECT_LINK_MAN", new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // The payload is expected to be a String array holding the name at index 0 and the
                // phone at index 1.
                setLinkmanAndPhone(obj);
            }
        });

        helper.register("PRODUCT_CUSTOMER_CHANGE", new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // The payload is not used by resetFields; only the product count decides what
                // happens.
                resetFields(obj);
            }
        });
    }

    private void resetFields(Object obj) {
        // Acts only once the product field exists and holds no products. Only the field views are
        // cleared with empty strings; the activity's customerId and customerName keep their
        // values.
        if (productField != null && productField.getProducts().size() <= 0) {
            if (linkmanNameField != null) linkmanNameField.setLinkman("");
            productField.setCustomerId("");
            // Walks every field and clears the same three types that onFieldBound and
            // onActivityResult fill.
            for (int i = 0; i < fields.size(); i ++) {
                if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldRelation")) {
                    RelationField relationField = (RelationField) fields.get(i);
                    relationField.setBusinessId("");
                } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldConsignee")) {
                    ConsigneeFieldView consigneeFieldView = (ConsigneeFieldView) fields.get(i);
                    consigneeFieldView.setCustomerId("");
                } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldInvoice")) {
                    BillInfoFieldView billInfoFieldView = (BillInfoFieldView) fields.get(i);
                    billInfoFieldView.setCustomerId("");
                }
            }

        }
    }

    private void setLinkmanAndPhone(Object obj) {
        // With {nameA, phoneA}, nameA goes to the linkman input and phoneA to the phone field;
        // each write is skipped if its field was never bound.
        String[] result = (String[])obj;
        if (linkmanNameField != null) {
            linkmanNameField.setInputText(result[0]);
        }
        if (linkmanPhoneField != null) {
            linkmanPhoneField.setText(result[1]);
        }
    }

    private void loadLinkmanByCustomer(String customerId) {
        // Nothing is requested when no linkman-name field exists, so the callback can use
        // linkmanNameField without a further null check.
        if (linkmanNameField != null) {
            linkmanNameField.setLinkman(customerId);
            Map<String, String> params = new HashMap<>();
            params.put("customerId", customerId);
            RequestLauncher.post(ServiceFactory.getService().listLinkmen(params), new ApiCallBack<CustomerLinkmanBean>() {
                @Override
                public void onSuccess(CustomerLinkmanBean res) {
                    if (res != null) {
                        // Only a single linkman is filled in automatically. Zero or several
                        // linkmen, like a null response, clear the name and reset the phone.
                        if (res.getLinkmans().size() == 1) {
                            CustomerLinkmanBean.LinkmansBean bean = res.getLinkmans().get(0);
                            String linkmanName = bean.getLinkmanName();
                            if (linkmanNameField != null) {
                                linkmanNameField.setInputText(linkmanName);
                            }
                            if (linkmanPhoneField != null) {
                                // The phone may hold several numbers separated by commas, and only
                                // the first is kept: "111,222" gives "111", a value with no comma
                                // is kept whole, and null resets the input.
                                if (bean.getLinkmanPhone() == null) {
                                    linkmanPhoneField.resetInput();
                                } else if (bean.getLinkmanPhone().indexOf(",") == -1) {
                                    linkmanPhoneField.setText(bean.getLinkmanPhone());
                                } else {
                                    linkmanPhoneField.setText(bean.getLinkmanPhone().substring(0, bean.getLinkmanPhone().indexOf(",")));
                                }
                            }
                        } else {
                            linkmanNameField.setInputText("");
                            if (linkmanPhoneField != null) {
                                linkmanPhoneField.resetInput();
                            }
                        }
                    } else {
                        linkmanNameField.setInputText("");
                        if (linkmanPhoneField != null) {
                            linkmanPhoneField.resetInput();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择产品返回结果
        if (productField != null && requestCode == 3 && resultCode == Activity.RESULT_OK){
            ArrayList<ProductBean> products = (ArrayList<ProductBean>)data.getSerializableExtra("productList");
            // Only the first product is compared with the field's getCustomerId2, so the other
            // products in the list do not decide the customer. For example, a field on customer A
            // with a first product from B switches everything to B.
            if (products.size() > 0) {
                ProductBean product = products.get(0);
                // A product from another customer switches customerId and customerName, pushes the
                // id to the relation, consignee and invoice fields, then reloads the linkmen for
                // that customer.
                if (!productField.getCustomerId2().equals(product.getCustomerId())) {
                    customerId = product.getCustomerId();
                    customerName = product.getCustomerName();
                    for (int i = 0; i < fields.size(); i ++) {
                        if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldRelation")) {
                            RelationField relationField = (RelationField) fields.get(i);
                            relationField.setBusinessId(customerId);
                        } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldConsignee")) {
                            ConsigneeFieldView consigneeFieldView = (ConsigneeFieldView) fields.get(i);
                            consigneeFieldView.setCustomerId(customerId);
                        } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldInvoice")) {
                            BillInfoFieldView billInfoFieldView = (BillInfoFieldView) fields.get(i);
                            billInfoFieldView.setCustomerId(customerId);
                        }
                    }
                    // The new customer's linkmen replace the current name and phone through
                    // loadLinkmanByCustomer.
                    loadLinkmanByCustomer(customerId);
                }
            }
            // Runs whether or not the customer changed, and also when the returned list is empty.
            productField.addProducts(products);
        }
    }
}
