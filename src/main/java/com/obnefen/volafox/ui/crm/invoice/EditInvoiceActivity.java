/*
 * Edit screen for an existing invoice: it titles the toolbar, does nothing when a field is
 * created, and gives the base class the requests that load the editable fields and submit changes.
 */
package com.obnefen.volafox.ui.crm.invoice;

import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import rx.Observable;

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
    public Observable<String> createDetailCall(Map<String, String> params) {
        // Both requests pass the base class's params through unchanged.
        return ServiceFactory.getAuthService().modifyInvoiceFields(params);
    }

    /**
     * 提交编辑表单
     */
    @Override
    public Observable<String> createSubmitCall(Map<String, String> params) {
        return ServiceFactory.getAuthService().modifyInvoice(params);
    }
}
