/*
 * Edit screen for a configurable-form business that gives the base edit activity the
 * modifyDefinedFields request, passing the caller's form as is, and the modifyDefined submit
 * request, with the business id added as bid.
 */
package com.obnefen.volafox.ui.crm.legoform;

import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import rx.Observable;

/**
 * 编辑乐高表单
 */
public class EditLegoFormActivity extends JYEditCrmBaseActivity {
    @Override
    public Observable<String> createDetailCall(Map<String, String> formParams) {
        return ServiceFactory.getAuthService().modifyDefinedFields(formParams);
    }

    @Override
    public void onFieldCreated(FieldRenderer renderer) {

    }

    @Override
    public Observable<String> createSubmitCall(Map<String, String> formParams) {
        formParams.put("bid", String.valueOf(businessId));
        return ServiceFactory.getAuthService().modifyDefined(formParams);
    }

    @Override
    public void initView() {
        setupToolbarTitle("编辑");
    }
}
