/*
 * Lists orders related to either a quotation or a customer and handles taps on them. initView sets
 * the row layout and reads the quotation id, createListCall sends whichever filter applies,
 * bindItem fills each row and colours its status badge, and onItemSelected either hands the tapped
 * order back to the requesting screen or opens its detail page.
 */
package com.obnefen.volafox.ui.crm.order;

import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 关联订单列表
 */
public class OrderRelationListActivity extends JYRelationListBaseActivity {

    private String quotationId;

    /**
     * Status 1 maps to pink, 3 to green and 4 to gray; every other value, including 2 and the 0
     * that optInt returns for a missing field, keeps blue.
     */
    private int getStatusBackground(int status){
        int statusBg = R.drawable.shape_round_blue_bg;
        switch (status){
            case 1:
                statusBg = R.drawable.shape_round_pink_bg;
                break;
            case 3:
                statusBg = R.drawable.shape_round_green_bg;
                break;
            case 4:
                statusBg = R.drawable.shape_round_gray_bg;
                break;
            default:
                break;
        }
        return statusBg;
    }

    @Override
    protected Observable<String> createListCall(Map<String, String> params) {
        // A non-empty quotation id takes precedence and customerId is then left out; quotationId
        // is only read in initView, so a request made before that filters by customer.
        if (!StringUtils.isEmpty((CharSequence) quotationId)){
            params.put("quotationId", quotationId);
        }else{
            params.put("customerId", customerId);
        }
        return ServiceFactory.getAuthService().getOrderRelationDatas(params);
    }

    @Override
    protected void bindItem(ViewHolder holder, JSONObject item, int position) {
        holder.setText(R.id.tv_name, item.optString("name"));
        holder.setText(R.id.tv_state, item.optString(""));
        holder.setText(R.id.tv_money, "￥" + item.optString("orderMoney"));
        holder.setText(R.id.tv_money_text, item.optString("orderMoneyName") + ":");
        holder.setText(R.id.tv_time, item.optString("addTime"));

        TextView stateTv = (TextView) holder.getView(R.id.tv_state);
        stateTv.setText(item.optString("orderStatusName"));

        int statusBg = getStatusBackground(item.optInt("orderStatus"));
        stateTv.setBackgroundResource(statusBg);
    }

    @Override
    protected void initView() {
        itemLayoutId = R.layout.item_order_relation;

        quotationId = getIntent().getStringExtra("QUOTATION_ID");
    }

    @Override
    protected void onItemSelected(JSONObject json) {
        // In selection mode the order is posted under a tag keyed by businessId, then businessId
        // is added to the same object before the invoice post, and the screen closes.
        if (isSelected) {
            helper.post("RELATION_NAME_TAG" + businessId, json);
            try {
                json.put("businessId", businessId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            helper.post("INVOICE_REQUEST_ACTION", json);
            finish();
        } else {
            // An order without an id opens the detail screen with an empty id.
            String id = json.optString("id","");
            BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_ORDER,businessId,id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.logInfo("------------onDestroy"+ System.currentTimeMillis());
    }
}
