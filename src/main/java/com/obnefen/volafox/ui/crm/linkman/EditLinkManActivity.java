/*
 * Edits an existing contact on top of the CRM edit base class. createDetailCall loads the editable
 * fields, createSubmitCall adds the customer id taken from the CUSTOMER_ID extra in initView
 * before submitting, and a save posts a detail-refresh event with a null payload, shows a toast
 * and closes.
 */
package com.obnefen.volafox.ui.crm.linkman;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.Map;

import rx.Observable;

/**
 * 编辑联系人
 */
public class EditLinkManActivity extends JYEditCrmBaseActivity {

    private String customerId;

    @Override
    public Observable<String> createDetailCall(Map<String, String> params) {
        return ServiceFactory.getAuthService().modifyLinkmanFields(params);
    }

    @Override
    public Observable<String> createSubmitCall(Map<String, String> params) {
        params.put("customerId", customerId);
        return ServiceFactory.getAuthService().modifyLinkman(params);
    }

    @Override
    public void initView() {
        setupToolbarTitleRes(R.string.crm_customers_edit_title);
        customerId = getIntent().getStringExtra("CUSTOMER_ID");
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showToastMessage(self(), "修改成功");
        helper.post("ACTION_REFRESH_LINKMAN_DETAIL", (Object) null);
        finish();
    }

    @Override
    public void onFieldCreated(FieldRenderer renderer) {
    }
}
