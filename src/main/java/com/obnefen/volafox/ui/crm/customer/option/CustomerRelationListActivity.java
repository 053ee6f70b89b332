/*
 * Lets the user pick a customer from a searchable relation list built on
 * JYRelationListBaseActivity. The base class calls createListCall to fetch rows, bindItem to draw
 * each one and onItemSelected when one is chosen. A choice is passed on through the helper's event
 * posts plus the activity result, and the shape of that result depends on the NEAR_BY_BUSINESS
 * intent flag. The floating button's visibility follows the list state, and a refresh action
 * registered for businessId reloads the list.
 */
package com.obnefen.volafox.ui.crm.customer.option;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.NearCustomerBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class CustomerRelationListActivity extends JYRelationListBaseActivity {

    private FloatingActionButton fab;

    @Override
    protected Observable<String> createListCall(Map<String, String> queryMap) {
        String ownerId = getIntent().getStringExtra("OWNER_ID");
        // A missing OWNER_ID becomes an empty string, so the ownerUserId key is always in the
        // query.
        queryMap.put("ownerUserId", null == ownerId ? "" : ownerId);
        return ServiceFactory.getAuthService().getCustomerRelationDatas(queryMap);
    }

    @Override
    protected void bindItem(ViewHolder holder, JSONObject item, int position) {
        // optString yields an empty string when the item has no name, so a row never shows null
        // text.
        holder.setText(R.id.tv_customer_name, item.optString("name"));
    }

    private void onBackClick(View v) {
        // Despite its name, this opens the customer business for businessId and does not close the
        // screen; it is wired to the floating button.
        BusinessNavigator.startBusiness(self(), JYBusinessType.CRM_CUSTOMER, businessId);
    }

    private void onRelationSelected(Object msg) {
        // The event payload is ignored; any refresh just reloads the list through loadList(true).
        loadList(true);
    }

    @Override
    protected void onItemSelected(JSONObject item) {
        // In near-by mode only a NearCustomerBean with name and id is posted, and the result
        // carries no intent data.
        if (getIntent().getBooleanExtra("NEAR_BY_BUSINESS", false)) {
            NearCustomerBean nearCustomerBean = new NearCustomerBean();
            nearCustomerBean.setCustomerName(item.optString("name"));
            nearCustomerBean.setId(item.optString("id"));
            helper.post("ACTION_NEAR_CUSTOMER_NAME", nearCustomerBean);
            setResult(RESULT_OK);
            finish();
        } else {
            // The tag includes businessId, so only listeners registered for that business receive
            // the chosen item.
            helper.post("RELATION_NAME_TAG" + businessId, item);
            JSONArray consignees = item.optJSONArray("consignees");
            // Consignees and invoice data are posted only when the item holds a non-empty array
            // under that key; otherwise those listeners receive nothing.
            if (consignees != null && consignees.length() > 0) {
                helper.post("ACTION_SELECT_CONSIGNEE_CUSTOMER", consignees);
            }
            JSONArray invoice = item.optJSONArray("invoice");
            if (invoice != null && invoice.length() > 0) {
                helper.post("ACTION_SELECT_BILL_INFOS_CUSTOMER", invoice);
            }
            Intent intent = new Intent();
            // The caller also gets the chosen customer's id as the customerId extra on the result.
            intent.putExtra("customerId", item.optString("id"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onListReady(boolean isListEmpty) {
        super.onListReady(isListEmpty);
        if (isListEmpty) {
            fab.setVisibility(View.GONE);
        } else {
            // The button shows only when the list has rows and BusinessRegistry knows a model type
            // for businessId; in every other case it stays hidden.
            if (BusinessRegistry.getModelTypes().get(businessId) != null) {
                fab.setVisibility(View.VISIBLE);
            } else {
                fab.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void initView() {
        // fab must be found here, before onListReady runs below, since that method sets its
        // visibility.
        fab = (FloatingActionButton) findTypedView(R.id.fab);
        itemLayoutId = R.layout.item_option_customer;
        // Near-by mode starts in search: the toolbar is hidden, the search field is cleared and
        // shown, and the keyboard opens on it.
        if (getIntent().getBooleanExtra("NEAR_BY_BUSINESS", false)) {
            etSearch.setText("");
            toolbarLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(etSearch, CustomerRelationListActivity.this);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        // 按钮默认隐藏（布局里 gone），进入时按同样的规则决定是否显示
        onListReady(false);
        //监听客户关联列表更新
        helper.register(WorkH5Urls.getRefreshAction(businessId), new Action1<Object>() {
            @Override
            public void call(Object object) {
                onRelationSelected(object);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
