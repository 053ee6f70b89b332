/*
 * Lists payments related to a customer by filling in the hooks of JYRelationListBaseActivity: the
 * row layout, the list request with customerId added, how each JSON row fills its views, and what
 * a tap does. In selection mode the tapped row is posted back and the screen closes; otherwise the
 * payment detail opens.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class PaymentRelationListActivity extends JYRelationListBaseActivity {

    /**
     * Maps paymentStatus to a badge background: 1 pink, 3 green, 4 gray, and any other value,
     * including the 0 that optInt returns for a missing field, blue.
     */
    private int statusBackground(int paymentStatus) {
        switch (paymentStatus) {
            case 1:
                return R.drawable.shape_round_pink_bg;
            case 3:
                return R.drawable.shape_round_green_bg;
            case 4:
                return R.drawable.shape_round_gray_bg;
            default:
                return R.drawable.shape_round_blue_bg;
        }
    }

    @Override
    protected void initView() {
        this.itemLayoutId = R.layout.item_payment_relation;
    }

    @Override
    protected Observable<String> createListCall(Map<String, String> para) {
        // Adds to the map passed in, so the inherited customerId travels with the base class's
        // other parameters.
        para.put("customerId", customerId);
        return ServiceFactory.getAuthService().getPaymentRelationDatas(para);
    }

    @Override
    protected void bindItem(ViewHolder holder, JSONObject jsonObject, int position) {
        holder.setText(R.id.tv_name, jsonObject.optString("name"));
        holder.setText(R.id.tv_money, jsonObject.optString("moneyValue"));
        holder.setText(R.id.tv_time, jsonObject.optString("addTime"));
        // The label comes from the row's money value with a colon appended, so a value of X shows
        // as "X:".
        holder.setText(R.id.tv_back_text, jsonObject.optString("money") + ":");
        TextView textView = holder.getView(R.id.tv_state);
        textView.setText(jsonObject.optString("statusTxt"));
        textView.setBackgroundResource(statusBackground(jsonObject.optInt("paymentStatus")));
    }

    @Override
    protected void onItemSelected(JSONObject jsonObject) {
        // The posted topic ends with businessId, so only a listener registered under that business
        // id receives the chosen row.
        if (isSelected) {
            helper.post("RELATION_NAME_TAG" + businessId, jsonObject);
            finish();
        } else {
            // A missing id becomes an empty string before it is passed to the navigator.
            String valueId = jsonObject.optString("id", "");
            BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_PAYMENT, businessId, valueId);
        }
    }
}
