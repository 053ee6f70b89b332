/*
 * Shows the user-defined form records related to one customer, using the relation-list base class
 * for loading and display. createListCall adds customerId to the base parameters, bindItem shows
 * each JSON item's name and addTime, and onItemSelected either posts the item under a key ending
 * in businessId and closes, or opens its detail screen.
 */
package com.obnefen.volafox.ui.crm.legoform;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class LegoFormRelationListActivity extends JYRelationListBaseActivity {

    @Override
    protected Observable<String> createListCall(Map<String, String> map) {
        map.put("customerId", customerId);
        return ServiceFactory.getAuthService().getDefinedRelationDatas(map);
    }


    @Override
    protected void bindItem(ViewHolder holder, JSONObject item, int position) {
        holder.setText(R.id.tv_name, item.optString("name"));
        holder.setText(R.id.tv_time, item.optString("addTime"));
    }

    @Override
    protected void onItemSelected(JSONObject item) {
        if (isSelected) {
            helper.post("RELATION_NAME_TAG" + businessId, item);
            finish();
        } else {
            // A missing id becomes an empty string.
            String id = item.optString("id", "");
            BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_LEGO_FORM, businessId, id);
        }
    }

    @Override
    protected void initView() {
        itemLayoutId = R.layout.item_common_relation;
    }
}
