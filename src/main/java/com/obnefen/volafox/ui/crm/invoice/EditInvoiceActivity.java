package com.obnefen.volafox.ui.crm.invoice;

import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import rx.b_2;

/**
 * Edit screen for an invoice. It loads the detail and submits through the auth service, and gives
 * no field special handling, unlike the add screen.
 */
public class EditInvoiceActivity extends JYEditCrmBaseActivity {
    /**
     * 页面初始化回调
     */
    @Override
    public void initView() {
        setupToolbarTitle("编辑");
    }

    /**
     * 创建Field回调
     */
    @Override
    public void onFieldCreated(FieldRenderer iField) {
    }

    /**
     * 加载详情
     */
    @Override
    public b_2<String> createDetailCall(Map<String, String> params) {
        return ServiceFactory.getAuthService().getInvoiceDetail(params);
    }

    /**
     * 提交编辑表单
     */
    @Override
    public b_2<String> createSubmitCall(Map<String, String> params) {
        return ServiceFactory.getAuthService().modifyInvoice(params);
    }
}
