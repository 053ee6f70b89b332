/*
 * Shows a paged list of visit records for one business and lets the user open a record, sign out
 * of an unfinished visit of their own, or start a new sign-in. CommonListActivity drives the list
 * through the callback built in createListCallback: loadData posts a page request in the
 * background and hands the result to bindListData, convert renders each row through bindItem, and
 * onItemClick opens the record. An action registered on helper in initSubviews reloads the list
 * when it fires. businessId, rangeId and businessTypeName are inherited and shared by the request,
 * the navigation intents and the empty hint.
 */
package com.obnefen.volafox.ui.visit.record;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.VisitRecordBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 拜访记录列表
 */
public class VisitRecordListActivity extends CommonListActivity<VisitRecordBean> {

    @Override
    public void initSubviews() {
        //刷新
        helper.register("ACTION_REFRESH_VISIT_RECORD_LIST", object -> {
            onDataRefresh(object);
        });
        // Keeps the drawer closed and stops it from being swiped open on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * The event payload is ignored; any refresh action reloads the list through reloadList.
     */
    private void onDataRefresh(Object object){
        reloadList();
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<VisitRecordBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<VisitRecordBean>() {

            @Override
            public void convert(ViewHolder holder, VisitRecordBean bean, int position) {
                bindItem(holder, bean, position);
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_visit_record_list;
            }

            @Override
            public void loadData(int reqPageIndex, int reqPageCount) {
                Map<String, String> params = new HashMap<>();
                // The request map holds only strings, so the ids and paging numbers are
                // concatenated with an empty string.
                params.put("businessId", businessId + "");
                params.put("dataRange", rangeId + "");
                // Page index and size come straight from the refresh manager, so paging rules are
                // its own.
                params.put("pageNum", reqPageIndex + "");
                params.put("pageSize", reqPageCount + "");
                RequestLauncher.postBackground(ServiceFactory.getService().listVisitRecords(params), new ApiCallBack<CommonListJsonBean<VisitRecordBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<VisitRecordBean> bean) {
                        // A null body binds nothing and shows no failure, so the list keeps its
                        // current rows.
                        if (bean != null) {
                            bindListData(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The failure state is shown before the base callback handles the error.
                        showLoadFailure();
                        super.onError(error);
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position, VisitRecordBean bean) {
                onRecordClick(view, position, bean);
            }
        };
    }

    void bindItem(ViewHolder holder, VisitRecordBean bean, int position) {
        // A missing holder or bean leaves the row as it was.
        if (holder == null || bean == null) {
            return;
        }

        ImageView ivUserIcon = (ImageView) holder.getView(R.id.iv_userIcon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        TextView tvCustomerName = (TextView) holder.getView(R.id.tv_customer_name);
        TextView tvCustomerAddress = (TextView) holder.getView(R.id.tv_customer_address);
        final TextView tvSignIn = (TextView) holder.getView(R.id.tv_sign_in);

        ImageLoader.loadAvatar(this, ivUserIcon, bean.getHeadImageUrl(), bean.getOwnerUserName(), 1);
        tvName.setText(bean.getOwnerUserName());
        tvTime.setText(bean.getAddTime());

        tvCustomerName.setText(bean.getDataName());
        tvCustomerAddress.setText(bean.getCustomerAddress());
        // The sign-out prompt appears only for a record with status 0 owned by the logged-in user;
        // otherwise it is hidden, which also clears a prompt left on a recycled row.
        if (bean.getStatus() == 0 && SettingsPrefs.getUserInfo().getUserId().equals(bean.getOwnerUserId())){
            SpannableString span = new SpannableString("拜访就要完成了,拜访签退>");
            // Colours from index 8 to the end: the first 8 characters are the sentence and its
            // comma, so of the 13 characters only the trailing five-character link part turns
            // orange.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8000")), 8, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSignIn.setText(span);
            tvSignIn.setVisibility(View.VISIBLE);
        } else {
            tvSignIn.setVisibility(View.GONE);
        }

        // visitType 0 gives the planned-visit badge and 1 the temporary-visit badge; any other
        // value leaves the badge as last bound on this recycled view.
        switch (bean.getVisitType()){
            case 0:
                tvStatus.setBackgroundResource(R.drawable.shape_round_green_bg);
                tvStatus.setTextColor(getResources().getColor(R.color.white));
                tvStatus.setText("计划拜访");
                break;
            case 1:
                tvStatus.setBackgroundResource(R.drawable.shape_round_blue_border);
                tvStatus.setTextColor(getResources().getColor(R.color.flow_default_bg));
                tvStatus.setText("临时拜访");
                break;
        }

        // Rebound on every bind so the click always uses this row's bean rather than one from an
        // earlier use of the view.
        tvSignIn.setOnClickListener(view -> onSignOutClick(bean, view));
    }

    void onSignOutClick(VisitRecordBean bean, View view){
        // The sign-out screen gets the business, customer name, record id and the record's add
        // time as its sign time.
        Intent intent = new Intent(self(), AddSignOutActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("KEY_ADD_CUSTOMER_NAME", bean.getDataName());
        intent.putExtra("DATA_ID", bean.getId());
        intent.putExtra("SIGN_TIME", bean.getAddTime());
        startActivity(intent);
    }

    void onRecordClick(View view, int position, VisitRecordBean bean) {
        // Opens the record's detail through the navigator by business type, business id and record
        // id.
        BusinessNavigator.startBusinessWithName(self(), JYBusinessType.VISIT_RECORD,
                businessId, bean.getId());
    }

    @Override
    public void onFabClick() {
        // The floating button starts a new sign-in for the current business.
        Intent intent = new Intent(self(), AddSignInActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
    }

    @Override
    public String getEmptyHint() {
        // Builds the empty-list text by placing the business type name between two string
        // resources.
        return getString(R.string.crm_no)  + businessTypeName + getString(R.string.crm_data);
    }
}
