/*
 * Lists user-defined form records of one business type, page by page, and either opens a record or
 * returns it as a selection. The list base class drives paging through the callback object:
 * loadData posts the page request, convert fills each row through bindItem, and onItemClick goes
 * to openItem. businessId, rangeId, selectMode and filterFragment come from the base class and
 * shape the request and the click behaviour. The floating button starts AddLegoFormActivity for
 * the same business.
 */
package com.obnefen.volafox.ui.crm.legoform;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.LegoFormListBean;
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

public class LegoFormListActivity extends CommonListActivity<LegoFormListBean> {

    @Override
    public void initSubviews() {
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<LegoFormListBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<LegoFormListBean>() {

            @Override
            public void loadData(int pageIndex, int pageSize) {
                // All values go as strings; businessId is sent twice, under businessId and bid,
                // and queryId carries the filter currently chosen in filterFragment.
                Map<String, String> map = new HashMap<>();
                map.put("businessId", businessId + "");
                map.put("dataRange", rangeId + "");
                map.put("page", pageIndex + "");
                map.put("pageSize", pageSize + "");
                map.put("bid", businessId + "");
                map.put("queryId", filterFragment.getQueryId());
                RequestLauncher.post(ServiceFactory.getService().listDefinedForms(map), new ApiCallBack<CommonListJsonBean<LegoFormListBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<LegoFormListBean> data) {
                        // A null body is ignored, leaving the list as it was.
                        if (data != null) {
                            bindListData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure state is shown before the base callback's own error handling
                        // runs.
                        showLoadFailure();
                        super.onError(e);
                    }
                });
            }

            @Override
            public void convert(ViewHolder holder, LegoFormListBean model, int position) {
                bindItem(holder, model, position);
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_lego_form_list;
            }

            @Override
            public void onItemClick(View view, int position, LegoFormListBean model) {
                openItem(view, position, model);
            }
        };
    }


    private void openItem(View root, int position, LegoFormListBean model) {
        // In select mode the record id and its second index field (getFieldIndex1) are returned to
        // the caller; otherwise the record's detail screen is opened by business type and id.
        if (selectMode) {
            finishWithResult(businessId, model.getId(), model.getFieldIndex1());
        } else {
            BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_LEGO_FORM, businessId, model.getId());
        }
    }

    private void bindItem(ViewHolder mHolder, LegoFormListBean mData, int position) {
        // A null holder or model leaves the row untouched.
        if (mHolder == null || mData == null) {
            return;
        }
        ImageView ivIcon = mHolder.getView(R.id.custom_list_iv_icon);

        TextView tvIndex0 = mHolder.getView(R.id.custom_list_tv_index0);
        TextView tvIndex1 = mHolder.getView(R.id.custom_list_tv_index1);
        TextView tvIndex2 = mHolder.getView(R.id.custom_list_tv_index2);
        TextView tvIndex3 = mHolder.getView(R.id.custom_list_tv_index3);

        // Each of the four index fields gets its own text view; an empty value hides the view with
        // GONE so the row closes up, and a non-empty one sets the text and shows it again, which
        // matters because recycled rows may carry a hidden view from an earlier item.
        if (StringUtils.isEmpty(mData.getFieldIndex0())) {
            tvIndex0.setVisibility(View.GONE);
        } else {
            tvIndex0.setText(mData.getFieldIndex0());
            tvIndex0.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(mData.getFieldIndex1())) {
            tvIndex1.setVisibility(View.GONE);
        } else {
            tvIndex1.setText(mData.getFieldIndex1());
            tvIndex1.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(mData.getFieldIndex2())) {
            tvIndex2.setVisibility(View.GONE);
        } else {
            tvIndex2.setText(mData.getFieldIndex2());
            tvIndex2.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(mData.getFieldIndex3())) {
            tvIndex3.setVisibility(View.GONE);
        } else {
            tvIndex3.setText(mData.getFieldIndex3());
            tvIndex3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFabClick() {
        Intent intent = new Intent(this, AddLegoFormActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
    }

    @Override
    public String getEmptyHint() {
        // The hint is built by concatenation, for example crm_no followed by the business type
        // name and then crm_data.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }
}
