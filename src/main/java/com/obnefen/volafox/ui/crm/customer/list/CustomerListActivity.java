/*
 * Shows a paged, filterable list of customer records on top of CommonListActivity. The callback
 * from createListCallback is what the base class drives: it loads each page from the server, binds
 * each row, and routes taps. Query parameters come from the activity's businessId and rangeId, the
 * filter fragment's current choices and an optional owner id passed in the intent. In select mode
 * a tap returns the chosen customer to the caller; otherwise it opens that customer's record, and
 * the floating button starts a new one.
 */
package com.obnefen.volafox.ui.crm.customer.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.CustomerListBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CustomerListActivity extends CommonListActivity<CustomerListBean> {
    @Override
    public void initSubviews() {
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<CustomerListBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<CustomerListBean>() {
            @Override
            public void loadData(int page, int pageSize) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("businessId", businessId + "");
                params.put("dataRange", rangeId + "");
                params.put("page", page + "");
                params.put("pageSize", pageSize + "");
                params.put("queryId", filterFragment.getQueryId());
                params.put("groupId", filterFragment.getGroupId());
                params.put("labelName", filterFragment.getLabelName());
                params.put("customerTypeId", filterFragment.getCustomerTypeId());
                // targetUserId is added only when the intent carries a non-empty OWNER_USER_ID, so
                // without it the server receives no owner filter at all.
                if (!StringUtils.isEmpty((CharSequence) getIntent().getStringExtra("OWNER_USER_ID"))) {
                    params.put("targetUserId", getIntent().getStringExtra("OWNER_USER_ID"));
                }
                RequestLauncher.postBackground(ServiceFactory.getService().listCustomers(params), new ApiCallBack<CommonListJsonBean<CustomerListBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<CustomerListBean> data) {
                        // A null response leaves the current list as it is, because bindListData
                        // is simply not called.
                        if (null != data) {
                            bindListData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The list shows its failure state first, and then the base callback
                        // handles the error in its usual way.
                        showLoadFailure();
                        super.onError(throwable);
                    }
                });
            }

            @Override
            public void convert(ViewHolder holder, final CustomerListBean item, int position) {
                bindItem(holder, item, position);
            }

            private void handleItemClick(View view, int position, CustomerListBean data) {
                // selectMode decides the tap's effect: return businessId, id and name to the
                // caller and finish, or open the customer record for viewing.
                if (selectMode) {
                    finishWithResult(businessId, data.getId(), data.getDataName());
                } else {
                    BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_CUSTOMER, businessId, data.getId());
                }
            }

            private void bindItem(ViewHolder holder, final CustomerListBean item, int position) {
                // Rows without a holder or item are skipped, and the recycled row keeps whatever
                // it last showed.
                if (holder == null || item == null)
                    return;
                final ImageView cutomerIv = (ImageView) holder.getView(R.id.customer_iv_icon);//类型icon
                final TextView customerNameTv = (TextView) holder.getView(R.id.customer_tv_company_name);//公司名称
                final TextView oderStatusTv = (TextView) holder.getView(R.id.customer_tv_order_status);//订单状态
                final TextView customerLinkmanTv = (TextView) holder.getView(R.id.customer_tv_contact);//联系人、联系电话
                final TextView followTimeTv = (TextView) holder.getView(R.id.customer_tv_follow_status);//跟进时间
                final TextView restMoneyTv = (TextView) holder.getView(R.id.customer_tv_back_money);//回款金额
                final RelativeLayout secondLayout = (RelativeLayout) holder.getView(R.id.customer_rlayout_second);
                // Type 1 gets the company icon and shows the contact name, falling back to a fixed
                // label; any other type gets the personal icon and shows the phone, falling back
                // to a not-filled text.
                if (item.getCustomerType() == 1) {
                    cutomerIv.setImageResource(R.drawable.customer_list_company_icon);
                    if (!TextUtils.isEmpty(item.getLinkmanName())) {
                        customerLinkmanTv.setText(item.getLinkmanName());
                    } else {
                        customerLinkmanTv.setText("联系人");
                    }

                } else {
                    cutomerIv.setImageResource(R.drawable.customer_list_personal_icon);
                    if (!TextUtils.isEmpty(item.getPhone())) {
                        customerLinkmanTv.setText(item.getPhone());
                    } else {
                        customerLinkmanTv.setText("联系电话:未填写");
                    }

                }
                customerNameTv.setText(item.getDataName());//客户名称
                // Visibility is set in every branch because holders are reused; a row that once
                // showed the badge would otherwise keep showing it. An empty status hides it, just
                // like "0".
                if (!TextUtils.isEmpty(item.getDealStatus())) {//交易状态 0 未成交，其余为已成交
                    if (item.getDealStatus().equals("0")) {
                        oderStatusTv.setVisibility(View.GONE);
                    } else {
                        oderStatusTv.setVisibility(View.VISIBLE);
                        oderStatusTv.setText("已成交");
                    }
                } else {
                    oderStatusTv.setVisibility(View.GONE);
                }
                // compareTo ignores scale, so "0.00" counts as zero and hides the row, while
                // "12.5" shows the second row with the formatted amount.
                if (BigDecimal.ZERO.compareTo(StringUtils.toBigDecimal(item.getRestMoney())) !=0) {
                    secondLayout.setVisibility(View.VISIBLE);
                    restMoneyTv.setText(StringUtils.formatMoney(item.getRestMoney()));//回款金额
                } else {
                    secondLayout.setVisibility(View.GONE);
                }

                // An empty follow-up time hides the view instead of showing a blank line, and it
                // is reset on each bind for the same reuse reason.
                if (!TextUtils.isEmpty(item.getFollowupTime())) {//跟进时间
                    followTimeTv.setVisibility(View.VISIBLE);
                    followTimeTv.setText(item.getFollowupTime());
                } else {
                    followTimeTv.setVisibility(View.GONE);
                }

            }

            @Override
            public int getItemLayoutId() {
                return R.layout.customer_list_item_layout;
            }

            @Override
            public void onItemClick(View view, int position, CustomerListBean item) {
                handleItemClick(view, position, item);
            }
        };
    }

    @Override
    public void onFabClick() {
        // Unlike a row tap, no record id is passed, so the customer business opens for the current
        // businessId without an existing record.
        BusinessNavigator.startBusiness(self(), JYBusinessType.CRM_CUSTOMER, businessId);
    }


    @Override
    public String getEmptyHint() {
        // The hint is the two string resources with the business type name placed between them.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }


}
