/*
 * Shows a customer's fields read-only. loadDetail posts businessId and id to the fields-detail
 * service and rebuilds linContainer from the returned field array. When a location field holds a
 * non-empty address, loadDetail stores it and adds a left menu location icon. The right menu opens
 * EditCustomerActivity with the same ids. onRegions reloads and then posts
 * ACTION_REFRESH_DETAILS_ACTIVITYS. address, addressLat and addressLng are written by the load
 * callback and read by map.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.customer.EditCustomerActivity;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户的详细资料：服务器 fieldsDetail 返回的全部字段只读显示；右上角“编辑”进入 EditCustomerActivity，
 * 保存后刷新本页和客户详情；有地址时左上角的定位图标打开地图选项。
 */
public class CustomerInfoActivity extends JYActivity {

    private LinearLayout linContainer;
    private String customerId;
    private int businessId;
    /**
     * Stays empty, with both coordinates at 0, until a location field with a non-empty address is
     * found; map passes whatever these hold.
     */
    private String address = "";
    private double addressLat;
    private double addressLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        setupToolbarTitle("客户资料");
        customerId = getIntent().getStringExtra("customerId");
        // Becomes -1 when the extra is absent, and is still sent as businessId and passed on to
        // the edit screen.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        linContainer = findTypedView(R.id.lin_container);
        addRightMenu(getString(R.string.crm_customers_edit_title), null, this::openEdit);
        loadDetail();
        // EditCustomerActivity 保存后发出
        helper.register("ACTION_REFRESH_CUSTOMER_INFO", CustomerInfoCallback.create(this));
    }

    /**
     * Reloads the fields, then posts ACTION_REFRESH_DETAILS_ACTIVITYS with an empty payload so
     * other screens listening for it refresh as well.
     */
    void onRegions(Object event) {
        loadDetail();
        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
    }

    void map(View view) {
        DialogUtils.showMapOptions(self(), address, addressLat, addressLng);
    }

    private void openEdit(View view) {
        Intent intent = new Intent(self(), EditCustomerActivity.class);
        // The edit screen takes the customer id under DATA_ID, not under the customerId key this
        // screen reads.
        intent.putExtra("DATA_ID", customerId);
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("id", customerId);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getCustomerFieldsDetail(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // 对象（fields 为字段数组）或直接是字段数组
                    JSONArray array = response.startsWith("[") ? new JSONArray(response) : new JSONObject(response).getJSONArray("fields");
                    // Cleared before rendering so a reload after an edit does not append a second
                    // copy of every field.
                    linContainer.removeAllViews();
                    ArrayList<BaseFieldView> fieldViews = FieldFactory.createDataItems(array);
                    for (BaseFieldView fieldView : fieldViews) {
                        fieldView.render(linContainer, self());
                    }
                    // Only the first location field with a non-empty address is used, because the
                    // loop breaks right after handling it.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject field = array.optJSONObject(i);
                        JSONObject location = field.optJSONObject("fieldValue");
                        if ("fieldLocation".equals(field.optString("fieldType")) && location != null
                                && !location.optString("address").isEmpty()) {
                            address = location.optString("address");
                            // optDouble gives NaN when lat or lng is missing, and that value is
                            // passed on to the map options.
                            addressLat = location.optDouble("lat");
                            addressLng = location.optDouble("lng");
                            // The icon is added only after the data arrives, and only when an
                            // address was found.
                            addLeftMenu(null, R.drawable.icon_customer_location, CustomerInfoClickListener.create(CustomerInfoActivity.this));
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
