/*
 * Shows a paged list of operation report messages and opens each one as a web page. onCreate sets
 * the layout and title, then initList builds a JYListRefreshManager whose callback loads pages
 * from listOperateMessages, binds each row and handles taps. The manager holds the list data and
 * is told about results and local edits through loadDataSucess, loadDataFailure and
 * notifyDataSetChanged. Tapping an unread row marks it read only in memory and raises the
 * WorkH5Urls refresh flag before the detail URL opens.
 */
package com.obnefen.volafox.ui.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.home.bean.AdminDataMsgBean;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class AdminDataMsgListActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    /**
     * The callback methods reach the manager through this field, so it must be assigned before any
     * page load or click comes back.
     */
    private JYListRefreshManager<AdminDataMsgBean> refreshManager;

    private void initList() {
        refreshManager = new JYListRefreshManager<AdminDataMsgBean>(self(), recyclerView,
                new JYListRefreshManager.IJYListRefreshManager() {
                    public void handleClick(View v, int tag, AdminDataMsgBean data) {
                        // Status 0 means unread, matching bindItem, which shows iv_unread only for
                        // 0. The change to 1 is made only in memory; this method sends no request.
                        if (data.getStatus() == 0) {
                            data.setStatus(1);
                            refreshManager.notifyDataSetChanged();
                            WorkH5Urls.markRefreshPending();
                        }
                        // The detail page opens for read rows too. The id is turned into a String
                        // by concatenation, so id 42 becomes "42".
                        Intent intent = new Intent(self(), JYWebViewActivity.class);
                        intent.putExtra("url", WorkH5Urls.getOperateMsgDetailUrl("" + data.getId()));
                        startActivity(intent);
                    }

                    public void bindItem(ViewHolder holder, AdminDataMsgBean data, int position) {
                        // 按位置循环使用四种背景
                        int index = position % 4;
                        // position counts the rows from 0: position 0 takes bg_1, position 3
                        // takes bg_4 and position 4 wraps back to bg_1.
                        int[] bgArr = new int[]{R.drawable.admin_data_item_bg_1,
                                R.drawable.admin_data_item_bg_2,
                                R.drawable.admin_data_item_bg_3,
                                R.drawable.admin_data_item_bg_4, };
                        holder.setBackgroundRes(R.id.layout_content, bgArr[index]);
                        TextView tv_time = holder.getView(R.id.tv_time);
                        ((TextView) holder.getView(R.id.tv_title)).setText(data.getTitle());
                        tv_time.setText(data.getSendTimeStr());
                        holder.setVisible(R.id.iv_unread, data.getStatus() == 0);
                        // A getIsWeek() of 0 picks the week icon; any other value picks the month
                        // icon.
                        holder.setImageResource(R.id.iv_msg_icon, data.getIsWeek() == 0 ?
                                R.drawable.admin_data_item_type_week:
                                R.drawable.admin_data_item_type_month);
                    }

                    @Override
                    public void convert(ViewHolder holder, Object item, int position) {
                        bindItem(holder, (AdminDataMsgBean) item, position);
                    }

                    @Override
                    public void loadData(int pageNo, int pageSize) {
                        // Page number and size are sent as Strings under pageNum and pageSize:
                        // page 2 with size 20 sends pageNum "2" and pageSize "20".
                        Map<String, String> params = new HashMap<>();
                        params.put("pageNum", "" + pageNo);
                        params.put("pageSize", "" + pageSize);
                        RequestLauncher.postBackground(ServiceFactory.getService().listOperateMessages(params),
                                new ApiCallBack<CommonListJsonBean<AdminDataMsgBean>>() {
                            @Override
                            public void onSuccess(CommonListJsonBean<AdminDataMsgBean> data) {
                                // Hands the total count and this page's items to the manager.
                                refreshManager.loadDataSucess(data.getTotal(), data.getList());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The manager is told about the failure before the base callback
                                // handles the error.
                                refreshManager.loadDataFailure();
                                super.onError(e);
                            }
                        });

                    }

                    @Override
                    public int getItemLayoutId() {
                        return R.layout.admin_data_msg_list_item_layout;
                    }

                    @Override
                    public void onItemClick(View v, int tag, Object item) {
                        handleClick(v, tag, (AdminDataMsgBean) item);
                    }

                });
        // The first load starts only after refreshManager is assigned, because the callbacks above
        // read that field.
        refreshManager.loadFirstPageData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initList, because recyclerView is looked up in this layout.
        setContentView(R.layout.layout_refresh_recyclerview_activity);
        setupToolbarTitle("运营报表");
        initList();
    }
}
