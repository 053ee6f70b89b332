/*
 * Shows a paged list of contracts for one business and either opens a contract or returns it to
 * the caller. The list manager calls loadData with a page and page size; it posts listContracts
 * with the business, data range and filter query id, and a successful non-null response is bound
 * to the list. Each row is filled in convert from the label and value pairs of ContactListBean.
 * Clicks depend on selectMode: in that mode the activity finishes with the chosen contract,
 * otherwise the contract detail screen is opened. The floating button starts AddContractActivity.
 */
package com.obnefen.volafox.ui.crm.contract;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.ContactListBean;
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
 * 合同列表
 */

public class ContractListActivity extends CommonListActivity<ContactListBean> {

    /**
     * Left empty, so this screen adds no views of its own.
     */
    @Override
    public void initSubviews() {

    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<ContactListBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<ContactListBean>() {
            @Override
            public void loadData(int page, int pageSize) {
                // Every parameter is sent as a string, so the numbers are concatenated with an
                // empty string; page and pageSize come straight from the list manager.
                Map<String,String> params = new HashMap<>();
                params.put("businessId",businessId+"");
                params.put("dataRange",rangeId+"");
                params.put("page",page+"");
                params.put("pageSize",pageSize+"");
                // The filter fragment supplies the current query id, so changing the filter
                // changes which contracts the next load returns.
                params.put("queryId",filterFragment.getQueryId());
                RequestLauncher.post(ServiceFactory.getService().listContracts(params),new ApiCallBack<CommonListJsonBean<ContactListBean>>(){

                    @Override
                    public void onSuccess(CommonListJsonBean<ContactListBean> entity) {
                        // A null body is skipped, which leaves the list as it was rather than
                        // clearing it.
                        if(null!=entity){
                            bindListData(entity);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The failure state is shown first, and then the default error handling of
                        // ApiCallBack runs.
                        showLoadFailure();
                        super.onError(e);
                    }
                });
            }

            @Override
            public void convert(ViewHolder holder, ContactListBean item, int position) {
                // Returns before any view is touched if the holder or the item is missing.
                if(null==holder||null==item){ return; }
                //控件
                ImageView order_list_iv_icon =holder.getView(R.id.order_list_iv_icon);
                TextView order_list_tv_name =  holder.getView(R.id.order_list_tv_name);
                TextView order_list_tv_status =  holder.getView(R.id.order_list_tv_status);
                TextView order_list_tv_number =  holder.getView(R.id.order_list_tv_number);
                TextView order_list_tv_money_title =  holder.getView(R.id.order_list_tv_money_title);
                TextView order_list_tv_money =  holder.getView(R.id.order_list_tv_money);
                TextView order_list_tv_time =  holder.getView(R.id.order_list_tv_time);

                //添加数据
                order_list_tv_name.setText(item.getCustomerNameValue());
                // Only status 3 (green label) and status 5 (gray label) show a tag. Every other
                // status hides it, and hiding it matters because rows are recycled and could
                // otherwise keep a tag from an earlier item.
                if (item.getContractStatusValue()==3){
                    order_list_tv_status.setBackgroundResource(R.drawable.customer_item_order_status_background_green);
                    order_list_tv_status.setText("已完成");
                    order_list_tv_status.setVisibility(View.VISIBLE);
                }  else if (item.getContractStatusValue()==5){
                    order_list_tv_status.setBackgroundResource(R.drawable.customer_item_order_status_background_gray);
                    order_list_tv_status.setText("已作废");
                    order_list_tv_status.setVisibility(View.VISIBLE);
                }else{
                    order_list_tv_status.setVisibility(View.GONE);
                }

                // The label always appears, followed by a colon and three spaces. For example,
                // dataName "No." with value "C-01" gives "No.:   C-01", while an empty value
                // leaves just "No.:   ".
                if (TextUtils.isEmpty(item.getDataNameValue())){
                    order_list_tv_number.setText(item.getDataName()+":"+"   ");
                }else {
                    order_list_tv_number.setText(item.getDataName()+":"+"   "+item.getDataNameValue());
                }
                // getContractMoney holds the label, not the amount. An empty label clears the
                // title, but the formatted amount on the next line is still set.
                if (TextUtils.isEmpty(item.getContractMoney())){
                    order_list_tv_money_title.setText("");
                }else {
                    order_list_tv_money_title.setText(item.getContractMoney()+":"+"   ");
                }
                order_list_tv_money.setText(StringUtils.formatMoney(item.getContractMoneyValue()));
                // When there is no add-time value, the add-time label text is shown in its place.
                if (TextUtils.isEmpty(item.getAddTimeValue())){
                    order_list_tv_time.setText(item.getAddTime());
                }else {
                    order_list_tv_time.setText(item.getAddTimeValue());
                }

            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_order_list;
            }

            @Override
            public void onItemClick(View view, int position, ContactListBean item) {
                // 选择模式下返回所选合同，否则打开详情
                if(selectMode){
                    finishWithResult(businessId,item.getId(),item.getDataNameValue());
                } else {
                    BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_CONTRACT, businessId, item.getId());
                }
            }
        };
    }

    @Override
    public void onFabClick(){
        // The new-contract screen gets the current business id under the BUSINESS_ID extra.
        Intent intent = new Intent(this,AddContractActivity.class);
        intent.putExtra("BUSINESS_ID",businessId);
        startActivity(intent);
    }

    /**
     * 空提示
     */
    @Override
    public String getEmptyHint(){
        // Puts the business type name between two string resources to make the text shown for an
        // empty list.
        return getString(R.string.crm_no)+businessTypeName+getString(R.string.crm_data);
    }


}
