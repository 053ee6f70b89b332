/*
 * Screen for adding a report: it loads the form fields for the report type given by the intent's
 * BUSINESS_TYPE_ID extra, then submits the entered values along with businessId and that type.
 */
package com.obnefen.volafox.ui.oa.report;

import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import rx.Observable;

/**
 * 新建 报告
 */
public class AddReportActivity extends JYAddCrmBaseActivity {

    @Override
    public Observable<String> createLoadRequest() {
        return ServiceFactory.getAuthService().addReportField(areaKey);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        // reportType repeats areaKey, the same key the fields were loaded with, so the submitted
        // report matches its form.
        params.put("businessId", businessId + "");
        params.put("reportType", areaKey + "");
        return ServiceFactory.getAuthService().addReport(params);
    }

    @Override
    public void initFields() {
        setupToolbarTitle("新增报告");
        areaKey = getIntent().getStringExtra("BUSINESS_TYPE_ID");
    }

    @Override
    public void onFieldAdded(FieldRenderer fieldRenderer) {

    }

}
