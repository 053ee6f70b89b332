/*
 * Screen for editing a report: it loads the detail form by dataId and submits the edited values to
 * modifyReport after fillExtraParams adds the report id and type.
 */
package com.obnefen.volafox.ui.oa.report;

import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import rx.Observable;

/**
 * 编辑 报告
 */
public class EditReportActivity extends JYEditCrmBaseActivity {

    @Override
    public void initView() {
        setupToolbarTitle("编辑");
    }

    @Override
    public Observable<String> createSubmitCall(Map<String, String> params) {

        return ServiceFactory.getAuthService().modifyReport(params);
    }

    @Override
    public void onFieldCreated(FieldRenderer fieldRenderer) {

    }

    @Override
    protected void fillExtraParams(Map<String, String> params) {
        // Copies the value held under id to reportId and adds reportType from the launching
        // intent, so both keys are present in the submitted map.
        params.put("reportId", params.get("id"));
        params.put("reportType", getIntent().getStringExtra("reportType"));
    }

    @Override
    public Observable<String> createDetailCall(Map<String, String> params) {
        return ServiceFactory.getAuthService().modifyReportField(dataId);
    }
}
