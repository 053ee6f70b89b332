/*
 * Edits an existing contract through the shared CRM edit screen: the title is set to 编辑, the
 * editable fields are loaded through modifyContractFields, and the edited values are sent through
 * modifyContract. No extra work is done when the field renderer is created.
 */
package com.obnefen.volafox.ui.crm.contract;

import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import rx.Observable;

/**
 * 描述：修改合同
 */
public class EditContractActivity extends JYEditCrmBaseActivity{
    @Override
    public void initView(){
        setupToolbarTitle("编辑");
    }

    @Override
    public void onFieldCreated(FieldRenderer mFieldRenderer){ }


    @Override
    public Observable<String> createDetailCall(Map<String, String> params) {
        return ServiceFactory.getAuthService().modifyContractFields(params);
    }

    @Override
    public Observable<String> createSubmitCall(Map<String, String> params) {
        return ServiceFactory.getAuthService().modifyContract(params);
    }
}
