/*
 * Edit screen for invoicing information that gives the base edit activity two requests, each
 * adding the inherited dataId to the caller's form: modifyReceiptInfo for the detail call and
 * saveReceiptInfo for the submit.
 */
package com.obnefen.volafox.ui.crm.invoice.option;

import android.app.Activity;
import android.content.Intent;

import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import rx.Observable;

public class EditReceiptInfoActivity extends JYEditCrmBaseActivity {

    public static void start(Activity activity, int businessId, String dataId) {
        Intent intent = new Intent(activity, EditReceiptInfoActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        // This screen reads DATA_ID, while the add screen's start uses the key dataId.
        intent.putExtra("DATA_ID", dataId);
        activity.startActivity(intent);
    }

    @Override
    public Observable<String> createDetailCall(Map<String, String> form) {
        form.put("dataId", dataId);
        return ServiceFactory.getAuthService().modifyReceiptInfo(form);
    }

    @Override
    public void onFieldCreated(FieldRenderer renderer) {

    }

    @Override
    public void initView() {
        setupToolbarTitle("编辑开票信息");
    }

    @Override
    public Observable<String> createSubmitCall(Map<String, String> form) {
        form.put("dataId", dataId);
        // The submit uses the same saveReceiptInfo service as the add screen; isEdit set to 1 is
        // what sets this submission apart from the add screen's.
        form.put("isEdit", "1");
        return ServiceFactory.getAuthService().saveReceiptInfo(form);
    }

}
