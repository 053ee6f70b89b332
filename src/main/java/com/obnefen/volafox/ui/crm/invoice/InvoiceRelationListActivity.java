/*
 * Picks an invoice record related to a customer. createListCall adds customerId to the base
 * screen's request, and bindItem fills each row from the JSON fields. A tap posts the chosen JSON
 * under "RELATION_NAME_TAG" plus businessId and closes the screen, and initView sets the row
 * layout.
 */
package com.obnefen.volafox.ui.crm.invoice;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class InvoiceRelationListActivity extends JYRelationListBaseActivity {
    @Override
    protected Observable<String> createListCall(Map<String, String> params) {
        // customerId and businessId are fields of the base relation-list screen.
        params.put("customerId", customerId);
        return ServiceFactory.getAuthService().getInvoiceRelationDatas(params);
    }

    @Override
    protected void bindItem(ViewHolder holder, JSONObject data, int position) {
        holder.setText(R.id.tv_name, data.optString("name"));
        holder.setText(R.id.tv_money, data.optString("moneyValue"));
        holder.setText(R.id.tv_time, data.optString("addTime"));
        holder.setText(R.id.tv_invoice_text, data.optString("money"));
    }

    @Override
    protected void onItemSelected(JSONObject jsonObject) {
        // Listeners receive the whole row JSON, keyed by business id, and the picker then closes.
        helper.post("RELATION_NAME_TAG" + businessId, jsonObject);
        finish();
    }
    @Override
    protected void initView() {
        itemLayoutId = R.layout.item_invoice_relation;
    }
}
