/*
 * Lists deliveries related to one customer on top of JYRelationListBaseActivity, using its
 * inherited customerId, businessId, isSelected and list handling.
 */
package com.obnefen.volafox.ui.crm.delivery;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class DeliveryRelationListActivity extends JYRelationListBaseActivity {
    @Override
    protected Observable<String> createListCall(Map<String, String> map) {
        // Adds the inherited customerId to the parameters the base class built before creating the
        // request.
        map.put("customerId", customerId);
        return ServiceFactory.getAuthService().getDeliveryRelationDatas(map);
    }

    @Override
    protected void bindItem(ViewHolder holder, JSONObject jsonObject, int position) {
        holder.setText(R.id.tv_name, jsonObject.optString("name"));
        holder.setText(R.id.tv_time, jsonObject.optString("addTime"));
    }

    @Override
    protected void onItemSelected(JSONObject item) {
        // In selection mode the whole JSON item is posted on a tag keyed by businessId and the
        // screen closes; otherwise the delivery opens by its id, which is empty when missing.
        if (isSelected) {
            helper.post("RELATION_NAME_TAG" + businessId, item);
            finish();
        } else {
            String dataId = item.optString("id", "");
            BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_DELIVERY, businessId, dataId);
        }
    }

    @Override
    protected void initView() {
        itemLayoutId = R.layout.item_delivery_relation;
    }
}
