/*
 * Lists work orders linked to a record, either for picking one or for browsing, on top of
 * JYRelationListBaseActivity. createListCall adds customerId to the base query only when it is
 * set, then calls getWorkOrderRelationDatas. bindItem fills each row with optString, so missing
 * keys show as empty text. In selection mode a tapped item is tagged with businessId, posted on an
 * event keyed by businessId, and the screen closes; otherwise the item opens as an after-sales
 * record.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.text.TextUtils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class AfterSalesRelationListActivity extends JYRelationListBaseActivity {
    @Override
    protected Observable<String> createListCall(Map<String, String> hash) {
        if (!TextUtils.isEmpty(customerId)) {
            hash.put("customerId", customerId);
        }
        return ServiceFactory.getAuthService().getWorkOrderRelationDatas(hash);
    }

    @Override
    protected void bindItem(ViewHolder holder, JSONObject json, int position) {
        holder.setText(R.id.tv_name, json.optString("name"));
        holder.setText(R.id.tv_time, json.optString("addTime"));
        holder.setText(R.id.tv_product_name, json.optString("productNames"));
    }

    @Override
    protected void onItemSelected(JSONObject json) {
        if (isSelected) {
            try {
                json.put("businessId", businessId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            helper.post("RELATION_NAME_TAG" + businessId, json);
            finish();
        } else {
            String id = json.optString("id", "");
            BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_AFTER_SALES, businessId, id);
        }
    }

    @Override
    protected void initView() {
        // The row layout must contain tv_name, tv_time and tv_product_name, the ids that bindItem
        // fills.
        itemLayoutId = R.layout.item_option_aftersales;
    }
}
