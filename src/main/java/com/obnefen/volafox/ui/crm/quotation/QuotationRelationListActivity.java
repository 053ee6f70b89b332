/*
 * Lists one customer's quotations inside the relation-list base screen. The customer id is added
 * to the base class's query map before the list request. Each row is filled from JSON fields and
 * gets a status-coloured badge. Tapping a row either hands the item back and closes the screen, or
 * opens the quotation's business page.
 */
package com.obnefen.volafox.ui.crm.quotation;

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

/**
 * 报价单业务列表页
 */
public class QuotationRelationListActivity extends JYRelationListBaseActivity {

	@Override
	protected Observable<String> createListCall(Map<String, String> option) {
		// customerId is inherited; it is written into the caller's map, so it travels with every
		// list request.
		option.put("customerId", customerId);
		return ServiceFactory.getAuthService().getQuotationRelationDatas(option);
	}

	@Override
	protected void initView() {
		itemLayoutId = R.layout.item_quotation_relation;
	}

	@Override
	protected void bindItem(ViewHolder holder, JSONObject item, int position) {
		holder.setText(R.id.tv_name, item.optString("name"));
		// optString returns an empty string for a missing key, so a row without an amount shows
		// only the currency sign.
		holder.setText(R.id.tv_money, "￥" + item.optString("quotationMoney"));
		holder.setText(R.id.tv_money_text, item.optString("quotationMoneyName") + ":");
		holder.setText(R.id.tv_time, item.optString("addTime"));
		TextView tvState = (TextView) holder.getView(R.id.tv_state);
		tvState.setText(item.optString("quotationStatusName"));
		tvState.setBackgroundResource(getStatusBackground(item.optInt("quotationStatus")));
	}

	@Override
	protected void onItemSelected(JSONObject item) {
		// In selection mode the row is posted under a tag suffixed with businessId and the screen
		// closes; otherwise the quotation id opens its detail.
		if (isSelected) {
			helper.post("RELATION_NAME_TAG" + businessId,item);
			finish();
		} else {
			String id = item.optString("id", "");
			BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_QUOTATION, businessId, id);
		}
	}

	//获取状态的背景
	private int getStatusBackground(int status) {
		// Statuses other than 1, 3 and 4 keep the blue default; for example, status 3 gives green,
		// 4 gray and 1 pink.
		int background = R.drawable.shape_round_blue_bg;
		switch (status) {
			case 3:
				background = R.drawable.shape_round_green_bg;
				break;
			case 4:
				background = R.drawable.shape_round_gray_bg;
				break;
			case 1:
				background = R.drawable.shape_round_pink_bg;
				break;
		}
		return background;
	}
}
