/*
 * Shows a read-only payment detail screen built from fields the server describes. onCreate reads
 * the record id and business id from the launching intent, then loadPaymentInfo posts both to the
 * payment detail endpoint. In the JSON reply, each entry of the field list becomes a field view,
 * rendered in order into linContainer. When the reply's data info marks the record as part of a
 * process, a process widget is added after the fields. The container must be bound before the
 * request starts, because the callback renders into it.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BusinessProcessBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.field.component.ProcessFieldItem;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.number.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 客户回款信息界面
 */
public class PaymentInfoActivity extends JYActivity {

    @BindView(R.id.lin_container)
    LinearLayout linContainer;

    private String dataId;
    private int businessId;

    /**
     * Holds the field views built from the latest reply; a reply replaces the list rather than
     * adding to it.
     */
    private ArrayList<BaseFieldView> fieldList = new ArrayList<>();

    private void loadPaymentInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("dataId", dataId);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getPaymentBaseDetail(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                AppLogger.logInfo(data);
                try {
                    // A reply that is not a JSON object throws here and is caught below, so
                    // nothing is rendered.
                    JSONObject json = new JSONObject(data);
                    JSONArray fieldArray = json.optJSONArray("fieldList");
                    fieldList = FieldFactory.createDataItems(fieldArray);
                    for (int i = 0; i < fieldList.size(); i++) {
                        fieldList.get(i).render(linContainer, PaymentInfoActivity.this);
                    }

                    // 数据一些状态信息
                    JSONObject dataObj = json.optJSONObject("dataInfo");
                    // Without dataInfo, the fields already rendered stay and no process widget is
                    // added.
                    if (dataObj == null) {
                        return;
                    }

                    //初始化详情页流程控件
                    JSONArray jsonArray = dataObj.optJSONArray("process");
                    // Both checks must pass: isProcess must be 1 and the process array must be
                    // non-empty. For example, isProcess 1 with an empty array adds nothing.
                    if (dataObj.optInt("isProcess") == 1 && (jsonArray != null && jsonArray.length() > 0)) {
                        ArrayList<BusinessProcessBean> list = GsonUtils.fromJsonList(dataObj.optString("process"), BusinessProcessBean.class);
                        new ProcessFieldItem("业务流程", list, businessId, dataId).render(linContainer, self());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_info);
        ButterKnife.bind(this);

        setupToolbarTitle("基本资料");

        Intent intent = getIntent();
        dataId = intent.getStringExtra("dataId");
        // A missing BUSINESS_ID extra yields -1, which loadPaymentInfo still sends as "-1".
        businessId = intent.getIntExtra("BUSINESS_ID", -1);

        loadPaymentInfo();
    }
}
