/*
 * Shows the message categories, each with an icon, an unread count and a name, loaded in a single
 * request through JYListRefreshManager with load-more turned off. Tapping a category opens a
 * screen chosen by its type code, and the toolbar's right menu opens MsgSettingActivity. onResume
 * reloads the list whenever WorkH5Urls.refreshPending is true; SystemMsgListActivity calls
 * WorkH5Urls.markRefreshPending when it loads an unread message.
 */
package com.obnefen.volafox.ui.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.home.bean.HomeMsgTypeBean;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeMsgTypeListActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_recyclerview_activity);
        setupToolbarTitle("消息");
        // The "设置" menu calls onBackClick, which starts MsgSettingActivity instead of going back.
        addRightMenu("设置", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        initList();
    }

    private void onBackClick(View v) {
        Intent intent = new Intent(self(), MsgSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Assigned in initList during onCreate, so it is already set when onResume reads it.
     */
    private JYListRefreshManager<HomeMsgTypeBean> listRefreshManager;

    private void initList() {
        listRefreshManager = new JYListRefreshManager<>(self(), recyclerView, new JYListRefreshManager.IJYListRefreshManager() {
            @Override
            public int getItemLayoutId() {
                return R.layout.home_msg_type_list_item_layout;
            }

            @Override
            public void loadData(int dateLength, int pageOffset) {
                HashMap<String, String> paramsMap = new HashMap<>();
                RequestLauncher.post(ServiceFactory.getService().listHomeMsgTypes(paramsMap), new ApiCallBack<ArrayList<HomeMsgTypeBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reports the failure to the manager after the base callback has run its
                        // own error handling.
                        listRefreshManager.loadDataFailure();
                    }

                    @Override
                    public void onSuccess(ArrayList<HomeMsgTypeBean> beans) {
                        // The total passed is always 1, whatever the list size.
                        listRefreshManager.loadDataSucess(1, beans);
                    }
                });
            }


            public void openMsgList(View itemview, int index, HomeMsgTypeBean item){
                int msgType = item.getMsgType();
                // The type code picks the screen. 25 opens SystemMsgListActivity, 50 opens
                // AdminDataMsgListActivity, and any other code, for example 30, opens
                // HomeMsgListActivity with extra "msgType" set to 30.
                if (msgType == 25) {//系统消息
                    Intent intent = new Intent(self(), SystemMsgListActivity.class);
                    startActivity(intent);
                } else if (msgType == 50) {//管理数据要闻
                    Intent intent = new Intent(self(), AdminDataMsgListActivity.class);
                    self().startActivity(intent);
                } else {
                    Intent intent = new Intent(self(), HomeMsgListActivity.class);
                    intent.putExtra("msgType", msgType);
                    startActivity(intent);
                }
            }

            public void bindItem(ViewHolder holder, HomeMsgTypeBean bean, int position) {
                ImageView iv_msg_icon = holder.getView(R.id.iv_msg_icon);
                TextView tv_msg_count = holder.getView(R.id.tv_msg_count);
                TextView tv_type_name = holder.getView(R.id.tv_type_name);

                iv_msg_icon.setImageResource(HomeMsgTypeBean.getMsgTypeIcon(bean.getMsgType()));
                int msgCount = bean.getMsgCount();
                // A count of 0 hides the badge, and 3 shows "3". Visibility is set in both
                // branches because a recycled row may still carry the other state.
                if (msgCount == 0) {
                    tv_msg_count.setVisibility(View.GONE);
                } else {
                    tv_msg_count.setVisibility(View.VISIBLE);
                    tv_msg_count.setText(msgCount + "");
                }
                tv_type_name.setText(bean.getMsgTypeName());
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                bindItem(holder, (HomeMsgTypeBean) item, position);
            }

            @Override
            public void onItemClick(View view, int position, Object item) {
                openMsgList(view, position, (HomeMsgTypeBean) item);
            }
        });

        // With load-more off, the list only loads the first page or reloads it.
        recyclerView.setLoadMoreEnabled(false);

        listRefreshManager.loadFirstPageData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WorkH5Urls.refreshPending) {
            listRefreshManager.loadFirstPageData();
        }
    }
}
