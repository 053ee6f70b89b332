/*
 * Edits an existing customer through the shared edit form. Field data comes from
 * modifyCustomerFields and the save goes to modifyCustomer. A successful save shows a toast, posts
 * the customer refresh event and closes the screen.
 */
package com.obnefen.volafox.ui.crm.customer;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.Map;

import rx.Observable;

public class EditCustomerActivity extends JYEditCrmBaseActivity{


    @Override
    public Observable<String> createDetailCall(Map<String, String> paramsMap) {
        return ServiceFactory.getAuthService().modifyCustomerFields(paramsMap);
    }

    /**
     * No field needs extra handling on this screen.
     */
    @Override
    public void onFieldCreated(FieldRenderer field) {

    }

    @Override
    public Observable<String> createSubmitCall(Map<String, String> paramsMap) {
        return ServiceFactory.getAuthService().modifyCustomer(paramsMap);
    }

    @Override
    public void initView() {
        setupToolbarTitleRes(R.string.crm_customers_edit_title);
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showToastMessage(self(), "修改成功");
        // The event is posted before finish so screens showing this customer can reload the
        // changed data.
        helper.post("ACTION_REFRESH_CUSTOMER_INFO", "");
        finish();
    }
}
