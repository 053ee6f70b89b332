/*
 * Lists invoices in the shared CRM list screen. createListCallback gives the refresh manager the
 * row layout, a paged loader, row binding and click handling. The loader sends businessId, rangeId
 * and the filter's query id from the base screen, and passes replies to bindListData. A tap either
 * returns the row's id and number to a caller in select mode or opens the invoice screen, and the
 * FAB starts a new invoice.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.InvoiceListBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 发票列表
 */
public class InvoiceListActivity extends CommonListActivity<InvoiceListBean> {

    /**
     * This list needs no views beyond those of the base screen.
     */
    @Override
    public void initSubviews() {

    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<InvoiceListBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<InvoiceListBean>() {
            @Override
            public int getItemLayoutId() {
                // Rows reuse the order-list item layout.
                return R.layout.item_order_list;
            }

            @Override
            public void loadData(int page, int pageSize) {
                Map<String, String> params = new HashMap<>();
                // Page and pageSize come from the refresh manager, while businessId, rangeId and
                // filterFragment belong to the base list screen.
                params.put("businessId", businessId + "");
                params.put("dataRange", rangeId + "");
                params.put("page", page + "");
                params.put("pageSize", pageSize + "");
                params.put("queryId", filterFragment.getQueryId());

                RequestLauncher.post(ServiceFactory.getService().listInvoices(params), new ApiCallBack<CommonListJsonBean<InvoiceListBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<InvoiceListBean> data) {
                        // A null body leaves the current list unchanged.
                        if (data != null) {
                            bindListData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the failure state first, then lets the base callback handle the
                        // error.
                        showLoadFailure();
                        super.onError(e);
                    }
                });
            }

            @Override
            public void onItemClick(View itemView, int position, InvoiceListBean data) {
                // In select mode the row's id and number go back to the caller instead of opening
                // the detail screen.
                if (selectMode) {
                    finishWithResult(businessId, data.getId(), data.getReceiptNumValue());
                } else {
                    BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_INVOICE,
                            businessId, data.getId());
                }
            }

            @Override
            public void convert(ViewHolder holder, InvoiceListBean data, int position) {
                // Rows without a holder or data are left unbound.
                if (holder == null || data == null) return;
                //图标
                ImageView ivIcon = (ImageView) holder.getView(R.id.order_list_iv_icon);
                //名字
                TextView tvName = (TextView) holder.getView(R.id.order_list_tv_name);
                //状态
                TextView tvStatus = (TextView) holder.getView(R.id.order_list_tv_status);
                //编号
                TextView tvNumber = (TextView) holder.getView(R.id.order_list_tv_number);
                //金额标题
                TextView tvMonetTitle = (TextView) holder.getView(R.id.order_list_tv_money_title);

                TextView tvMoney = (TextView) holder.getView(R.id.order_list_tv_money);
                //时间
                TextView tvTime = (TextView) holder.getView(R.id.order_list_tv_time);
                if (TextUtils.isEmpty(data.getCustomerNameValue())) {
                    tvName.setText("");
                } else {
                    tvName.setText(data.getCustomerNameValue());
                }
                // Status 0 shows a green "已开票" badge and status 1 a gray "已作废" badge; any other
                // value hides the badge.
                if (data.getStatus() == 0) {
                    tvStatus.setText("已开票");
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_green);
                    tvStatus.setTextColor(getResources().getColor(R.color.white));
                } else if (data.getStatus() == 1) {                //作废
                    tvStatus.setText("已作废");
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_gray);
                    tvStatus.setTextColor(getResources().getColor(R.color.white));
                } else {                                            //其它
                    // GONE must be set explicitly because recycled rows may still show a badge
                    // from earlier data.
                    tvStatus.setVisibility(View.GONE);
                }
                // getReceiptNum is the label and getReceiptNumValue the value, so a label "No"
                // with value "A12" shows "No:   A12", and an empty value leaves just "No:   ".
                if (TextUtils.isEmpty(data.getReceiptNumValue())) {
                    tvNumber.setText(data.getReceiptNum() + ":   ");
                } else {
                    tvNumber.setText(data.getReceiptNum() + ":   " + data.getReceiptNumValue());
                }
                if (TextUtils.isEmpty(data.getReceiptMoney())) {
                    // An empty money label clears the title, but the amount below is still
                    // formatted.
                    tvMonetTitle.setText("");
                } else {
                    tvMonetTitle.setText(data.getReceiptMoney() + ":   ");
                }
                tvMoney.setText(StringUtils.formatMoney(data.getReceiptMoneyValue()));
                if (TextUtils.isEmpty(data.getAddTimeValue())) {
                    // With no time value, the row falls back to getAddTime.
                    tvTime.setText(data.getAddTime());
                } else {
                    tvTime.setText(data.getAddTimeValue());
                }
            }
        };
    }

    @Override
    public void onFabClick() {
        // Starts the invoice business for this businessId with no record id, which means a new
        // invoice.
        BusinessNavigator.startBusiness(self(), JYBusinessType.CRM_INVOICE, businessId);
    }

    /**
     * 获取当前列表为空时的提示内容
     */
    @Override
    public String getEmptyHint() {
        // Concatenates two string resources around the business type name.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }
}
