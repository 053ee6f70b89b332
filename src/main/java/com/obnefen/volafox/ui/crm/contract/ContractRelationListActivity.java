/*
 * Shows the contracts linked to one customer as JSON rows, for browsing or for picking one. The
 * base activity supplies the paging parameters; createListCall adds customerId and returns the
 * service call, and bindItem fills each row from the JSON fields. When a row is chosen in
 * selection mode, the contract is posted twice through helper and the screen closes; otherwise the
 * contract's detail opens.
 */
package com.obnefen.volafox.ui.crm.contract;

import android.widget.TextView;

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

/**
 * Description:合同关联列表页
 */

public class ContractRelationListActivity extends JYRelationListBaseActivity {

    @Override
    protected void initView() {
        // The base activity reads itemLayoutId to inflate rows, so it is set before the list is
        // built.
        itemLayoutId = R.layout.item_contract_relation;
    }

    @Override
    protected Observable<String> createListCall(Map<String, String> params) {
        // This adds customerId to the map the base class passed in, then requests the contract
        // relation data with those parameters.
        params.put("customerId",customerId);
        return ServiceFactory.getAuthService().getContractRelationDatas(params);
    }

    @Override
    protected void bindItem(ViewHolder holder, JSONObject item, int position) {
        TextView tv_state = holder.getView(R.id.tv_state);
        holder.setText(R.id.tv_name,item.optString("name"));
        holder.setText(R.id.tv_money_text,item.optString("money")+":");
        holder.setText(R.id.tv_money,"￥"+item.optString("moneyValue"));
        holder.setText(R.id.tv_time,item.optString("addTime"));
        tv_state.setText(item.optString("statusTxt"));
        // The status text comes from statusTxt, while the label colour is chosen from the numeric
        // contractStatus.
        tv_state.setBackgroundResource(getStatusBackground(item.optInt("contractStatus")));
    }

    /**
     * Maps contract status to a label background: 1 is orange, 3 green and 4 gray, and any other
     * value, for example 2, keeps the blue default.
     */
    private int getStatusBackground(int type){
        int resId = R.drawable.shape_round_blue_bg;
        switch (type){
            case 1:
                resId = R.drawable.shape_round_org_bg;
                break;
            case 3:
                resId = R.drawable.shape_round_green_bg;
                break;
            case 4:
                resId = R.drawable.shape_round_gray_bg;
                break;
        }
        return resId;
    }

    @Override
    protected void onItemSelected(JSONObject object) {
        if(isSelected){
            // The first post goes out before businessId is added to the object. The second post,
            // under INVOICE_REQUEST_ACTION, follows the put, and the screen then closes.
            helper.post("RELATION_NAME_TAG"+businessId,object);
            try {
                object.put("businessId",businessId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            helper.post("INVOICE_REQUEST_ACTION",object);
            finish();
        }else{
            // A missing id falls back to an empty string before the detail screen is opened.
            String id = object.optString("id","");
            BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_CONTRACT, businessId, id);
        }
    }
}
