/*
 * Shows the list of all reports on top of CommonListActivity. initSubviews sets the title, data
 * range 0 and hides search. The callback binds each row, opens the report's detail on click and
 * loads pages from the server. The FAB starts a new report through BusinessNavigator.
 */
package com.obnefen.volafox.ui.oa.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.ReportListItemBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 报告
 */

public class ReportListActivity extends CommonListActivity<ReportListItemBean> {

    @Override
    public void initSubviews() {
        mTvTitle.setText("全部报告");
        // rangeId is sent as the dataRange parameter on every page request.
        rangeId = 0;
        firstLoad = false;
        searchBtn.setVisibility(View.GONE);
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<ReportListItemBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<ReportListItemBean>() {

            public int getItemLayoutId() {
                return R.layout.report_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, ReportListItemBean dataItem, int position) {
                bindItem(holder, dataItem, position);
            }

            private void bindItem(ViewHolder holder, ReportListItemBean dataItem, int position) {
                // Rows are skipped when the holder or the item is null.
                if (holder != null && dataItem != null) {
                    ImageView iv_userIcon = (ImageView) holder.getView(R.id.iv_userIcon);
                    TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                    TextView tv_tag = (TextView) holder.getView(R.id.tv_report_label);
                    TextView tv_time = (TextView) holder.getView(R.id.tv_addTime);
                    TextView tv_status = (TextView) holder.getView(R.id.tv_report_status);

                    tv_name.setText(dataItem.getTitle());
                    ImageLoader.loadAvatar(ReportListActivity.this, iv_userIcon, dataItem.getHeadImageKey(),
                            dataItem.getCreateName(), 1);
                    tv_time.setText(DateUtils2.getRelativeTime(dataItem.getAddTime()));
                    // The copy-to tag shows only when isReportStirfry is 1; otherwise it is hidden
                    // so a recycled row does not keep it.
                    if (dataItem.getIsReportStirfry() == 1) {//1 时显示抄送标签
                        tv_tag.setVisibility(View.VISIBLE);
                        tv_tag.setText("抄送");
                        tv_tag.setBackgroundResource(R.drawable.shape_round_copyright_bg);
                    } else {
                        tv_tag.setVisibility(View.GONE);
                    }
                    // isRead 0 shows the approver's pending text in the dealing color; any other
                    // value shows the reviewed text in the pass color.
                    if (dataItem.getIsRead() == 0) {
                        tv_status.setText("待" + dataItem.getApproveName() + "审阅");
                        tv_status.setTextColor(getResources().getColor(R.color.oa_list_status_dealing));
                    } else {
                        tv_status.setText(dataItem.getApproveName() + "已审阅");
                        tv_status.setTextColor(getResources().getColor(R.color.oa_list_status_pass));
                    }
                }
            }

            @Override
            public void onItemClick(View v, int position, ReportListItemBean dataItem) {
                openDetail(v, position, dataItem);
            }

            // Opens the OA report business for this item's id under the screen's businessId.
            private void openDetail(View v, int position, ReportListItemBean dataItem) {
                BusinessNavigator.startBusinessWithName(self(), JYBusinessType.OA_REPORT, businessId, dataItem.getId());
            }

            @Override
            public void loadData(int page, int pageSize) {
                // Sends dataRange, page, pageSize and the filter fragment's queryId with each page
                // request.
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("dataRange", rangeId + "");
                paramsMap.put("page", String.valueOf(page));
                paramsMap.put("pageSize", String.valueOf(pageSize));
                paramsMap.put("queryId", filterFragment.getQueryId());

                RequestLauncher.postBackground(ServiceFactory.getService().listReports(paramsMap),
                        new ApiCallBack<CommonListJsonBean<ReportListItemBean>>() {
                            @Override
                            public void onSuccess(CommonListJsonBean<ReportListItemBean> listJsonBean) {
                                // A null body is ignored, so neither data nor a failure is shown
                                // for it.
                                if (listJsonBean != null) {
                                    bindListData(listJsonBean);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The list failure state is shown before the base error handling
                                // runs.
                                showLoadFailure();
                                super.onError(e);
                            }
                        });
            }
        };
    }

    /**
     * Starts the OA report business without a data id.
     */
    @Override
    public void onFabClick() {
        BusinessNavigator.startBusiness(self(), JYBusinessType.OA_REPORT, businessId);
    }

    @Override
    public String getEmptyHint() {
        // The empty hint joins two string resources around the business type name.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }
}
