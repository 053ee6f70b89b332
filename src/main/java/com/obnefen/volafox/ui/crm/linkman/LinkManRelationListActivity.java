/*
 * Relation picker for contacts. It builds the list request with the customer id, shows each JSON
 * item's name and optional tag, and returns the chosen item through the helper bus.
 */
package com.obnefen.volafox.ui.crm.linkman;

import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYRelationListBaseActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

/**
 * Describ:联系人的关联列表
 */

public class LinkManRelationListActivity extends JYRelationListBaseActivity {

  @Override protected Observable<String> createListCall(Map<String, String> params) {
    // Adds customerId to the params that the base class passes in, so the list covers only that
    // customer.
    params.put("customerId", this.customerId);
    return ServiceFactory.getAuthService().getLinkmanRelationDatas(params);
  }

  @Override protected void bindItem(ViewHolder holder, JSONObject item, int position) {
    holder.setText(R.id.tv_name, item.optString("name"));
    TextView tv_tag = holder.getView(R.id.tv_state);
    String linkmanTag = item.optString("linkmanTag");
    // optString gives "" for a missing key, so items without a tag hide the label.
    if (StringUtils.isEmpty((CharSequence) linkmanTag)) {
      tv_tag.setVisibility(View.GONE);
    } else {
      tv_tag.setVisibility(View.VISIBLE);
      tv_tag.setText(linkmanTag);
    }
  }

  @Override protected void onItemSelected(JSONObject item) {
    // 这里写入特定的约束关系标识
    helper.post("RELATION_NAME_TAG"+ businessId, item);
    finish();
  }

  @Override protected void initView() {
    // Sets the row layout that holds the tv_name and tv_state ids used by bindItem.
    itemLayoutId = R.layout.item_link_man_relation;
    setupToolbarTitleRes(R.string.crm_relation_list_linkman);
  }
}
