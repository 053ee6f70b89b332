/*
 * Lists the user's recent login records page by page. JYListRefreshManager calls loadData with a
 * page and page size, which posts listLoginLogs. The callback passes the total and the rows back
 * through loadDataSucess, or reports loadDataFailure on error. convert then fills each row. The
 * empty-state layout and the first-page load are set only after the manager is built, since both
 * calls go through it.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.mine.bean.HistoryLoginRecordBean;
import com.obnefen.volafox.ui.mine.bean.HistoryRecordJsonBean;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史登录记录界面
 */
public class HistoryLoginActivity extends JYActivity {

    JYListRefreshManager<HistoryLoginRecordBean> listManager;

    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.history_login_record_recycler)
    LRecyclerView historyLoginRecordRecycler;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_login_activity_layout);
        ButterKnife.bind(this);
        initRecordList();
    }

    private void initRecordList() {

        setupToolbarTitle("最近登录记录");

        // listManager is assigned here and used inside the callbacks. Those callbacks run later,
        // after the assignment has finished.
        listManager = new JYListRefreshManager<>(self(), historyLoginRecordRecycler, new JYListRefreshManager.IJYListRefreshManager<HistoryLoginRecordBean>() {
            @Override
            public void loadData(int page, int pageSize) {
                Map<String, String> param = new HashMap<>();
                // Page values are sent as strings; for example, page 2 with size 20 becomes "2"
                // and "20".
                param.put("page", "" + page);
                param.put("pageSize", "" + pageSize);
                //请求网络获取数据
                RequestLauncher.post(ServiceFactory.getService().listLoginLogs(param), new ApiCallBack<HistoryRecordJsonBean>() {
                    @Override
                    public void onSuccess(HistoryRecordJsonBean data) {
                        // A null body reports neither success nor failure, so the manager gets no
                        // result for that page.
                        if (null != data) {
                            listManager.loadDataSucess(data.getTotal(), data.getDataList());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The manager is told of the failure before the base class handles the
                        // error.
                        listManager.loadDataFailure();
                        super.onError(error);
                    }
                });
            }

            @Override
            public void convert(ViewHolder holder, HistoryLoginRecordBean itemData, int position) {
                if (holder != null && itemData != null) {
                    TextView tvLatelyLogin = (TextView) holder.getView(R.id.tv_lately_login);
                    TextView tvDeviceType = (TextView) holder.getView(R.id.tv_device_type);

                    // Produces "最近登录：" followed by the login time, two spaces and the IP address.
                    tvLatelyLogin.setText("最近登录：" + itemData.getLoginTime() + "  " + itemData.getIpAddress());

                    tvDeviceType.setText("设备类型：" + itemData.getPhoneType());

                }
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_history_record_list_layout;
            }

            @Override
            public void onItemClick(View view, int position, HistoryLoginRecordBean itemData) {
            }
        });
        // This text appears in noDataLayout when the list has no rows.
        listManager.setNoDataLayout(noDataLayout, "暂无历史登陆记录");
        listManager.loadFirstPageData();
    }

}
