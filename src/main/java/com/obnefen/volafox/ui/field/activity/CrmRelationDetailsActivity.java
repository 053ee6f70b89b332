/*
 * Loads one record's detail from the server and renders it as a vertical list of field views.
 * onCreate reads three intent extras, sends them as string parameters to getTodoBusinessDetail,
 * and in the success callback fills the toolbar title and appends one rendered view per entry in
 * the response's "fields" array to layout_fields.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrmRelationDetailsActivity extends JYActivity {
    @BindView(R.id.layout_fields)
    LinearLayout layout_fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_relation_details_activity_layout);
        setupToolbarTitle("基本资料");
        // Missing int extras fall back to 0; a missing dataId stays null and is put into the map
        // as a null value.
        final int BUSINESS_ID = getIntent().getIntExtra("BUSINESS_ID", 0);
        final int BUSINESS_TYPE = getIntent().getIntExtra("BUSINESS_TYPE", 0);
        final String dataId = getIntent().getStringExtra("dataId");
        Map<String, String> params = new HashMap<>();
        params.put("businessId", BUSINESS_ID + "");
        params.put("businessType", BUSINESS_TYPE + "");
        params.put("dataId", dataId);
        // The callback runs only on success; no failure handling is supplied here, so on error the
        // screen keeps the fixed title and stays empty.
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getTodoBusinessDetail(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    final String title = json.optString("title");
                    // The fixed title set above is replaced only when the response carries a
                    // non-empty title.
                    if (!TextUtils.isEmpty(title)) {
                        updateTitle(title);
                    }
                    // Each created view renders itself into layout_fields, so the field order
                    // follows the array order.
                    ArrayList<BaseFieldView> items = FieldFactory.createDataItems(json.optJSONArray("fields"));
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).render(layout_fields, self());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
