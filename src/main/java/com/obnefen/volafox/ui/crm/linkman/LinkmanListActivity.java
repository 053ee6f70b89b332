/*
 * Lists contacts: those of one customer when a customerId extra is given, or all contacts
 * otherwise. onCreate sends the list request and then sets up the recycler, whose adapter shares
 * the linkmans list. The response refills that list in place, records businessId and switches
 * between the list and the empty page. Tapping a row opens LinkManDetailActivity, and the add
 * button starts the add screen for the contact business type. An "ACTION_REFRESH_LINKMAN_LIST"
 * event repeats the request.
 */
package com.obnefen.volafox.ui.crm.linkman;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerLinkmanBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 联系人列表
 */
public class LinkmanListActivity extends JYActivity{

  @BindView(R.id.customer_contact_recycler_view) LRecyclerView mRecyclerView;
  @BindView(R.id.empty_view) CommonLoadingDataPage emptyView;
  private LRecyclerViewAdapter adapter;
  private String customerId;
  private String customerName;
  /**
   * Taken from the list response. It is 0 until the first response arrives, and that value is what
   * the add and detail screens receive.
   */
  private int businessId;
  /**
   * The same list object is handed to CommonAdapter, so it is cleared and refilled rather than
   * replaced.
   */
  private List<CustomerLinkmanBean.LinkmansBean> linkmans = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_customer_cotact);
    setupToolbarTitleRes(R.string.crm_customers_contact);
    addRightMenu(null, R.drawable.icon_add, new View.OnClickListener() {
      @Override public void onClick(View v) {
        BusinessNavigator.startAddActivity(self(), JYBusinessType.CRM_LINKMAN.getBusinessType(), businessId, "", customerId, customerName);
      }
    });
    // The response callback calls adapter.notifyDataSetChanged. adapter is set only in
    // initRecyclerView, so the callback relies on that method having run first.
    loadData();
    initRecyclerView();

    //监听刷新联系人列表通知
    helper.register("ACTION_REFRESH_LINKMAN_LIST", new Action1<Object>() {
      @Override public void call(Object o) {
        onRefreshEvent(o);
      }
    });
  }

  private void onRefreshEvent(Object o) {
    loadData();
  }

  private void loadData(){
    // Read again from the intent on every load, so refreshes send the same ids.
    customerId = getIntent().getStringExtra("customerId");
    customerName = getIntent().getStringExtra("customerName");
    Map<String, String> params = new HashMap<>();
    // Opened from the apps grid there is no customer: the list then holds every contact.
    if (customerId != null) params.put("customerId", customerId);
    RequestLauncher.post(ServiceFactory.getService().listLinkmen(params), new ApiCallBack<CustomerLinkmanBean>() {
      @Override public void onSuccess(CustomerLinkmanBean customerLinkmanBean) {
        if (customerLinkmanBean != null){
          linkmans.clear();
          businessId = customerLinkmanBean.getBusinessId();
          if (customerLinkmanBean.getLinkmans().size() > 0) {
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
          } else {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setNoDataReason("暂无联系人");
          }
          // The list is refilled after clear(), so duplicate rows never build up across refreshes.
          linkmans.addAll(customerLinkmanBean.getLinkmans());
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

  private void initRecyclerView(){
    CommonAdapter<CustomerLinkmanBean.LinkmansBean> commonAdapter =
        new CommonAdapter<CustomerLinkmanBean.LinkmansBean>(this, R.layout.customer_contact_item, linkmans){

      @Override protected void convert(ViewHolder holder, CustomerLinkmanBean.LinkmansBean item, int position) {
        if (holder == null || item == null) return;
        TextView tv_name = holder.getView(R.id.customer_contact_tv_name);
        TextView tv_phone = holder.getView(R.id.customer_contact_tv_phone);
        TextView tv_status = holder.getView(R.id.customer_contact_tv_status);
        tv_name.setText(item.getLinkmanName());
        String phone = item.getLinkmanPhone();
        // An empty value shows "未填写". With several comma-separated numbers only the first is
        // shown, for example "111,222" shows "111".
        if (StringUtils.isEmpty((CharSequence) phone)){
          phone = "未填写";
        }else {
          if (phone.indexOf(",") != -1) {
            phone = item.getLinkmanPhone().substring(0, phone.indexOf(","));
          }
        }
        tv_phone.setText(phone);
        // A tag of 1 shows the status label, and any other value hides it.
        if (item.getLinkmanTag() == 1){
          tv_status.setVisibility(View.VISIBLE);
        }else {
          tv_status.setVisibility(View.GONE);
        }
      }
    };
    adapter = new LRecyclerViewAdapter(commonAdapter);
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        Intent intent = new Intent(LinkmanListActivity.this, LinkManDetailActivity.class);
        // The extra keys match those that LinkManDetailActivity reads in onCreate. position
        // indexes linkmans directly.
        intent.putExtra("mLinkManId", linkmans.get(position).getLinkmanId());
        intent.putExtra("customerId", customerId);
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
      }
    };
    adapter.setOnItemClickListener(onItemClickListener);
    mRecyclerView.setAdapter(adapter);
    // Pull-to-refresh is off, so the list reloads only on the refresh event.
    mRecyclerView.setPullRefreshEnabled(false);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
  }
}
